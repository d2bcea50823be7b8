package com.seldetix.noaa.ui.appwidget

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ForecastDetailAdapter2
import app.adapter.ForecastSummaryAdapter
import app.adapter.ForecastSummaryAdapter2
import app.adapter.ObservationAdapter2
import app.adapter.SingleItemAdapter
import app.ads2.LambdaDispatcher
import app.widget.AppWidgetsViewModel
import kotlinx.coroutines.launch

/** The screen that presents the app widgets, opened from the sidebar and the home's card link. */
class AppWidgetsActivity : AppCompatActivity() {
    /** The widget previews, in the order the list concatenates them (LambdaDispatcher kind 2). */
    @JvmField val singleItemAdapter: Lazy<SingleItemAdapter> = lazy { SingleItemAdapter() }
    @JvmField val forecastSummaryAdapter: Lazy<ForecastSummaryAdapter> = lazy { ForecastSummaryAdapter() }
    @JvmField val forecastDetailAdapter: Lazy<ForecastDetailAdapter2> = lazy { ForecastDetailAdapter2() }
    @JvmField val observationAdapter: Lazy<ObservationAdapter2> = lazy { ObservationAdapter2() }
    @JvmField val forecastSummaryAdapter2: Lazy<ForecastSummaryAdapter2> = lazy { ForecastSummaryAdapter2() }

    /** Lists the previews, each filled with the active city's weather once [AppWidgetsViewModel] has loaded it. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = LambdaDispatcher(this, 2).invoke() as ConcatAdapter
        setContentView(list)
        val viewModel = ViewModelProvider(this)[AppWidgetsViewModel::class.java]
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                val place = state.widget ?: return@collect
                val previews = listOf(Triple(place, state.settings, state.items))
                forecastSummaryAdapter.value.submitList(previews)
                forecastDetailAdapter.value.submitList(previews)
                observationAdapter.value.submitList(previews)
                forecastSummaryAdapter2.value.submitList(previews)
            }
        }
    }
}
