/*
 * Builds an MBridge native handler for one placement, stores it on the NativeAdHolder and starts
 * the load on the main thread. A non-blank token under the payload key selects MBBidNativeHandler
 * with bidLoad; otherwise MBNativeHandler with load is used. The AdOwner keeps exactly one of
 * target and holder set, and the main-thread step reads it back through holder.nativeHolder.
 */
package app.ads2

import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBNativeHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

class NativeLoadJob(
    private val params: HashMap<String, Any?>,
    private val placementId: String,
    private val holder: NativeAdHolder
) {
    suspend fun load() {
        val ctx = AdSdkContext.getContext()
        val payloadToken = params["B4ndkeFZd"]?.toString().orEmpty()
        val isBidding = payloadToken.isNotBlank()

        val extra = ""

        if (isBidding) {
            val props = MBBidNativeHandler.getNativeProperties(extra, placementId)
            val handler = MBBidNativeHandler(props, ctx)
            // Inside apply, holder refers to the AdOwner's field, not to this job's
            // NativeAdHolder.
            val owner = AdOwner<MBNativeHandler?, MBBidNativeHandler?>().apply {
                target = null
                holder = handler
            }
            holder.nativeHolder = owner
            handler.setAdListener(AdListenerAdapter2(holder, 3))
        } else {
            val props = MBNativeHandler.getNativeProperties(extra, placementId)
            val handler = MBNativeHandler(props, ctx)
            val owner = AdOwner<MBNativeHandler?, MBBidNativeHandler?>().apply {
                target = handler
                holder = null
            }
            holder.nativeHolder = owner
            handler.setAdListener(AdListenerAdapter2(holder, 3))
        }

        // withContext suspends load() until the main-thread call returns. The handler is read back
        // from holder.nativeHolder, as set just above.
        withContext(Dispatchers.Main) {
            val owner = holder.nativeHolder
            if (isBidding) {
                (owner?.holder as MBBidNativeHandler?)?.bidLoad(payloadToken)
            } else {
                (owner?.target as MBNativeHandler?)?.load()
            }
        }
    }
}
