package app.ads2

import app.pay.PayAdapter
import app.payment.PayActivity2

/** Builds adapters for screens. */
class AdapterFactory {
    companion object {
        /** PayActivity2's product list: a tapped product starts its purchase (ViewClickHandler kind 13). */
        @JvmStatic
        fun create(activity: PayActivity2): PayAdapter = PayAdapter(false, ViewClickHandler(activity, 13))
    }
}
