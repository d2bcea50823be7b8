package bindings

import android.content.Intent
import com.seldetix.noaa.MyApplication

/**
 * Merged lambda class; its one kind in use (1) is IntentHelper's factory: the intent that opens the given
 * screen of the app from the application context (hence a new task).
 */
class BindingMessages(private val kind: Int) : (Class<*>) -> Intent {
    override fun invoke(target: Class<*>): Intent =
        Intent(MyApplication.appContext, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
