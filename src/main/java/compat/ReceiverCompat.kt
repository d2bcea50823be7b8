package compat

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Registers a runtime receiver the way Android 14 requires (callers check the version): not exported, since the
 * receivers here take system broadcasts and the app's own.
 */
object ReceiverCompat {
    @JvmStatic
    @SuppressLint("InlinedApi")
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter): Intent? =
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
}
