package com.seldetix.noaa.ui.set

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import app.binding.AppInfoBinding
import app.mvi.BaseLocaleActivity
import com.seldetix.noaa.R

/**
 * The app information screen (sidebar): its text holds the link to the app's terms page, a [LinkClickableSpan]
 * that opens the page in [WebViewActivity].
 */
class AppInfoActivity : BaseLocaleActivity<AppInfoBinding>() {
    override fun inflateBinding(): AppInfoBinding = AppInfoBinding.inflate(layoutInflater)

    override fun initViews() {
        val link = getString(R.string.terms_conditions)
        binding.textView.text = SpannableStringBuilder(getString(R.string.privacy_description)).append(' ')
            .append(link, LinkClickableSpan(this, link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
