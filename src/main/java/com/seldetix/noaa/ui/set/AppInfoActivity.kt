package com.seldetix.noaa.ui.set

import app.binding.AppInfoBinding
import app.mvi.BaseLocaleActivity

/** The app information screen (sidebar); [LinkClickableSpan] reads its text view. Thin: its texts are not written yet. */
class AppInfoActivity : BaseLocaleActivity<AppInfoBinding>() {
    override fun inflateBinding(): AppInfoBinding = AppInfoBinding.inflate(layoutInflater)
}
