package com.seldetix.noaa.ui.set

import android.app.Activity

/**
 * Missing screen, written as thin as its callers allow: MyApplication names it among the screens whose start and
 * stop do not count as the app coming to the foreground or going to the background; PushCenter asks whether it
 * is showing.
 */
class SettingsActivity : Activity() {
    override fun onStart() {
        super.onStart()
        showing = true
    }

    override fun onStop() {
        super.onStop()
        showing = false
    }

    companion object {
        private var showing = false

        @JvmStatic
        fun isShowing(): Boolean = showing
    }
}
