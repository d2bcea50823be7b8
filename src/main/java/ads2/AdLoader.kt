/*
 * Picks and shows an interstitial for a placement through the gather store. waitUntilReady polls
 * the store's ready and failed flags for a placement. showAd ranks the store's request for the
 * placement against a fixed NATIVE_FULL request by eCPM, then dispatches on the winner's source
 * ordinal to one of two private branches. Every path that shows nothing reports through
 * AdEventReporter and calls onComplete on the optional callback. The branch for ordinals 2 and 3
 * hands the ad to the store with an AdCallback listener; the branch for ordinal 4 stores an
 * ActionLauncher on AnfsintActivity and starts that activity.
 */
package ads2

import advert.model.AdMode
import advert.gather.AdSource
import advert.gather.GatherManager
import advert.gather.GatherRequest
import android.app.Activity
import android.content.Intent
import app.advert.AdEventReporter
import app.ads7.TrackingAdListener
import app.concurrent.StringDecoder
import callback.ResultCallback
import com.seldetix.noaa.ui.main.anfs.AnfsintActivity
import inform.Analytics
import kotlinx.coroutines.delay
import request.AdRequest2
import variant.AppVariant

object AdLoader {

    /**
     * Amount added to elapsed on each loop; with the 12 000 ms budget this allows at most 120
     * polls.
     */
    private const val POLL_INTERVAL_MS = 100
    private const val MAX_WAIT_MS_BUDGET = 12000

