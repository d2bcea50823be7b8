package app.alert

/** Alert levels of the install-age alerts; [days]: days after install before the level may be raised. */
enum class AlertLevel(val days: Int) {
    advisory(0),
    watch(0),
    warning(0);

    object AlertLevelHelper {
        @JvmStatic
        fun getDays(level: AlertLevel): Int = level.days
    }
}
