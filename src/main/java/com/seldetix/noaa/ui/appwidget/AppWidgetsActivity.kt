package com.seldetix.noaa.ui.appwidget

import androidx.appcompat.app.AppCompatActivity
import app.adapter.ForecastDetailAdapter2
import app.adapter.ForecastSummaryAdapter
import app.adapter.ForecastSummaryAdapter2
import app.adapter.ObservationAdapter2
import app.adapter.SingleItemAdapter

/** The screen that presents the app widgets, opened from the sidebar. Thin: its adapters are not written yet. */
class AppWidgetsActivity : AppCompatActivity() {
    /** The widget previews, in the order the list concatenates them (LambdaDispatcher kind 2). */
    @JvmField val singleItemAdapter: Lazy<SingleItemAdapter> = lazy { SingleItemAdapter() }
    @JvmField val forecastSummaryAdapter: Lazy<ForecastSummaryAdapter> = lazy { ForecastSummaryAdapter() }
    @JvmField val forecastDetailAdapter: Lazy<ForecastDetailAdapter2> = lazy { ForecastDetailAdapter2() }
    @JvmField val observationAdapter: Lazy<ObservationAdapter2> = lazy { ObservationAdapter2() }
    @JvmField val forecastSummaryAdapter2: Lazy<ForecastSummaryAdapter2> = lazy { ForecastSummaryAdapter2() }
}
