package lists

/** List lookups of the forecast adapters; hand on to [app.lists.ListUtils]. */
object ListUtils {
    /** The first element of [list], or null when the list is null or empty. */
    @JvmStatic
    fun <T> firstItem(list: List<T>?): T? = app.lists.ListUtils.firstOrNull(list)

    /** The element at [index] of [list], or null when the list is null or the index is out of range. */
    @JvmStatic
    fun <T> itemAt(index: Int, list: List<T>?): T? = app.lists.ListUtils.getOrNull(index, list)
}
