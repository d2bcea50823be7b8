package app.alert

import app.concurrent.StringDecoder

/**
 * Device brands (lower case) whose own notification settings screen [NotificationSettingsHelper]
 * tries first on Android 7 and older.
 */
object VendorBrands {

    val PRIMARY_BRAND: String = StringDecoder.decode("", "")

    val SECONDARY_BRAND: String = StringDecoder.decode("", "")
}
