package collections

/** Collection helper of `RevenueReporter`. */
object ListUtils {
    /** A new [ArrayList] holding the elements of [items], in order. */
    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> {
        return ArrayList(items)
    }
}
