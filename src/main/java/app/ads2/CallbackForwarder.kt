/*
 * Forwards bidding, ad-display and auction callbacks to a single untyped target, casting it per
 * call. The target is a PAGNativeAd for bid results, an AdViewListener for display events, a
 * (Boolean) -> Unit for auction completion, or an ArrayList for add and addSpread. Calling a
 * method whose cast does not match the target throws ClassCastException.
 */
package app.ads2

import app.adevents.AdDisplayListener
import app.adevents.AdLog
import app.adview.AdViewListener
import app.auction.AuctionListener
import app.bid.BidError
import app.bid.BidInfo
import app.bid.BidRequest
import app.bid.BidResponse
import app.network.NetworkNames
import app.util.CommonUtils
import com.bytedance.sdk.openadsdk.api.PAGClientBidding
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import java.util.ArrayList
import java.util.Collections

class CallbackForwarder(private val target: Any?) :
    BidResultListener, AdDisplayListener, AuctionListener {

    // Backs add/addSpread with a list of the given capacity
    constructor(capacity: Int) : this(ArrayList<Any?>(capacity))

    /**
     * The result callback becomes the target that onAuctionFinished invokes.
     */
    constructor(arguments: String, onResult: ((Boolean) -> Unit)?) : this(onResult)

    override fun onAuctionFailed(request: BidRequest?, error: BidError?) {
        CommonUtils.decode("", "")
    }

    override fun onBidWin(bid: BidInfo?) {
        (target as PAGNativeAd).win(0.0)
    }

    override fun onAdLoaded() {
        (target as AdViewListener).onAdLoaded()
    }

    override fun onAdShown() {
        AdLog.log(CommonUtils.decode("", ""))
        (target as AdViewListener).onAdShown()
    }

    override fun onAdFailed(error: Int, message: String) {
        AdLog.log(CommonUtils.decode("", ""))
        (target as AdViewListener).onAdFailed(error, message)
    }

    override fun onBidLoss(bid: BidInfo?, winner: BidInfo?, reason: LossReason?) {
        // A null or unlisted reason falls back to code "102".
        val lossCode = when (reason) {
            LossReason.BID_WIN_NOT_SHOW -> "2"
            LossReason.INTERNAL, LossReason.TIMEOUT -> "1"
            else -> "102"
        }
        val bidding: PAGClientBidding = target as PAGNativeAd
        if (winner != null) {
            val winPrice = winner.price
            val sdk = winner.networkId
            // Network 4 is reported as "admob" and network 11 with an empty name; every other id
            // uses NetworkNames. For example, a TIMEOUT loss to a network-4 winner at 1.5 calls
            // loss(1.5, "1", "admob").
            val sdkName = NetworkNames.nameOf(sdk).let {
                when (sdk) {
                    4 -> "admob"
                    11 -> ""
                    else -> it
                }
            }
            bidding.loss(winPrice, lossCode, sdkName)
        } else {
            // With no known winner, the loss is reported at price 0.0 with an empty network name.
            bidding.loss(0.0, lossCode, "")
        }
    }

    override fun onAuctionFinished(request: BidRequest?, error: BidError?, response: BidResponse?) {
        // The callback receives the same isSuccess result, and a null target means nothing is
        // invoked.
        if (CommonUtils.isSuccess(request)) {
            CommonUtils.decode("", "")
        } else {
            CommonUtils.decode("", "")
        }
        (target as ((Boolean) -> Unit)?)?.invoke(
            CommonUtils.isSuccess(request)
        )
    }

    override fun onAuctionStarted() {
        CommonUtils.decode("", "")
    }

    fun add(item: Any?) {
        (target as ArrayList<Any?>).add(item)
    }

    fun addSpread(source: Any?) {
        // A null source adds nothing; Collection is tested before Iterable because every
        // Collection is also Iterable.
        if (source == null) return
        target as ArrayList<Any?>
        when (source) {
            is Array<*> -> {
                if (source.isNotEmpty()) {
                    // Growing the list once to the combined size avoids repeated resizing during
                    // addAll.
                    target.ensureCapacity(target.size + source.size)
                    Collections.addAll(target, *source)
                }
            }

            is Collection<*> -> target.addAll(source)
            is Iterable<*> -> source.forEach { target.add(it) }
            is Iterator<*> -> source.forEach { target.add(it) }
            else -> throw UnsupportedOperationException(source.javaClass.toString())
        }
    }

    override fun onAdClicked() {
        (target as AdViewListener).onAdClicked()
    }

    override fun onAdClosed() {
        AdLog.log(CommonUtils.decode("", ""))
        (target as AdViewListener).onAdClosed()
    }
}
