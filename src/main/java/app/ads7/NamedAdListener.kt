/*
 * Wraps another AdEventSink and passes each of its five events on to it unchanged. Impressions and
 * clicks are first logged through StringDecoder.logAdEvent under the tag, so logging always comes
 * before the delegate hears of the event.
 */
package app.ads7

import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder
import advert.gather.AdEventSink

class NamedAdListener(
    val delegate: AdEventSink,
    val tag: String,
) : AdEventSink {
    override fun onAdLoaded() { delegate.onAdLoaded() }
    override fun onAdImpression() {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // The impression uses labelForCode(3), while the click below uses nameForCode(3) for the
        // same code.
        StringDecoder.logAdEvent(GeneralHelpers.labelForCode(3), tag, false)
        StringDecoder.decode("", "")
        delegate.onAdImpression() }
    override fun onAdFailedToLoad(code: Int, msg: String) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        delegate.onAdFailedToLoad(code, msg) }
    override fun onAdClicked() {
        StringDecoder.logAdEvent(GeneralHelpers.nameForCode(3), tag, false)
        StringDecoder.decode("", "")
        delegate.onAdClicked() }
    override fun onAdClosed() { delegate.onAdClosed() }
}
