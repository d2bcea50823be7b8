/*
 * Turns raw weather data into display text, icons and colours for the UI. Air-quality values go
 * through aqiProgress or aqiColor, and aqiColor feeds colorForFraction, which blends colour
 * resources. A condition arrives either as a positive numeric code or as a string compared against
 * the decoded conditionKey fields. describeCondition and iconForCondition branch on that split,
 * while conditionIconRes looks only at the string. Most text and colour lookups use
 * MyApplication.appContext; describeCondition uses the Context passed in, and the object holds no
 * state apart from the key fields.
 */
package app.util3

import android.animation.ArgbEvaluator
import android.content.Context
import android.text.TextUtils
import app.concurrent.StringDecoder
import app.model.DailyForecast
import app.repository.DaylightRepository
import app.weather.Place
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

object WeatherFormatter {

    /**
     * Condition keys matched against incoming condition strings by describeCondition,
     * conditionIconRes, iconForCondition and isWarningKey. Each is decoded once, when the object
     * is first initialised, and is compared by value with ==, so a condition string must match a
     * key exactly.
     */
    val conditionKeyB = StringDecoder.decode("", "")
    val conditionKeyC = StringDecoder.decode("", "")
    val conditionKeyD = StringDecoder.decode("", "")
    val conditionKeyE = StringDecoder.decode("", "")
    val conditionKeyF = StringDecoder.decode("", "")
    val conditionKeyG = StringDecoder.decode("", "")
    val conditionKeyH = StringDecoder.decode("", "")
    val conditionKeyI = StringDecoder.decode("", "")
    val conditionKeyJ = StringDecoder.decode("", "")
    val conditionKeyK = StringDecoder.decode("", "")
    val conditionKeyL = StringDecoder.decode("", "")
    val conditionKeyM = StringDecoder.decode("", "")
    val conditionKeyN = StringDecoder.decode("", "")
    val conditionKeyO = StringDecoder.decode("", "")
    val conditionKeyP = StringDecoder.decode("", "")
    val conditionKeyQ = StringDecoder.decode("", "")
    val conditionKeyR = StringDecoder.decode("", "")
    val conditionKeyS = StringDecoder.decode("", "")
    val conditionKeyT = StringDecoder.decode("", "")
    val conditionKeyU = StringDecoder.decode("", "")
    val conditionKeyV = StringDecoder.decode("", "")
    val conditionKeyW = StringDecoder.decode("", "")
    val conditionKeyX = StringDecoder.decode("", "")
    val conditionKeyY = StringDecoder.decode("", "")
    val conditionKeyZ = StringDecoder.decode("", "")

    /**
     * Maps an AQI onto a 0..1 progress value split into five bands of 0.2 each, with breakpoints
     * at 34, 74, 114, 149 and 199, and rises linearly inside each band. Example: 50 lies in
     * 35..74, giving 0.2 + 15/39 * 0.2 ≈ 0.277. Negative input yields 0, and anything from 200 up
     * saturates at 1.
     */
    fun aqiProgress(aqi: Int): Float = when {
        aqi < 0 -> 0f
        aqi <= 34 -> aqi / 34f * 0.2f
        aqi <= 74 -> 0.2f + (aqi - 35) / 39f * 0.2f
        aqi <= 114 -> 0.4f + (aqi - 75) / 39f * 0.2f
        aqi <= 149 -> 0.6f + (aqi - 115) / 34f * 0.2f
        aqi <= 199 -> 0.8f + (aqi - 150) / 49f * 0.2f
        else -> 1f
    }

    /**
     * Unlike aqiProgress, this uses breakpoints 39, 69 and 99 and caps the fraction at 0.6, so
     * every AQI above 99 gets the value_60 colour. Example: 55 gives 0.2 + 15/29 * 0.2 ≈ 0.303,
     * which colorForFraction places about halfway between value_20 and value_40.
     */
    fun aqiColor(aqi: Int): Int {
        val fraction = when {
            aqi < 0 -> 0.0f
            aqi <= 39 -> aqi / 39f * 0.2f
            aqi <= 69 -> 0.2f + (aqi - 40) / 29f * 0.2f
            aqi <= 99 -> 0.4f + (aqi - 70) / 29f * 0.2f
            else -> 0.6f
        }
        return colorForFraction(fraction)
    }

