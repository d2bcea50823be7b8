package app.tts

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import app.model.CurrentConditions2
import app.model.DailyForecast
import app.stats.AdStatsReporter
import app.util3.WeatherFormatter
import app.util3.WeatherUnits
import app.weather.Place
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume

/**
 * Reads the weather aloud through the platform [TextToSpeech]. Each speech carries an id (a city's id, or
 * [WIDGET_ID] for the widgets); the [listeners] with that id hear when it starts, ends, stops or fails.
 */
object TtsManager {

    const val WIDGET_ID = -99999L

    val instance: TtsManager
        get() = this

    val listeners = CopyOnWriteArrayList<Listener>()

    /** Id of the speech now playing, -1 when none. */
    @JvmField
    var currentId = -1L

    private var engine: TextToSpeech? = null

    /** Events of the app's life: when the app goes to the background ([AdStatsReporter.Kind.BACKGROUND]) the speech stops. */
    @JvmField
    val events = MutableSharedFlow<AdStatsReporter>(extraBufferCapacity = 8)

    init {
        CoroutineScope(Dispatchers.Main).launch {
            events.collect { if (it.kind == AdStatsReporter.Kind.BACKGROUND) stop() }
        }
    }

    abstract class Listener(val id: Long) {
        open fun onStart() {}
        open fun onStop() {}
        open fun onDone() {}
        open fun onError(error: String) {}
    }

    /** Whether a text-to-speech engine is installed. */
    fun isSupportTTS(): Boolean =
        MyApplication.appContext.packageManager
            .queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0)
            .isNotEmpty()

    fun isAvailable(): Boolean = isSupportTTS()

    /** The text read aloud for [place]: its name, the current condition and temperature, today's range. */
    fun buildSpeechText(place: Place, currentConditions: CurrentConditions2, forecasts: List<DailyForecast>): String {
        val today = forecasts.firstOrNull()
        return listOfNotNull(
            place.city ?: place.nickname,
            WeatherFormatter.describeCondition(
                MyApplication.appContext,
                currentConditions.icon?.toInt() ?: 0,
                currentConditions.code?.value.orEmpty()
            ),
            WeatherUnits.formatTemperatureWithDegree(currentConditions.temp?.value),
            today?.let {
                WeatherUnits.formatTemperatureWithDegree(it.temperatures?.getOrNull(1)?.max?.value) + "-" +
                    WeatherUnits.formatTemperatureWithDegree(it.temperatures?.getOrNull(0)?.min?.value)
            }
        ).filter { it.isNotBlank() }.joinToString(", ")
    }

    suspend fun speak(text: String, id: Long = WIDGET_ID) {
        val tts = engine()
        if (tts == null) {
            listeners.filter { it.id == id }.forEach { it.onError(text) }
            return
        }
        currentId = id
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, id.toString())
    }

    fun stop() {
        engine?.stop()
        val id = currentId
        currentId = -1L
        listeners.filter { it.id == id }.forEach { it.onStop() }
    }

    private suspend fun engine(): TextToSpeech? {
        engine?.let { return it }
        val holder = arrayOfNulls<TextToSpeech>(1)
        val ready = withTimeoutOrNull(5_000L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                holder[0] = TextToSpeech(MyApplication.appContext) { status ->
                    if (cont.isActive) cont.resume(status == TextToSpeech.SUCCESS)
                }
            }
        } ?: false
        val tts = holder[0] ?: return null
        if (!ready) {
            tts.shutdown()
            return null
        }
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                listeners.filter { it.id.toString() == utteranceId }.forEach { it.onStart() }
            }

            override fun onDone(utteranceId: String?) {
                if (currentId.toString() == utteranceId) currentId = -1L
                listeners.filter { it.id.toString() == utteranceId }.forEach { it.onDone() }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                if (currentId.toString() == utteranceId) currentId = -1L
                listeners.filter { it.id.toString() == utteranceId }.forEach { it.onError(utteranceId.orEmpty()) }
            }
        })
        engine = tts
        return tts
    }
}
