/*
 * Receives ad load results through AdLoadCallbackShim and records bid eCPM for some of them. A
 * result counts only when StringDecoder.isSuccess accepts its state, info is present and ecpm is
 * above zero; an AddBidEcpmRecordJob is then launched on AdCache.scope, and anything else returns
 * without recording.
 */
package app.ads7

import app.concurrent.StringDecoder
import advert.callback.AdLoadCallbackShim
import advert.gather.AddBidEcpmRecordJob
import advert.gather.AdCache
import advert.info.AdErrorType
import advert.info.AdInfo
import kotlinx.coroutines.launch

open class AdEventTracker(eventName: String) : AdLoadCallbackShim {
    final override fun onNat(stateKey: AdErrorType?, info: AdInfo?) {
        if (StringDecoder.isSuccess(stateKey)) {
            StringDecoder.decode("", "")
            if (info != null) {
                if (info.ecpm > 0.0) {
                    // Only adFormat 4, or adSource or adFormat 11, gets past here: format 2 from
                    // source 11 is recorded, but format 2 from source 3 returns.
                    if (info.adFormat != 4) {
                        if (info.adSource != 11 && info.adFormat != 11) {
                            return
                        }
                    }
                    AdCache.scope.launch { AddBidEcpmRecordJob(info).run() }
                }
            }
        } else {
            StringDecoder.decode("", "")
        }
    }
    final override fun onDone() {
        StringDecoder.decode("", "")
    }
}
