/*
 * Collects the view model's forecast flow for the activity's station and pushes each state into
 * the activity's views, with upstream work on Dispatchers.IO. collectLatest cancels handling of an
 * earlier state once a newer one arrives, and load suspends until the flow completes or its
 * coroutine is cancelled.
 */
package air.activity

import android.view.View
import androidx.lifecycle.withStarted
import app.mvi.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class AirActivityLoader internal constructor(private val activity: AirActivity) {
    suspend fun load() {
        val viewModel = activity.viewModel
        val city = activity.station
        viewModel.forecastBlock(city).flowOn(Dispatchers.IO).collectLatest { state ->
            // UI updates only run while the activity is at least started
            activity.lifecycle.withStarted {
                // The refresh indicator stops on every emitted state, Loading included.
                activity.binding.refreshLayout.finishRefresh()
                // Once content is visible, only Success updates it, so a later Idle or Loading
                // keeps the data already shown. Before that, Idle shows the no-network view,
                // Loading shows the empty view, and Success hides both and reveals the content.
                when (activity.binding.contentLayout.visibility) {
                    View.VISIBLE -> if (state is ViewState.Success) {
                        activity.binding.currentView.setData(state.data)
                        activity.adapter.setData(state.data)
                    }
                    else -> {
                        when (state) {
                            is ViewState.Idle -> activity.binding.noNetView.showNoNetView()
                            is ViewState.Loading -> activity.binding.noNetView.showEmptyView()
                            is ViewState.Success -> {
                                activity.binding.noNetView.hideStateViews()
                                activity.binding.contentLayout.visibility = View.VISIBLE
                                activity.binding.currentView.setData(state.data)
                                activity.adapter.setData(state.data)
                            }
                        }
                    }
                }
            }
        }
    }
}