    /**
     * Classifies a change into five trend labels. compact picks the short string; otherwise the
     * chart variant is used. Branches are tried in order, so shared endpoints go to the first
     * match: exactly 10.0 and 3.0 read as rising, -3.0 as steady and -10.0 as falling. Only NaN
     * fails every test and reaches the null branch.
     */
    fun describeChange(change: Double, compact: Boolean): String? = when {
        change > 10.0 -> if (compact) {
            MyApplication.appContext.getString(R.string.fast_rising)
        } else {
            MyApplication.appContext.getString(R.string.fast_rising_chart)
        }
        change in 3.0..10.0 -> if (compact) {
            MyApplication.appContext.getString(R.string.rising)
        } else {
            MyApplication.appContext.getString(R.string.rising_chart)
        }
        change in -3.0..3.0 -> if (compact) MyApplication.appContext.getString(R.string.steady) else MyApplication.appContext.getString(
            R.string.steady_chart
        )
        change in -10.0..-3.0 -> if (compact) {
            MyApplication.appContext.getString(R.string.falling)
        } else {
            MyApplication.appContext.getString(R.string.falling_chart)
        }
        change < -10.0 -> if (compact) {
            MyApplication.appContext.getString(R.string.fast_falling)
        } else {
            MyApplication.appContext.getString(R.string.fast_falling_chart)
        }
        else -> null
    }

    /**
     * Reports how many leading entries share the trend of the first one, treating positive as
     * rising and zero or negative as falling. Example: [2, 1, -1] breaks at index 2 and yields the
     * rising streak text with "2"; [-1, 0, 3] yields the falling streak text with "2". An empty
     * list, or one where every entry is zero or negative, returns null.
     */
    fun describeStreak(pressures: List<Number>): String? {
        if (pressures.isEmpty()) return null
        val currentRising = pressures.first().toFloat() > 0f
        // Index of the first entry that ends the leading run
        val breakIndex = if (currentRising) {
            pressures.indexOfFirst { it.toFloat() <= 0f }
        } else {
            pressures.indexOfFirst { it.toFloat() > 0f }
        }
        return when {
            // No break was found. An all-positive list reports the whole list size, while an
            // unbroken falling run gets no text.
            breakIndex == -1 -> if (currentRising) {
                MyApplication.appContext.getString(R.string.rising_all_days, pressures.size.toString())
            } else {
                null
            }
            breakIndex == 0 -> null
            else -> MyApplication.appContext.getString(
                if (currentRising) R.string.rising_streak else R.string.falling_streak,
                breakIndex.toString()
            )
        }
    }

