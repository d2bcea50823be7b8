package app.lists

/**
 * List lookups of the forecast adapters. `app.collection.ListUtils` and `lists.ListUtils` hand on
 * to these.
 */
object ListUtils {
    /** The first element of [list], or null when the list is null or empty. */
    @JvmStatic
    fun <T> firstOrNull(list: List<T>?): T? {
        return if (list.isNullOrEmpty()) null else list[0]
    }

    /** The element at [index] of [list], or null when the list is null or the index is out of range. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>?): T? {
        return if (list == null || index < 0 || index >= list.size) null else list[index]
    }
}
