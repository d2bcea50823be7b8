package app.dialog

import android.view.View

/**
 * Item click listener for the language list of a [LanguagePopupWindow]: closes the popup
 * and reports the selected item.
 */
internal class ItemClickAdapterListener(
    private val owner: LanguagePopupWindow
) : Y1.d_2.a_2<LanguagePopupWindow.LanguageItem> {
    override fun b(adapter: Y1.d_2<LanguagePopupWindow.LanguageItem, *>, view: View, position: Int) {
        val selected = adapter.d(position) ?: return
        if (owner.isShowing) {
            owner.dismiss()
        }
        owner.listener(selected.code, selected.name)
    }
}
