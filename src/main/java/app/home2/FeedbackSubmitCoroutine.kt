/*
 * Builds a feedback report from stored coordinates, the country code and default-city details,
 * prefixes it by type, adds the checked option ids and sends it through AlertApi. submitSuccess is
 * posted true only when the response code is 0; a null response counts as failure.
 */
package app.home2

import airquality.api.AlertApi
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import app.util3.ExternalAppLauncher
import app.repository.CityRepository

internal class FeedbackSubmitCoroutine(
    private val message: String,
    private val type: Int,
    private val viewModel: FeedbackViewModel,
    private val contact: String
) {
    suspend fun run() {
        val store = LocalStore.store
        val lat = store.getDouble(StringDecoder.decode("", ""), 0.0)
        val lng = store.getDouble(StringDecoder.decode("", ""), 0.0)

        // LinkedHashMap keeps insertion order, so the tags print in the order they were put; city
        // entries appear only when a default city exists.
        val tags = LinkedHashMap<String, String?>().apply {
            put(StringDecoder.decode("", ""), lat.toString())
            put(StringDecoder.decode("", ""), lng.toString())
            put(StringDecoder.decode("", ""), ExternalAppLauncher.getCountryCode())
            
            CityRepository.defaultCity?.let { city ->
                put(StringDecoder.decode("", ""), city.id.toString())
                put(StringDecoder.decode("", ""), city.country)
                put(StringDecoder.decode("", ""), city.nickname)
            }
        }

        var finalMessage = "[$tags" + StringDecoder.decode("", "") + message
        // A nonzero type is prefixed as [type], while type 0 gets a decoded prefix instead.
        if (type != 0) finalMessage = "[$type]$finalMessage"
        if (type == 0) finalMessage = StringDecoder.decode("", "") + finalMessage

        // Comma-separated ids of the checked options, without the trailing comma
        val ids = viewModel.options.value?.filter { it.checked }?.fold("") { acc, m -> 
            acc + m.id + ','
        }?.let { if (it.isNotEmpty()) it.substring(0, it.length - 1) else it } ?: ""

        val resp = AlertApi().sendAlert(finalMessage, contact, ids)
        if (resp?.code == 0L) {
            viewModel.submitSuccess.postValue(true)
        } else {
            viewModel.submitSuccess.postValue(false)
        }
    }
}
