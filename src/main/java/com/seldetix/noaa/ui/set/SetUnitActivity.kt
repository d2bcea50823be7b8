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
import app.mvi.BaseLocaleActivity
import app.ui.adapters.ActionAdapter
import app.ui.adapters.SwitchItemAdapter
import app.weather.HeaderText
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.databinding.ActivitySetUnitBinding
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
    }

    private fun unitRows(): ArrayList<HeaderText> {
        val rows = ArrayList<HeaderText>()
        for ((title, code) in listOf(
            R.string.temperature to PickTemperature, R.string.wind to PickWind, R.string.pressure to PickPressure,
            R.string.scale to PickRainFall, R.string.distance to PickDistance, R.string.scale to PickTime
        )) {
            rows.add(HeaderText().apply { this.title = getString(title); subtitle = code })
        }
        return rows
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