    /**
     * Resolves the display text in three tiers: codes 1..44 map to string resources, larger
     * positive codes return a decoded constant, and codes of zero or below fall back to
     * condString. Codes inside 1..44 that have no branch, such as 9, 10, 27 and 28, come back as
     * their digits, and code 38 shares the text of code 6.
     */
    fun describeCondition(context: Context, code: Int, condString: String?): String? = when {
        code > 0 && code <= 44 -> {
            val res = context.resources
            when (code) {
                1 -> res.getString(R.string.brr_wr_code_1)
                2 -> res.getString(R.string.brr_wr_code_2)
                3 -> res.getString(R.string.brr_wr_code_3)
                4 -> res.getString(R.string.brr_wr_code_4)
                5 -> res.getString(R.string.brr_wr_code_5)
                6 -> res.getString(R.string.brr_wr_code_6)
                7 -> res.getString(R.string.brr_wr_code_7)
                8 -> res.getString(R.string.brr_wr_code_8)
                11 -> res.getString(R.string.brr_wr_code_11)
                12 -> res.getString(R.string.brr_wr_code_12)
                13 -> res.getString(R.string.brr_wr_code_13)
                14 -> res.getString(R.string.brr_wr_code_14)
                15 -> res.getString(R.string.brr_wr_code_15)
                16 -> res.getString(R.string.brr_wr_code_16)
                17 -> res.getString(R.string.brr_wr_code_17)
                18 -> res.getString(R.string.brr_wr_code_18)
                19 -> res.getString(R.string.brr_wr_code_19)
                20 -> res.getString(R.string.brr_wr_code_20)
                21 -> res.getString(R.string.brr_wr_code_21)
                22 -> res.getString(R.string.brr_wr_code_22)
                23 -> res.getString(R.string.brr_wr_code_23)
                24 -> res.getString(R.string.brr_wr_code_24)
                25 -> res.getString(R.string.brr_wr_code_25)
                26 -> res.getString(R.string.brr_wr_code_26)
                29 -> res.getString(R.string.brr_wr_code_29)
                30 -> res.getString(R.string.brr_wr_code_30)
                31 -> res.getString(R.string.brr_wr_code_31)
                32 -> res.getString(R.string.brr_wr_code_32)
                33 -> res.getString(R.string.brr_wr_code_33)
                34 -> res.getString(R.string.brr_wr_code_34)
                35 -> res.getString(R.string.brr_wr_code_35)
                36 -> res.getString(R.string.brr_wr_code_36)
                37 -> res.getString(R.string.brr_wr_code_37)
                38 -> res.getString(R.string.brr_wr_code_6)
                39 -> res.getString(R.string.brr_wr_code_39)
                40 -> res.getString(R.string.brr_wr_code_40)
                41 -> res.getString(R.string.brr_wr_code_41)
                42 -> res.getString(R.string.brr_wr_code_42)
                43 -> res.getString(R.string.brr_wr_code_43)
                44 -> res.getString(R.string.brr_wr_code_44)
                else -> code.toString()
            }
        }
        code > 0 -> StringDecoder.decode("", "")
        // Reached only for a code of zero or below. A null or empty condString returns a decoded
        // constant instead of going through the key lookup.
        TextUtils.isEmpty(condString) -> StringDecoder.decode("", "")
        else -> {
            val res = context.resources
            // Known keys map to string resources, several of them reusing the numeric-code texts.
            // An unrecognised string is returned exactly as it was passed in.
            when (condString) {
                conditionKeyP -> res.getString(R.string.brr_wr_pres_high)
                conditionKeyE -> res.getString(R.string.brr_wr_sat_elev)
                conditionKeyG -> res.getString(R.string.brr_wr_sat_scal)
                conditionKeyT -> res.getString(R.string.brr_wr_code_7)
                conditionKeyM -> res.getString(R.string.brr_wr_orange)
                conditionKeyO -> res.getString(R.string.brr_wr_orange_down)
                conditionKeyQ -> res.getString(R.string.brr_wr_red_flag)
                conditionKeyK -> res.getString(R.string.brr_wr_gusty_breeze)
                conditionKeyL -> res.getString(R.string.brr_wr_gusty_wind)
                conditionKeyB -> res.getString(R.string.brr_wr_white)
                conditionKeyD -> res.getString(R.string.brr_wr_red)
                conditionKeyS -> res.getString(R.string.brr_wr_code_11)
                conditionKeyY -> res.getString(R.string.brr_wr_n_a_north)
                conditionKeyC -> res.getString(R.string.brr_wr_code_18)
                conditionKeyN -> res.getString(R.string.brr_wr_code_22)
                conditionKeyX -> res.getString(R.string.brr_wr_code_33)
                conditionKeyR -> res.getString(R.string.brr_wr_code_9)
                conditionKeyV -> res.getString(R.string.brr_wr_code_35)
                conditionKeyW -> res.getString(R.string.brr_wr_code_34)
                conditionKeyF -> res.getString(R.string.brr_wr_code_25)
                conditionKeyJ -> res.getString(R.string.brr_wr_gust)
                conditionKeyZ -> res.getString(R.string.brr_wr_n_a_south)
                conditionKeyU -> res.getString(R.string.brr_wr_tropical)
                conditionKeyI -> res.getString(R.string.brr_wr_rain_1)
                conditionKeyH -> res.getString(R.string.brr_wr_rain_2)
                else -> condString
            }
        }
    }

