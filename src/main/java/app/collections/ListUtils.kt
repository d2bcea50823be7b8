package app.collections

/** Collection helper of `LocalStore`. */
object ListUtils {
    /** The distinct elements of [items] as a set, in their first-seen order. */
    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> {
        val set = LinkedHashSet<T>()
        for (item in items) set.add(item)
        return set
    }
}
