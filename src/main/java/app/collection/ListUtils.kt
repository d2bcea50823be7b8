package app.collection

/** List lookup of `ForecastSummaryAdapter`; hands on to [app.lists.ListUtils]. */
object ListUtils {
    /** The first element of [list], or null when the list is null or empty. */
    @JvmStatic
    fun <T> firstOrNull(list: List<T>?): T? = app.lists.ListUtils.firstOrNull(list)
}
