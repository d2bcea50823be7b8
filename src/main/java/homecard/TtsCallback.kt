/*
 * Passes TtsManager events for one event id to the holder: stop, completion and error each bring
 * back the icon, and completion also logs analytics for requests made by the user.
 */
package homecard

import inform.Analytics
import app.concurrent.StringDecoder
import app.tts.TtsManager

class TtsCallback (
    private val holder: TopTtsHolder,
    eventId: Long
) : TtsManager.Listener(eventId) {

    override fun onStop() {
        holder.showAnimation()
    }

    override fun onDone() {
        if (holder.eventReceived.not()) {
            Analytics.logEvent(StringDecoder.decode("", ""), null)
        }
        holder.showAnimation()
    }

    override fun onError(message: String) {
        holder.showAnimation()
    }
}
