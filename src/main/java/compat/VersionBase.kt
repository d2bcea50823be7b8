/*
 * Chooses which helper object to create from the Android SDK level.
 */
package compat

import G5.b_2
import G5.c_2

@Suppress("MagicNumber")
class VersionBase : y5.a_2 {
    constructor() : super(0)

    constructor(i: Int) : super(0)

    object BuildVersion {
        @JvmField
        val sdkInt: Int? = try {
            val sdkInt2: Any? = Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
            if (sdkInt2 is Int && sdkInt2 > 0) sdkInt2 else null
        } catch (e: Throwable) {
            null
        }
    }

    fun createVersionHelper(): c_2 {
        val sdkInt = BuildVersion.sdkInt
        // A null level takes the else branch like 34 and up: level 33 returns b_2(), level 34
        // returns H5.a_2(0).
        if (sdkInt != null && sdkInt < 34) { // `Build.VERSION_CODES.UPSIDE_DOWN_CAKE`
            return b_2()
        } else {
            return H5.a_2(0)
        }
    }
}
