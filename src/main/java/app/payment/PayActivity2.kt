/*
 * Shows a payment screen whose progress, loading and list views follow the view model's state
 * flow, and whose effects show toasts or a loading dialog. inflateBinding builds the binding by
 * hand from pay_activity2. initViews attaches the list adapter and builds a three-part exit
 * animation on the container. initData attaches click handlers, starts both collectors and only
 * then sends the Start intent. The back key and onActionClick both go through startExitAnimation,
 * which runs the animation once; its listener finishes the activity when the animation ends.
 */
package app.payment

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ads2.AdapterFactory
import app.ads2.ClickDispatcher
import app.ads2.ViewActionHandler
import app.ads2.ActionDispatcher
import com.seldetix.noaa.MyApplication
import app.concurrent.StringDecoder
import app.dialog.ClickActionHandler
import app.loading.LoadingDialogs
import app.pay.PayAdapter
import app.mvi.BaseLocaleActivity
import app.util3.LifecycleFlowLauncher
import app.util3.LoggerFactory
import app.util3.StatusBarUtils
import app.util3.TrackerFactory
import app.window.ViewUtils
import com.seldetix.noaa.R
import inform.Analytics

class PayActivity2 : BaseLocaleActivity<PayBinding>() {
    val viewModel by viewModels<PayViewModel>()

    /**
     * Set by the first startExitAnimation call and never cleared, so later back presses or taps
     * during the animation do not restart it.
     */
    private var exiting = false

    /**
     * Null until initViews runs, so the safe calls below do nothing if they run before then.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * Created on first access, which in this class is initViews attaching it to the list; later
     * Loaded states feed it items.
     */
    private val adapter: PayAdapter by lazy {
        AdapterFactory.create(
            this
        )
    }

    override fun isBackHandled(): Boolean {
        return true
    }

    /**
     * A back key down starts the exit animation instead of finishing at once, and the activity
     * finishes later from the animation's end listener. Other keys, and back events with other
     * actions, go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                startExitAnimation()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun inflateBinding(): PayBinding {
        // Inflated without a parent; every required child is looked up on this root.
        val root = layoutInflater.inflate(R.layout.pay_activity2, null, false)

        // A required child view is missing from the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException(StringDecoder.decode("", "") + root.resources.getResourceName(id))

        // A failed lookup throws through missingView, whose Nothing return type lets each elvis
        // result be non-null; the exception message ends with the resource name of the missing id.
        val container = root.findViewById<ConstraintLayout>(R.id.container) ?: missingView(R.id.container)
        // The overlay is only checked for presence and is not kept in the binding.
        root.findViewById<CardView>(R.id.overlay) ?: missingView(R.id.overlay)
        // The root must be a FrameLayout or this cast throws; the same view serves as both
        // rootView and host.
        val host = root as FrameLayout
        val listContainer = root.findViewById<LinearLayout>(R.id.listContainer) ?: missingView(R.id.listContainer)
        val loadingContainer = root.findViewById<LinearLayout>(R.id.loadingContainer) ?: missingView(R.id.loadingContainer)
        val progressBar = root.findViewById<ProgressBar>(R.id.progressBar) ?: missingView(R.id.progressBar)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView) ?: missingView(R.id.recyclerView)
        val backButton = root.findViewById<AppCompatImageView>(R.id.backButton) ?: missingView(R.id.backButton)
        val cancelText = root.findViewById<AppCompatTextView>(R.id.cancelText) ?: missingView(R.id.cancelText)
        val actionText = root.findViewById<AppCompatTextView>(R.id.actionText) ?: missingView(R.id.actionText)
        val subtitleText = root.findViewById<AppCompatTextView>(R.id.subtitleText) ?: missingView(R.id.subtitleText)
        return PayBinding(
            rootView = host,
            container = container,
            host = host,
            listContainer = listContainer,
            loadingContainer = loadingContainer,
            progressBar = progressBar,
            recyclerView = recyclerView,
            backButton = backButton,
            cancelText = cancelText,
            actionText = actionText,
            subtitleText = subtitleText
        )
    }

    override fun initViews() {
        StatusBarUtils.addStatusBarMargin(binding.container)
        StatusBarUtils.resetPadding(binding.container)
        // The warning text gets the app name as its format argument.
        binding.subtitleText.text = this.getString(R.string.pay_warn_8, getString(R.string.app_name))
        // With no item animator, list updates from submitList appear without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        // A target set here reaches only the animators already in the set, and there are none yet;
        // the setTarget after play() is the call that binds the three null-target animators to the
        // container.
        animatorSet = AnimatorSet().also {
            it.setTarget(binding.container)
        }
        // Three 500 ms animators start at 1.0 and end at 0.1 or 0.05. They run together, so the
        // whole exit takes 500 ms.
        val leadAnimator = ObjectAnimator.ofFloat(
            null,
            StringDecoder.decode("", ""), 1.0f, 0.1f
        ).apply {
            duration = 500
        }
        val firstWithAnimator = ObjectAnimator.ofFloat(
            null,
            StringDecoder.decode("", ""), 1.0f, 0.05f
        ).apply {
            duration = 500
        }

        val secondWithAnimator = ObjectAnimator.ofFloat(
            null,
            StringDecoder.decode("", ""), 1.0f, 0.05f
        ).apply {
            duration = 500
        }
        // The set passes its interpolator to every child when it starts, so this also covers the
        // animators added after this line.
        animatorSet?.interpolator = LinearInterpolator()
        animatorSet?.play(leadAnimator)?.with(firstWithAnimator)?.with(secondWithAnimator)
        // When the set ends, this listener finishes the activity.
        animatorSet?.addListener(ExitAnimationListener(this))
        animatorSet?.setTarget(binding.container)

    }

    /**
     * Both trackers are created lazily, on the first Loading or Loaded state respectively.
     */
    private val loadingTracker by lazy {
        LoggerFactory.create()
    }

