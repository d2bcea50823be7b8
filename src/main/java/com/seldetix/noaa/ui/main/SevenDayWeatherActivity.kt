package com.seldetix.noaa.ui.main

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ConditionsAdapter
import app.ads2.SwitchSupplier
import app.badweather.refreshSevenDayList
import app.concurrent.StringDecoder
import app.launch.Logger
import app.mvi.BaseLocaleActivity
import app.weather.Place
import app.weather.viewmodel.SevenDayLoadCoroutine
import app.weather.viewmodel.SevenDayViewModel
import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.databinding.ActivitySevenDayWeatherBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The 7-day forecast screen of one city: one card a day (ConditionsAdapter), filled by SevenDayListRefresh. */
class SevenDayWeatherActivity : BaseLocaleActivity<ActivitySevenDayWeatherBinding>() {
    /** The city whose days the list shows. */
    val place: Place by lazy { listCity(intent, EXTRA_CITY_ID) }

    val adapter: ConditionsAdapter by lazy { SwitchSupplier(this, 2).invoke() as ConditionsAdapter }

    val viewModel: Lazy<SevenDayViewModel> = viewModels()

    fun adapterItems(): Place = place

    override fun inflateBinding(): ActivitySevenDayWeatherBinding = ActivitySevenDayWeatherBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.titleBar.setTitle(place.nickname)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.value.days.observe(this) { days ->
            if (!days.isNullOrEmpty()) lifecycleScope.launch { refreshSevenDayList(days, this@SevenDayWeatherActivity) }
        }
    }

    override fun initData() {
        val vm = viewModel.value
        vm.viewModelScope.launch(Dispatchers.IO, block = SevenDayLoadCoroutine(true, place, vm, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object SevenDayWeatherLauncher {
        /** Intent extra: the day to open at (-1: today). */
        @JvmField
        val EXTRA_DAY_INDEX: String = StringDecoder.decode("", "")

        /** Intent extra: the city id. */
        @JvmField
        val EXTRA_CITY_ID: String = StringDecoder.decode("", "")

        @JvmField
        val launcher: SevenDayWeatherLauncher = this

        /** Opens the screen for [cityId] at [dayIndex], from the application context as a new task. */
        @JvmStatic
        fun open(dayIndex: Int, cityId: Long) {
            val intent = Intent(MyApplication.appContext, SevenDayWeatherActivity::class.java)
            intent.putExtra(EXTRA_DAY_INDEX, dayIndex)
            intent.putExtra(EXTRA_CITY_ID, cityId)
            Logger.startIntent(intent, Intent.FLAG_ACTIVITY_NEW_TASK, intent)
        }
    }
}
