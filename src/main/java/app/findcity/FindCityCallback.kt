/*
 * Handles two kinds of callback for the city screen, chosen by kind: kind 0 sends the back press
 * to the dispatcher, and any other kind treats its argument as a list of City search results. For
 * results, it dismisses the loading dialog and either shows the empty layout or shows the card
 * list. The highlight adapter is created only once, then CityListLoader runs with the current
 * search text. A click on a result launches SearchCitiesCollector in the activity's
 * lifecycleScope.
 */
package app.findcity

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseAdapter2
import kotlinx.coroutines.CoroutineScope
import app.list.HighlightAdapter
import app.loading.LoadingDialogs
import app.window.ViewUtils
import decor.DividerDecoration
import androidx.core.content.ContextCompat
import kotlinx.coroutines.launch
import app.model.City

class FindCityCallback(
    val activity: FindCityActivity2,
    val kind: Int
) : Function1<Any?, Unit> {


    override fun invoke(p1: Any?): Unit {
        when (kind) {
            // Back button click
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            // Search results update
            else -> {
                // A null list is accepted and handled the same as an empty one.
                val results = p1 as List<*>?
                LoadingDialogs.dismissLoadingDialog(activity)

                if (!results.isNullOrEmpty()) {
                    activity.binding.searchResultPanel.emptyLayout.visibility = View.GONE
                    val historyList = activity.binding.searchResultPanel.cardView
                    historyList.visibility = View.VISIBLE

                    // The adapter is cached on the activity, so the divider and click listener are
                    // added only once rather than again on each new result list.
                    if (activity.searchResultAdapter == null) {
                        val adapter = HighlightAdapter()
                        activity.searchResultAdapter = adapter

                        val recycler = activity.binding.searchResultPanel.recyclerView
                        recycler.itemAnimator = null
                        val decoration = DividerDecoration(
                            activity, 1,
                            ContextCompat.getColor(activity, 2131099791)
                        )
                        decoration.leftInset = ViewUtils.dpToPx(16f).toInt()
                        decoration.rightInset = ViewUtils.dpToPx(16f).toInt()
                        recycler.addItemDecoration(decoration)
                        // A position with no item gives null, and such a click is ignored.
                        adapter.itemClickListener = BaseAdapter2.OnItemClickListener { a, _, position ->
                            val entry = a.getItemOrNull(position) as HighlightAdapter.HighlightItem?
                            if (entry != null) {
                                activity.lifecycleScope.launch(block = SearchCitiesCollector(activity, entry, null) as suspend CoroutineScope.() -> Unit)
                            }
                        }
                        recycler.adapter = adapter
                    }

                    // Reads the search box text as it is when the results arrive, then passes it
                    // together with the results to CityListLoader.
                    val searchText = activity.binding.searchEdit.text.toString()
                    activity.lifecycleScope.launch {
                        CityListLoader(
                            activity, searchText, results as List<City>
                        ).load()
                    }
                } else {
                    activity.binding.searchResultPanel.emptyLayout.visibility = View.VISIBLE
                    activity.binding.searchResultPanel.cardView.visibility = View.GONE
                }
            }
        }
    }
}
