package app.text

/** Text helper of `app.telemetry.RequestBuilder`. */
object Logger {
    /** Returns [first], [separator] and [second] joined, e.g. a brand, a space and a model. */
    @JvmStatic
    fun concat(first: String?, separator: String?, second: String?): String {
        return (first ?: "") + (separator ?: "") + (second ?: "")
    }
}