    /** Polls the ready and failed flags of [placement] every 100 ms for up to 12 s. */
    suspend fun waitUntilReady(placement: String): String {
        val store = GatherManager.getStore()
        // When the placement is already ready, this returns at once without the initial delay.
        if (store.isReady(placement)) return StringDecoder.decode("", "")

        // Initial wait before polling starts.
        delay(500L)

        // Elapsed counts only the poll delays, so the 500 ms initial wait is not part of the 12
        // 000 ms budget.
        var elapsed = 0
        while (elapsed < MAX_WAIT_MS_BUDGET) {
            val main = store.isReady(placement)
            val fb = store.isFailed(placement)
            if (main || fb) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                // Ready is checked first, so it takes precedence when both flags are set on the
                // same poll.
                return if (main) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            }
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            delay(POLL_INTERVAL_MS.toLong())
            elapsed += POLL_INTERVAL_MS
        }
        // Reached only when neither flag turned true within the budget, roughly 12.5 s after the
        // call.
        return StringDecoder.decode("", "")
    }

    /**
     * Shows the request with the highest eCPM, or reports [placement] as unavailable
     * and notifies [callback] of the failure.
     */
    suspend fun showAd(
        placement: String,
        activity: Activity,
        notAvailableReason: String,
        failReason: Long,
        request: AdRequest2,
        callback: ResultCallback?,
    ) {
        // The Long passed as failReason is forwarded as the first argument of every
        // AdEventReporter.report call on the paths below.
        val startTimestamp = failReason
        val sessionId = request.id
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")

        val store = GatherManager.getStore()
        val mainRequest = store.requestFor(placement)
        // Variant check; its result is not used.
        if (!AppVariant.current().contains(StringDecoder.decode("", ""))) {
            AppVariant.current().contains(StringDecoder.decode("", ""))
        }
        StringDecoder.decode("", "")
        // A mutable list is needed because sortByDescending sorts in place.
        val pipeline = ArrayList(listOf(
            mainRequest,
            GatherRequest(AdSource.NATIVE_FULL, -1.0, 4)
        ))
        // The sort is stable, so when the two eCPM values are equal, the store's request stays
        // ahead of the NATIVE_FULL entry.
        pipeline.sortByDescending { it.ecpm }

        StringDecoder.decode("", "")
        val winner = pipeline.first()
        // True only when both entries have a non-negative eCPM; the branches use it to choose two
        // of the analytics values.
        val secondPlaceExists = pipeline[0].ecpm >= 0 && pipeline[1].ecpm >= 0

        // The list is sorted highest first, so a negative winner means both entries are negative.
        if (winner.ecpm < 0) {
            // No request has a valid eCPM.
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            AdEventReporter.report(startTimestamp, sessionId, notAvailableReason)
            GatherManager.setConfig(sessionId, AdSource.NONE)
            callback?.onComplete()
            return
        }

        // Dispatch uses AdSource declaration order, so reordering the enum's constants changes
        // which branch runs.
        when (winner.source.ordinal) {
            2, 3 -> {
                return showApplovinBranch(
                    placement = placement,
                    activity = activity,
                    winner = winner,
                    failReason = startTimestamp,
                    notAvailableReason = notAvailableReason,
                    callback = callback,
                    sessionId = sessionId,
                    secondPlaceExists = secondPlaceExists,
                )
            }
            4 -> {
                return showInAppAdmobBranch(
                    placement = placement,
                    activity = activity,
                    failReason = startTimestamp,
                    notAvailableReason = notAvailableReason,
                    callback = callback,
                    sessionId = sessionId,
                    secondPlaceExists = secondPlaceExists,
                    winner = winner,
                )
            }
            else -> {
                // Any other source ordinal gets the same handling as having no valid eCPM.
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                AdEventReporter.report(startTimestamp, sessionId, notAvailableReason)
                GatherManager.setConfig(sessionId, AdSource.NONE)
                callback?.onComplete()
                return
            }
        }
    }

    // ------------------------------------------------------------------
    // Source ordinals 2 and 3 — shown through the gather store
    // ------------------------------------------------------------------
    private suspend fun showApplovinBranch(
        placement: String,
        activity: Activity,
        winner: GatherRequest,
        failReason: Long,
        notAvailableReason: String,
        callback: ResultCallback?,
        sessionId: String,
        secondPlaceExists: Boolean,
    ) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // The config is reset to NONE before the availability check, so it is cleared even when
        // nothing is shown.
        GatherManager.setConfig(sessionId, AdSource.NONE)

        // When the store refuses to show, the not-available reason is reported and the callback
        // completes.
        if (!GatherManager.getStore().canShow(placement)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            AdEventReporter.report(failReason, sessionId, notAvailableReason)
            callback?.onComplete()
            return
        }

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        AdEventReporter.report(failReason, sessionId, StringDecoder.decode("", ""))
        // The event carries the session id, two values chosen by secondPlaceExists, and the
        // winner's priority as a string.
        Analytics.track(
            StringDecoder.decode("", ""),
            mapOf(
                Pair(StringDecoder.decode("", ""), sessionId),
                Pair(
                    StringDecoder.decode("", ""),
                    if (secondPlaceExists) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                ),
                Pair(
                    StringDecoder.decode("", ""),
                    if (secondPlaceExists) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                ),
                Pair(StringDecoder.decode("", ""), winner.priority.toString()),
            )
        )

        // Kind 0 lets AdCallback accept a null callback; through it an impression gives
        // onLoadResult(false), and a load failure or a close gives onComplete.
        val tracking = TrackingAdListener(false, sessionId, winner.priority, AdCallback(callback, 0))
        GatherManager.getStore().showAd(
            placement,
            activity,
            sessionId,
            AdMode.INTER,
            winner,
            tracking,
        )
        return
    }

    // ------------------------------------------------------------------
    // Source ordinal 4 — shown in AnfsintActivity
    // ------------------------------------------------------------------
    private fun showInAppAdmobBranch(
        placement: String,
        activity: Activity,
        failReason: Long,
        notAvailableReason: String,
        callback: ResultCallback?,
        sessionId: String,
        secondPlaceExists: Boolean,
        winner: GatherRequest,
    ) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        // Unlike the other branch, this removes the session's config instead of setting it to
        // NONE.
        GatherManager.removeConfig(sessionId)

        // Availability here is checked with isAvailable rather than canShow.
        if (!GatherManager.getStore().isAvailable(placement)) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            AdEventReporter.report(failReason, sessionId, notAvailableReason)
            callback?.onComplete()
            return
        }

        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        AdEventReporter.report(failReason, sessionId, StringDecoder.decode("", ""))
        Analytics.track(
            StringDecoder.decode("", ""),
            mapOf(
                Pair(StringDecoder.decode("", ""), sessionId),
                Pair(
                    StringDecoder.decode("", ""),
                    if (secondPlaceExists) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                ),
                Pair(
                    StringDecoder.decode("", ""),
                    if (secondPlaceExists) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                ),
                Pair(
                    StringDecoder.decode("", ""),
                    winner.priority.toString()
                ),
            )
        )

        // The launcher goes into a static field of AnfsintActivity before the activity starts, so
        // it is already set when the launch happens; a later call overwrites it.
        AnfsintActivity.interstitialAd = ActionLauncher(
            placement,
            winner,
            callback,
        )
        // The method returns right after starting the activity and does not wait for it.
        activity.startActivity(Intent(activity, AnfsintActivity::class.java))
        return
    }
}
