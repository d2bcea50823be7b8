/*
 * Shows two rows whose titles come from StringDecoder and saves the tapped row's index, 0 or 1, as
 * an int under settingKey, also returned by sourceKey.
 */
package com.seldetix.noaa.ui.set.unitdetails

import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.ui.list.BaseListActivity
import app.weather.HeaderText
import com.seldetix.noaa.R

class TimeDetailsActivity : BaseListActivity() {
    public override fun getItems(): ArrayList<HeaderText> {
        // The first decoded title is saved as 0 and the second as 1, so their order fixes what
        // each stored number means.
        val arrayList: ArrayList<HeaderText> = ArrayList<HeaderText>()
        val headerText: HeaderText = HeaderText()
        headerText.title = StringDecoder.decode("", "")
        arrayList.add(headerText)
        val headerText2: HeaderText = HeaderText()
        headerText2.title = StringDecoder.decode("", "")
        arrayList.add(headerText2)
        return arrayList
    }

    public override fun getTitleText(): String {
        val string = getString(R.string.scale)
        return string
    }

    public override fun onSelected(position: Int) {
        val str = settingKey
        // A position other than 0 or 1 stores nothing.
        when (position) {
            0 -> LocalStore.storeIntByKey(0, str)
            1 -> LocalStore.storeIntByKey(1, str)
        }
    }

    override val sourceKey: String
        get() = settingKey

    companion object {
        @JvmField
        val settingKey: String = StringDecoder.decode("", "")
    }
}
