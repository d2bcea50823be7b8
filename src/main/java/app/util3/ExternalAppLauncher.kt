/*
 * Opens another app's page through an approved handler app and works out the device's country.
 * openApp picks its intent action, URI prefix, approved handler packages and fallback URL from
 * StringDecoder values, choosing among them by RegionTier.getTier(). It targets the first resolved
 * activity whose package is approved, and opens the fallback URL with any handler if there is no
 * such activity or starting it throws. getCountryCode tries several sources in turn and caches the
 * telephony answers in simCountry and networkCountry. isSpecialRegion and isSpecialLocale compare
 * the LocalStore value with decoded constants instead.
 */
package app.util3

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import com.seldetix.noaa.MyApplication
import java.util.Locale

object ExternalAppLauncher {

    fun openApp(context: Context, packageName: String, installUrl: String?) {
        val intent = Intent(
            StringDecoder.decode("", ""),
            Uri.parse("${StringDecoder.decode("", "")}$packageName"),
        )

        // Tiers 3 to 6 each approve two handler packages; every other tier, including the default
        // 1, approves one.
        val allowedPackages: List<String>
        val tier = RegionTier.getTier()
        when (tier) {
            3 -> {
                allowedPackages = listOf(
                    StringDecoder.decode("", ""), StringDecoder.decode("", "")
                )
            }
            4 -> {
                allowedPackages = listOf(
                    StringDecoder.decode("", ""), StringDecoder.decode("", "")
                )
            }
            5 -> {
                allowedPackages = listOf(
                    StringDecoder.decode("", ""), StringDecoder.decode("", "")
                )
            }

            6 -> {
                allowedPackages = listOf(
                    StringDecoder.decode("", ""), StringDecoder.decode("", "")
                )
            }

            else -> allowedPackages = listOf(StringDecoder.decode("", ""))
        }
        // An explicit installUrl always wins; otherwise tiers 3 and 4 get their own prefix, and
        // all other tiers, including 5 and 6, share the else prefix, with packageName appended.
        val url = installUrl ?: when (tier) {
            3 -> "${StringDecoder.decode("", "")}$packageName"
            4 -> "${StringDecoder.decode("", "")}$packageName"
            else -> "${StringDecoder.decode("", "")}$packageName"
        }
        val resolveInfoList: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(intent, 0)
        for (resolveInfo in resolveInfoList) {
            // Activities are considered in the order the package manager returns them, and any
            // whose package is not approved is skipped.
            if (!allowedPackages.contains(resolveInfo.activityInfo.applicationInfo.packageName)) continue
            val componentName =
                ComponentName(
                    resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name
                )
            // NEW_TASK lets startActivity work from a non-Activity context; the flags are added
            // only once, because the loop ends after the first approved match.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.component = componentName
            try {
                context.startActivity(intent)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only when startActivity threw, so the other approved handlers are not tried
            // and control goes to the fallback.
            break
        }
        // Runs when no approved activity was resolved or launching it failed; a failure here is
        // only logged, so openApp does not throw from startActivity.
        val fallbackIntent = Intent(
            StringDecoder.decode("", ""),
            Uri.parse(url),
        )
        fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(fallbackIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isCountry(byCountry: String) = byCountry.equals(getCountryCode(), true)

    /**
     * simCountry is written only when the SIM lookup returns non-null, while networkCountry is
     * also written when its lookup returns null, so a null networkCountry is queried again on the
     * next call.
     */
    var simCountry: String? = null
    var networkCountry: String? = null

    // 获取国家代码
    fun getCountryCode(): String {
        var countryCode: String?
        // 1. 获取 SIM 卡国家代码
        countryCode = simCountry
        // A cached empty SIM value skips this query, so later calls go straight on to the locale
        // checks.
        if (countryCode == null) {
            val manager = MyApplication.appContext.getSystemService(TelephonyManager::class.java)!!
            countryCode = manager.simCountryIso
            if (countryCode != null) {
                simCountry = countryCode
            }
        }
        if (!countryCode.isNullOrEmpty()) {
            return countryCode
        }

        // 2. 系统 Locale 的国家
        countryCode = Locale.getDefault().country
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode!!
        }

        // 3. 配置中的 locale
        val configuration = MyApplication.appContext.resources.configuration
        val localeList: LocaleList = configuration.locales
        if (localeList.size() > 0) {
            countryCode = localeList[0].country
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode!!
            }
        }

        // 4. 网络国家代码
        countryCode = networkCountry
        if (countryCode == null) {
            val manager = MyApplication.appContext.getSystemService(
                TelephonyManager::class.java)!!
            countryCode = manager.networkCountryIso
            networkCountry = countryCode
        }
        if (!countryCode.isNullOrEmpty()) {
            return countryCode
        }

        // 5. 实在拿不到返回空字符串
        return ""
    }

    fun isSpecialRegion(): Boolean {
        val list = listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),

            StringDecoder.decode("", ""),
        )
        // Matches ignoring case against any of four decoded values, reading the stored value again
        // for each comparison.
        return list.any { LocalStore.getStoredValue().equals(it, ignoreCase = true) }
    }


    fun isSpecialLocale(): Boolean {
        // Unlike isSpecialRegion, this match is case-sensitive and checks only two decoded values.
        return LocalStore.getStoredValue()
            .equals(StringDecoder.decode("", ""), ignoreCase = false)
                || LocalStore.getStoredValue()
            .equals(StringDecoder.decode("", ""), ignoreCase = false)
    }

}
