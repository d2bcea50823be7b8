package com.seldetix.noaa.ui.main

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
}
