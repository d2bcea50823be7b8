/*
 * Starts bid loads for up to two configs at the same time in the caller's scope. Only the first
 * load gets bidPrice.
 */
package app.ads2

import app.models.AdConfigSet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ParallelLoadCoroutine(
    private val firstConfig: AdConfigSet?,
    private val secondConfig: AdConfigSet?,
    private val bidWorker: BidWorker,
    private val bidPrice: Double
) {
    // Loads both configs in parallel and returns the result of the second one.
    suspend operator fun invoke(scope: CoroutineScope): Boolean? {
        // A null config starts no job. If secondConfig is null the result is null, whatever
        // happens with the first.
        val favoriteJob = firstConfig?.let {
            scope.async {
                bidWorker.loadBid(it, bidPrice)
            }
        }
        val greenpeaceJob = secondConfig?.let {
            scope.async {
                bidWorker.loadBid(it)
            }
        }
        // Awaiting the first job keeps the call suspended until both loads finish, even though its
        // result is dropped.
        favoriteJob?.await()
        return greenpeaceJob?.await()
    }
}
