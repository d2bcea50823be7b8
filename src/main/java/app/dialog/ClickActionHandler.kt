package app.dialog

import android.content.Intent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import app.actions.ActionCallback
import app.adapter.ForecastSummaryAdapter2
import app.adapter2.ChartBinder
import app.adapter2.ExpandableItem
import app.adapter2.SectionItem
import app.ads2.checkViewAndConcat
import app.airquality.AirData
import app.concurrent.StringDecoder
import app.findcity.FindCityActivity2
import app.home.HomeActivity2
import app.home.HomeCityFragment
import app.loading.HideOnEndListener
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
internal class ClickActionHandler(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (target as WeatherInfoDialog).run {
                onDismissAction?.invoke()
                dismissAllowingStateLoss()
            }
            1 -> {
                (target as ActionDialog).onAction?.invoke()
                Unit
            }
            2 -> (target as IxvatixActivity2).run {
                val state = p1 as ViewState<*>
                if (adapter.itemCount == 0) {
                    if (state is ViewState.Idle) {
                        binding.stateView.showIdle()
                    } else if (state is ViewState.Loading) {
                        binding.stateView.showLoading()
                    } else if (state is ViewState.Success) {
                        binding.stateView.showContent()
                        locations = state.data as List<Nothing>
                        adapter.l(locations)
                    }
                } else if (state is ViewState.Success) {
                    val newLocations = state.data as List<Nothing>
                    locations = newLocations
                    adapter.l(locations)
                }
                drawMarkers()
            }
            3 -> (target as FindCityActivity2).run {
                binding.searchInput.setText("")
                binding.searchInput.setSelection(0)
            }
            4 -> (target as BadWeatherListActivity).run {
                viewModel.send(ListEvent.Dismiss)
                val container = binding.container
                val onHidden = ActionCallback(this, 3)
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
                FindCityActivity.startDefault(act.requireActivity())
            }
            7 -> {
                val card = target as HomeCityFragment
                val selectedCity = card.city ?: return Unit
                val updated = card.radarPanel
                if (updated != null) {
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
                HourlyWeatherActivity.open((target as NoticeListView).callbacks.currentTime())
            }
            9 -> (target as kotlin.text.e_2).c(p1 as Int)
            10 -> (target as ExpandableItem).onClick.invoke()
            11 -> (target as SectionItem).listener.invoke()
            12 -> (target as ChartBinder).run {
                LocalStore.storeFlagByCodeAndKey(code, setting.key(), false)
                updateVisibility(false)
            }
            13 -> (target as PayActivity2).viewModel.dispatch(PayIntent.Back)
            14 -> (target as FeedbackProduckInfoActivity).run {
                if (p1 as Boolean) {
                    val msg = MyApplication.appContext.getString(R.string.str_feedback_successed)
                    Toast.makeText(MyApplication.appContext, msg, Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    val msg = MyApplication.appContext.getString(R.string.fail)
                    Toast.makeText(MyApplication.appContext, msg, Toast.LENGTH_SHORT).show()
                    binding.progressView.visibility = View.VISIBLE
                    binding.contentView.visibility = View.GONE
                }
            }
            15 -> (target as SetUnitActivity).refreshUnits()
            16 -> if (p1 === target) "(this Collection)" else p1.toString()
            17 -> {
                val pos = p1 as Int
                val act = target as BaseListActivity
                act.onSelected(pos)
                act.currentSelection = pos
                act.adapter?.notifyDataSetChanged()
                Unit
            }
            else -> {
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
