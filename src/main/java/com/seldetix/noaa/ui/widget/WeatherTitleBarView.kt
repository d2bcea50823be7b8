/*
 * A title bar that inflates its own layout and exposes a background image and a title text view,
 * with setters that restyle them. Tapping the background image calls the registered
 * FinishCallback, if there is one. Both views are looked up with findViewById, and every setter
 * uses safe calls, so a setter does nothing when the layout lacks its view.
 */
package com.seldetix.noaa.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.seldetix.noaa.R

class WeatherTitleBarView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
        private var titleBarBackground: AppCompatImageView?
        val titleTextView: TextView?

        private var finishCallback: FinishCallback? = null

        val layout: Int
            get() = R.layout.view_weather_title_bar

        init {
            inflate(context, layout, this)
            titleBarBackground = findViewById(R.id.bgTitleBar)
            titleTextView = findViewById(R.id.txtTitle)
            titleBarBackground?.setOnClickListener {
                finishCallback?.onFinish()
            }
        }

        fun setTitle(txtTile: CharSequence?) {
            titleTextView?.text = txtTile
        }

        fun setTitleResColor(@ColorInt color: Int) {
            titleTextView?.setTextColor(color)
        }

        fun setTitleBarBackgroundResource(@DrawableRes id: Int) {
            titleBarBackground?.setBackgroundResource(id)
        }

        fun setTitleBarColor(@ColorInt color: Int) {
            titleBarBackground?.setBackgroundColor(color)
        }

        fun setTitleClickListener(listener: OnClickListener?) {
            titleTextView?.setOnClickListener(listener)
        }

        fun setTitleBarResId(@DrawableRes id: Int) {
            titleBarBackground?.setBackgroundResource(id)
        }

        // Only one callback is kept, and a new one replaces the old.
        fun setOnFinishCallback(finish: FinishCallback) {
            finishCallback = finish
        }

        fun setTitleBarAlpha(alpha: Float) {
            val background = titleBarBackground?.background
            if (background != null) {
                // mutate() gives this view its own drawable state, so the alpha change does not
                // reach other users of the same drawable. Alpha is clamped to 0..1 and scaled, so
                // 0.5 becomes round(127.5) = 128.
                background.mutate().alpha = Math.round(255 * alpha.coerceIn(0f, 1f))
            }
        }

        interface FinishCallback {
            fun onFinish()
        }
    }
