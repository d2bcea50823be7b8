package com.seldetix.noaa.ui.set

import android.app.Activity

/**
 * Missing screen, written as thin as its callers allow: MyApplication names it with SettingsActivity;
 * NotificationConfigurer opens it from a notification.
 */
class Settings2Activity : Activity()
