package com.seldetix.noaa.core.daily

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.advert.FetchScheduler
import kotlinx.coroutines.withContext
import app.widget3.WidgetRefresher
import app.concurrent.StringDecoder
import kotlinx.coroutines.Dispatchers

class DailyWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        withContext(Dispatchers.IO) {
            try {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                FetchScheduler.instance.dispatchFetch()
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                WidgetRefresher.refreshWidgets(false)
            } catch (e: Exception) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e)
            }
        }
        return Result.success()
    }
}
