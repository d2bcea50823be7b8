/*
 * Decides whether an update dialog is needed and shows it. promptUpdate first tries
 * fetchUpdateInfo, which checks values in LocalStore and caches the installer package in
 * InstallSource. That path either builds a synthetic AppInfo or asks the Play update manager, with
 * a 10-second timeout. If it yields null, getValidUpdateInfo queries VersionFetcher and keeps only
 * forced updates above a version threshold. A non-null result goes to VersionDialogFragment; both
 * lookups suspend, so callers need a coroutine.
 */
package app.update

import airquality.api.VersionFetcher
import app.activity.InstallSource
import dialog.Dismissible
import app.badweather.ScreenFactory
import app.concurrent.StringDecoder
import app.dialog.VersionDialogFragment
import app.prefs.LocalStore
import app.model.AppInfo
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 应用更新助手
 * 负责查询是否有应用更新，并弹出 VersionDialogFragment。
 *
 * - 优先通过 [fetchUpdateInfo] 获取更新信息
 * - 若获取失败，再调用 VersionFetcher 获取更新信息
 */
object AppUpdateChecker {

    /**
     * 检查并弹窗提示更新。
     * @param activity 调用所在 Activity，用于显示对话框
     * @param onDismiss 传给对话框的回调
     * @return true 表示已弹窗，否则无需更新
     */
    suspend fun promptUpdate(activity: FragmentActivity, onDismiss: () -> Unit): Boolean {
        // A null from the Play path, including a timeout, falls through to the server path; a null
        // there returns false and no dialog is shown.
        val updateInfo = fetchUpdateInfo() ?: getValidUpdateInfo() ?: return false

        VersionDialogFragment().apply {
            appInfo = updateInfo
            versionUpdater = ScreenFactory(onDismiss, 6)
            // The same onDismiss callback goes both to ScreenFactory and to the dialog's own
            // dismiss hook.
            this.onDismiss = Dismissible { onDismiss() }
        }.show(activity.supportFragmentManager)
        return true
    }

    // ---------- 内部实用函数 ----------

    /** 优先尝试通过 Play 商店获取更新信息。 */
    suspend fun fetchUpdateInfo(): AppInfo? {
        // 1. 校验 load() 返回值的前缀
        if (!LocalStore.getStoredValue().startsWith(StringDecoder.decode("", "")) &&
            !LocalStore.getStoredValue().startsWith(StringDecoder.decode("", ""))) return null

        // 2. 校验本地存储的两个整型标志
        if (LocalStore.store.getInt(StringDecoder.decode("", ""), 0) != 0 ||
            LocalStore.store.getInt(StringDecoder.decode("", ""), 0) <= 0) return null

        // 读取安装来源（结果会缓存）
        val context = MyApplication.appContext
        // The installer package is looked up once and stored in InstallSource; a null result is
        // stored as null, so the next call looks it up again.
        var referrer = InstallSource.installerPackage
        if (referrer == null) {
            val packageManager = context.packageManager
            val packageName = context.packageName
            // API 31 added getInstallSourceInfo, and older releases use getInstallerPackageName;
            // an exception from either call is printed and treated as an unknown installer.
            if (Build.VERSION.SDK_INT >= 31) {
                referrer = try {
                    packageManager.getInstallSourceInfo(packageName).installingPackageName
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                referrer = try {
                    packageManager.getInstallerPackageName(packageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            InstallSource.installerPackage = referrer
        }
        // Any installer other than the decoded one, null included, returns a synthetic update
        // instead of asking Play.
        if (referrer != StringDecoder.decode("", "")) {
            val builder = AppInfo.Builder()
            builder.version = Int.MAX_VALUE.toLong()
            // compelUpdate is 4 when the stored flag equals 1, else 2; both values reach
            // FORCE_UPDATE_TRUE, the level getValidUpdateInfo treats as forced.
            builder.setCompelUpdate(
                if (LocalStore.store.getInt(StringDecoder.decode("", ""), 0) == 1) 4L else 2L
            )
            return builder.build()
        }

        // 3. 通过 Play 商店获取更新信息
        val appUpdateManager =
            AppUpdateManagerFactory.create(MyApplication.appContext)

        // 使用 withTimeoutOrNull 避免长时间阻塞
        return withTimeoutOrNull(PLAY_UPDATE_TIMEOUT_MS) {
            // withTimeoutOrNull cancels the Play request after PLAY_UPDATE_TIMEOUT_MS and yields
            // null, which sends promptUpdate to the server fallback.
            UpdateInfoRequest(appUpdateManager).awaitResult()
        }
    }

    /** 获取更新信息并校验是否满足条件。 */
    suspend fun getValidUpdateInfo(): AppInfo? {
        // The online check is passed to the fetcher as 1 or 0; a null response ends the lookup.
        val appInfo = VersionFetcher().fetchUpdateInfo(
            app.account.UsageSampler.activityIncompatibilityOnline().let { if (it) 1 else 0 })
            ?: return null

        // Missing fields default to 0, which fails both tests below.
        val flag = appInfo.compelUpdate ?: FORCE_UPDATE_FALSE
        val hint = appInfo.belowVersion ?: FORCE_UPDATE_FALSE
        // Worked case: compelUpdate 2 with belowVersion 10010313 passes, while compelUpdate 1, or
        // belowVersion exactly 10010312, returns null.
        return if (flag >= FORCE_UPDATE_TRUE && hint > MIN_REQUIRED_VERSION_CODE) appInfo else null
    }

    // ---------- 常量定义 ----------
    private const val FORCE_UPDATE_FALSE = 0L
    private const val FORCE_UPDATE_TRUE = 2L
    /**
     * Exclusive lower bound for belowVersion in getValidUpdateInfo.
     */
    private const val MIN_REQUIRED_VERSION_CODE = 10010312L
    private const val PLAY_UPDATE_TIMEOUT_MS = 10_000L // 10 秒
}
