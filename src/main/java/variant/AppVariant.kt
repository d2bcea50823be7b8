package variant

import com.seldetix.noaa.MyApplication

/** The app's build variant, named by the installed app's id (AdLoader checks it and drops the result). */
object AppVariant {
    @JvmStatic
    fun current(): String = MyApplication.appContext.packageName
}
