/*
 * Holds the parameters for one ad request and, when launch is called, starts a coroutine in the
 * activity's lifecycle scope. In mode 0 the coroutine shows an ad with a string payload; in any
 * other mode it loads an ad without one. Each of the two argument constructors fixes the mode, and
 * the launcher passes itself to whichever function it calls.
 */
package ads2

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import advert.gather.GatherRequest
import kotlinx.coroutines.launch
import app.mvi.BaseLocaleActivity
import app.ads8.loadAd
import callback.ResultCallback

class ActionLauncher {
    // 0 loads with the payload, any other mode loads without it
    @JvmField
    var mode: Int = 0

    @JvmField
    var key: String? = null

    @JvmField
    var payload: Any? = null

    @JvmField
    var callback: GatherRequest? = null

    @JvmField
    var state: ResultCallback? = null

    @JvmField
    var launchInScope: Boolean = false

    constructor()

    /**
     * Leaves mode at 0, so launch takes the show path and requires a non-null payload.
     */
    constructor(key: String?, payload: String?, callback: GatherRequest?, state: ResultCallback?) {
        this.mode = 0
        this.key = key
        this.payload = payload
        this.callback = callback
        this.state = state
    }

    /**
     * Sets mode to 1 and leaves payload null, so launch takes the load path, which never reads
     * payload.
     */
    constructor(key: String?, callback: GatherRequest?, state: ResultCallback?) {
        this.mode = 1
        this.key = key
        this.callback = callback
        this.state = state
    }

    fun launch(activity: BaseLocaleActivity<*>, adContainer: FrameLayout) {
        when (mode) {
            0 -> {
                val lifecycleScope = activity.lifecycleScope
                // The cast throws ClassCastException if payload was assigned a non-String value
                // directly through the field.
                val payload = this.payload as String?
                val callback = this.callback
                // Fields are read into locals before launching, so changes to this object after
                // launch do not reach the running coroutine.
                val key = this.key
                val state = this.state
                lifecycleScope.launch {
                    // The !! checks throw inside the coroutine, not at the call site, when key,
                    // payload or callback is null.
                    ShowAdContinuation.show(key!!, activity, adContainer, payload!!, callback!!, this@ActionLauncher, state)
                }
            }

            else -> {
                val lifecycleScope = activity.lifecycleScope
                val callback = this.callback
                val key = this.key
                val state = this.state
                lifecycleScope.launch {
                    loadAd(this@ActionLauncher, key!!, activity, adContainer, callback!!, state)
                }
            }
        }
    }
}
