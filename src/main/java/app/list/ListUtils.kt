package app.list

/** List lookup of the typhoon track map (`app.ads2.ViewActionHandler`). */
object ListUtils {
    /**
     * The last element of [list] (the caller stores it as `lastMarker`: the newest observed
     * track point), or null when the list is null or empty.
     */
    @JvmStatic
    fun <T> elementOrNull(list: List<T>?): T? {
        return if (list.isNullOrEmpty()) null else list[list.size - 1]
    }
}
