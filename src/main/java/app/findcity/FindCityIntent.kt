package app.findcity

/** The intents other screens' handlers send to the adjust-location view model ([AdjustLocationIntent]). */
object FindCityIntent {
    @Suppress("FunctionName")
    fun PointSelected(point: MapPoint): AdjustLocationIntent = AdjustLocationIntent.AddressSelectedIntent(point)
}
