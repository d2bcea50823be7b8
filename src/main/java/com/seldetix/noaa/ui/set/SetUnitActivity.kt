package com.seldetix.noaa.ui.set

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads2.ClickActionHandler
import app.ads2.ViewActionHandler
import app.alert.NotificationPermission
import app.alert.PushCenter
import app.alert.SettingValue
import app.concurrent.StringDecoder
import app.home2.SetUnitProgressCoroutine
import app.home2.SetUnitStateListener
import app.launch.Logger
import app.liveevents.SidebarEvent
import app.mvi.BaseLocaleActivity
import app.ui.adapters.ActionAdapter
import app.ui.adapters.SwitchItemAdapter
import app.util3.WeatherUnits
import app.weather.HeaderText
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.databinding.ActivitySetUnitBinding
import com.seldetix.noaa.ui.set.unitdetails.DistanceDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.PressureDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.RainFallDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.TempertureDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.TimeDetailsActivity
import com.seldetix.noaa.ui.set.unitdetails.WindDetailsActivity
import kotlinx.coroutines.launch

/**
 * The units and notifications screen (job 17), written from its helpers in the first commit: the unit rows
 * (a row's tap, `app.ads2.ClickActionHandler`, opens that unit's detail screen by the row's subtitle), the
 * notification switch (`app.ads2.ViewActionHandler` kind 14: turned on without the permission, it asks for it
 * first), the switches of the notification kinds (`app.home2.SetUnitStateListener`) and the read-aloud row
 * (`SetUnitProgressCoroutine`).
 */
class SetUnitActivity : BaseLocaleActivity<ActivitySetUnitBinding>() {

    /** Asks for the notification permission when the notification switch is turned on without it. */
    var permissionRequester: NotificationPermission? = NotificationPermission(this)

    private val switchAdapter = SwitchItemAdapter(SetUnitStateListener(this))

    /** Whether the app's notifications are switched on. */
    val switchChecked: Boolean
        get() = PushCenter.isNotificationOn()

    override fun inflateBinding(): ActivitySetUnitBinding = ActivitySetUnitBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.unitList.layoutManager = LinearLayoutManager(this)
        binding.unitList.adapter = ActionAdapter(unitRows(), ClickActionHandler(8))
        binding.notifyList.layoutManager = LinearLayoutManager(this)
        binding.notifyList.adapter = switchAdapter
        ViewUtils.onClick(binding.notifySwitch, ViewActionHandler(this, 14))
        lifecycleScope.launch { SetUnitProgressCoroutine(this@SetUnitActivity).run() }
        refreshItems()
        // a unit detail screen that changed its unit posts a SidebarEvent as it closes
        LiveEventBus.get(SidebarEvent::class.java).observe(this) { app.dialog.ClickActionHandler(this, 15).invoke(it) }
    }

    private fun unitRows(): ArrayList<HeaderText> = arrayListOf(
        unitRow(R.string.temperature, PickTemperature, TempertureDetailsActivity.settingKey, R.string.celsius, R.string.fahrenheit),
        unitRow(R.string.wind, PickWind, WindDetailsActivity.settingKey, R.string.knots, R.string.mph, R.string.kmh, R.string.mps, R.string.kts),
        unitRow(R.string.pressure, PickPressure, PressureDetailsActivity.settingKey, R.string.hpa_millibar, R.string.bar, R.string.mbar, R.string.mmhg, R.string.inhg, R.string.psi),
        unitRow(R.string.scale, PickRainFall, RainFallDetailsActivity.settingKey, R.string.inch, R.string.mm),
        unitRow(R.string.distance, PickDistance, DistanceDetailsActivity.settingKey, R.string.kilometer, R.string.mile),
        unitRow(R.string.scale, PickTime, TimeDetailsActivity.settingKey)
    )

    /**
     * A unit's row: its name over the unit in force ([units]: the names of its detail screen's choices, in their
     * order; the time screen's are hidden texts), and its pick code as the subtitle.
     */
    private fun unitRow(title: Int, code: String, key: String, vararg units: Int) = HeaderText().apply {
        val unit = units.getOrNull(WeatherUnits.getUnitIndex(key))
        this.title = getString(title) + "\n" + (unit?.let { getString(it) } ?: StringDecoder.decode("", ""))
        subtitle = code
    }

    /** Draws the unit rows again with the units in force (`app.dialog.ClickActionHandler` kind 15). */
    fun refreshUnits() {
        val adapter = binding.unitList.adapter as ActionAdapter
        adapter.entries.clear()
        adapter.entries.addAll(unitRows())
        adapter.notifyDataSetChanged()
    }

    /** Stores the notification switch's new state and shows it. */
    fun applySwitch(checked: Boolean) {
        PushCenter.setEnabledFlag(checked)
        refreshItems()
    }

    /** Shows the stored states of the notification switch and of each notification kind. */
    fun refreshItems() {
        binding.notifySwitch.isChecked = switchChecked
        switchAdapter.submitList(SettingValue.values().map {
            SwitchItemAdapter.SwitchItem(it.storeKey, "", it, PushCenter.isChannelEnabled(it))
        })
    }

    companion object {
        /**
         * Row codes: which unit detail screen a row opens. They are hidden strings (all empty here): each is its
         * own String instance, which ClickActionHandler tells apart by identity.
         */
        @JvmField
        val PickTemperature: String = String(StringDecoder.decode("", "").toCharArray())

        @JvmField
        val PickWind: String = String(StringDecoder.decode("", "").toCharArray())

        @JvmField
        val PickPressure: String = String(StringDecoder.decode("", "").toCharArray())

        @JvmField
        val PickRainFall: String = String(StringDecoder.decode("", "").toCharArray())

        @JvmField
        val PickDistance: String = String(StringDecoder.decode("", "").toCharArray())

        @JvmField
        val PickTime: String = String(StringDecoder.decode("", "").toCharArray())

        /** Opens the screen from the application context as a new task. */
        @JvmStatic
        fun start() {
            val intent = Intent(MyApplication.appContext, SetUnitActivity::class.java)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
