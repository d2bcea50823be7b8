package com.seldetix.noaa

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.widget3.WidgetRefresher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered at start (MyApplication.onCreate) for the device-state broadcasts the app follows: each one refreshes
 * the notifications and widgets that show the weather.
 */
class AppStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val result: PendingResult? = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                WidgetRefresher.refreshWidgets(false)
            } finally {
                result?.finish()
            }
        }
    }
}
