package app.adapter

/** One hour of the hourly chart strip: its label, icon and temperature, and the chart's scale. */
class HourlyChartItem(
    val time: String,
    val iconRes: Int,
    val temp: String,
    val tempNum: Int,
    val tempPrevHalfAverage: Float?,
    val tempNextHalfAverage: Float?,
    val temperatureColor: Int,
    val subTemperatureColor: Int,
    val textColor: Int
) {
    var tempMax: Int = 0
    var tempMin: Int = 0
    var tempTop: Int = 0
}
