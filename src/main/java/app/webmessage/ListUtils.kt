package app.webmessage

/**
 * List helpers of the ad waterfall (`app.ads2.AdDispatcher`, `app.ads2.AdLoadUtils`).
 *
 * Both callers pass the list they later `addAll` the result back into, and fill the result with
 * only the AppLovin items (`filtered`, `unsortApplovinItems`): the result is a new, empty list of
 * the given list's element type, so that nothing already in the list is added twice.
 */
object ListUtils {
    /** A new, empty [ArrayList] with the element type of [list] (its contents are not copied). */
    @JvmStatic
    fun <T> newListFrom(list: Collection<T>): ArrayList<T> {
        return ArrayList(list.size)
    }

    /** The same as [newListFrom]. */
    @JvmStatic
    fun <T> createList(list: Collection<T>): ArrayList<T> = newListFrom(list)
}
