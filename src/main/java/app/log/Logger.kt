package app.log

/** Error logging for the API fetchers; hands on to [logging.Logger.error]. */
object Logger {
    /** Writes the joined texts and [throwable] to the error log. */
    @JvmStatic
    fun error(a: String?, b: String?, c: String?, d: String?, throwable: Throwable?) {
        logging.Logger.error(a, b, c, d, throwable)
    }
}
