package com.seldetix.noaa.ui.air

import androidx.appcompat.app.AppCompatActivity
import air.activity.AirActivity
import kotlinx.coroutines.CoroutineScope

/** Opens the air quality screen ([AirActivity]) of the city [cityId] from [activity]; launched on a tap of the air card. */
class LoadAirCoroutine(
    private val activity: AppCompatActivity,
    private val cityId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AirActivity.start(activity, cityId)
    }
}
