package keys

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.concurrent.StringDecoder

/** Store keys that hold a value per version of the app. */
object KeyBuilder {

    /** The hidden prefix, the app's version code and the hidden suffix. */
    fun build(context: Context, prefix: String, prefixKey: String, suffix: String, suffixKey: String): String {
        val versionCode = try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        } catch (e: Exception) {
            0L
        }
        return StringDecoder.decode(prefix, prefixKey) + versionCode + StringDecoder.decode(suffix, suffixKey)
    }
}
