/*
 * Builds a Marker2 labelled from the type code, checked when the type matches the selection.
 */
package app.dialogs

import app.weather.Marker2
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

object MessageFactory {
    @JvmStatic
    fun create(type: Int, selected: Int?): Marker2 {
        val text = when {
            type == 1 -> MyApplication.appContext.getString(R.string.type_flood)
            type == 2 -> MyApplication.appContext.getString(R.string.type_fog)
            type == 3 -> MyApplication.appContext.getString(R.string.type_drought)
            type == 4 -> MyApplication.appContext.getString(R.string.type_snow)
            type == 5 -> MyApplication.appContext.getString(R.string.type_dust)
            else -> MyApplication.appContext.getString(R.string.type_other)
        }
        val marker = Marker2(type, text)
        // A null selection leaves the marker unchecked; create(3, 3) is checked, while create(3,
        // 4) is not.
        marker.checked = (selected != null && type == selected)
        return marker
    }
}
