/*
 * Collects a flow into a collector from the activity's lifecycle scope, but only while the
 * activity is at least STARTED.
 */
package app.util3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mvi.BaseLocaleActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

object LifecycleFlowLauncher {
    fun <T> collectWhenStarted(
        flow: Flow<T>,
        activity: BaseLocaleActivity<*>,
        collector: FlowCollector<T>
    ) {
        activity.lifecycleScope.launch {
            val owner = activity as LifecycleOwner
            // Cancels collection when the activity falls below STARTED and restarts flow.collect
            // from scratch on each return to it.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect(collector)
            }
        }
    }
}
