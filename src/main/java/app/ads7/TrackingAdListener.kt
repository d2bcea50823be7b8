/*
 * Wraps an AdEventSink with bookkeeping for one ad unit, calling the delegate last in every event.
 * An impression writes timestamps and a capped counter to LocalStore, sets RefreshGate's shared
 * flags and starts its awaitRelease job. A later close lowers the flags and cancels that job, so
 * the two calls are meant to pair up. Failures, impressions, clicks and closes are also reported
 * to Analytics or logAdEvent, with rewarded and other ads kept apart.
 */
package app.ads7

import app.concurrent.GeneralHelpers
import app.concurrent.StringDecoder
import advert.gather.AdEventSink
import app.adunits.AdPlacement
import app.time.Clock
import app.prefs.LocalStore
import app.mirevel.AttemptLimiter
import app.mirevel.RefreshGate
import app.util3.handleAdClick
import inform.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackingAdListener(
    val rewarded: Boolean,
    val adUnitId: String,
    val adIndex: Int,
    val delegate: AdEventSink,
) : AdEventSink {
    override fun onAdLoaded() { delegate.onAdLoaded() }
    override fun onAdImpression() {
        // Rewarded ads record their refresh time under the REWARDED placement's unit id instead of
        // adUnitId, and they skip the extra timestamp the other branch stores.
        if (rewarded) {
            RefreshGate.recordTime(AdPlacement.REWARDED.unitId)
        } else {
            RefreshGate.recordTime(adUnitId)
            val now = Clock.now()
            LocalStore.store.putLong(StringDecoder.decode("", "")
                , now)
        }
        val used = LocalStore.store.getInt(StringDecoder.decode("", "")
          , 0)
        // The counter stops at 5: a stored 4 becomes 5, and a stored 5 or more is left as it is.
        if (used < 5) LocalStore.store.putInt(StringDecoder.decode("", "")
          , used + 1)
        // forced is raised and running cleared before the job is replaced. Any earlier
        // awaitRelease job is cancelled first, so only one waits at a time across all listeners
        // sharing RefreshGate.
        RefreshGate.forced.set(true)
        RefreshGate.running.set(false)
        RefreshGate.callback?.cancel(null)
        RefreshGate.callback = CoroutineScope(Dispatchers.Default).launch {
            RefreshGate.awaitRelease()
        }
        val now = Clock.now()
        LocalStore.store.putLong(StringDecoder.decode("", "")
            , now)
        Analytics.logEvent(StringDecoder.decode("", "")
            , mapOf(
                StringDecoder.decode("", "") to adUnitId,
                StringDecoder.decode("", "") to adIndex.toString()
            )
        )
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Rewarded ads are logged under code 1 and other ads under code 6, here for impressions
        // and in onAdClicked for clicks.
        if (rewarded) {
            StringDecoder.logAdEvent(GeneralHelpers.labelForCode(1), adUnitId, false)
            StringDecoder.decode("", "")
        } else {
            StringDecoder.logAdEvent(GeneralHelpers.labelForCode(6), adUnitId, false)
            StringDecoder.decode("", "")
        }
        delegate.onAdImpression() }
    override fun onAdFailedToLoad(code: Int, msg: String) {
        // The error message goes into the composed event name and is also sent as a parameter,
        // next to the unit id, index and code.
        Analytics.logEvent(GeneralHelpers.compose("", "", msg, "", "")
            , mapOf(StringDecoder.decode("", "") to adUnitId
            , StringDecoder.decode("", "") to adIndex.toString(),
            StringDecoder.decode("", "") to code.toString()
            , StringDecoder.decode("", "") to msg))

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        delegate.onAdFailedToLoad(code, msg) }
    override fun onAdClicked() {
        if (rewarded) {
            StringDecoder.logAdEvent(GeneralHelpers.nameForCode(1), adUnitId, false)
            StringDecoder.decode("", "")
        }
        else  {
            StringDecoder.logAdEvent(GeneralHelpers.nameForCode(6), adUnitId, false)
            StringDecoder.decode("", "")
        }
        delegate.onAdClicked()
        // handleAdClick runs on the main thread only when tryIncrement returns false for its key,
        // after the delegate has already been told of the click.
        if (!AttemptLimiter.tryIncrement(StringDecoder.decode("", ""))) {
            CoroutineScope(Dispatchers.Main).launch {
                handleAdClick() }
        }
    }
    override fun onAdClosed() {
        RefreshGate.forced.set(false)
        RefreshGate.callback?.cancel(null)
        val now = Clock.now()
        // The impression cleared running, so finding it set means it was set again since then. In
        // that case the close time goes under one key and running is cleared; otherwise the time
        // goes under the other key.
        if (RefreshGate.running.get()) {
            LocalStore.store.putLong(StringDecoder.decode("", "")
                , now)
            RefreshGate.running.set(false)
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
        else {
            LocalStore.store.putLong(StringDecoder.decode("", "")
                , now)
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }
        if (rewarded) Analytics.logEventWith(StringDecoder.decode("", "")
            , StringDecoder.decode("", "") to adUnitId
        )
        else {
            Analytics.logEventWith(StringDecoder.decode("", "")
                , StringDecoder.decode("", "") to adUnitId
            )
        }
        delegate.onAdClosed()
    }
}
