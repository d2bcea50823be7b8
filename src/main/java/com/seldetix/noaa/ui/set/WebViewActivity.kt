package com.seldetix.noaa.ui.set

import android.content.Intent
import app.concurrent.StringDecoder
import app.mvi.BaseLocaleActivity
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.databinding.MainLibWebLayoutBinding

/** A web page of the app (policies, terms) in a screen of its own. */
class WebViewActivity : BaseLocaleActivity<MainLibWebLayoutBinding>() {

    override fun inflateBinding(): MainLibWebLayoutBinding = MainLibWebLayoutBinding.inflate(layoutInflater)

    override fun initViews() {
        title = intent.getStringExtra(EXTRA_TITLE)
        binding.webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        private val EXTRA_TITLE = StringDecoder.decode("", "")
        private val EXTRA_URL = StringDecoder.decode("", "")

        /** Opens the page at [url] under [title]. */
        fun open(title: String, url: String) {
            val context = MyApplication.appContext
            val intent = Intent(context, WebViewActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }
}
