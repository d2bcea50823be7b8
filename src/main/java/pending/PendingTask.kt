package pending

import com.seldetix.noaa.core.daily.DailyService

/**
 * Merged runnable; kind 1 is DailyService's delayed task after a start request: it asks the running service to
 * refresh its ongoing notification.
 */
class PendingTask(private val kind: Int) : Runnable {
    override fun run() {
        DailyService.Scheduler.sendRefresh()
    }
}
