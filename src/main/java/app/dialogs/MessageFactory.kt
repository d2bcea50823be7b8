package app.dialogs

import app.weather.Marker2
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

object MessageFactory {
    @JvmStatic
    fun create(t: Int, selected: Int?): Marker2 {
        val text = when {
            t == 1 -> MyApplication.appContext.getString(R.string.type_flood)
            t == 2 -> MyApplication.appContext.getString(R.string.type_fog)
            t == 3 -> MyApplication.appContext.getString(R.string.type_drought)
            t == 4 -> MyApplication.appContext.getString(R.string.type_snow)
            t == 5 -> MyApplication.appContext.getString(R.string.type_dust)
            else -> MyApplication.appContext.getString(R.string.type_other)
        }
        val marker = Marker2(t, text)
        marker.checked = (selected != null && t == selected)
        return marker
    }
}
