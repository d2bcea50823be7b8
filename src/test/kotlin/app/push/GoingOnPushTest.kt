package app.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.alert.ChatTarget
import app.alert.NotificationHelper
import app.alert.PushCenter
import app.model.CurrentConditions2
import app.prefs.LocalStore
import app.weather.ForecastResponse
import app.weather.Place
import com.seldetix.noaa.ui.main.HomeActivity
import domain.ForecastText
import domain.Measurement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoingOnPushTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val manager get() = context.getSystemService(NotificationManager::class.java)
    private val id = ChatTarget.GOING_ON.notificationId

    /** Posts the ongoing notification for a city with current conditions, as the refresh does. */
    private fun postOngoing(timeoutMs: Long = 20000): Notification? {
        val place = Place(40.7, -74.0, 7L, "US").apply { nickname = "Town" }
        val code = ForecastText().apply { value = "x" }
        val current = CurrentConditions2(40.7, -74.0, null, Measurement(21.0, "C"), null, null, null, null, null,
            null, Measurement(55.0, "%"), code, 1L, null, null)
        val end = System.currentTimeMillis() + timeoutMs
        // the start's own background work writes the shared hidden (empty) settings key meanwhile: try again until posted
        while (shadowOf(manager).getNotification(id)?.deleteIntent == null && System.currentTimeMillis() < end) {
            LocalStore.store.remove("")
            GoingOnPush.lastPostTime = 0L
            PushCenter.lastStatus = null
            val job = CoroutineScope(Dispatchers.IO).launch {
                GoingOnPush.postIfAllowed(false, place, ForecastResponse(current, null, null))
            }
            while (!job.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        return shadowOf(manager).getNotification(id)
    }

    @Test
    fun ongoingNotificationShowsCurrentConditions() {
        val notification = postOngoing()!!
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        // the current-conditions views (layouts 0x7f0d0292 / 0x7f0d0293 from Android 12), not the empty placeholder
        assertEquals(2131559058, notification.contentView.layoutId)
        assertEquals(2131559059, notification.bigContentView.layoutId)
        // the views that the code fills stand in the layout: the menu's four buttons and their labels
        val shown = notification.contentView.apply(context, FrameLayout(context))
        assertEquals(context.getString(2131952434), shown.findViewById<TextView>(2131363734)!!.text.toString())
        for (button in listOf(2131363051, 2131363047, 2131363040, 2131363062)) {
            assertTrue(shown.findViewById<View>(button)!!.hasOnClickListeners())
        }
        assertEquals(HomeActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        assertNotNull(PushCenter.lastStatus)
    }

    @Test
    fun aChannelTurnedOffInTheSystemKeepsTheOngoingNotificationOff() {
        manager!!.createNotificationChannel(NotificationChannel("muted", "Muted", NotificationManager.IMPORTANCE_NONE))
        assertFalse(NotificationHelper.areNotificationsEnabled(context))
        assertNull(postOngoing(3000))
    }

    @Test
    fun deletingTheOngoingNotificationResetsItsState() {
        val notification = postOngoing()!!
        assertNotNull(PushCenter.lastStatus)
        notification.deleteIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(PushCenter.lastStatus)
    }
}
