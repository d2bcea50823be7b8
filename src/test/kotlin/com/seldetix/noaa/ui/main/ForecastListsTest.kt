package com.seldetix.noaa.ui.main

import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import app.adapter.CardAdapter
import app.adapter.ConditionsAdapter
import app.adapter.DetailRowAdapter
import app.adapter.SectionAdapter
import app.model.DailyForecast
import app.repository.CityRepository
import app.repository.WeatherServerRule
import app.repository.serverPlace
import app.util3.WeatherUnits
import com.seldetix.noaa.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.OffsetDateTime
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ForecastListsTest {
    @get:Rule
    val host = WeatherServerRule()
    private val server get() = host.server
    private val boston = serverPlace("Boston").apply { timezone = "America/New_York" }
    private val seattle = serverPlace("Seattle").apply { timezone = "America/Los_Angeles" }
    private val miami = serverPlace("Miami").apply { timezone = "America/New_York" }

    @Before
    fun start() {
        // the first city is the active one that the app's background start work fetches; the screens show the others
        CityRepository.cities = arrayListOf(miami, boston, seattle)
    }

    /** Boston's hourly screen, as the home opens it. */
    private fun hourlyScreen() = Robolectric.buildActivity(HourlyWeatherActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), HourlyWeatherActivity::class.java).putExtra(HourlyWeatherActivity.EXTRA_CITY_ID, boston.id)
    ).setup().get()

    /** Seattle's seven-day screen, as the home opens it. */
    private fun sevenDayScreen() = Robolectric.buildActivity(SevenDayWeatherActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SevenDayWeatherActivity::class.java).putExtra(SevenDayWeatherActivity.EXTRA_CITY_ID, seattle.id)
    ).setup().get()

    @Test
    fun hourlyListShowsTheServersHoursForTheCity() {
        val activity = hourlyScreen()
        assertEquals(boston, activity.place)
        waitUntil { activity.adapter.itemCount > 0 }
        val hours = activity.viewModel.value.hours.value!!
        assertEquals(24, hours.size)
        // one card an hour, each with its hour's humidity (the temperature unit setting shares the hidden key)
        val cards = activity.adapter.items
        assertTrue(cards.size in 1..24)
        val first = hours.size - cards.size
        assertEquals(hours.drop(first).map { WeatherUnits.formatWeatherValue(it.humidity) + "%" }, cards.map { it.items[4].value })
    }

    @Test
    fun hourlyScreenShowsItsSectionStripAboveTheCards() {
        val activity = hourlyScreen()
        // app.alert.ClickDispatcher kind 8 hands the hours to the cards, and to the strip once it is bound
        waitUntil { activity.cardAdapter.itemCount > 0 }
        val list = activity.binding.recyclerView
        layOut(list)
        val chart = activity.sectionAdapter.contentAdapter.value
        waitUntil { chart.itemCount > 0 }
        // one chart point an hour, from the current hour (12 of them, or all with the full-forecast flag, whose hidden key
        // other settings share)
        assertTrue(chart.itemCount == 12 || chart.itemCount == activity.viewModel.value.hours.value!!.size)
        assertEquals(1 + activity.cardAdapter.itemCount, list.adapter!!.itemCount)
        layOut(list)
        val strip = list.findViewHolderForAdapterPosition(0) as SectionAdapter.SectionViewHolder
        assertEquals(View.VISIBLE, strip.binding.recyclerView.visibility)
        assertTrue(list.findViewHolderForAdapterPosition(1) !is SectionAdapter.SectionViewHolder)
    }

    @Test
    fun sevenDayListShowsTheDaysWithTheirDetailRows() {
        val activity = sevenDayScreen()
        waitUntil { activity.adapter.itemCount > 0 }
        assertEquals(7, activity.viewModel.value.days.value!!.size)
        assertEquals(7, activity.adapter.itemCount)
        val list = activity.binding.recyclerView
        layOut(list)
        val day = list.findViewHolderForAdapterPosition(0) as ConditionsAdapter.HeaderHolder
        val rows = day.binding.recycler
        ShadowLooper.idleMainLooper()
        layOut(rows)
        assertEquals(7, rows.adapter!!.itemCount)
    }

    @Test
    fun sevenDayListCarriesTheServersDates() {
        val activity = sevenDayScreen()
        waitUntil { activity.adapter.itemCount == 7 }
        val list = activity.binding.recyclerView
        // each day's row: the weekday and the date of the server's day (an ISO-8601 time with the city's offset)
        val weekdays = listOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday)
        val expected = activity.adapter.items.map {
            val time = OffsetDateTime.parse(it.time!!.value).toInstant().toEpochMilli()
            val day = Calendar.getInstance().apply { timeInMillis = time }[Calendar.DAY_OF_WEEK]
            activity.getString(weekdays[day - 1]) + DateUtils.formatDateTime(activity, time, DateUtils.FORMAT_NUMERIC_DATE)
        }
        val shown = (0 until 7).map {
            list.scrollToPosition(it)
            layOut(list)
            (list.findViewHolderForAdapterPosition(it) as ConditionsAdapter.HeaderHolder).binding.date.text.toString()
        }
        assertEquals(expected, shown)
        assertEquals(7, shown.toSet().size)
    }

    @Test
    fun aDetailRowBoundAgainToARowWithoutDirectionShowsItsIconUpright() {
        val activity = hourlyScreen()
        waitUntil { activity.cardAdapter.itemCount > 0 }
        val list = activity.binding.recyclerView
        layOut(list)
        val card = (1 until list.adapter!!.itemCount).firstNotNullOf { list.findViewHolderForAdapterPosition(it) as? CardAdapter.CardViewHolder }
        val rows = card.binding.items
        ShadowLooper.idleMainLooper()
        layOut(rows)
        // the wind row turns its arrow to the wind's direction; a row without one, bound to the same view, stands upright
        val adapter = rows.adapter as DetailRowAdapter
        val turned = adapter.items.indexOfFirst { it.weight != 0.0 }
        val holder = rows.findViewHolderForAdapterPosition(turned) as DetailRowAdapter.DetailRowViewHolder
        assertTrue(holder.binding.icon.rotation != 0f)
        adapter.onBindViewHolder(holder, adapter.items.indexOfFirst { it.weight == 0.0 })
        assertEquals(0f, holder.binding.icon.rotation)
    }

    @Test
    fun aDayWithOnePeriodOfWindAndHumidityStillShowsItsRows() {
        val activity = sevenDayScreen()
        waitUntil { activity.adapter.itemCount == 7 }
        val day = activity.adapter.items[0]
        val short = DailyForecast.DailyForecastBuilder().observedTime(day.time).code(day.code)
            .windDirections(day.windDirections.take(1)).windVelocities(day.windVelocities.take(1))
            .apparentTemperatures(day.apparentTemperatures.take(1)).humidities(day.humidities.take(1)).build()
        activity.adapter.submitList(listOf(short))
        val list = activity.binding.recyclerView
        layOut(list)
        val rows = (list.findViewHolderForAdapterPosition(0) as ConditionsAdapter.HeaderHolder).binding.recycler
        ShadowLooper.idleMainLooper()
        layOut(rows)
        assertEquals(7, rows.adapter!!.itemCount)
    }

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 20000)
    }
}
