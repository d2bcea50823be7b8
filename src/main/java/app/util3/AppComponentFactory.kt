/*
 * Builds or performs one thing chosen by the integer id fixed at construction, evaluated again on
 * every invoke(). Ids 3, 5, 7 and 8 return a new instance each call: an HTTP client or one of
 * three adapters. Id 6 hands a PayActivity2 intent to Logger.launch and returns Unit, id 2 returns
 * Unit, and any other id returns null.
 */
package app.util3

import android.content.Intent
import app.adapter.CardAdapter
import app.adapter.ForecastAdapter
import app.adapter.HourlyChartAdapter
import app.common.Logger
import com.seldetix.noaa.MyApplication
import app.payment.PayActivity2
import java.util.concurrent.TimeUnit

class AppComponentFactory(@JvmField val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            2 -> Unit
            3 -> {
                // A fresh Dispatcher per client means its calls are not queued with another
                // client's; connect waits 10 seconds, reads and writes 25 each.
                val builder = okhttp3.OkHttpClient.Builder()
                builder.dispatcher(okhttp3.Dispatcher())
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(10L, unit)
                builder.readTimeout(25L, unit)
                builder.writeTimeout(25L, unit)
                builder.build()
            }
            5 -> ForecastAdapter()
            6 -> {
                val context = MyApplication.appContext
                val intent = Intent(context, PayActivity2::class.java)
                Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                Unit
            }
            7 -> HourlyChartAdapter()
            8 -> CardAdapter()
            else -> null
        }
    }
}
