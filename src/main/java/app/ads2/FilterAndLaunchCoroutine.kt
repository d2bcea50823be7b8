/*
 * Coroutine bodies for a BidWorker. The outer body filters slots and runs one async DelayedLaunch
 * per remaining slot, using the context built from W6 fields.
 */
package app.ads2

import app.model.AdSlot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlin.random.Random

// Starts a delayed load for every slot that has no stored entry yet and waits for all of them.
class FilterAndLaunchCoroutine(private val worker: BidWorker) : suspend (CoroutineScope) -> List<Any?> {
    class DelayedLaunch(private val worker: BidWorker, private val slot: AdSlot) : suspend (CoroutineScope) -> Any? {
        override suspend fun invoke(scope: CoroutineScope): Any? {
            // The delay is 50 to 99 ms, because the upper bound is exclusive.
            delay(Random.nextLong(50L, 100L))
            return worker.loadSlot(slot)
        }
    }

    override suspend fun invoke(scope: CoroutineScope): List<Any?> {
        // Slots are matched by id, and each slot scans all stored entries for worker.key.
        val pending = worker.slots.filter { slot ->
            worker.store.entriesFor(worker.key).none { it.slot.id == slot.id }
        }
        val jobs = pending.map { slot ->
            scope.async(W6.W_2.b.plus(W6.B0_2.n), block = DelayedLaunch(worker, slot))
        }
        // Results follow the order of pending, and if one load fails, awaitAll fails.
        return jobs.awaitAll()
    }
}
