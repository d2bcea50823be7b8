package app.concurrent

/**
 * Which retention days (2, 3, 7, 14 after install) this process has already logged; the stored flags in LocalStore
 * keep them across runs.
 */
object RetentionFlags {
    @JvmField
    var day2Logged = false

    @JvmField
    var day3Logged = false

    @JvmField
    var day7Logged = false

    @JvmField
    var day14Logged = false
}
