package ads2

import advert.gather.AdEventSink
import callback.ResultCallback

/**
 * Forwards ad events to [listener]. Kind 0 tolerates a null listener;
 * any other kind expects one to be set.
 */
class AdCallback(
    private val listener: ResultCallback?,
    private val kind: Int,
) : AdEventSink {
    override fun onAdLoaded() { /* no-op */ }
    override fun onAdShown()  { if (kind == 0) listener?.onResult(false) else listener!!.onResult(false) }
    override fun onAdFailed(failedResult: Int, errorCode: String) {
                                if (kind == 0) listener?.onFailure() else listener!!.onFailure() }
    override fun onAdClicked() { /* no-op */ }
    override fun onAdClosed() { if (kind == 0) listener?.onFailure() else listener!!.onFailure() }
}
