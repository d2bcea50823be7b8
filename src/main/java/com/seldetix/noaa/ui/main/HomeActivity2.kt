package com.seldetix.noaa.ui.main

import app.mvi.BaseLocaleActivity
import com.seldetix.noaa.databinding.ActivityHomeBinding

/**
 * The home screen's base: its view is the pager of the cities' pages.
 * The pages (HomeCityFragment and its cards) are not joined to it yet.
 */
open class HomeActivity2 : BaseLocaleActivity<ActivityHomeBinding>() {

    override fun inflateBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)
}
