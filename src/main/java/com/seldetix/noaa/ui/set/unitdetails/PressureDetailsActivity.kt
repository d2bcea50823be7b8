/*
 * Offers six pressure units as rows and stores the tapped row's index as an int under settingKey,
 * which sourceKey also returns. The stored number means a unit only through the row order built in
 * getItems.
 */
package com.seldetix.noaa.ui.set.unitdetails

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.ui.list.BaseListActivity
import app.weather.HeaderText
import com.seldetix.noaa.R

class PressureDetailsActivity : BaseListActivity() {
    public override fun getItems(): ArrayList<HeaderText> {
        // Stored values by row: 0 hPa/millibar, 1 bar, 2 mbar, 3 mmHg, 4 inHg, 5 psi. Reordering
        // these rows changes what numbers already saved mean.
        val arrayList: ArrayList<HeaderText> = ArrayList<HeaderText>()
        val headerText: HeaderText = HeaderText()
        headerText.title = getString(R.string.hpa_millibar)
        arrayList.add(headerText)
        val headerText2: HeaderText = HeaderText()
        headerText2.title = getString(R.string.bar)
        arrayList.add(headerText2)
        val headerText3: HeaderText = HeaderText()
        headerText3.title = getString(R.string.mbar)
        arrayList.add(headerText3)
        val headerText4: HeaderText = HeaderText()
        headerText4.title = getString(R.string.mmhg)
        arrayList.add(headerText4)
        val headerText5: HeaderText = HeaderText()
        headerText5.title = getString(R.string.inhg)
        arrayList.add(headerText5)
        val headerText6: HeaderText = HeaderText()
        headerText6.title = getString(R.string.psi)
        arrayList.add(headerText6)
        return arrayList
    }

    public override fun getTitleText(): String {
        val string = getString(R.string.pressure)
        return string
    }

    public override fun onSelected(position: Int) {
        val str = settingKey
        // Each branch stores the position itself; a position outside 0 to 5 matches no branch and
        // stores nothing.
        when (position) {
            0 -> LocalStore.storeIntByKey(0, str)
            1 -> LocalStore.storeIntByKey(1, str)
            2 -> LocalStore.storeIntByKey(2, str)
            3 -> LocalStore.storeIntByKey(3, str)
            4 -> LocalStore.storeIntByKey(4, str)
            5 -> LocalStore.storeIntByKey(5, str)
        }
    }

    override val sourceKey: String
        get() = settingKey

    companion object {
        @JvmField
        val settingKey: String = StringDecoder.decode("", "")
    }
}
