package com.seldetix.noaa.ui.main.homecard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import airquality.AirData
import kotlin.math.roundToInt

/** Current air quality of a place: the index, then PM2.5. */
class AirCurrentView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val indexText = TextView(context)
    private val pollutantText = TextView(context)

    init {
        orientation = VERTICAL
        addView(indexText)
        addView(pollutantText)
    }

    fun setData(data: AirData) {
        indexText.text = data.aqi?.roundToInt()?.toString() ?: ""
        val pollutants = data.pollutants
        pollutantText.text = pollutants?.pm25?.roundToInt()?.toString() ?: ""
    }
}
