package app.home2

import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.BannerScene
import app.citylist.CityListEffect
import app.citylist.CityListState
import app.citylist.CityListViewModel
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import app.databinding.HomeBinding
import app.liveevents.ModelLiveEvent
import app.liveevents.RefreshEvent
import app.loading.LoadingDialogs
import app.location.LocationLauncher
import app.location.NotificationPermissionRequester
import app.mvi.BaseLocaleActivity
import app.push.GoingOnPush
import app.repository.CityRepository
import app.ui.adapters.CityListAdapter
import app.ui.adapters.DragSwipeCallback
import app.util2.throttleClick
import app.util3.LifecycleFlowLauncher
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.R
import dialog.StatusBarUtil
import inform.Analytics

open class HomeActivity2 : BaseLocaleActivity<HomeBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private val viewModel: CityListViewModel by viewModels()
    private val adapter: CityListAdapter by lazy {
        CityListAdapter(
            this
        )
    }

    private var closeRequested = false
    private var state = 0
    private val swipeHelper: DragSwipeCallback =
        DragSwipeCallback().also { it.swipeFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN }
    private var adapterHelper: NotificationPermissionRequester? = null
    var scrollHelper: LocationLauncher? = null

    final override fun inflateBinding(): HomeBinding {
        return HomeBinding.inflate(layoutInflater)
    }

    final override fun initViews() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white))
        adapterHelper = NotificationPermissionRequester(this)
        scrollHelper = LocationLauncher(this)
        binding.g.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // 绑定拖拽排序到列表
        val recyclerView = binding.g
        if (swipeHelper.recyclerView != recyclerView) {
            swipeHelper.recyclerView = recyclerView
            swipeHelper.itemTouchHelper.attachToRecyclerView(recyclerView)
        }
        swipeHelper.setCallback { getViewModel().loadCityList() }
        swipeHelper.swipeTarget = SwipeTarget(this)
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    final override fun initData() {
        binding.d.throttleClick {
            closeAndExit()
        }
        binding.c.throttleClick {
            adapterHelper?.launch()
            scrollHelper?.launch()
        }
        binding.e.throttleClick {
            closeRequested = true
            closeAndExit()
        }
        binding.f.throttleClick {
            scrollHelper?.launch()
        }
        LifecycleFlowLauncher.collectWhenStarted(getViewModel().stateFlow, this) { cityListState: CityListState ->
            adapter.submitList(cityListState.cities)
            // 没有选中定位的城市时显示该区域
            binding.f.setVisibility(if (cityListState.cities.firstOrNull { it.place.isLocSelect() } == null) View.VISIBLE else View.GONE)
        }

        // 收集一次性效果（toast、loading、close等）
        LifecycleFlowLauncher.collectWhenStarted(getViewModel().intentFlow, this) { effect ->
            when (effect) {
                is CityListEffect.ShowMessage -> {
                    Toast.makeText(MyApplication.appContext, effect.message, Toast.LENGTH_SHORT).show()
                }

                is CityListEffect.Loading -> {
                    LoadingDialogs.showLoadingDialog(this)
                }

                is CityListEffect.Idle -> {
                    LoadingDialogs.dismissLoadingDialog(this)
                }

                is CityListEffect.CityListIntent -> {
                    closeRequested = true
                    closeAndExit()
                }
            }
        }

        LiveEventBus.get(RefreshEvent::class.java).observe(this, Observer {
            viewModel.loadCityList()
        })
        binding.b.load(this, BannerScene.CITY_LIST)
    }

    fun closeAndExit() {
        // 仅在 closeRequested 时发送默认城市并推送通知
        if (closeRequested) {
            CityRepository.defaultCity?.let {
                LiveEventBus.get(ModelLiveEvent::class.java)
                    .post(ModelLiveEvent(it))
            }
            GoingOnPush.Companion.postNotify(true)
        }
        finish()
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            closeAndExit()
        }
        return false
    }

    fun getViewModel(): CityListViewModel {
        return viewModel
    }

    class OwnerRef(
        val activity: HomeActivity2
    )

    private class SwipeTarget(
        private val activity: HomeActivity2
    ) : DragSwipeCallback.OnItemDragListener {
        override fun onItemMoved(rv: RecyclerView, from: Int, to: Int) {
            getViewModel().updateCityOrder(rv.let {
                (it.adapter as CityListAdapter).currentList
            })
            rv.adapter?.notifyItemMoved(from, to)

        }

        override fun onItemSwiped(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
            val adp = rv.let { (it.adapter as CityListAdapter).currentList[holder.layoutPosition] }
            getViewModel().deletePlace(adp)


        }

        private fun getViewModel(): CityListViewModel {
            return activity.getViewModel()
        }
    }
}
