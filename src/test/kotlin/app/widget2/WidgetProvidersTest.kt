package app.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.repository.CityRepository
import app.repository.WeatherRepository
import app.repository.coordinateCacheKey
import app.tts.TtsManager
import app.weather.Place
import app.widgets.AppLifecycle
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.appwidget.AppWidgetsActivity
import shortcuts.ShortcutAction
import org.robolectric.Robolectric
import lifecycle.AppFlags
import com.seldetix.noaa.appwidget.weather.WidgetWeatherStyle2Provider
import com.seldetix.noaa.appwidget.weather.WidgetWeatherStyle3Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class WidgetProvidersTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** A city whose weather (current and four days) is in the cache, fresh. */
    private fun cityWithCachedWeather(temp: Double = 21.0): Place {
        val place = Place(40.7, -74.0, 7L, "US").apply { city = "Springfield" }
        CityRepository.recordCity(place, true)
        val day = """{"temperatures":[{"min":{"value":12.0}},{"max":{"value":25.0}}],"time":{"value":"d"}}"""
        // current, hourly and daily are cached under one key (their key parts are hidden texts)
        LocalStore.store.putString(coordinateCacheKey(place), """{"current":{"temp":{"value":$temp}},"days":[$day,$day,$day,$day]}""")
        LocalStore.storeLongByCoords(place.lat, place.lon, System.currentTimeMillis())
        return place
    }

    @Before
    fun keepBackgroundRefreshOff() {
        // the start's background refresh writes the alert cache under the same (hidden, empty) key parts
        AppFlags.disabled = true
    }

    @After
    fun backgroundRefreshOnAgain() {
        // the flag outlives the test in the shared sandbox; the start's work of later tests runs with it on
        AppFlags.disabled = false
    }

    private fun text(id: Int, viewId: Int): String =
        widgets.getViewFor(id).findViewById<TextView>(viewId)!!.text.toString()

    /** Runs the main looper until [condition] holds (at most 30 s: the widgets draw on background threads). */
    private fun await(timeoutMs: Long = 30_000L, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // a widget not drawn yet has none of its views
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(50)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun updateFillsEachStyleFromTheCachedWeather() {
        cityWithCachedWeather()
        val id2 = widgets.createWidget(WidgetWeatherStyle2Provider::class.java, R.layout.widget_view_style2)
        val id3 = widgets.createWidget(WidgetWeatherStyle3Provider::class.java, R.layout.widget_view_style3)
        // the host's update broadcast redraws each widget in the background: wait for its last texts
        awaitAsking(21.0, AppLifecycle::markRefreshed) {
            assertTrue(text(id2, R.id.weather3).isNotEmpty() && text(id3, R.id.temp_extra).isNotEmpty())
            assertEquals("Springfield", text(id2, R.id.title))
            assertTrue(text(id2, R.id.weather1).endsWith("25°-12°"))
            assertTrue(text(id2, R.id.weather3).endsWith("25°-12°"))
            assertEquals("Springfield", text(id3, R.id.title))
            assertEquals("21", text(id3, R.id.temp))
            true
        }
    }

    /** A text-to-speech engine is installed. */
    private fun installSpeechEngine() = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE),
        ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "tts.engine"; name = "Engine" } }
    )

    @Test
    fun readAloudButtonStartsSpeaking() {
        installSpeechEngine()
        cityWithCachedWeather()
        val id = widgets.createWidget(WidgetWeatherStyle3Provider::class.java, R.layout.widget_view_style3)
        val voice = { widgets.getViewFor(id).findViewById<View>(R.id.widget_weather_voice)!! }
        awaitAsking(21.0, AppLifecycle::markRefreshed) { voice().hasOnClickListeners() }
        assertEquals(View.VISIBLE, voice().visibility)

        voice().performClick()
        // the engine is bound: it reports that it is ready
        await { ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        await { shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText != null }
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText.startsWith("Springfield"))
    }

    @Test
    fun eachReadAloudWidgetHasItsOwnSpeakButton() {
        installSpeechEngine()
        cityWithCachedWeather()
        val ids = (1..2).map { widgets.createWidget(WidgetWeatherStyle3Provider::class.java, R.layout.widget_view_style3) }
        val voice = { id: Int -> widgets.getViewFor(id).findViewById<View>(R.id.widget_weather_voice)!! }
        awaitAsking(21.0, AppLifecycle::markRefreshed) { ids.all { voice(it).hasOnClickListeners() } }
        // a speak intent of its own for each widget (the speak action is the app's package and a hidden text)
        val speak = Intent(app.packageName).setClass(app, WidgetWeatherStyle3Provider::class.java)
        for (id in ids) {
            assertNotNull(PendingIntent.getBroadcast(app, id, speak, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))
        }
        // the providers made for each broadcast leave one listener for the end of a speech
        assertEquals(1, TtsManager.listeners.count { it.id == TtsManager.WIDGET_ID })
    }

    @Test
    fun widgetsScreenListsThePreviewsOfTheCitysWeather() {
        cityWithCachedWeather()
        // the home card's link opens the widgets screen
        ShortcutAction(3).invoke(View(app))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AppWidgetsActivity::class.java.name, intent.component!!.className)
        fun open() = Robolectric.buildActivity(AppWidgetsActivity::class.java, intent).setup().get()
            .findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RecyclerView
        var list = open()
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // the text row and the four previews, filled with the city's cached weather (the screen reads them once)
        awaitAsking(21.0, { list = open() }) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            list.childCount == 5 && texts(list).count { it == "Springfield" } == 4
        }
    }

    /**
     * Waits until [shown] holds (a failed check inside it counts as not yet); a cache or unit that the start's work
     * overwrote meanwhile (its forecast and refresh writes share the hidden key parts) is written again, with [temp],
     * and [ask] taken again (for the placed widgets, the app's own update broadcast to each, [AppLifecycle.markRefreshed]).
     */
    private fun awaitAsking(temp: Double, ask: () -> Unit, shown: () -> Boolean) {
        for (i in 1..3) {
            if (runCatching { await(10_000L, shown) }.isSuccess) return
            cityWithCachedWeather(temp)
            // the unit is Celsius again: its key, a hidden text too, is one that the start's work also writes
            LocalStore.storeIntByKey(0, StringDecoder.decode("", ""))
            ask()
        }
        await(10_000L, shown)
    }

    /** Waits until the widget [id] shows [temp], sending [ask] again after the cache and unit are written again. */
    private fun awaitShown(id: Int, temp: Double, ask: Intent) {
        val shown = "%.0f".format(temp)
        awaitAsking(temp, { app.sendBroadcast(ask) }) { text(id, R.id.temp) == shown }
        assertEquals(shown, text(id, R.id.temp))
    }

    @Test
    fun refreshRedrawsTheReadAloudWidget() {
        cityWithCachedWeather()
        val id = widgets.createWidget(WidgetWeatherStyle3Provider::class.java, R.layout.widget_view_style3)
        awaitShown(id, 21.0, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setClass(app, WidgetWeatherStyle3Provider::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        cityWithCachedWeather(30.0)
        // the read-aloud widget's refresh, as the provider sends it (its action, the app's package, the provider)
        val refresh = Intent(app.packageName).setPackage(app.packageName).setClass(app, WidgetWeatherStyle3Provider::class.java)
        app.sendBroadcast(refresh)
        awaitShown(id, 30.0, refresh)
    }
}
