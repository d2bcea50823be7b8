package com.seldetix.noaa.ui.main

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TextPairAdapter2
import app.ads2.ClickDispatcher
import app.ads2.ViewActionHandler
import app.dialog.ClickActionHandler
import app.dialog.FilterPopupWindow
import app.ads2.ViewClickHandler
import app.concurrent.StringDecoder
import app.launch.Logger
import app.loading.LoadingDialogs
import app.mvi.BaseLocaleActivity
import app.weather.viewmodel.BadWeatherListViewModel
import app.weather.viewmodel.ListAction
import app.window.ViewUtils
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.widget.WeatherTitleBarView
import app.databinding.BadWeatherListBinding
import kotlinx.coroutines.launch

/**
 * The bad-weather (alerts) list of one city (BadWeatherListViewModel); a tap on an alert opens its details, the filter
 * (app.alert.ClickDispatcher kind 7) narrows the list to one kind of alert, the retry reloads (app.ads2.ClickDispatcher
 * kind 5), a tap on the container dismisses it (app.dialog.ClickActionHandler kind 4).
 */
class BadWeatherListActivity : BaseLocaleActivity<BadWeatherListBinding>() {
    val viewModel: BadWeatherListViewModel by viewModels()

    val adapter = TextPairAdapter2(0)

    /** The filter's popup (app.alert.ClickDispatcher kind 7) while it is open. */
    var filterPopup: FilterPopupWindow? = null

    /** The kind of alert the list shows (FilterSelectedCallback); null shows all. */
    var filter: String? = null

    override fun inflateBinding(): BadWeatherListBinding = BadWeatherListBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.titleBar.setTitle(getString(R.string.bad_weather))
        binding.titleBar.setOnFinishCallback(object : WeatherTitleBarView.FinishCallback {
            override fun onFinish() {
                ViewClickHandler(this@BadWeatherListActivity, 5).invoke(binding.titleBar)
            }
        })
        ViewUtils.bindClick(binding.sevenDayView, ViewActionHandler(this, 6))
        binding.noNetView.noNetRefreshListener = { ClickDispatcher(this, 5).invoke(null) }
        ViewUtils.bindClick(binding.filterLayout, app.alert.ClickDispatcher(this, 7))
        ViewUtils.bindClick(binding.container, ClickActionHandler(this, 4))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.itemClickListener = app.base.BaseAdapter2.OnItemClickListener { _, _, position ->
            val alert = adapter.getItemOrNull(position) ?: return@OnItemClickListener
            val intent = Intent(this, BadWeatherDetailsActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), alert.title)
            intent.putExtra(StringDecoder.decode("", ""), alert.content)
            startActivity(intent)
        }
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (!state.visible) {
                    binding.noNetView.showNoNetView()
                    binding.contentLayout.visibility = View.GONE
                } else if (state.location != null && state.days.isEmpty()) {
                    binding.noNetView.showEmptyView()
                    binding.contentLayout.visibility = View.GONE
                } else {
                    binding.noNetView.hideStateViews()
                    binding.contentLayout.visibility = View.VISIBLE
                    adapter.submitList(state.alertsOf(filter))
                }
            }
        }
        lifecycleScope.launch {
            viewModel.intentFlow.collect { action ->
                when (action) {
                    is ListAction.Retry -> LoadingDialogs.showLoadingDialog(this@BadWeatherListActivity)
                    is ListAction.Refresh -> LoadingDialogs.dismissLoadingDialog(this@BadWeatherListActivity)
                    is ListAction.Search -> {
                        LoadingDialogs.dismissLoadingDialog(this@BadWeatherListActivity)
                        Toast.makeText(this@BadWeatherListActivity, action.query, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object {
        /** Intent extra: the city id (read by BadWeatherListViewModel). */
        @JvmField
        val EXTRA_CITY_ID: String = StringDecoder.decode("", "")

        /** Intent extra: true when opened from a notification. */
        @JvmField
        val EXTRA_FROM_PUSH: String = StringDecoder.decode("", "")

        /** Opens the screen for [cityId], from the application context as a new task. */
        @JvmStatic
        fun start(cityId: Long?, fromPush: Boolean = false) {
            val intent = Intent(MyApplication.appContext, BadWeatherListActivity::class.java)
            intent.putExtra(EXTRA_FROM_PUSH, fromPush)
            if (cityId != null) intent.putExtra(EXTRA_CITY_ID, cityId)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
