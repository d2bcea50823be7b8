package shared

import android.view.View
import app.concurrent.StringDecoder
import com.seldetix.noaa.ui.set.WebViewActivity

/**
 * A tap on one of the splash's policy links: opens the web page titled [target].
 * [kind] 16: the ad platforms' page; 18: the other policy page.
 */
class LinkAction(private val target: String, private val kind: Int) : (View) -> Any? {

    override fun invoke(view: View): Any? {
        when (kind) {
            16 -> WebViewActivity.open(target, StringDecoder.decode("", ""))
            18 -> WebViewActivity.open(target, StringDecoder.decode("", ""))
        }
        return Unit
    }
}
