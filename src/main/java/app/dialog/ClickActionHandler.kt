/*
 * Packs many unrelated click and observer callbacks into one Function1 object. The kind number
 * chosen at construction decides how target is cast and how the argument p1 is read. A kind paired
 * with the wrong target type fails with ClassCastException when invoked, not when constructed.
 * Some kinds ignore p1; others cast it to ViewState, View, AirData, Boolean or Int. Any kind not
 * listed falls through to opening WebViewActivity.
 */
package app.dialog

import android.content.Intent
import android.view.View
import android.widget.Toast
import android.view.animation.AccelerateDecelerateInterpolator
import app.adapter.ForecastSummaryAdapter2
import app.adapter2.ChartBinder
import app.adapter2.ExpandableItem
import app.adapter2.SectionItem
import airquality.AirData
import app.ads2.DispatchAdapter.Companion.checkViewAndConcat
import app.concurrent.StringDecoder
import app.findcity.FindCityActivity2
import app.home.HomeActivity2
import app.home.HomeCityFragment
import app.loading.HideOnEndListener
import app.location.DeferredAction2
import app.mvi.ViewState
import app.payment.PayActivity2
import app.payment.PayIntent
import app.prefs.LocalStore
import app.ui.list.BaseListActivity
import app.weather.viewmodel.ListEvent
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.findcity.FindCityActivity
import com.seldetix.noaa.ui.main.BadWeatherListActivity
import com.seldetix.noaa.ui.main.HourlyWeatherActivity
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity
import com.seldetix.noaa.ui.set.SetUnitActivity
import com.seldetix.noaa.ui.set.WebViewActivity
import ixvatix.IxvatixActivity2
import homecard.NoticeListView
import inform.Analytics

/**
 * Runs the click or observer action selected by [kind] on [target].
 */
class ClickActionHandler(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Needed for the casts of ViewState data to List<Nothing>, which cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        return when (kind) {
            0 -> (target as WeatherInfoDialog).run {
                // The dismiss action runs before the dialog goes away. dismissAllowingStateLoss
                // avoids the IllegalStateException that plain dismiss throws after state has been
                // saved.
                onDismissAction?.invoke()
                dismissAllowingStateLoss()
            }
            1 -> {
                (target as ActionsFragment).onFirstAction?.invoke()
                Unit
            }
            2 -> (target as IxvatixActivity2).run {
                val state = p1 as ViewState<*>
                // While the list is empty, the state view follows the state: Idle shows the
                // no-network view, Loading shows the empty view, and Success hides both and fills
                // the list. Once items exist, only Success changes anything, so a later Idle or
                // Loading leaves the shown list in place.
                if (adapter.itemCount == 0) {
                    if (state is ViewState.Idle) {
                        binding.noNetView.showNoNetView()
                    } else if (state is ViewState.Loading) {
                        binding.noNetView.showEmptyView()
                    } else if (state is ViewState.Success) {
                        binding.noNetView.hideStateViews()
                        locations = state.data as List<Nothing>
                        adapter.submitList(locations)
                    }
                } else if (state is ViewState.Success) {
                    val newLocations = state.data as List<Nothing>
                    locations = newLocations
                    adapter.submitList(locations)
                }
                // Markers are redrawn for every state, even when the list did not change.
                drawMarkers()
            }
            3 -> (target as FindCityActivity2).run {
                binding.searchInput.setText("")
                // The cursor is reset after clearing, so the selection stays in range of the now
                // empty field.
                binding.searchInput.setSelection(0)
            }
            4 -> (target as BadWeatherListActivity).run {
                // The dismiss intent goes out first. The container then fades to transparent over
                // 300 ms, and HideOnEndListener receives the container and DeferredAction2 for
                // when the fade ends.
                viewModel.sendIntent(ListEvent.Dismiss)
                val container = binding.container
                val onHidden = DeferredAction2(this, 3)
                container.animate().alpha(0.0f).setDuration(300L)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setListener(HideOnEndListener(container, onHidden))
                Unit
            }
            5 -> {
                val fns = target as ForecastSummaryAdapter2
                fns.onItemClick?.invoke()
                Unit
            }
            6 -> {
                Analytics.logEvent(checkViewAndConcat("", "", p1 as View, "", ""), null)
                val act = target as HomeActivity2
                // The click is logged from the clicked View before the default city search is
                // opened from the host's activity.
                FindCityActivity.startDefault(act.requireActivity())
            }
            7 -> {
                val card = target as HomeCityFragment
                // Without a selected city the air data is dropped, and without a radar panel it is
                // ignored as well.
                val selectedCity = card.city ?: return Unit
                val updated = card.radarPanel
                if (updated != null) {
                    // The city id is stored in the panel's timestamp field with the new air data,
                    // before showData() redraws it.
                    val timestamp = selectedCity.id
                    val airData = p1 as AirData
                    updated.timestamp = timestamp
                    updated.airData = airData
                    updated.showData()
                }
                Unit
            }
            8 -> {
                Analytics.logEvent(checkViewAndConcat("", "", p1 as View, "", ""), null)
                // Opens the hourly screen for the id held by the list view's callbacks.
                HourlyWeatherActivity.open((target as NoticeListView).callbacks.id)
            }
            // Cut: Kotlin standard library internal (kotlin.text), nothing in the app creates this kind.
            9 -> throw UnsupportedOperationException()
            10 -> (target as ExpandableItem).onClick.invoke()
            11 -> (target as SectionItem).onClick.invoke()
            12 -> (target as ChartBinder).run {
                // The false flag is stored under this code and the setting's label, so the hidden
                // state persists; the view is then hidden right away.
                LocalStore.storeFlagByCodeAndKey(code, setting.getLabel(), false)
                updateVisibility(false)
            }
            13 -> (target as PayActivity2).viewModel.sendIntent(PayIntent.Back)
            14 -> (target as FeedbackProduckInfoActivity).run {
                // p1 is the submit result. True shows the success toast and closes the screen.
                // False shows the failure toast and swaps the loading view back to the submit
                // button, so the user can try again.
                if (p1 as Boolean) {
                    val msg = MyApplication.appContext.getString(R.string.str_feedback_successed)
                    Toast.makeText(MyApplication.appContext, msg, Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    val msg = MyApplication.appContext.getString(R.string.fail)
                    Toast.makeText(MyApplication.appContext, msg, Toast.LENGTH_SHORT).show()
                    binding.submitButton.visibility = View.VISIBLE
                    binding.loadingView.visibility = View.GONE
                }
            }
            15 -> (target as SetUnitActivity).refreshUnits()
            // Cut: Kotlin standard library internal (a collection's toString); nothing in the app creates this kind.
            16 -> throw UnsupportedOperationException()
            17 -> {
                // onSelected runs before currentSelection is updated, so it can still read the
                // previous selection. The whole list is then redrawn to move the highlight.
                val pos = p1 as Int
                val act = target as BaseListActivity
                act.onSelected(pos)
                act.currentSelection = pos
                act.adapter?.notifyDataSetChanged()
                Unit
            }
            else -> {
                // Fallback for every other kind: target must be a String and p1 the clicked View.
                // Both the target and the event info built from the View are put into the
                // WebViewActivity intent.
                val eventInfo = checkViewAndConcat("", "", p1 as View, "", "")
                val context = MyApplication.appContext
                val intent = Intent(context, WebViewActivity::class.java)
                intent.setFlags(872415232)
                intent.putExtra(StringDecoder.e("", ""), target as String)
                intent.putExtra(StringDecoder.e("", ""), eventInfo)
                MyApplication.appContext.startActivity(intent)
            }
        }
    }
}
