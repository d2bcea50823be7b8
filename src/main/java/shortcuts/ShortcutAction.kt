package shortcuts

import android.content.Intent
import android.view.View
import app.common.Logger
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.appwidget.AppWidgetsActivity

/** Click action that opens a screen; [kind] selects which. */
class ShortcutAction(val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        return when (kind) {
            // the pager card's link: the app-widgets screen
            3 -> {
                val context = MyApplication.appContext
                val intent = Intent(context, AppWidgetsActivity::class.java)
                Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
            }
            else -> Unit
        }
    }
}
