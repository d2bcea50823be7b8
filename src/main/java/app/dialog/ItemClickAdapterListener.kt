package app.dialog

import android.view.View

/**
 * Item click listener for the language list of a [LanguagePopupWindow]: closes the popup
 * and reports the selected item.
 */
internal class ItemClickAdapterListener(
    private val owner: LanguagePopupWindow
) : app.base.BaseAdapter2.OnItemClickListener {
    override fun onItemClick(adapter: app.base.BaseAdapter2<*, *>, view: View, position: Int) {
        val selected = adapter.getItemOrNull(position) as LanguagePopupWindow.LanguageItem? ?: return
        if (owner.isShowing) {
            owner.dismiss()
        }
        owner.listener(selected.code, selected.name)
    }
}
