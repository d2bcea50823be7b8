/*
 * Writes an image and text into a RemoteViews. The constructor that was used sets kind, and kind
 * chooses which of two field layouts invoke applies.
 */
package app.push

import android.widget.RemoteViews
import java.io.Serializable
import kotlin.jvm.internal.Ref

class NotificationViewBinder : (Any) -> Unit {
    @JvmField val kind: Int
    @JvmField val address: String
    @JvmField val radiusText: String
    @JvmField val side: Serializable

    constructor(address: String, radiusText: String, side: String) {
        this.kind = 1
        this.address = address
        this.radiusText = radiusText
        this.side = side
    }

    /**
     * Kind 0 keeps the reference itself rather than its element, so invoke shows whatever element
     * holds when it runs; an element that is not a CharSequence fails the cast.
     */
    constructor(side: Ref.ObjectRef<*>, address: String, radiusText: String) {
        this.kind = 0
        this.side = side
        this.address = address
        this.radiusText = radiusText
    }

    override fun invoke(receiver: Any) {
        val kind = this.kind
        val views = receiver as RemoteViews
        // Any kind other than 0 takes the second branch, which casts side to String; only the
        // first constructor stores a String there.
        when (kind) {
            0 -> {
                views.setTextViewText(2131363805, (side as Ref.ObjectRef<*>).element as CharSequence?)
                views.setTextViewText(2131363765, address)
                views.setTextViewText(2131363715, radiusText)
            }
            else -> {
                views.setImageViewResource(2131362959, 2131231924)
                views.setTextViewText(2131363805, address)
                views.setTextViewText(2131363789, radiusText)
                views.setTextViewText(2131363723, side as String)
            }
        }
    }
}
