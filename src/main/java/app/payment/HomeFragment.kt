/*
 * Full-screen screen that renders PayViewModel state and effects. inflateBinding checks that every
 * required view exists, and initViews sets up insets, the day text and the list adapter. initData
 * wires the click handlers and starts collecting viewModel.state and viewModel.intentFlow. It
 * registers both collectors before dispatching PayIntent.Load, so the states and effects that the
 * load produces reach them. States toggle which of three views is visible and log analytics, while
 * effects show a toast or show and hide the loading dialog.
 */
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
import app.pay.PayAdapter
import app.ads2.DispatchAdapter
import app.ads2.ViewActionHandler
import app.ads2.ViewClickHandler
import app.alert.ClickDispatcher
import androidx.viewbinding.ViewBindings
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import app.loading.LoadingDialogs
import app.mvi.BaseLocaleActivity
import app.util3.StatusBarUtils
import app.util3.LifecycleFlowLauncher
import androidx.core.view.ViewCompat
import app.window.ViewUtils
import app.payment.databinding.HomeBinding
import com.seldetix.noaa.advert.scene.ban.BannerView
import com.seldetix.noaa.R
import inform.Analytics
import inform.EventTracker

open class HomeFragment : BaseLocaleActivity<HomeBinding>() {

    /**
     * Obtained through the viewModels delegate, so it is scoped to this activity and survives
     * configuration changes.
     */
    val viewModel: PayViewModel by viewModels()
    private val adapter by lazy { PayAdapter(false, ViewActionHandler(this, 10)) }
    /**
     * One tracker logs on each Loading state, and the separate ratingBarTracker logs on each
     * Loaded state.
     */
    private val eventTracker by lazy { EventTracker() }

    private val ratingBarTracker by lazy { EventTracker() }

    override fun inflateBinding(): HomeBinding {
        // Inflated without a parent; the cast at the HomeBinding call throws ClassCastException if
        // the layout root is not a FrameLayout.
        val root = layoutInflater.inflate(R.layout.home, null, false)
        // Every required child view must be present; otherwise the id of the first missing one is reported
        val missingId = run {
            val front = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.front)
                ?: return@run R.id.front
            val innerBack = ViewBindings.findChildViewById<LinearLayout>(root, R.id.inner_back)
                ?: return@run R.id.inner_back
            val slideShowView = ViewBindings.findChildViewById<LinearLayout>(root, R.id.slideShowView)
                ?: return@run R.id.slideShowView
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.scrollView)
                ?: return@run R.id.scrollView
            val loadingView = ViewBindings.findChildViewById<ProgressBar>(root, R.id.loadingView)
                ?: return@run R.id.loadingView
            val timeRangeRv = ViewBindings.findChildViewById<RecyclerView>(root, R.id.time_range_rv)
                ?: return@run R.id.time_range_rv
            val timeTv = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.time_tv)
                ?: return@run R.id.time_tv
            val closeLabel = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.closeLabel)
                ?: return@run R.id.closeLabel
            val todayTv = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.today_tv)
                ?: return@run R.id.today_tv
            val b = ViewBindings.findChildViewById<BannerView>(root, R.id.b) ?: return@run R.id.b
            val c = ViewBindings.findChildViewById<View>(root, R.id.c) ?: return@run R.id.c
            val d = ViewBindings.findChildViewById<View>(root, R.id.d) ?: return@run R.id.d
            val e = ViewBindings.findChildViewById<View>(root, R.id.e) ?: return@run R.id.e
            val f = ViewBindings.findChildViewById<View>(root, R.id.f) ?: return@run R.id.f
            val g = ViewBindings.findChildViewById<RecyclerView>(root, R.id.g) ?: return@run R.id.g
            // This return leaves inflateBinding itself, not just the run block, so the lines after
            // the block only run when some id was not found.
            return HomeBinding(
                root as FrameLayout,
                front,
                innerBack,
                slideShowView,
                scrollView,
                loadingView,
                timeRangeRv,
                timeTv,
                closeLabel,
                todayTv,
                root,
                b, c, d, e, f, g,
            )
        }
        // getResourceName turns the missing id into a readable package:type/entry name for the
        // exception message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun isFullScreen() = true

    override fun initViews() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, DispatchAdapter(27))
        // isFullScreen is true, so the top content needs an explicit margin to clear the status
        // bar.
        StatusBarUtils.addStatusBarMargin(binding.slideShowView)
        // The text is the day_hours string formatted with the monday string, not a year value.
        val year = getString(R.string.day_hours, getString(R.string.monday))
        binding.todayTv.setText(year)
        // With no item animator, list submissions redraw without change animations.
        binding.timeRangeRv.itemAnimator = null
        binding.timeRangeRv.adapter = adapter
    }

    override fun initData() {
        ViewUtils.setClickListener(binding.front, ViewClickHandler(this, 12))
        ViewUtils.setClickListener(binding.timeTv, ClickDispatcher(this, 13))
        ViewUtils.setClickListener(binding.closeLabel, ClickHandler(this, 13))

        // Each state shows exactly one of loadingView, innerBack and timeRangeRv and hides the
        // other two; Idle shows the progress bar, Loading shows innerBack and Loaded shows the
        // list.
        LifecycleFlowLauncher.collectWhenStarted(viewModel.state, this) { state ->
            when (state) {
                is PayState.Idle -> {
                    binding.loadingView.setVisibility(View.VISIBLE)
                    binding.innerBack.setVisibility(View.GONE)
                    binding.timeRangeRv.setVisibility(View.GONE)
                }
                is PayState.Loading -> {
                    binding.loadingView.setVisibility(View.GONE)
                    binding.innerBack.setVisibility(View.VISIBLE)
                    binding.timeRangeRv.setVisibility(View.GONE)
                    eventTracker.logEvent(StringDecoder.decode("", ""), null)
                }
                is PayState.Loaded -> {
                    binding.loadingView.setVisibility(View.GONE)
                    binding.innerBack.setVisibility(View.GONE)
                    binding.timeRangeRv.setVisibility(View.VISIBLE)
                    // The adapter is only filled in the Loaded state; the list stays hidden in the
                    // other states.
                    adapter.submitList(state.items)
                    ratingBarTracker.logEvent(StringDecoder.decode("", ""), null)
                }
            }
        }

        LifecycleFlowLauncher.collectWhenStarted(viewModel.intentFlow, this) { effect ->
            when (effect) {
                is PayEffect.ShowMessage -> {
                    Toast.makeText(MyApplication.appContext, effect.message, Toast.LENGTH_SHORT).show()
                }
                is PayEffect.Close -> {
                    LoadingDialogs.showLoadingDialog(this@HomeFragment)
                }
                is PayEffect.Dismiss -> {
                    LoadingDialogs.dismissLoadingDialog(this@HomeFragment)
                }
            }
        }

        // Dispatched only after both collectors are registered.
        viewModel.dispatch(PayIntent.Load)
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged after super.onDestroy has run.
        Analytics.logEvent(StringDecoder.decode("", ""), null)
    }
}
