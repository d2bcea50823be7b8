package app.alert

/** Notification record of a target: its channel, notification id and pending-intent request codes. */
class TargetConfig(
    val channelId: String,
    val notificationId: Int,
    val priority: Int,
    val visibility: Int,
) {
    val requestCode: Int get() = priority
}

/**
 * What a notification is about: one entry for each sender of [PushCenter] and the ongoing notification.
 * [code] is the type number of the server's schedule config (AlertStore) and of the tap intent (IntentRouter).
 */
enum class ChatTarget(
    val code: Int,
    val channel: SettingValue,
    val interval: Int? = null,
    val dayLimit: Int? = null,
    val nightLimit: Int? = null,
    val defaultStart: Int? = null,
    val defaultEnd: Int? = null,
    val enabled: Boolean = true,
) {
    // in the order of IntentRouter's branches (it dispatches on the position): the ongoing notification first
    GOING_ON(100, SettingValue.GOING_ON),
    ALERT(20, SettingValue.ALERT),
    RAINFALL_FORECAST(21, SettingValue.RAIN),
    ALARM(1, SettingValue.ALERT),
    FORECAST(4, SettingValue.DAILY),
    LOCK_SCREEN(5, SettingValue.DAILY),
    RAINING(10, SettingValue.RAIN),
    WINDOWED(8, SettingValue.RAIN),
    TEMP_CHANGE(6, SettingValue.TEMPERATURE),
    TEMP_DIFF(7, SettingValue.TEMPERATURE),
    IXVATIX(2, SettingValue.EARTHQUAKE),
    EXTRA_FORECAST(11, SettingValue.DAILY),
    DAILY(17, SettingValue.DAILY),
    DAY(13, SettingValue.SUN),
    NIGHT(14, SettingValue.SUN),
    ALERT_2(18, SettingValue.ALERT),
    DAYTIME(15, SettingValue.REMINDER),
    NIGHTTIME(16, SettingValue.REMINDER),
    TYPHOON(3, SettingValue.TYPHOON),
    AGE(19, SettingValue.REMINDER),
    // the sunset reminder: once in each of its two one-hour windows
    FORECAST_ALERT(9, SettingValue.DAILY, interval = 60),
    STORM(12, SettingValue.ALERT);

    /** The id carried by the tap and delete intents, which IntentRouter looks up as [code]. */
    val id: Int get() = code

    /** Store key of the send counters and times. */
    val key: String get() = name
    val value: String get() = name

    /**
     * Channel, notification id and request codes. The notification id has a range of a hundred of its own for each
     * target (a sender adds up to 15 to it, AlarmPushHandler's slots); the ongoing notification's stays its [code].
     */
    val config: TargetConfig by lazy {
        TargetConfig(app.concurrent.StringDecoder.decode("", "") + name, ordinal * 100 + id, 2000 + ordinal * 10, 3000 + ordinal * 10)
    }
    val record: TargetConfig get() = config
    val notificationId: Int get() = config.notificationId

    companion object {
        /** The ongoing notification under the names its callers use. */
        @JvmField val NONE = GOING_ON
        @JvmField val CURRENT_STATUS = GOING_ON
        @JvmField val STATUS = GOING_ON
        @JvmField val PRIMARY = GOING_ON
        @JvmField val E = GOING_ON

        val all: List<ChatTarget> get() = entries

        fun byCode(code: Int): ChatTarget = entries.first { it.code == code }

        val TYPE_1 get() = byCode(1)
        val TYPE_2 get() = byCode(2)
        val TYPE_3 get() = byCode(3)
        val TYPE_4 get() = byCode(4)
        val TYPE_5 get() = byCode(5)
        val TYPE_6 get() = byCode(6)
        val TYPE_7 get() = byCode(7)
        val TYPE_8 get() = byCode(8)
        val TYPE_9 get() = byCode(9)
        val TYPE_10 get() = byCode(10)
        val TYPE_11 get() = byCode(11)
        val TYPE_12 get() = byCode(12)
        val TYPE_13 get() = byCode(13)
        val TYPE_14 get() = byCode(14)
        val TYPE_15 get() = byCode(15)
        val TYPE_16 get() = byCode(16)
        val TYPE_17 get() = byCode(17)
        val TYPE_18 get() = byCode(18)
    }
}
