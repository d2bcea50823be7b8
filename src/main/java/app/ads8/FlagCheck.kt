/*
 * Predicate over the gather store: true when checkFirst is set and value has a primary entry, or
 * checkSecond is set and it has a secondary one; a disabled check never queries the store.
 */
package app.ads8

import advert.gather.GatherManager

class FlagCheck(
    val checkFirst: Boolean,
    val value: String,
    val checkSecond: Boolean
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val firstFlag = checkFirst && GatherManager.getStore().hasPrimary(value)
        val secondFlag = checkSecond && GatherManager.getStore().hasSecondary(value)
        return firstFlag || secondFlag
    }
}
