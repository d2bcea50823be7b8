/*
 * Returns a new object for the id fixed at construction on each invoke(): id 3 gives an IO
 * coroutine scope with a SupervisorJob, id 6 an HourlyChartAdapter, others null.
 */
package app.util3

import app.adapter.HourlyChartAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MiscComponentFactory(@JvmField val id: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            3 -> CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
            6 -> HourlyChartAdapter()
            else -> null
        }
    }
}
