package app.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.seldetix.noaa.R

/** View binding of R.layout.pay_activity2 (PayActivity2), in the generated form. */
class PayBinding(
    private val rootView: FrameLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val host: FrameLayout,
    @JvmField val listContainer: LinearLayout,
    @JvmField val loadingContainer: LinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val cancelText: AppCompatTextView,
    @JvmField val actionText: AppCompatTextView,
    @JvmField val subtitleText: AppCompatTextView,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PayBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PayBinding {
            val root = inflater.inflate(R.layout.pay_activity2, parent, false)
            if (attachToParent) {
                parent!!.addView(root)
            }
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PayBinding {
            var id = R.id.container
            missingId@ do {
                val container = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: break@missingId
                id = R.id.overlay
                ViewBindings.findChildViewById<CardView>(rootView, id) ?: break@missingId
                val host = rootView as FrameLayout
                id = R.id.listContainer
                val listContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: break@missingId
                id = R.id.loadingContainer
                val loadingContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: break@missingId
                id = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, id) ?: break@missingId
                id = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: break@missingId
                id = R.id.backButton
                val backButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id) ?: break@missingId
                id = R.id.cancelText
                val cancelText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: break@missingId
                id = R.id.actionText
                val actionText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: break@missingId
                id = R.id.subtitleText
                val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: break@missingId
                return PayBinding(
                    rootView, container, host, listContainer, loadingContainer, progressBar,
                    recyclerView, backButton, cancelText, actionText, subtitleText
                )
            } while (false)
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
    }
}
