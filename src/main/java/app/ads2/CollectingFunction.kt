package app.ads2

import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

public final class CollectingFunction(val target: Serializable, val output: Serializable, val mode: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(key: Any?, groups: Any?): Any? = when (mode) {
        // When a group holds an invalid bid, flag it and keep only the group's valid bids.
        0 -> {
            val bids = groups as List<*>
            val selected = bids.firstOrNull { !(it as BidCacheInfo).isValid }
            if (selected != null) {
                (target as Ref.BooleanRef).element = true
                @Suppress("UNCHECKED_CAST")
                (output as LinkedHashMap<Any?, Any?>)[key] = bids.filter { (it as BidCacheInfo).isValid }
            }
            Unit
        }
        // Appends each context element to the array at the running index.
        else -> {
            val idx = (output as Ref.IntRef).element++
            @Suppress("UNCHECKED_CAST")
            (target as Array<CoroutineContext?>)[idx] = groups as CoroutineContext.Element
            Unit
        }
    }
}