    private val loadedTracker by lazy {
        TrackerFactory.create()
    }

    override fun initData() {
        ViewUtils.setOnClick(binding.host, ViewActionHandler(this, 11))
        ViewUtils.setOnClick(binding.backButton, ClickDispatcher(this, 14))
        ViewUtils.setOnClick(binding.cancelText, ActionDispatcher(this))
        ViewUtils.setOnClick(binding.actionText, ClickActionHandler(this, 13))

        // Each state shows exactly one of progressBar, loadingContainer and listContainer and
        // hides the other two.
        LifecycleFlowLauncher.collectWhenStarted(viewModel.state, this) { state ->
            when (state) {
                PayState.Idle -> {
                    binding.run {
                        progressBar.visibility = View.VISIBLE
                        loadingContainer.visibility = View.GONE
                        listContainer.visibility = View.GONE
                    }
                }

                PayState.Loading -> {
                    binding.run {
                        progressBar.visibility = View.GONE
                        loadingContainer.visibility = View.VISIBLE
                        listContainer.visibility = View.GONE
                        // Logged on every Loading emission, not only the first.
                        loadingTracker.track(StringDecoder.decode("", ""), null)
                    }
                }

                is PayState.Loaded -> {
                    binding.run {
                        progressBar.visibility = View.GONE
                        loadingContainer.visibility = View.GONE
                        listContainer.visibility = View.VISIBLE
                        // Every Loaded emission replaces the adapter's list and logs again.
                        adapter.submitList(state.items)
                        loadedTracker.track(StringDecoder.decode("", ""), null)
                    }
                }
            }
        }

        LifecycleFlowLauncher.collectWhenStarted(viewModel.intentFlow, this) { effect ->
            when (effect) {
                is PayEffect.ShowMessage -> {
                    // Uses the application context, not this activity.
                    Toast.makeText(
                        MyApplication.appContext,
                        effect.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Close shows the loading dialog and Dismiss hides it; loadPayItems sends Dismiss
                // before its message.
                PayEffect.Close -> {
                    LoadingDialogs.showLoadingDialog(
                        this
                    )
                }

                PayEffect.Dismiss -> {
                    LoadingDialogs.dismissLoadingDialog(
                        this
                    )
                }
            }
        }

        // Sent only after both collectors are registered, and the analytics event follows it.
        viewModel.sendIntent(PayIntent.Start)
        Analytics.log(StringDecoder.decode("", ""), null)
    }


    /** A tap outside the card (the screen's host) leaves the screen as the back button does. */
    fun onActionClick() {
        startExitAnimation()
    }

    /**
     * Hides the back button and moves the container's pivot to its top-left corner before starting
     * the set, so the animated transform is anchored there.
     */
    fun startExitAnimation() {
        if (exiting) {
            return
        }
        exiting = true
        binding.backButton.visibility = View.GONE
        binding.container.pivotX = 0f
        binding.container.pivotY = 0f
        animatorSet?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the set is still running, cancel() ends it and also delivers onAnimationEnd, so
        // ExitAnimationListener calls finish() here as well.
        animatorSet?.cancel()
        Analytics.log(StringDecoder.decode("", ""), null)
    }
}
