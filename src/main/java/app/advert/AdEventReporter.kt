package app.advert

import app.concurrent.StringDecoder

/** Reports how an interstitial request of [sessionId] ended ([reason]) and when its wait began. */
object AdEventReporter {
    @JvmStatic
    fun report(startTime: Long, sessionId: String, reason: String) {
        StringDecoder.logAdEvent(reason, sessionId, false)
    }
}
