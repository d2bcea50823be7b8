/*
 * Shows an update dialog driven by the AppInfo in appInfo, which is read with defaults wherever a
 * field is null. initViews fills the version and message texts and uses compelUpdate to decide
 * whether the close text is offered. initListeners may launch a package right away for the
 * compelUpdate values 998 and 999, then wires the update and close clicks. onResume turns off
 * cancelling, so the close text, when shown, is the dialog's own control for closing.
 */
package app.dialog

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.badweather.ScreenFactory
import app.concurrent.StringDecoder
import app.update.LifecycleHelper
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication
import databinding.VersionDialogBinding
import dialog.BaseBindingFragment
import app.util3.ExternalAppLauncher
import androidx.core.view.ViewCompat
import app.ads.OptionHandler
import app.model.AppInfo
import androidx.viewbinding.ViewBinding

class VersionDialogFragment : BaseBindingFragment<ViewBinding>() {

    var versionUpdater: ScreenFactory? = null
    var appInfo: AppInfo? = null
    val lifecycleHelper = LifecycleHelper(this, lifecycleScope)

    override fun inflateBinding(): ViewBinding {
        // Eight views are checked in order. The first four only have to exist, and only the last
        // four are passed to the binding.
        val view = layoutInflater.inflate(2131558825, null, false)
        // id of the view that is looked up next, reported if it is missing
        var missingId = 2131362646
        if ((ViewBindings.findChildViewById<Guideline>(view, 2131362646)) != null) {
            missingId = 2131362922
            if ((ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362922)) != null) {
                missingId = 2131363377
                if ((ViewBindings.findChildViewById<NestedScrollView>(view, 2131363377)) != null) {
                    missingId = 2131363756
                    if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363756)) != null) {
                        missingId = 2131363758
                        val closeText = ViewBindings.findChildViewById<TextView>(view, 2131363758)
                        if (closeText != null) {
                            missingId = 2131363786
                            val messageText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363786)
                            if (messageText != null) {
                                missingId = 2131363811
                                val updateText = ViewBindings.findChildViewById<TextView>(view, 2131363811)
                                if (updateText != null) {
                                    missingId = 2131363815
                                    val versionText = ViewBindings.findChildViewById<TextView>(view, 2131363815)
                                    if (versionText != null) {
                                        return VersionDialogBinding(
                                            view as ConstraintLayout,
                                            closeText,
                                            messageText,
                                            updateText,
                                            versionText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, with missingId naming the first absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initViews() {
        dialog?.window?.let { window ->
            ViewUtils.setupWindow(window)
        }
        (binding as VersionDialogBinding?)?.let { b ->
            // the version code is packed as major * 10000 + minor * 100 + patch
            val versionCode = appInfo?.version?.toInt() ?: 0
            // Digits above the seventh are dropped first. For 10203 this gives major 1, minor 2
            // and patch 3, so the text reads 1.2.3.
            val packed = versionCode % 10_000_000
            val major = packed / 10_000
            val minor = (packed % 10_000) / 100
            val patch = (packed % 10_000) % 100
            val versionStr = StringDecoder.decode("", "") + major + "." + minor + "." + patch
            b.versionText.apply {
                text = versionStr
                // The version text is hidden only when the version equals Int.MAX_VALUE. A missing
                // version counts as 0 and still shows 0.0.0.
                visibility = if ((appInfo?.version?.toInt() ?: 0) != Int.MAX_VALUE) View.VISIBLE else View.GONE
            }
            b.messageText.text = appInfo?.tips ?: ""
            // A compelUpdate of 3 hides the close text only when belowVersion is above 10010312.
            // Values 4 and 998 always hide it. Any other value, including a missing one read as 0,
            // keeps it visible.
            val hideClose = when (appInfo?.compelUpdate?.toInt() ?: 0) {
                3 -> 10010312 < (appInfo?.belowVersion?.toInt() ?: 0)
                4, 998 -> true
                else -> false
            }
            b.closeText.apply {
                visibility = if (hideClose) View.GONE else View.VISIBLE
            }

            // The insets listener is attached only on API level 35 and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ViewCompat.setOnApplyWindowInsetsListener(b.root, OptionHandler(4))
            }
        }
    }

    override fun initListeners() {
        // For compelUpdate 998 or 999 the package is opened as soon as listeners are set up,
        // without a tap. This is skipped when newPackage equals this app's package name. A null
        // newPackage passes the check and falls back to this app's own package.
        if (isSpecialVersion()) {
            if (appInfo?.newPackage != MyApplication.appContext.packageName) {
                MyApplication.appContext
                ExternalAppLauncher.openApp(MyApplication.appContext, appInfo?.newPackage ?: MyApplication.appContext.packageName, appInfo?.url)
            }
        }

        (binding as VersionDialogBinding?)?.let { b ->
            ViewUtils.setOnClick(b.updateText) { openUpdateUrl() }
            ViewUtils.setOnClick(b.closeText) { dismissAllowingStateLoss() }
        }
    }

    /**
     * Uses this app's own package name when newPackage is null, and passes url through as it is,
     * possibly null.
     */
    private fun openUpdateUrl() {
        ExternalAppLauncher.openApp(MyApplication.appContext, appInfo?.newPackage ?: MyApplication.appContext.packageName, appInfo?.url)
    }

    /**
     * A missing compelUpdate gives null, which matches neither value.
     */
    fun isSpecialVersion(): Boolean {
        val pingType = appInfo?.compelUpdate?.toInt()
        return pingType == 998 || pingType == 999
    }

    /**
     * Back presses and touches outside the dialog no longer cancel it.
     */
    override fun onResume() {
        super.onResume()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