    /**
     * Chooses an icon from the condition string alone, ignoring numeric codes. Only conditionKeyX
     * and conditionKeyW have night variants; every other key gets the same icon by day or night.
     * conditionKeyT and conditionKeyV share the freezing-fog icon, and an empty or unknown string
     * falls back to ic_clear.
     */
    fun conditionIconRes(condString: String, isNight: Boolean): Int = when {
        TextUtils.isEmpty(condString) -> R.drawable.ic_clear
        condString == conditionKeyX -> if (isNight) R.drawable.ic_ligth_rain_dropets1 else R.drawable.ic_clear
        condString == conditionKeyW -> if (isNight) R.drawable.ic_rain_moon else R.drawable.ic_rain
        condString == conditionKeyB -> R.drawable.ic_ligth_rain_dropets
        condString == conditionKeyC -> R.drawable.ic_ligth_rain_dropets2
        condString == conditionKeyD -> R.drawable.ic_ligth_rain_dropets3
        condString == conditionKeyE -> R.drawable.ic_rain_os3
        condString == conditionKeyG -> R.drawable.ic_rain_os1
        condString == conditionKeyF -> R.drawable.ic_rain_os2
        condString == conditionKeyI -> R.drawable.ic_rainy1
        condString == conditionKeyH -> R.drawable.ic_rainy2
        condString == conditionKeyL -> R.drawable.ic_rainy3
        condString == conditionKeyJ -> R.drawable.ic_rainy4
        condString == conditionKeyK -> R.drawable.ic_extreme_rain1
        condString == conditionKeyM -> R.drawable.ic_duststorm
        condString == conditionKeyO -> R.drawable.ic_dust
        condString == conditionKeyN -> R.drawable.ic_smoke1
        condString == conditionKeyP -> R.drawable.ic_smoke2
        condString == conditionKeyQ -> R.drawable.ic_hottemp
        condString == conditionKeyR -> R.drawable.ic_dustyhaze_moon
        condString == conditionKeyS -> R.drawable.ic_dustyhaze_moon1
        condString == conditionKeyT || condString == conditionKeyV -> R.drawable.ic_freezingfog
        condString == conditionKeyU -> R.drawable.ic_tropical
        condString == conditionKeyY -> R.drawable.ic_hurricane_north
        condString == conditionKeyZ -> R.drawable.ic_hurricane_south
        else -> R.drawable.ic_clear
    }

