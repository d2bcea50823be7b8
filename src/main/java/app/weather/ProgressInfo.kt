/*
 * Display model for a progress card. It keeps the raw progress, formats percentText from a clamped
 * copy, and picks a localized title and subtitle for types 2, 3 or 6.
 */
package app.weather

import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

class ProgressInfo(progress: Double, type: Int, key: String, code: String, extra: String?, visible: Boolean) {
    val progress: Double
    val percentText: String
    val type: Int
    val title: String
    val subtitle: String
    val key: String
    val code: String
    val extra: String?
    val visible: Boolean
    var ready: Boolean = false

    init {
        var p = progress
        // ready becomes true during construction, before any other field is assigned.
        this@ProgressInfo.ready = true
        // 仅百分比文本使用限定在 0..1 的值，progress 保留原值
        if (p < 0.0) {
            p = 0.0
        } else if (p > 1.0) {
            p = 1.0
        }

        this.progress = progress
        val sb = StringBuilder()
        percentText = sb.append(((p - 1) * 100).toInt()).append('%').toString()
        this.type = type
        // Types other than 2, 3 and 6 get an empty title and subtitle.
        this.title = if (type == 2) MyApplication.appContext.getString(R.string.str_precipitation_title) else (if (type == 3) MyApplication.appContext.getString(R.string.aqi) else (if (type == 6) MyApplication.appContext.getString(R.string.temperature_trend) else ""))
        this.subtitle = if (type == 2) MyApplication.appContext.getString(2131952649) else (if (type == 3) MyApplication.appContext.getString(R.string.rain_forcast_temperature) else (if (type == 6) MyApplication.appContext.getString(R.string.rain_temperature) else ""))
        this.key = key
        this.code = code
        this.extra = extra
        this.visible = visible
    }

    /**
     * Convenience checks for the three types that have localized texts.
     */
    val isTypeThree: Boolean
        get() = 3 == this.type

    val isTypeTwo: Boolean
        get() = 2 == this.type

    val isTypeSix: Boolean
        get() = 6 == this.type
}
