package app.widgets

/**
 * The app's home-screen widget styles, each with the class name of its AppWidgetProvider (a name rather than a
 * class, so that callers that only count or refresh widgets do not load the providers).
 */
enum class WidgetType(val providerClass: String) {
    STYLE2("com.seldetix.noaa.appwidget.weather.WidgetWeatherStyle2Provider"),
    STYLE3("com.seldetix.noaa.appwidget.weather.WidgetWeatherStyle3Provider"),
}