    /**
     * Picks from a broader icon family than conditionIconRes. For a positive code, anything above
     * 44 returns cloudy before the night check, so only codes 1..44 switch to the night icon. The
     * remaining checks run in order, with isSnowCode tested before the explicit codes and
     * isRainCode after them. Example: code 25 by day gives flurries, while code 3 by day reaches
     * isRainCode and gives drizzle.
     */
    fun iconForCondition(code: Int, condString: String, isNight: Boolean): Int {
        if (code > 0) {
            if (code <= 0 || code > 44) return R.drawable.ic_weather_cloudy
            if (isNight) return R.drawable.ic_weather_night
            if (isSnowCode(code)) return R.drawable.ic_weather_cloudy
            if (code == 18 || code == 26 || code == 29) return R.drawable.ic_weather_rainy
            if (code == 25) return R.drawable.ic_weather_flurries
            if (code == 19 || code == 22 || code == 24) return R.drawable.ic_weather_partlycloudy
            if (code == 15) return R.drawable.ic_weather_thunderstorm
            if (code == 11) return R.drawable.ic_weather_fog
            if (isRainCode(code)) return R.drawable.ic_weather_drizzle
            if (code == 8) return R.drawable.ic_weather_sunny
            return R.drawable.ic_weather_cloudy
        } else {
            // With no positive code, the string decides. An empty string returns cloudy even at
            // night, while any non-empty string at night returns the night icon before any key is
            // compared.
            if (TextUtils.isEmpty(condString)) return R.drawable.ic_weather_cloudy
            if (isNight) return R.drawable.ic_weather_night
            if (condString == conditionKeyX) return R.drawable.ic_weather_cloudy
            if (condString == conditionKeyW) return R.drawable.ic_weather_showers
            // These lists are rebuilt on every call. The rain group holds the same eight keys that
            // isWarningKey accepts, apart from conditionKeyQ.
            val rainConds = listOf(conditionKeyB, conditionKeyC, conditionKeyD, conditionKeyI, conditionKeyE, conditionKeyG, conditionKeyF, conditionKeyH)
            if (condString in rainConds) return R.drawable.ic_weather_rainy
            val flurryConds = listOf(conditionKeyJ, conditionKeyK, conditionKeyL)
            if (condString in flurryConds) return R.drawable.ic_weather_flurries
            val partlyCloudyConds = listOf(conditionKeyM, conditionKeyO, conditionKeyN, conditionKeyP)
            if (condString in partlyCloudyConds) return R.drawable.ic_weather_partlycloudy
            if (condString == conditionKeyQ) return R.drawable.ic_weather_thunderstorm
            val fogConds = listOf(conditionKeyR, conditionKeyS)
            if (condString in fogConds) return R.drawable.ic_weather_fog
            val driftConds = listOf(conditionKeyT, conditionKeyV)
            if (condString in driftConds) return R.drawable.ic_weather_drizzle
            if (condString == conditionKeyU) return R.drawable.ic_weather_sunny
            if (condString == conditionKeyY) return R.drawable.ic_daily_sunny_large
            // conditionKeyZ gets the clear-moon icon; any other string falls through to cloudy.
            return if (condString == conditionKeyZ) return R.drawable.ic_clear_moon else R.drawable.ic_weather_cloudy
        }
    }

    /**
     * Needs at least two temperature entries and returns the min of the first one. It returns null
     * when the list is shorter or any link in the chain is null.
     */
    fun getPrimaryValue(day: DailyForecast?): Double? =
        day?.temperatures?.takeIf { it.size >= 2 }?.get(0)?.min?.value

    /**
     * Has the same two-entry requirement as getPrimaryValue, but reads the max of the second entry
     * rather than the first.
     */
    fun getSecondaryValue(day: DailyForecast?): Double? =
        day?.temperatures?.takeIf { it.size >= 2 }?.get(1)?.max?.value

    /**
     * Levels 1 to 4 have their own strings; every other value, including 0, negatives and anything
     * above 5, maps to level 5.
     */
    fun levelResId(level: Int): Int = when (level) {
        1 -> R.string.brr_level_1
        2 -> R.string.brr_level_2
        3 -> R.string.brr_level_3
        4 -> R.string.brr_level_4
        else -> R.string.brr_level_5
    }

    /**
     * Returns the result of DaylightRepository.isOutsideWindowNow for the place directly, so its
     * meaning comes entirely from that repository.
     */
    fun isCurrent(place: Place): Boolean =
        DaylightRepository.isOutsideWindowNow(place)

