package app.util

/** Message text helper of `CursorBaseAdapter`. */
object Logger {
    /** Returns [prefix] followed by [value], e.g. a message text and then a position. */
    @JvmStatic
    fun format(value: Int, prefix: String?): String {
        return (prefix ?: "") + value
    }
}
