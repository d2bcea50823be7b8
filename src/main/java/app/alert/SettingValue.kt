package app.alert

/** A user switch of the notification settings; stored under its [storeKey]. */
enum class SettingValue {
    GOING_ON,
    DAILY,
    ALERT,
    EARTHQUAKE,
    TYPHOON,
    RAIN,
    TEMPERATURE,
    SUN,
    REMINDER;

    val storeKey: String get() = name
}