    /**
     * Splits the circle into 16 sectors of 22.5 degrees, each centred on a multiple of 22.5, so 30
     * degrees falls in the 11.25..33.75 sector. The first branch is also true for any value of
     * 348.75 or more and any value below 11.25. Negative and over-360 inputs therefore land in the
     * first sector rather than being normalised, and only NaN reaches the empty-string branch.
     */
    fun compassDirection(degrees: Double): String = when {
        degrees >= 348.75 || degrees < 11.25 -> StringDecoder.decode("", "")
        degrees >= 11.25 && degrees < 33.75 -> StringDecoder.decode("", "")
        degrees >= 33.75 && degrees < 56.25 -> StringDecoder.decode("", "")
        degrees >= 56.25 && degrees < 78.75 -> StringDecoder.decode("", "")
        degrees >= 78.75 && degrees < 101.25 -> StringDecoder.decode("", "")
        degrees >= 101.25 && degrees < 123.75 -> StringDecoder.decode("", "")
        degrees >= 123.75 && degrees < 146.25 -> StringDecoder.decode("", "")
        degrees >= 146.25 && degrees < 168.75 -> StringDecoder.decode("", "")
        degrees >= 168.75 && degrees < 191.25 -> StringDecoder.decode("", "")
        degrees >= 191.25 && degrees < 213.75 -> StringDecoder.decode("", "")
        degrees >= 213.75 && degrees < 236.25 -> StringDecoder.decode("", "")
        degrees >= 236.25 && degrees < 258.75 -> StringDecoder.decode("", "")
        degrees >= 258.75 && degrees < 281.25 -> StringDecoder.decode("", "")
        degrees >= 281.25 && degrees < 303.75 -> StringDecoder.decode("", "")
        degrees >= 303.75 && degrees < 326.25 -> StringDecoder.decode("", "")
        degrees >= 326.25 && degrees < 348.75 -> StringDecoder.decode("", "")
        else -> ""
    }

    /**
     * Codes treated as snow; iconForCondition gives them the cloudy icon by day.
     */
    fun isSnowCode(code: Int): Boolean =
        code == 1 || code == 2 || code == 5 || code == 14
                || code == 30 || code == 31 || code == 33 || code == 34 || code == 37

    /**
     * Codes that iconForCondition shows as drizzle by day. The set shares no code with isSnowCode
     * or with the explicit codes tested before it in iconForCondition.
     */
    fun isRainCode(code: Int): Boolean =
        code == 3 || code == 4 || code == 6 || code == 7 || code == 12 || code == 13
                || code == 16 || code == 17 || code == 20 || code == 21 || code == 23
                || code == 32 || code == 35 || code == 36 || code == 38 || code == 39
                || code == 40 || code == 41 || code == 42 || code == 43 || code == 44

    /**
     * Accepts nine keys: the eight that iconForCondition groups as rainy, plus conditionKeyQ. Any
     * other string returns false.
     */
    fun isWarningKey(key: String): Boolean = when (key) {
        conditionKeyB, conditionKeyC, conditionKeyD, conditionKeyI,
        conditionKeyE, conditionKeyG, conditionKeyF, conditionKeyH,
        conditionKeyQ -> true
        else -> false
    }

    // Blends between six gradient colours, one band per 0.2 of the fraction
    fun colorForFraction(fraction: Float): Int {
        // A new evaluator and fresh colour lookups are made on every call. Each band rescales the
        // fraction to 0..1 before blending its two end colours, so 0.3 becomes (0.3 - 0.2) / 0.2 =
        // 0.5, halfway between value_20 and value_40. A fraction of exactly 0.2, 0.4, 0.6 or 0.8
        // takes the lower band and returns that band's upper colour.
        val evaluator = ArgbEvaluator()
        return when {
            fraction <= 0.2f -> evaluator.evaluate(fraction / 0.2f, MyApplication.appContext.getColor(R.color.value_0), MyApplication.appContext.getColor(R.color.value_20)) as Int
            fraction <= 0.4f -> evaluator.evaluate((fraction - 0.2f) / 0.2f, MyApplication.appContext.getColor(R.color.value_20), MyApplication.appContext.getColor(R.color.value_40)) as Int
            fraction <= 0.6f -> evaluator.evaluate((fraction - 0.4f) / 0.2f, MyApplication.appContext.getColor(R.color.value_40), MyApplication.appContext.getColor(R.color.value_60)) as Int
            fraction <= 0.8f -> evaluator.evaluate((fraction - 0.6f) / 0.2f, MyApplication.appContext.getColor(R.color.value_60), MyApplication.appContext.getColor(R.color.value_80)) as Int
            else -> evaluator.evaluate((fraction - 0.8f) / 0.2f, MyApplication.appContext.getColor(R.color.value_80), MyApplication.appContext.getColor(R.color.value_100)) as Int
        }
    }

}
