package com.seldetix.noaa.ui.set

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.alert.ClickDispatcher
import app.window.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Missing screen, written as thin as its callers allow: MyApplication names it among the screens whose start and
 * stop do not count as the app coming to the foreground or going to the background; PushCenter asks whether it
 * is showing. Its one row ([reloadView]) reloads the app's task (`app.alert.ClickDispatcher` kind 15 launches
 * [ReloadTaskOnLaunch]).
 */
class SettingsActivity : Activity() {
    lateinit var reloadView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reloadView = TextView(this)
        setContentView(reloadView)
        ViewUtils.onClick(reloadView, ClickDispatcher(this, 15))
    }

    override fun onStart() {
        super.onStart()
        showing = true
    }

    override fun onStop() {
        super.onStop()
        showing = false
    }

    /** Starts the app's task again from its launcher screen, the screens above it cleared, and closes this one. */
    class ReloadTaskOnLaunch(private val activity: SettingsActivity) {
        suspend fun run() = withContext(Dispatchers.Main) {
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
            activity.finish()
        }
    }

    companion object {
        private var showing = false

        @JvmStatic
        fun isShowing(): Boolean = showing
    }
}
