/*
 * Turns a completed location settings task into a Boolean for a suspended caller. The result is
 * false when the task failed or gave no response, and otherwise true when GPS or network location
 * is usable. target is cast to Continuation<Boolean> and resumed once on each path.
 */
package app.location2

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SettingsCheckListener(val target: Any?) : OnCompleteListener<LocationSettingsResponse> {

    override fun onComplete(task: Task<LocationSettingsResponse>) {
        val successful = task.isSuccessful
        val cont = target as Continuation<Boolean>
        if (!successful) {
            cont.resume(false)
            return
        }
        val response = task.result
        if (response != null) {
            val states = response.locationSettingsStates
            // Missing states count as unusable for both GPS and network.
            val isGpsUsable = states != null && states.isGpsUsable
            val isNetworkUsable = states != null && states.isNetworkLocationUsable
            cont.resume(isGpsUsable || isNetworkUsable)
        } else {
            cont.resume(false)
        }
    }
}
