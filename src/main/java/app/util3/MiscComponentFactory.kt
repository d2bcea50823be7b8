package app.util3

import app.adapter.CardActionAdapter
import app.adapter.HourlyChartAdapter
import app.ads2.SdkState
import app.data.DataHolder
import app.lifecycle.AppLifecycle
import app.lifecycle.WidgetType
import app.overlay.OverlayHelper
import app.overlay.OverlayLoader
import app.provider.InstanceProvider
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MiscComponentFactory(@JvmField val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val context = MyApplication.appContext
                OverlayLoader(context)
            }
            1 -> {
                MyApplication.appContext
                OverlayHelper()
            }
            2 -> SdkState.current?.remoteConfig?.snapshot()
            3 -> CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
            4 -> {
                AppLifecycle.track(WidgetType.APP_WIDGETS)
                Unit
            }
            5 -> {
                val callback = CallbackFactory(4)
                CardActionAdapter(1, callback)
            }
            6 -> HourlyChartAdapter()
            7 -> InstanceProvider.create()
            8 -> DataHolder()
            9 -> DataHolder()
            else -> InstanceProvider.create()
        }
    }
}
