/*
 * Makes every subclass screen apply the language stored by LocaleHelper, both at attach time and
 * on each configuration change; both overrides are final, so subclasses cannot skip this step.
 */
package app.mvi

import android.content.Context
import android.content.res.Configuration
import androidx.viewbinding.ViewBinding
import app.util3.LocaleHelper
import dialog.StatusBarUtil

/**
 * 支持语言切换的基类：用 LocaleHelper 保存的语言包装 Context。
 */
abstract class BaseLocaleActivity<T : ViewBinding> : StatusBarUtil<T>() {

    final override fun attachBaseContext(newBase: Context) {
        // 用用户选择的语言包装 Context
        val context = LocaleHelper.applyStoredLocale(newBase)
        super.attachBaseContext(context)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // 配置变化时重新应用用户选择的语言
        LocaleHelper.applyStoredLocale(this)
        super.onConfigurationChanged(newConfig)
    }
}
