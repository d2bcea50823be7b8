/*
 * Walks a view and all its descendants, disposing each listener stored under the dispose-callbacks
 * tag, and attaches an empty holder to any view that lacks one.
 */
package app.ui.view

import android.view.View
import androidx.core.view.allViews
import com.seldetix.noaa.R

fun View.disposeCallbacks() {
    for (view in allViews) {
        var callbacks = view.getTag(R.id.view_tag_dispose_callbacks) as AlertContinuation?
        if (callbacks == null) {
            callbacks = AlertContinuation()
            view.setTag(R.id.view_tag_dispose_callbacks, callbacks)
        }
        val list = callbacks.listeners
        // Newest listeners are notified first
        for (i in list.lastIndex downTo 0) {
            list.get(i).dispose()
        }
    }
}
