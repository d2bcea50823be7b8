package app.util3

import W6.G_2
import W6.J_2
import W6.W_2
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

class MiscComponentFactory(@JvmField val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                val context = MyApplication.getContext()
                OverlayLoader(context)
            }
            1 -> {
                MyApplication.getContext()
                OverlayHelper()
            }
            2 -> SdkState.current?.remoteConfig?.snapshot()
            3 -> G_2.a(W_2.b.plus(J_2.a()))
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
