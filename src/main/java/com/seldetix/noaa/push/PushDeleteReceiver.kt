/*
 * Handles a notification-removal broadcast by removing PushCenter's shortcut for the id carried in
 * the intent. It clears lastStatus first when the id is ChatTarget.E's notification.
 */
package com.seldetix.noaa.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.alert.ChatTarget
import app.alert.PushCenter
import app.concurrent.StringDecoder

class PushDeleteReceiver: BroadcastReceiver() {

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // getInt gives 0 for a missing key, so id is null only when the intent or its extras are
        // absent.
        val id = intent?.extras?.getInt(StringDecoder.decode("", ""))
        StringDecoder.decode("", "")
        if (id != null) {
            if (id == ChatTarget.E.notificationId) {
                PushCenter.lastStatus = null
            }
            PushCenter.removeShortcut(id)
        }
    }
}
