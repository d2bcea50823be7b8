package settings

import android.view.View
import app.repository.WeatherServerRule
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import places.waitUntil

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule
    val server = WeatherServerRule()

    private fun send(message: String): FeedbackProduckInfoActivity {
        val form = Robolectric.buildActivity(FeedbackProduckInfoActivity::class.java).setup().get()
        form.binding.nameEdit.setText(message)
        form.binding.submitButton.performClick()
        return form
    }

    @Test
    fun feedbackWithAMessageClosesWithTheSuccessToast() {
        val form = send("The hourly list is an hour late")
        waitUntil { form.isFinishing }
        assertEquals(form.getString(R.string.str_feedback_successed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackTheServerRefusesKeepsTheForm() {
        // blank: the form sends it, the server finds no message in it
        val form = send("   ")
        waitUntil { ShadowToast.getTextOfLatestToast() == form.getString(R.string.fail) }
        assertFalse(form.isFinishing)
        assertEquals(View.VISIBLE, form.binding.submitButton.visibility)
        assertEquals(View.GONE, form.binding.loadingView.visibility)
    }
}
