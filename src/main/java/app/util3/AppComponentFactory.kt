package app.util3

import android.content.Intent
import app.adapter.CardAdapter
import app.adapter.ForecastAdapter
import app.adapter.HourlyChartAdapter
import app.ads2.CollectSdkApi
import app.ads2.CollectSdkInvocationHandler
import app.common.Logger
import app.data.DataHolder
import app.overlay.OverlayManager
import app.overlay.OverlayStore
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.ui.pay.PayActivity
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

class AppComponentFactory(@JvmField val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val context = MyApplication.appContext
                OverlayStore(context)
            }
            1 -> {
                val context = MyApplication.appContext
                OverlayManager(context)
            }
            2 -> Unit
            3 -> {
                val builder = okhttp3.OkHttpClient.Builder()
                builder.dispatcher(okhttp3.Dispatcher())
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(10L, unit)
                builder.readTimeout(25L, unit)
                builder.writeTimeout(25L, unit)
                builder.build()
            }
            4 -> {
                val proxy = Proxy.newProxyInstance(
                    CollectSdkApi::class.java.classLoader,
                    arrayOf<Class<*>>(CollectSdkApi::class.java),
                    CollectSdkInvocationHandler()
                )
                proxy as CollectSdkApi
            }
            5 -> ForecastAdapter()
            6 -> {
                val context = MyApplication.appContext
                val intent = Intent(context, PayActivity::class.java)
                Logger.launch(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
                Unit
            }
            7 -> HourlyChartAdapter()
            8 -> CardAdapter()
            else -> DataHolder()
        }
    }
}
