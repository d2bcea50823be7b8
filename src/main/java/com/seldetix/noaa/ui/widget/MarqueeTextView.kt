/*
 * Shows text on one line that scrolls as a marquee forever, since the repeat limit is -1.
 * Reporting isFocused as true keeps the marquee running without real focus.
 */
package com.seldetix.noaa.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : AppCompatTextView(context, attrs, 0) {
        init {
            ellipsize = TextUtils.TruncateAt.MARQUEE
            isSingleLine = true
            marqueeRepeatLimit = -1
        }

        override fun isFocused(): Boolean {
            return true
        }
    }
