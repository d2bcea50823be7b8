/*
 * Maps ad show results onto a handler: showing clears its waiting flag, and either a show failure
 * or a close completes it, while clicks are ignored.
 */
package app.ads5

import adflow.AdResultHandler
import advert.gather.AdLoadCallback

/** Forwards [AdLoadCallback] events to an [AdResultHandler]. */
class ResultForwardingListener(
    private val handler: AdResultHandler,
) : AdLoadCallback {
    override fun onAdShown() {
        handler.setWaiting(false)
    }

    override fun onAdFailedToShow(code: Int, message: String) {
        handler.complete()
    }

    override fun onAdClicked() {
    }

    override fun onAdClosed() {
        handler.complete()
    }
}
