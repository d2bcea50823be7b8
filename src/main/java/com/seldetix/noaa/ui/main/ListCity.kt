package com.seldetix.noaa.ui.main

import android.content.Intent
import app.repository.CityRepository
import app.weather.Place

/**
 * The city of the hourly and 7-day lists: the one whose id the intent names under [key], else the active city.
 */
internal fun listCity(intent: Intent?, key: String): Place =
    CityRepository.findCityById(intent?.getLongExtra(key, -1L) ?: -1L) ?: CityRepository.findActiveCity()!!
