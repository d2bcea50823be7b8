/*
 * Shows the editable city list and routes every user action into CityListViewModel. The adapter
 * receives lists only from the view model's state flow, and the effect flow drives toasts, the
 * loading dialog and closing. Drag and swipe gestures reach the view model as CityListIntent
 * values through SwipeTarget, and a RefreshEvent on the bus triggers a reload. Every exit goes
 * through closeAndExit, where the shared closeRequested flag decides whether the default city and
 * a notification are broadcast before the activity finishes.
 */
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
import app.adconfig.CityFilterMode as BannerScene
import app.citylist.CityListEffect
import app.citylist.CityListState
import app.citylist.CityListViewModel
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import app.payment.databinding.HomeBinding
import app.liveevents.ModelLiveEvent
import app.liveevents.RefreshEvent
import app.loading.LoadingDialogs
import app.location.LocationLauncher
import app.location.NotificationPermissionRequester
import app.mvi.BaseLocaleActivity
import app.push.GoingOnPush
import app.repository.CityRepository
import app.ui.adapters.CityListAdapter
import app.swipe.ReorderSwipeCallback as DragSwipeCallback
import app.window.singleClick as throttleClick
import app.alert.ClickDispatcher
import app.citylist.CityListIntent
import app.util3.LifecycleFlowLauncher
import com.jeremyliao.liveeventbus.LiveEventBus
import com.seldetix.noaa.R
import dialog.StatusBarUtil
import inform.Analytics

open class HomeActivity2 : BaseLocaleActivity<HomeBinding>() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Created lazily by the activity-scoped viewModels delegate, so the same instance survives
     * configuration changes and is shared by SwipeTarget through getViewModel.
     */
    @get:JvmName("viewModelLazy") private val viewModel: CityListViewModel by viewModels()
    /**
     * Built on first use, which happens in initViews; the adapter gets the activity wrapped in
     * OwnerRef.
     */
    private val adapter: CityListAdapter by lazy {
        CityListAdapter(
            OwnerRef(this)
        )
    }

    /**
     * Set to true only by the explicit close button and the Done effect; closeAndExit reads it to
     * decide whether to broadcast before finishing.
     */
    var closeRequested = false
    private var state = 0
    /**
     * Restricts dragging to vertical moves, so rows can only be reordered up or down.
     */
    private val swipeHelper: DragSwipeCallback =
        DragSwipeCallback().also { it.directionFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN }
    private var adapterHelper: NotificationPermissionRequester? = null
    /**
     * Created in initViews; the click handlers call it with ?. so taps before setup do nothing.
     */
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
        // Guarding on the current RecyclerView keeps the touch helper from being attached twice to
        // the same list if setup runs again.
        if (swipeHelper.recyclerView != recyclerView) {
            swipeHelper.recyclerView = recyclerView
            swipeHelper.touchHelper.attachToRecyclerView(recyclerView)
        }
        // The helper's own callback hands control back to the view model to reload the stored
        // list, while SwipeTarget forwards the individual move and swipe gestures.
        swipeHelper.setCallback { getViewModel().loadList() }
        swipeHelper.swipeTarget = SwipeTarget(this)
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    final override fun initData() {
        // Closes without setting closeRequested, so no default city or notification is posted.
        binding.d.throttleClick {
            closeAndExit()
        }
        binding.c.throttleClick {
            // The location flow starts only when the permission callback reports granted; a denial
            // leaves the screen unchanged.
            adapterHelper?.requestPermission { granted ->
                if (granted) scrollHelper?.launch(ClickDispatcher(this, 14)) }
        }
        // Sets the flag first so that closeAndExit takes the broadcasting branch before finishing.
        binding.e.throttleClick {
            closeRequested = true
            closeAndExit()
        }
        // Starts the same location launch as above but skips the permission request.
        binding.f.throttleClick {
            scrollHelper?.launch(ClickDispatcher(this, 14))
        }
        // Each emitted state replaces the whole adapter list through submitList, so the displayed
        // order always follows the view model.
        LifecycleFlowLauncher.collectWhenStarted(getViewModel().state, this) { cityListState: CityListState ->
            adapter.submitList(cityListState.cities)
            // 没有选中定位的城市时显示该区域
            binding.f.setVisibility(if (cityListState.cities.firstOrNull { it.place.isLocSelect } == null) View.VISIBLE else View.GONE)
        }

        // 收集一次性效果（toast、loading、close等）
        LifecycleFlowLauncher.collectWhenStarted(getViewModel().intentFlow, this) { effect ->
            when (effect) {
                is CityListEffect.ShowMessage -> {
                    // Uses the application context, so the toast does not keep a reference to this
                    // activity after it finishes.
                    Toast.makeText(MyApplication.appContext, effect.message, Toast.LENGTH_SHORT).show()
                }

                is CityListEffect.Loading -> {
                    // Loading and Idle pair up: Loading shows the dialog and Idle dismisses it.
                    LoadingDialogs.showLoadingDialog(this)
                }

                is CityListEffect.Idle -> {
                    LoadingDialogs.dismissLoadingDialog(this)
                }

                is CityListEffect.Done -> {
                    // Same path as the explicit close button: the flag is set so the default city
                    // is broadcast.
                    closeRequested = true
                    closeAndExit()
                }
            }
        }

        // Bound to this activity's lifecycle; any RefreshEvent posted elsewhere reloads the list
        // while the observer is active.
        LiveEventBus.get(RefreshEvent::class.java).observe(this, Observer {
            viewModel.loadList()
        })
        binding.b.load(this, BannerScene.CITY_LIST)
    }

    /**
     * Always finishes the activity; the broadcast branch runs only when closeRequested is true.
     */
    fun closeAndExit() {
        // 仅在 closeRequested 时发送默认城市并推送通知
        if (closeRequested) {
            // When there is no default city, the event is skipped but the notification below is
            // still posted.
            CityRepository.defaultCity?.let {
                LiveEventBus.get(ModelLiveEvent::class.java)
                    .post(ModelLiveEvent(it))
            }
            GoingOnPush.Companion.postNotify(true)
        }
        finish()
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The repeatCount check means holding the back key calls closeAndExit once, not once per
        // repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            closeAndExit()
        }
        // Returns false for every key, including back, so the event is reported as not handled.
        return false
    }

    fun getViewModel(): CityListViewModel {
        return viewModel
    }

    /**
     * Wraps the activity so the adapter receives it as a typed reference.
     */
    class OwnerRef(
        val activity: HomeActivity2
    )

    /**
     * Turns drag-helper gestures into CityListIntent messages for the view model.
     */
    private class SwipeTarget(
        private val activity: HomeActivity2
    ) : DragSwipeCallback.OnItemDragListener {
        override fun onItemMoved(rv: RecyclerView, from: Int, to: Int) {
            // The rows were already swapped while dragging; the view model moves the city in the stored list
            getViewModel().send(CityListIntent.Move(from, to))

        }

        /**
         * Removes the swiped city by looking up the holder's layout position in the adapter's
         * current list; the cast assumes the list's adapter is a CityListAdapter and throws
         * otherwise.
         */
        override fun onItemSwiped(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
            val adp = rv.let { (it.adapter as CityListAdapter).currentList[holder.layoutPosition] }
            getViewModel().send(CityListIntent.Remove(adp))


        }

        private fun getViewModel(): CityListViewModel {
            return activity.getViewModel()
        }
    }
}
