/*
 * Coroutine body that passes the owner's primary and secondary item lists to syncPair.
 */
package app.ads2

import kotlinx.coroutines.CoroutineScope

class PairSyncContinuation(private val owner: PairSyncOwner) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.syncPair(owner.primaryItems, owner.secondaryItems)
    }
}
