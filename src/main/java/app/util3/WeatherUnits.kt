/*
 * Turns raw weather readings into display strings in the unit picked for the user or region. Five
 * getters each choose a unit index: decoded strings go through ExternalAppLauncher.isCountry to
 * pick a default, then the stored choice is read through LocalStore. The formatting methods call
 * those getters on every use, so a changed preference applies on the next call with nothing
 * cached. Pressure is first brought to inHg and speed to one base figure, then the index picks the
 * output factor and label; keys, patterns and labels all come from StringDecoder.
 */
package app.util3

import android.content.Context
import app.common.Logger
import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder
import domain.Measurement
import app.prefs.LocalStore
import util.HashUtil
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication
import java.text.SimpleDateFormat
import java.util.Locale

object WeatherUnits {

    // ==================== 单位配置相关 ====================

    @JvmStatic
    fun isMetricUnits(): Boolean {
        // True only when the int stored under a decoded key is 0; 0 is also the fallback passed,
        // so an unset value counts as true. Both timestamp formatters branch on it.
        return LocalStore.store.getInt(
            StringDecoder.decode("", ""), 0
        ) == 0
    }

    @JvmStatic
    fun getTemperatureUnit(): Int {
        // If any of the five isCountry checks matches, the default passed to
        // LocalStore.getIntOrDefault is 1, otherwise 0. Every temperature formatter below reads
        // this, with 0 keeping the value and 1 applying ×1.8+32.
        return if (ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            )
        ) {
            LocalStore.getIntOrDefault(
                1,
                StringDecoder.decode("", "")
            ) // FAHRENHEIT
        } else {
            LocalStore.getIntOrDefault(
                0,
                StringDecoder.decode("", "")
            ) // CELSIUS
        }
    }


    @JvmStatic
    fun getSpeedUnit(): Int {
        // Two country checks choose the default index, 0 or 2; convertSpeed maps indexes 0 to 4 to
        // output factors and prints the base value unchanged for any other index.
        return if (ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            )
        ) {
            LocalStore.getIntOrDefault(
                0,
                StringDecoder.decode("", "")
            ) // mph
        } else {
            LocalStore.getIntOrDefault(
                2,
                StringDecoder.decode("", "")
            ) // m/s
        }
    }

    /**
     * 根据地区获取距离单位默认值
     */
    @JvmStatic
    fun getDistanceUnit(): Int {
        // Same region pattern with defaults 0 and 1; formatDistance treats 0 as its divide-by-1609
        // branch and every other value as the metric branch.
        return if (ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            )
        ) {
            LocalStore.getIntOrDefault(
                0,
                StringDecoder.decode("", "")
            ) // 英里
        } else {
            LocalStore.getIntOrDefault(
                1,
                StringDecoder.decode("", "")
            ) // 公里
        }
    }

    /**
     * 根据地区获取压力单位默认值
     */
    @JvmStatic
    fun getPressureUnit(): Int {
        // Defaults to 1 in the two matched regions and 0 elsewhere; convertPressure and
        // getUnitIndex read it on every call.
        return if (ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            )
        ) {
            LocalStore.getIntOrDefault(
                1,
                StringDecoder.decode("", "")
            )
        } else {
            LocalStore.getIntOrDefault(
                0,
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * 根据地区获取可见度单位默认值
     */
    @JvmStatic
    fun getVisibilityUnit(): Int {
        // Same region rule and defaults as getPressureUnit; within this object only getUnitIndex
        // reads it.
        return if (ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            ) ||
            ExternalAppLauncher.isCountry(
                StringDecoder.decode("", "")
            )
        ) {
            LocalStore.getIntOrDefault(
                1,
                StringDecoder.decode("", "")
            )
        } else {
            LocalStore.getIntOrDefault(
                0,
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * A new SimpleDateFormat is built each call, so no formatter instance is shared between
     * threads. The first branch pins Locale.US, the second uses the device default locale, and a
     * null from Logger.formatTime becomes an empty string.
     */
    @JvmStatic
    fun formatTimestamp(timestamp: Long): String {
        return if (isMetricUnits()) {
            Logger.formatTime(
                timestamp,
                SimpleDateFormat(
                    StringDecoder.decode("", ""), Locale.US
                )
            ) ?: ""
        } else {
            Logger.formatTime(
                timestamp,
                SimpleDateFormat(
                    StringDecoder.decode("", "")
                )
            ) ?: ""
        }
    }

    @JvmStatic
    fun formatTimestampLocal(timestamp: Long): String {
        // Follows the same path as formatTimestamp, including the empty-string fallback on null.
        return if (isMetricUnits()) {
            val sdf = SimpleDateFormat(
                StringDecoder.decode("", ""), Locale.US
            )
            Logger.formatTime(timestamp, sdf) ?: ""
        } else {
            val sdf = SimpleDateFormat(
                StringDecoder.decode("", "")
            )
            Logger.formatTime(timestamp, sdf) ?: ""
        }
    }

    // ==================== 单位转换方法 ====================

    /**
     * 距离转换和格式化
     */
    @JvmStatic
    fun formatDistance(meters: Double): String {
        // All three branches fill the same string resource with the rounded figure. For 5000 m,
        // index 0 gives 5000/1609 ≈ 3.11, any other index gives 5.0 because 5000 > 1000. Exactly
        // 1000.0 falls to the last branch and stays in metres as 1000.0.
        return if (getDistanceUnit() == 0) { // 英里
            val rounded = ViewUtils.round(meters / 1609, 2)
            val context: Context = MyApplication.appContext
            context.getString(2131952602, HashUtil.concat(StringBuilder().append(rounded), "", ""))
        } else { // 公里
            if (meters > 1000.0) {
                val rounded = ViewUtils.round(meters / 1000, 2)
                val context: Context = MyApplication.appContext
                context.getString(2131952602, HashUtil.concat(StringBuilder().append(rounded), "", ""))
            } else {
                val rounded = ViewUtils.round(meters, 2)
                val context: Context = MyApplication.appContext
                context.getString(2131952602, "$rounded")
            }
        }
    }

    /**
     * 压力单位转换
     * @return Pair<数值, 单位>
     */
    @JvmStatic
    fun convertPressure(value: Double?, fromUnit: String?): Pair<String, String> {
        // A null reading yields a decoded placeholder with an empty unit label before any unit
        // lookup.
        if (value == null) return Pair(StringDecoder.decode("", ""), "")

        // 先统一转换为 inHg
        var pressureValue = value

        try {
            // When fromUnit equals either decoded name the value is divided by 33.863786981; any
            // other or null fromUnit leaves it as is, so it is taken to be in inHg already.
            if (StringDecoder.decode("", "") == fromUnit || StringDecoder.decode("", "") == fromUnit
            ) {
                pressureValue = (pressureValue / 33.863786981)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Traced with 29.92 inHg: indexes 0 and 2 give 1013, 1 gives 29.92, 3 gives 759, 4 gives
        // 1.0, and any other index gives 101. toInt truncates, so 1013.9 would show as 1013.
        return when (getPressureUnit()) {
            0 -> Pair(
                "${(pressureValue * 33.863786981).toInt()}",
                MyApplication.appContext.getString(2131952612)
            )
            1 -> Pair(
                ViewUtils.round(pressureValue, 2).toString(),
                StringDecoder.decode("", "")
            )
            2 -> Pair(
                "${(pressureValue * 33.863786981).toInt()}",
                StringDecoder.decode("", "")
            )
            3 -> Pair(
                "${(pressureValue * 25.400000745).toInt()}",
                StringDecoder.decode("", "")
            )
            4 -> Pair(
                ViewUtils.round(pressureValue * 0.03342, 2).toString(),
                StringDecoder.decode("", "")
            )
            else -> Pair(
                "${(pressureValue * 3.3863786981).toInt()}",
                StringDecoder.decode("", "")
            )
        }
    }

    @JvmStatic
    fun getUnitIndex(unit: String): Int {
        // The subject is compared with each decoded key in order; the first key comes from
        // GeneralHelpers.decodeChecked, which also receives the unit itself. A matching key routes
        // to its region-aware getter, so those kinds get a regional default; any other name is
        // read straight from LocalStore with 0 as fallback.
        return when (unit) {
            GeneralHelpers.decodeChecked("", "", unit, "", "") -> {
                getTemperatureUnit()
            }

            StringDecoder.decode("", "") -> {
                getSpeedUnit()
            }

            StringDecoder.decode("", "") -> {
                getPressureUnit()
            }

            StringDecoder.decode("", "") -> {
                getDistanceUnit()
            }

            StringDecoder.decode("", "") -> {
                getVisibilityUnit()
            }

            else -> LocalStore.store.getInt(unit, 0)
        }
    }

    // ==================== 格式化显示方法 ====================

    /**
     * 格式化温度值（不带单位）
     */
    @JvmStatic
    fun formatTemperatureValue(temperature: Double): String {
        // Both branches truncate toward zero with toInt: at index 0, 20.7 gives 20 and -0.5 gives
        // 0; at index 1, 20 gives 68. Any other index returns a decoded placeholder.
        return when (getTemperatureUnit()) {
            0 -> "${temperature.toInt()}"
            1 -> "${(temperature * 1.8 + 32).toInt()}"
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * 格式化温度显示（带°符号）
     */
    @JvmStatic
    fun formatTemperatureWithDegree(temperature: Double?): String {
        // A null temperature returns the decoded placeholder before the unit is read; otherwise
        // the conversion matches formatTemperatureValue and a degree sign is appended.
        if (temperature == null) return StringDecoder.decode("", "")
        return when (getTemperatureUnit()) {
            0 -> "${temperature.toInt()}°"
            1 -> "${(temperature * 1.8 + 32).toInt()}°"
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * 格式化温度显示（带℃/℉符号）
     */
    @JvmStatic
    fun formatTemperatureWithUnit(temperature: Double?): String {
        // Same flow as formatTemperatureWithDegree, except the suffix names the scale.
        if (temperature == null) return StringDecoder.decode("", "")
        return when (getTemperatureUnit()) {
            0 -> "${temperature.toInt()}℃"
            1 -> "${(temperature * 1.8 + 32).toInt()}℉"
            else -> StringDecoder.decode("", "")
        }
    }

    @JvmStatic
    fun getTemperatureSymbol(): String {
        // Picks one of three decoded labels purely from getTemperatureUnit.
        return when (getTemperatureUnit()) {
            0 -> StringDecoder.decode("", "")
            1 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    /**
     * 获取温度的分离显示（数值和单位分开）
     */
    @JvmStatic
    fun getTemperatureParts(temperature: Double?): Pair<String, String> {
        // Unlike the formatters above, every index other than 0 takes the ×1.8+32 branch, with no
        // placeholder case. A null temperature gives a decoded placeholder value while the unit
        // label is still returned.
        return if (getTemperatureUnit() == 0) {
            val value = temperature?.toInt()?.toString() ?: StringDecoder.decode("", "")
            Pair(
                value,
                StringDecoder.decode("", "")
            )
        } else {
            val value = temperature?.let { (it * 1.8 + 32).toInt().toString() } ?: StringDecoder.decode("", "")
            Pair(
                value,
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * 格式化天气数值（简单版本，只返回整数字符串）
     */
    @JvmStatic
    fun formatWeatherValue(measurement: Measurement?): String {
        // The return inside let leaves the method, so the placeholder is reached only when the
        // measurement or its value is null; 7.9 shows as 7.
        measurement?.value?.let {
            val value = it.toInt()
            return "$value"
        }
        return StringDecoder.decode("", "")
    }

    /**
     * 格式化速度显示（转换后的值 + 适配单位）
     */
    @JvmStatic
    fun formatSpeedWithUnit(value: Double?, fromUnit: String?): String {
        // Value and unit are joined with no separator between them.
        if (value == null) return StringDecoder.decode("", "")
        val (convertedValue, convertedUnit) = convertSpeed(value, fromUnit)
        return "$convertedValue$convertedUnit"
    }

    /**
     * 转换风速到km/h
     */
    @JvmStatic
    fun toKilometersPerHour(value: Double?, unit: String?): Double {
        // Null becomes 0.0; a matching unit multiplies by 3.6, 1.61 or 1.852, so 10 under the
        // first decoded name gives 36.0, while an unmatched or null unit returns the value
        // unchanged.
        var result = value ?: 0.0
        try {
            when (unit) {
                StringDecoder.decode("", "") -> result *= (3.6)
                StringDecoder.decode("", "") -> result *= (1.61)
                StringDecoder.decode("", "") -> result *= (1.852)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 风速转换
     */
    @JvmStatic
    fun convertSpeed(value: Double?, fromUnit: String?): Pair<String, String> {
        // Null becomes 0.0, not a placeholder. Only one decoded fromUnit is divided by 3.6; the
        // result is the base figure that index 2 prints unchanged.
        var speedValue = value ?: 0.0

        try {
            if (StringDecoder.decode("", "") == fromUnit
            ) {
                speedValue /= 3.6
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // From a base of 10, index 0 formats 22.36, index 1 formats 36.0 and index 3 formats 19.4;
        // the decoded pattern, applied in Locale.US, sets how many digits show.
        return when (getSpeedUnit()) {
            0 -> Pair(
                "${
                    String.format(
                        Locale.US,
                        StringDecoder.decode("", ""), speedValue * 2.236
                    )
                }",
                StringDecoder.decode("", "")
            )
            1 -> Pair(
                "${String.format(Locale.US, StringDecoder.decode("", ""), speedValue * 3.6)}",
                StringDecoder.decode("", "")
            )
            2 -> Pair(
                "${String.format(Locale.US, StringDecoder.decode("", ""), speedValue)}",
                StringDecoder.decode("", "")
            )
            3 -> Pair(
                "${
                    String.format(
                        Locale.US,
                        StringDecoder.decode("", ""),
                        speedValue * 1.94
                    )
                }",
                StringDecoder.decode("", "")
            )
            4 -> {
                // Index 4 returns a whole-number scale value: (base×3.6/3.01)^0.6666, plus 0.5 and
                // truncated so it rounds half up. A base of 10 gives 36/3.01 ≈ 11.96, raised to
                // 0.6666 ≈ 5.23, then 5.73, shown as 5.
                val pow: Double =
                    (speedValue * 3.6) / 3.01
                Pair(
                    "${(Math.pow(pow, 0.6666) + 0.5).toInt()}",
                    StringDecoder.decode("", "")
                )
            }
            else -> Pair(
                "${String.format(Locale.US, StringDecoder.decode("", ""), speedValue)}",
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * 带未知值检查的速度格式化
     */
    @JvmStatic
    fun formatSpeedForDisplay(measurement: Measurement?): String {
        val speed: Double? = measurement?.value
        val fromUnit: String? = measurement?.units
        // A null speed skips conversion and uses two decoded placeholders.
        val displayParts: Pair<String, String> = when (speed == null) {
            true -> Pair(
                StringDecoder.decode("", ""), StringDecoder.decode("", "")
            )
            else -> {
                val (value, unit) = convertSpeed(speed, fromUnit)
                // Only for one decoded unit label is the converted string parsed back; if the
                // formatted text does not parse, 0.0 is used.
                if (unit == StringDecoder.decode("", "")
                ) {
                    val kmh = value.toDoubleOrNull() ?: 0.0
                    val mph = ViewUtils.round(kmh * 3.6, 1)
                    // Values of 10 or more drop their fraction: 3.5 stays 3.5 while its product
                    // 12.6 becomes 12, and 12.0 gives 12 with 43.2 giving 43.
                    val kmh2 = if (kmh >= 10.0) {
                        "${kmh.toInt()}"
                    } else {
                        "$kmh"
                    }
                    val mph2 = if (mph >= 10.0) {
                        "${mph.toInt()}"
                    } else {
                        "$mph"
                    }
                    Pair(
                        HashUtil.concat(StringBuilder().append(kmh2), "", ""),
                        HashUtil.concat(StringBuilder().append(mph2), "", "")
                    )
                } else {
                    // Any other unit is joined to its value, with a decoded string as the second
                    // part.
                    Pair("$value$unit", StringDecoder.decode("", ""))
                }
            }
        }

        // 返回格式化后的速度
        return if (StringDecoder.decode("", "") != displayParts.second
        ) {
            // Reached only when the second part differs from a decoded string: the first part, an
            // opening parenthesis, the second part and ')' go to Logger.finish; otherwise the
            // first part is returned alone.
            val speedMph = Logger.finish(
                StringBuilder().append(displayParts.first).append("").append('('),
                displayParts.second,
                ')'
            )
            speedMph
        } else {
            displayParts.first
        }
    }
}
