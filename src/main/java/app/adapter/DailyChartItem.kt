/*
 * Holds one day's display texts, icon resource and numeric readings for a chart row; the mutable
 * maxValue and minValue start from precipitation and pressure.
 */
package app.adapter

class DailyChartItem(
	val title: String,
	val highText: String,
	val lowText: String,
	val iconResId: Int,
	val description: String,
	val precipitation: Double,
	val high: Double?,
	val low: Double?,
	val humidity: Int,
	val wind: String,
	val pressure: Double,
	val feelsHigh: Double?,
	val feelsLow: Double?,
	val sunriseHour: Int,
	val sunsetHour: Int,
	val dayIndex: Int
) {
	var maxValue: Double = precipitation
	var minValue: Double = pressure
}
