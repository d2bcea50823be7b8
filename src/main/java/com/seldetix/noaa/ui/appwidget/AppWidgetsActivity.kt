package com.seldetix.noaa.ui.appwidget

import androidx.appcompat.app.AppCompatActivity

/** The screen that presents the app widgets, opened from the sidebar. Thin: its adapters are not written yet. */
class AppWidgetsActivity : AppCompatActivity()
