/*
 * Shows a focusable popup listing the app's languages in a RecyclerView, with a check icon on the
 * entry whose code matches currentLanguage. The init block inflates the content view, gets names
 * and codes from LanguageDetailsActivity, normalises each code through LocaleHelper and pairs it
 * with the name at the same index into LanguageItem rows. It then submits those rows to a
 * LanguageAdapter. The adapter's view holder binds two child views and fails at construction if
 * either is missing.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseAdapter2
import app.util3.LocaleHelper
import com.seldetix.noaa.ui.set.unitdetails.LanguageDetailsActivity
import databinding.ItemLanguageBinding
import app.concurrent.StringDecoder

class LanguagePopupWindow(
    activity: Activity,
    val currentLanguage: String?,
    val listener: (String, String) -> Unit
) : PopupWindow(activity) {

    init {
        // The layout is inflated without a parent, so the popup's own window hosts it.
        val contentView = LayoutInflater.from(activity).inflate(2131559048, null)
        this.contentView = contentView
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = false
        // Focusable lets the popup take key and touch focus while it is shown.
        isFocusable = true

        val languageNames =
            LanguageDetailsActivity.getLanguageNames(activity)
        // Two tags are rewritten with fixed LocaleHelper language and country pairs; every other
        // code is mapped with an empty second argument.
        val languageCodes =
            LanguageDetailsActivity.getLanguageCodes(activity).map {
                when (it) {
                    LocaleHelper.EXCLUDED_TAG ->
                        LocaleHelper.mapLocaleTag(
                            LocaleHelper.ZH_LEGACY_LANG,
                            LocaleHelper.ZH_EXCLUDED_COUNTRY
                        )
                    LocaleHelper.SPECIAL_TAG ->
                        LocaleHelper.mapLocaleTag(
                            LocaleHelper.ZH_LEGACY_LANG,
                            LocaleHelper.ZH_COUNTRY
                        )
                    else ->
                        LocaleHelper.mapLocaleTag(it, "")
                }
            }
        // Rows pair names and codes by index, so the codes list must be at least as long as the
        // names list or this throws IndexOutOfBoundsException. Only codes equal to currentLanguage
        // are marked selected.
        val items =
            languageNames.mapIndexed { index, name ->
                LanguageItem(name, languageCodes[index], languageCodes[index] == currentLanguage)
            }
        val rv =
            contentView.findViewById<RecyclerView>(2131363443)!!
        // With no item animator, rows update in place without change animations when a new list is
        // submitted.
        rv.itemAnimator = null
        val adapter = LanguageAdapter(0)
        // The click listener wraps this popup, so row clicks are handled with access to it.
        adapter.itemClickListener = ItemClickAdapterListener(this)
        rv.adapter = adapter
        adapter.submitList(items)
    }

    class LanguageItem(
        val name: String,
        val code: String,
        val selected: Boolean
    )

    class LanguageAdapter(
        mode: Int
    ) : BaseAdapter2<Any?, RecyclerView.ViewHolder>(mode) {

        class LanguageViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    2131558844,
                    parent,
                    false
                )
            ) {
            val binding: ItemLanguageBinding

            init {
                // Bind the child views; a missing one fails with its resource name
                var missingId = 2131362963
                // missingId always holds the ID of the lookup about to run, so the exception below
                // names the first missing child. If the check icon is absent, the name lookup is
                // skipped.
                val checkIcon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, 2131362963)
                var nameText: AppCompatTextView? = null
                if (checkIcon != null) {
                    missingId = 2131363805
                    nameText = ViewBindings.findChildViewById<AppCompatTextView>(itemView, 2131363805)
                }
                if (checkIcon == null || nameText == null) {
                    val resourceName = itemView.resources.getResourceName(missingId)
                    throw NullPointerException(StringDecoder.decode("", "") + resourceName)
                }
                // The row's root view must be a LinearLayout, or this cast throws
                // ClassCastException.
                binding = ItemLanguageBinding(itemView as LinearLayout, checkIcon, nameText)
            }
        }

        override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
            LanguageViewHolder(parent)

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
            holder as LanguageViewHolder
            // A null item returns early without binding anything.
            val languageItem = item as LanguageItem? ?: return

            holder.binding.tvName.text = languageItem.name
            // GONE rather than INVISIBLE, so unselected rows reserve no space for the icon.
            holder.binding.ivCheck.visibility =
                if (languageItem.selected) View.VISIBLE else View.GONE
        }
    }

}
