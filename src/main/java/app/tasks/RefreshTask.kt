package app.tasks

import app.widget3.WidgetRefresher
import kotlinx.coroutines.runBlocking

/**
 * Merged runnable; kind 1 is the minute tick that AppStartupJob schedules on WidgetRefresher's executor: it runs
 * the refresh of notifications and widgets, which itself decides what is due.
 */
class RefreshTask(private val kind: Int) : Runnable {
    override fun run() {
        runBlocking {
            WidgetRefresher.refreshWidgets(true)
        }
    }
}
