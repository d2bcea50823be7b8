package app.payment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.util2.ClickHandler
import app.adapter.PayAdapter
import app.ads2.InsetsListener
import app.ads2.ViewClickHandler
import app.alert.ClickDispatcher
import app.binding.ViewBindings
import app.concurrent.AppContextHolder
import app.concurrent.StringDecoder
import app.loading.LoadingDialogs
import app.mvi.BaseLocaleActivity
import app.util3.StatusBarUtils
import app.util3.launchAndCollectIn
import app.view.ViewCompat
import app.window.ViewUtils
import app.payment.databinding.HomeBinding
import inform.Analytics
import inform.EventTracker

open class HomeFragment : BaseLocaleActivity<HomeBinding>() {

    private val viewModel: PayViewModel by viewModels()
    private val adapter by lazy { PayAdapter() }
    private val eventTracker by lazy { EventTracker() }

    private val ratingBarTracker by lazy { EventTracker() }

    override fun inflateBinding(): HomeBinding {
        val root = layoutInflater.inflate(R.layout.home, null, false)
        // Every required child view must be present; otherwise the id of the first missing one is reported
        val missingId = run {
            val front = ViewBindings.findChildViewById(R.id.front, root) as AppCompatImageView?
                ?: return@run R.id.front
            val innerBack = ViewBindings.findChildViewById(R.id.inner_back, root) as LinearLayout?
                ?: return@run R.id.inner_back
            val slideShowView = ViewBindings.findChildViewById(R.id.slideShowView, root) as LinearLayout?
                ?: return@run R.id.slideShowView
            if ((ViewBindings.findChildViewById(R.id.scrollView, root) as NestedScrollView?) == null) {
                return@run R.id.scrollView
            }
            val loadingView = ViewBindings.findChildViewById(R.id.loadingView, root) as ProgressBar?
                ?: return@run R.id.loadingView
            val timeRangeRv = ViewBindings.findChildViewById(R.id.time_range_rv, root) as RecyclerView?
                ?: return@run R.id.time_range_rv
            val timeTv = ViewBindings.findChildViewById(R.id.time_tv, root) as AppCompatTextView?
                ?: return@run R.id.time_tv
            val closeLabel = ViewBindings.findChildViewById(R.id.closeLabel, root) as AppCompatTextView?
                ?: return@run R.id.closeLabel
            val todayTv = ViewBindings.findChildViewById(R.id.today_tv, root) as AppCompatTextView?
                ?: return@run R.id.today_tv
            return HomeBinding(
                root as FrameLayout,
                front,
                innerBack,
                slideShowView,
                loadingView,
                timeRangeRv,
                timeTv,
                closeLabel,
                todayTv,
            )
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun isFullScreen() = true

    override fun initView() {
        ViewCompat.Api21Impl.setOnApplyWindowInsetsListener(getBinding().rootLayout, InsetsListener(27))
        StatusBarUtils.addStatusBarMargin(getBinding().slideShowView)
        val year = getString(R.string.day_hours, getString(R.string.monday))
        getBinding().todayTv.setText(year)
        getBinding().timeRangeRv.itemAnimator = null
        getBinding().timeRangeRv.adapter = adapter
    }

    override fun initData() {
        ViewUtils.setClickListener(getBinding().front, ViewClickHandler(this, 12))
        ViewUtils.setClickListener(getBinding().timeTv, ClickDispatcher(this, 13))
        ViewUtils.setClickListener(getBinding().closeLabel, ClickHandler(this, 13))

        viewModel.state.launchAndCollectIn(this) { state ->
            when (state) {
                is PayState.Idle -> {
                    getBinding().loadingView.setVisibility(View.VISIBLE)
                    getBinding().innerBack.setVisibility(View.GONE)
                    getBinding().timeRangeRv.setVisibility(View.GONE)
                }
                is PayState.Loading -> {
                    getBinding().loadingView.setVisibility(View.GONE)
                    getBinding().innerBack.setVisibility(View.VISIBLE)
                    getBinding().timeRangeRv.setVisibility(View.GONE)
                    eventTracker.logEvent(StringDecoder.decode("", ""), null)
                }
                is PayState.Loaded -> {
                    getBinding().loadingView.setVisibility(View.GONE)
                    getBinding().innerBack.setVisibility(View.GONE)
                    getBinding().timeRangeRv.setVisibility(View.VISIBLE)
                    adapter.setItems(state.items)
                    ratingBarTracker.logEvent(StringDecoder.decode("", ""), null)
                }
            }
        }

        viewModel.effect.launchAndCollectIn(this) { effect ->
            when (effect) {
                is PayEffect.ShowMessage -> {
                    Toast.makeText(AppContextHolder.appContext, effect.message, Toast.LENGTH_SHORT).show()
                }
                is PayEffect.Close -> {
                    LoadingDialogs.showLoadingDialog(this@HomeFragment)
                }
                is PayEffect.Dismiss -> {
                    LoadingDialogs.dismissLoadingDialog(this@HomeFragment)
                }
            }
        }

        viewModel.dispatch(PayIntent.Load)
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }
}
