/*
 * Shows a five-star rating dialog. A horizontal list of toggle images lets the user choose a
 * score, a separate image reflects that score, and the submit text reports it through the
 * constructor callback before dismissing. rating is the shared state: each star tap changes it and
 * calls updateStars, which redraws both the single image and the list. Every step reads binding
 * and quietly does nothing while it is null.
 */
package app.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.ToggleImageAdapter
import app.concurrent.StringDecoder
import app.window.ViewUtils
import com.seldetix.noaa.R
import databinding.RatingDialogBinding
import dialog.BaseBindingFragment
import androidx.viewbinding.ViewBinding

class RatingDialogFragment(
    val onRatingChangedCallback: ((Int) -> Any?)? = null
) : BaseBindingFragment<ViewBinding>() {

    /**
     * Starts at 5, so the dialog opens with all stars lit. Submitting without a tap reports 5.
     */
    var rating = 5
    /**
     * Created in initListeners. Until then, updateStars only updates the single image.
     */
    var starAdapter: ToggleImageAdapter? = null

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131558824, null, false)
        // id of the view that is looked up next, reported if it is missing
        var missingId = 2131362934
        val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362934)
        if (iconView != null) {
            missingId = 2131362941
            val ratingImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362941)
            if (ratingImage != null) {
                missingId = 2131363445
                val starList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363445)
                if (starList != null) {
                    missingId = 2131363788
                    val submitText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363788)
                    if (submitText != null) {
                        return RatingDialogBinding(view as FrameLayout, iconView, ratingImage, starList, submitText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initViews() {}

    override fun initListeners() {
        (binding as RatingDialogBinding?)?.let { b ->
            ViewUtils.setOnClick(b.iconView) { dismissAllowingStateLoss() }
            ViewUtils.setOnClick(b.submitText) { onConfirmClick() }
            b.starList.apply { visibility = View.VISIBLE }
            (binding as RatingDialogBinding?)?.let { bb ->
                bb.starList.apply {
                    // With no item animator, resubmitting the list redraws the toggled stars
                    // without change animations.
                    itemAnimator = null
                    layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                    starAdapter = ToggleImageAdapter(0).apply {
                        // A tap at position p sets rating to p + 1, so the first star gives 1.
                        // Tapping the star that already matches the rating is ignored and the list
                        // is not resubmitted.
                        itemClickListener = app.base.BaseAdapter2.OnItemClickListener { _, _, position ->
                            if (rating != (position + 1)) {
                                rating = position + 1
                                updateStars()
                            }
                        }
                    }
                    adapter = starAdapter
                }
            }
            // Draws the starting state for the current rating once the adapter is attached.
            updateStars()
        }
    }

    /**
     * The callback gets the current rating. The dialog then closes whether or not a callback was
     * given.
     */
    fun onConfirmClick() {
        onRatingChangedCallback?.invoke(rating)
        dismissAllowingStateLoss()
    }

    fun updateStars() {
        (binding as RatingDialogBinding?)?.ratingImage?.setImageResource(
            when {
                // A rating of 5 uses the on image, 3 or 4 uses the slightly-on image, and anything
                // below 3 uses the off image.
                rating >= 5 -> R.drawable.dw_dialog_rating_star_icon_on
                rating >= 3 -> R.drawable.dw_dialog_rating_star_icon_slightly_on
                else -> R.drawable.dw_dialog_rating_star_icon_off
            }
        )
        starAdapter?.let { starAdapter ->
            val index = rating - 1
            // Builds one flag per star, and star k (counting from 0) is lit when k is at most
            // rating - 1. For a rating of 3 the list is true, true, true, false, false.
            starAdapter.submitList(arrayOf(index >= 0, index >= 1, index >= 2, index >= 3, index >= 4).asList())
        }
    }
}
