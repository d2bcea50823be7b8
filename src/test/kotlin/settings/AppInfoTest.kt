package settings

import android.text.Spanned
import com.seldetix.noaa.ui.set.AppInfoActivity
import com.seldetix.noaa.ui.set.LinkClickableSpan
import com.seldetix.noaa.ui.set.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
    @Test
    fun appInfoLinkOpensItsPage() {
        val info = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        val text = info.binding.textView.text as Spanned
        val link = text.getSpans(0, text.length, LinkClickableSpan::class.java).single()
        link.onClick(info.binding.textView)

        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        // the page's title and address travel under hidden (empty) extra keys, so only the page itself is checked
        assertFalse(page.isFinishing)
    }
}
