/*
 * Hosts two alternative state panels, a no-network panel with a retry button and an empty-content
 * panel, each held in a ViewStub of the inflated layout. Each stub is inflated lazily on the first
 * call that shows it, and a flag per panel records that this happened. Showing one panel hides the
 * other panel's container if that panel exists. hideStateViews hides whichever panels have been
 * inflated, and the flags keep these calls from inflating a stub just to hide it.
 */
package com.seldetix.noaa.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.concurrent.StringDecoder
import app.window.singleClick
import com.seldetix.noaa.R
import databinding.CommonEmptyNoNetBinding

class CommonNoNetEmptyView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs, 0) {
        private val binding: CommonEmptyNoNetBinding

        private var noNetShown = false

        private var emptyShown = false

        // A ViewStub can be inflated only once, so lazy holds the single result; reading this
        // property anywhere inflates the panel.
        private val noNetView by lazy {
            noNetView()
        }

        private val emptyView by lazy {
            emptyView()
        }

        private fun noNetView(): View {
            val view = binding.stubDefaultState.inflate()
            return view
        }

        private fun emptyView(): View {
            val view = binding.contentLayout.inflate()
            return view
        }

        var noNetRefreshListener: (() -> Unit)? = null

        init {
            val rootView = LayoutInflater.from(context).inflate(R.layout.common_empty_no_net, this, false).apply {
                addView(this)
            }
            val stubDefaultState = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.stubDefaultState)
            val contentLayout = ViewBindings.findChildViewById<ViewStub>(rootView, R.id.contentLayout)
            // Construction fails with the resource name of the missing stub, and the no-network
            // stub is checked first.
            if (stubDefaultState == null || contentLayout == null) {
                val missingId = rootView.resources.getResourceName(
                    if (stubDefaultState == null) R.id.stubDefaultState else R.id.contentLayout,
                )
                throw NullPointerException(StringDecoder.decode("", "") + missingId)
            }
            binding = CommonEmptyNoNetBinding(
                rootView as FrameLayout,
                stubDefaultState,
                contentLayout,
            )
        }

        fun showNoNetView() {
            noNetView.findViewById<View>(R.id.container)!!.visibility = View.VISIBLE
            // The retry handler is attached only on the first show. It reads noNetRefreshListener
            // at click time, so a listener set later still applies.
            if (noNetShown.not()) {
                noNetView.findViewById<View>(R.id.btnRetry)!!.singleClick { noNetRefreshListener?.invoke() }
            }
            noNetShown = true
            if (emptyShown) {
                emptyView.findViewById<View>(R.id.container)!!.visibility = View.GONE
            }
        }

        fun hideStateViews() {
            // The flags are checked before the lazy properties, so a panel that was never shown is
            // not inflated only to be hidden.
            if (emptyShown) {
                emptyView.findViewById<View>(R.id.container)!!.visibility = View.GONE
            }
            if (noNetShown) {
                noNetView.findViewById<View>(R.id.container)!!.visibility = View.GONE
            }
        }

        fun showEmptyView() {
            emptyView.findViewById<View>(R.id.container)!!.visibility = View.VISIBLE
            emptyShown = true
            if (noNetShown) {
                noNetView.findViewById<View>(R.id.container)!!.visibility = View.GONE
            }
        }
    }
