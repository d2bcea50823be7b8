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
    override fun onAdImpression()  { if (kind == 0) listener?.onLoadResult(false) else listener!!.onLoadResult(false) }
    override fun onAdFailedToLoad(code: Int, msg: String) {
                                if (kind == 0) listener?.onComplete() else listener!!.onComplete() }
    override fun onAdClicked() { /* no-op */ }
    override fun onAdClosed() { if (kind == 0) listener?.onComplete() else listener!!.onComplete() }
}
