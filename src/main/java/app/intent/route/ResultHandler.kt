/*
 * A two-argument function object whose mode picks its job. Mode 0 handles a notification
 * permission result, and any other mode appends a coroutine context element to a comma-separated
 * string. StartupObserver passes ResultHandler(0)::invoke to the permission request.
 */
package app.intent.route

import app.concurrent.StringDecoder
import app.push.GoingOnPush
import inform.Analytics
import kotlin.coroutines.CoroutineContext

class ResultHandler(@JvmField val mode: Int) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        when (mode) {
            0 -> {
                // notification permission result: (enabled, permanent)
                val isSystemEnabled = first as Boolean
                // Both casts throw ClassCastException unless the caller delivers two Booleans.
                val isPromanent = second as Boolean
                if (isPromanent) {
                    Analytics.logEvent(StringDecoder.decode("", ""), null)
                }
                if (isSystemEnabled) {
                    if (isPromanent) {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        Analytics.attach(Analytics.uiHandler, StringDecoder.decode("", ""))
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    } else {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                    }
                    // Only the enabled path posts a notification, but every mode-0 branch ends in
                    // AdConfigReader.show() so startup goes on.
                    GoingOnPush.postNotify(true)
                    AdConfigReader.show()
                } else {
                    if (isPromanent) {
                        Analytics.logEvent(StringDecoder.decode("", ""), null)
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        AdConfigReader.show()
                    } else {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        AdConfigReader.show()
                    }
                }
                return Unit
            }
            else -> {
                // joins coroutine context elements into a readable list
                val text = first as String
                val element = second as CoroutineContext.Element
                // This works as a fold step. An empty accumulator yields the element alone and
                // later elements follow a comma, so "" with A gives "A", then "A" with B gives "A,
                // B".
                return if (text.length == 0) element.toString() else text + ", " + element
            }
        }
    }
}
