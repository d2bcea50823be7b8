package com.seldetix.noaa.ui.set

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.binding.AppInfoBinding
import app.concurrent.StringDecoder
import com.seldetix.noaa.R

class LinkClickableSpan(val activity: AppInfoActivity, val text: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        (activity.binding as AppInfoBinding).textView.highlightColor = activity.resources.getColor(
            R.color.transparent
        )
        WebViewActivity.open(text, StringDecoder.decode("", ""))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Mend: the link colour was parsed from a hidden (empty) text, which throws; the paint's link colour stands in
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
