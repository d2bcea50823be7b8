package com.seldetix.noaa.ui.set

import androidx.appcompat.app.AppCompatActivity

/**
 * The notification test screen that the sidebar opens. Thin: its list of notification kinds
 * (an `ItemListAdapter` whose taps run `ClickDispatcher` kind 18) is not written yet.
 */
class PtstActivity : AppCompatActivity() {
    companion object {
        /** When set, a test request shows a notice and waits five seconds before it runs (see PtstLoadCoroutine). */
        @JvmField
        var pushEnabled = false
    }
}
