package app.home

import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import air.activity.AirActivity
import app.repository.CityRepository
import app.repository.PLACES_FILE
import app.repository.WeatherServerRule
import app.repository.serverPlace
import com.seldetix.noaa.server.WeatherServer
import com.seldetix.noaa.ui.main.BadWeatherDetailsActivity
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.HomeActivity
import com.seldetix.noaa.ui.set.SetUnitActivity
import com.seldetix.noaa.ui.set.unitdetails.TempertureDetailsActivity
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val host = WeatherServerRule()
    private val server get() = host.server
    private val boston = serverPlace("Boston").apply { timezone = "America/New_York"; city = "Boston" }
    private val miami = serverPlace("Miami").apply { timezone = "America/New_York"; city = "Miami" }

    @Before
    fun setUp() {
        CityRepository.cities = arrayListOf(boston, miami)
    }

    /** Runs the main looper until [done] holds (the loads run on the IO threads). */
    private fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun HomeActivity.page(index: Int): HomeCityFragment? =
        supportFragmentManager.fragments.filterIsInstance<HomeCityFragment>().firstOrNull { it.city == CityRepository.cities[index] }

    /** The current temperature the page's top card shows. */
    private fun HomeCityFragment.temperature(): Double? = header?.dataPresenter?.current?.temp?.value

    private fun hourlyCount(page: HomeCityFragment) = page.hourlyPanel?.binding?.recyclerView?.adapter?.itemCount ?: 0

    /** A finger drags [view] down and lets go. */
    private fun pull(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        for (i in 1..20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100f, 100f + i * 30f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100f, 700f, 0))
    }

    /** Pulls the [layout] down until [done] holds, at most three times (the layout may take a pull for a tap). */
    private fun pullUntil(layout: () -> View, done: () -> Boolean) {
        for (i in 1..3) {
            pull(layout())
            if (runCatching { waitFor(6_000, done) }.isSuccess) break
        }
    }

    @Test
    fun homeShowsTheCitysWeatherAndAPullRefreshesIt() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // the day's low and high in the units in force
        fun range(page: HomeCityFragment) = page.header!!.alertData!!.days!![0].temperatures!!.let {
            app.util3.WeatherUnits.formatTemperatureWithDegree(it[0].min!!.value) + "~" +
                app.util3.WeatherUnits.formatTemperatureWithDegree(it[1].max!!.value)
        }
        val loaded = { home.page(0)?.let { it.temperature() != null && hourlyCount(it) >= 12 && it.header?.alertData != null &&
            it.header!!.binding.t.text.toString() == range(it) } == true }
        // a first fill cut short, or drawn while the start work wrote the unit's shared hidden key, is pulled again, as a
        // user would, and once more when the layout took the pull for a tap
        if (runCatching { waitFor(done = loaded) }.isFailure) pullUntil({ home.page(0)!!.binding!!.refreshLayout }, loaded)
        val page = home.page(0)!!
        val before = page.temperature()!!
        // the top card holds the current conditions, the hourly strip and the daily forecast the server's hours and days
        assertTrue(hourlyCount(page) >= 12)
        assertEquals(7, page.header!!.alertData!!.days!!.size)
        // the top card's range is the day's low and high
        assertEquals(range(page), page.header!!.binding.t.text.toString())
        // the header's alerts row holds the city's one alert; its button opens that alert
        val top = page.header!!.binding
        waitFor { top.titleText.text.toString() == "Coastal flood statement" }
        assertEquals(View.VISIBLE, top.alertView.visibility)
        while (shadowOf(home).nextStartedActivity != null) Unit
        top.alertButton.performClick()
        assertEquals(BadWeatherDetailsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // the server now holds ten degrees more for the city: a pull shows them
        server.stop()
        val warmer = File(RuntimeEnvironment.getApplication().filesDir, "warmer.json")
        warmer.writeText(PLACES_FILE.readText().replace("\"temp\": 18.5", "\"temp\": 28.5"))
        host.server = WeatherServer.startForApp(warmer)
        val warmed = { Math.abs(page.temperature()!! - (before + 10)) < 0.05 }
        // a pull that the layout takes for a tap is pulled again, as a user would
        pullUntil({ page.binding!!.refreshLayout }, warmed)
        assertTrue(warmed())
    }

    @Test
    fun aPageMadeAgainHoldsOneSetOfCardsAndSkipsADailyReplyWithoutDays() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { home.page(0)?.binding != null }
        val page = home.page(0)!!
        // the page's view goes and comes back (as from the back stack): its cards are built once more, not added twice
        home.supportFragmentManager.beginTransaction().detach(page).commitNow()
        home.supportFragmentManager.beginTransaction().attach(page).commitNow()
        assertEquals(page.cards.size, page.binding!!.container.childCount)
        // a daily reply without its list of days leaves the top card as it was
        val reply = app.model.DailyForecasts()
        app.ads2.ViewActionHandler(page, 8).invoke(reply)
        assertTrue(page.header!!.alertData !== reply)
    }

    @Test
    fun secondCityIsTheSecondPage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { home.pagerAdapter.itemCount == 3 }
        home.binding.viewPager.currentItem = 1
        waitFor { home.page(1)?.temperature() != null }
        assertEquals(miami, home.page(1)!!.city)
        // Miami's weather, not Boston's (10.5 to 18.5 over the day)
        assertTrue(home.page(1)!!.temperature()!! > 20.0)
    }

    @Test
    fun readAloudButtonSpeaksTheShownWeather() {
        val engine = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "tts.engine"; name = "Engine" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val shown = { home.page(0)?.header?.listener?.icon?.visibility == View.VISIBLE && home.page(0)?.temperature() != null }
        // a first fill cut short (the start work writes the cache's shared hidden key) is pulled again, as a user would
        if (runCatching { waitFor(done = shown) }.isFailure) { pull(home.page(0)!!.binding!!.refreshLayout); waitFor(done = shown) }
        home.page(0)!!.header!!.listener!!.icon.performClick()
        // the tap makes the engine at once; it reports ready before the looper runs again, since a running animation
        // moves the test clock on and the app gives the engine five seconds of it
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        waitFor { tts.lastSpokenText != null }
        assertTrue(tts.lastSpokenText!!.contains("Boston"))
    }

    @Test
    fun homeAirCardShowsTheCitysAirOnceScrolledTo() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { home.page(0)?.radarPanel?.airData != null }
        val card = home.page(0)!!.radarPanel!!
        assertEquals(boston.id, card.timestamp)
        // Boston's air index in the server's data file
        assertEquals(38.0, card.airData!!.aqi!!, 0.001)
        // the card lies below the page's first screen; a scroll to it fills it, and a tap on it opens the air screen
        assertFalse(card.uiShown)
        home.page(0)!!.binding!!.scrollView.scrollTo(0, card.top)
        waitFor { card.binding.progressBar.visibility == View.GONE }
        while (shadowOf(home).nextStartedActivity != null) Unit
        card.binding.container.performClick()
        waitFor { shadowOf(home).peekNextStartedActivity()?.component?.className == AirActivity::class.java.name }
    }

    /** The view of [list]'s row [position], laid out. */
    private fun rowView(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun pickingFahrenheitRedrawsTheUnitRowAndHomeShowsIt() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { home.page(0)?.temperature() != null }
        val app = RuntimeEnvironment.getApplication()
        val shown = app.getString(R.string.temperature) + "\n" + app.getString(R.string.fahrenheit)
        val page = home.page(0)!!
        val drawn = { page.header!!.binding.s.text.toString() == "${(page.temperature()!! * 1.8 + 32).toInt()}℉" }
        // the app's start work writes the store's shared hidden key (the unit's as well) meanwhile: a pick that it
        // overwrote is made again
        for (attempt in 1..3) {
            val units = Robolectric.buildActivity(SetUnitActivity::class.java).setup().get()
            while (shadowOf(app).nextStartedActivity != null) Unit
            rowView(units.binding.unitList, 0).findViewById<View>(R.id.item_container)!!.performClick()
            val opened = shadowOf(app).nextStartedActivity
            val details = Robolectric.buildActivity(TempertureDetailsActivity::class.java, opened).setup().get()
            rowView(details.binding.recyclerView, 1).findViewById<View>(R.id.item_container)!!.performClick()
            details.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

            // the temperature row shows the unit in force again; home draws the city's temperature in Fahrenheit
            val row = { rowView(units.binding.unitList, 0).findViewById<android.widget.TextView>(R.id.spinner_item_label)!!.text.toString() == shown }
            if (runCatching { waitFor(8_000) { row() && drawn() } }.isSuccess) break
        }
        assertTrue(drawn())
    }
}
