package app.stats

/** An event of the app's life sent to the speech through [app.tts.TtsManager.events]: its [kind] and an optional [payload]. */
class AdStatsReporter(val kind: Kind, val payload: Any?) {

    enum class Kind {
        /** The app went to the background while a speech was playing. */
        BACKGROUND
    }
}
