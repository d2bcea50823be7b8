package com.seldetix.noaa.ui.main

import android.content.Intent
import android.view.KeyEvent
import app.alert.NotificationPermission
import app.alert.NotificationSettingsHelper
import app.alert.PermissionRequester
import app.mvi.BaseLocaleActivity
import com.seldetix.noaa.databinding.ActivityHomeBinding

/**
 * The home screen's base: its view is the pager of the cities' pages.
 * The pages (HomeCityFragment and its cards) are not joined to it yet.
 */
open class HomeActivity2 : BaseLocaleActivity<ActivityHomeBinding>() {

    /** Opens the notification settings when the notifications prompt is confirmed. */
    var notificationSettings: NotificationSettingsHelper? = NotificationSettingsHelper(this)

    /** Asks for the notification permission (Android 13+) in the start chain. */
    var adHelper: NotificationPermission? = NotificationPermission(this)

    /** Shows the full-screen alert permission dialog in the start chain. */
    var bannerHelper: PermissionRequester? = PermissionRequester(this)

    override fun inflateBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)

    /** Opens the sidebar (settings menu, MainSidebarActivity); the menu key opens it too. */
    fun openSidebar() = startActivity(Intent(this, MainSidebarActivity::class.java))

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openSidebar()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
