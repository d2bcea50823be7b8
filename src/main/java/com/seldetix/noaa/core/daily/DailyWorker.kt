/*
 * Runs hourly background work: on the IO dispatcher it dispatches a fetch and then refreshes the
 * widgets. Exceptions are logged, and the result is still success, so WorkManager never retries a
 * failed run. schedule enqueues the work under the class name as unique periodic work.
 */
package com.seldetix.noaa.core.daily

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.advert.FetchScheduler
import kotlinx.coroutines.withContext
import app.widget3.WidgetRefresher
import app.concurrent.StringDecoder
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

class DailyWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // The fetch and the widget refresh run on the IO dispatcher rather than the worker's
        // default context.
        withContext(Dispatchers.IO) {
            try {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // The fetch runs first; if it throws, the widget refresh in the same try block is
                // skipped.
                FetchScheduler.instance.dispatchFetch()
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                WidgetRefresher.refreshWidgets(false)
            } catch (e: Exception) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e)
            }
        }
        // Success is returned even after an exception, so failed runs simply wait for the next
        // period.
        return Result.success()
    }

    companion object {
        /**
         * Enqueues the worker as periodic work (hourly), once: a worker already enqueued is kept. The start refreshes
         * by itself (AppStartupJob), so the first run comes a period later.
         */
        fun schedule(context: Context) {
            val request = PeriodicWorkRequest.Builder(DailyWorker::class.java, 1, TimeUnit.HOURS)
                .setInitialDelay(1, TimeUnit.HOURS).build()
            // The unique name is the class name. With KEEP, calling schedule on every start does
            // not push the next run back.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(DailyWorker::class.java.name, ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
