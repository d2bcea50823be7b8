package com.seldetix.noaa.ui.main

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The bad-weather list's filter, on a place with alerts of two kinds. */
@RunWith(RobolectricTestRunner::class)
class BadWeatherFilterTest {
    private val data = File("src/test/resources/weather/alerts.json")

    @get:Rule
    val server = WeatherServerRule(data)

    private val galveston = serverPlace("Galveston", data).apply { timezone = "America/Chicago" }

    @Test
    fun theFilterShowsOneKindOfAlertThenAllAgain() {
        // the first city is the active one that the app's background start work fetches; the list shows the other
        CityRepository.cities = arrayListOf(serverPlace("Houston", data), galveston)
        val intent = Intent(RuntimeEnvironment.getApplication(), BadWeatherListActivity::class.java)
            .putExtra(BadWeatherListActivity.EXTRA_CITY_ID, galveston.id)
        val list = Robolectric.buildActivity(BadWeatherListActivity::class.java, intent).setup().get()
        waitUntil { list.adapter.itemCount == 3 }

        // the rows: all alerts, then each kind once
        val rows = openFilter(list)
        assertEquals(3, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf("Flood warning", "Flood warning"), list.adapter.items.map { it.title })
        assertFalse(list.filterPopup!!.isShowing)

        openFilter(list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(3, list.adapter.itemCount)
    }

    private fun openFilter(list: BadWeatherListActivity): RecyclerView {
        list.binding.filterLayout.performClick()
        val rows = list.filterPopup!!.contentView as RecyclerView
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 2000)
        return rows
    }
}
