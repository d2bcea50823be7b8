package app.model

/** The weather alerts of a location (called AlertCollection at some call sites), cached in LocalStore. */
class LiveForecasts {
    var forecasts: List<AlertItem>? = null
}
