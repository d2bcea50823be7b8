package airquality

import app.airquality.ui.forecast.Pollutants

/** The current air quality of a place, as the home air card shows it: the index and the pollutant readings. */
class AirData(val aqi: Double?, val pollutants: Pollutants?)
