package dialog

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding

/**
 * Base activity of the app's screens (also reached as `BaseLocaleActivity`).
 *
 * onCreate creates the view binding through [inflateBinding], sets its root as the content view,
 * then runs [initViews] and [initData], in that order. The companion holds the status bar helpers
 * that screens call statically.
 */
abstract class StatusBarUtil<T : ViewBinding> : AppCompatActivity() {

    /** The screen's view binding, set in onCreate before the init hooks run. */
    lateinit var binding: T
        protected set

    /** Creates the screen's view binding. */
    abstract fun inflateBinding(): T

    /** First init hook: sets up the views (runs right after setContentView). */
    open fun initViews() {}

    /** Second init hook: listeners, observers and data loading (runs after [initViews]). */
    open fun initData() {}

    /** True: the content is laid out behind a transparent status bar. */
    open fun isFullScreen(): Boolean = false

    /** True: the screen handles back itself in onKeyDown; other back paths are routed there. */
    open fun isBackHandled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            setFullScreen(this)
        }
        binding = inflateBinding()
        setContentView(binding.root)
        initViews()
        // A screen that finishes in initViews (missing extras) skips the second hook
        if (!isFinishing) {
            initData()
        }
    }

    override fun onBackPressed() {
        if (isBackHandled() &&
            onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        ) {
            return
        }
        super.onBackPressed()
    }

    companion object {

        /** Sets the status bar colour and picks dark or light icons to match it. */
        @JvmStatic
        fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
            // Opaque light colours get dark icons; dark or transparent ones keep light icons
            val light = Color.alpha(color) != 0 && ColorUtils.calculateLuminance(color) > 0.5
            setLightStatusBar(activity, light)
        }

        /** Same as [setStatusBarColor]. */
        @JvmStatic
        fun setColor(activity: Activity, @ColorInt color: Int) {
            setStatusBarColor(activity, color)
        }

        /** Dark status bar icons (for a light status bar) when [light] is true, light icons otherwise. */
        private fun setLightStatusBar(activity: Activity, light: Boolean) {
            val window = activity.window
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
        }

        /** Lays the content out behind a transparent status bar (the bar stays visible). */
        @Suppress("DEPRECATION")
        private fun setFullScreen(activity: Activity) {
            val window = activity.window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
