package app.ads2

import app.adcore.AdItem
import com.mitavio.sdk.api.tradplusCustom.TradplusBidNotify
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// 上报该次竞价事件的结果 一般用于竞价成功失败回调
class BidResultJob(
    val delayMillis: Long,
    val owner: BiddingManager,
    val sourceKey: String,
    val bidResult: AdLoadListener,          // 竞价结果
    val source: AdItem                      // 广告信息
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)

        val v = owner
        // With no notify stored for sourceKey, no result is reported, though duration is still
        // set.
        val notify = v.bidNotifies[sourceKey] as TradplusBidNotify?
        val j = v.resolvePrice(source.adKey, v.priceSource)
        bidResult.duration = j

        // A resolved price above 0.0 counts as a win. Zero or negative reports failure.
        val z = j > 0.0     // 竞价成功为true

        if (z) {
            notify?.onC2SSuccess(bidResult.duration)
        }
        if (!z) {
            notify?.onC2SFailed()
        }
    }
}
