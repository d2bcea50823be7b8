package settings

import android.Manifest
import android.app.NotificationManager
import app.dialog.PromptDialogFragment
import app.dialog.WeatherDetailFragment
import app.dialog.WeatherInfoDialog
import app.databinding.WeatherDetailBinding
import app.databinding.WeatherInfoBinding
import app.home.HomeCityFragment
import app.intent.route.IntentRouter
import app.repository.CityRepository
import app.repository.serverPlace
import com.seldetix.noaa.ui.main.HomeActivity
import databinding.PromptDialogBinding
import places.waitUntil
import app.concurrent.StringDecoder
import app.prefs.LocalStore
import android.content.Context
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListAdapter
import app.dialog.ActionsFragment
import app.dialog.RatingDialogFragment
import app.dialog.VersionDialogFragment
import app.home2.HomeActivity2 as CityListActivity
import app.databinding.ActionsBinding
import app.model.AppInfo
import app.weather.SearchDraft
import com.seldetix.noaa.R
import com.seldetix.noaa.ui.main.MainSidebarActivity
import com.seldetix.noaa.ui.set.FeedbackProduckInfoActivity
import databinding.RatingDialogBinding
import databinding.VersionDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 4000)
    }

    @Test
    fun ratingDialogStarsAndFeedbackPath() {
        val sidebar = Robolectric.buildActivity(MainSidebarActivity::class.java).setup().get()
        val list = sidebar.binding.recyclerView
        layout(list)
        val pos = (list.adapter as ItemListAdapter).items.indexOfFirst { (it as SearchDraft).code === MainSidebarActivity.sixthItemTag }
        list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.item_container)!!.performClick()
        ShadowLooper.idleMainLooper()

        val dialog = sidebar.supportFragmentManager.fragments.filterIsInstance<RatingDialogFragment>().single()
        val b = dialog.binding as RatingDialogBinding
        layout(b.starList)
        b.starList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(3, dialog.rating)
        assertEquals(listOf(true, true, true, false, false), dialog.starAdapter!!.items)

        b.submitText.performClick()
        ShadowLooper.idleMainLooper()
        // fewer than five stars: the feedback form opens
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FeedbackProduckInfoActivity::class.java.name, started.component!!.className)
        assertTrue(dialog.isRemoving || !dialog.isAdded)

        // the feedback form: its options, then a message sent (the form waits for the answer)
        val feedback = Robolectric.buildActivity(FeedbackProduckInfoActivity::class.java, started).setup().get()
        assertEquals(6, feedback.adapter.itemCount)
        feedback.binding.nameEdit.setText("rain all day")
        feedback.binding.submitButton.performClick()
        assertEquals(View.VISIBLE, feedback.binding.loadingView.visibility)
        assertEquals(View.GONE, feedback.binding.submitButton.visibility)
        // the answer comes (sent: the form closes; else the form is back) before the next screen's test
        waitUntil { feedback.isFinishing || feedback.binding.submitButton.visibility == View.VISIBLE }
    }

    @Test
    fun versionDialogOffersTheUpdateAndDismisses() {
        val host = Robolectric.buildActivity(MainSidebarActivity::class.java).setup().get()
        val dialog = VersionDialogFragment()
        dialog.appInfo = AppInfo(10203L, "tips", "https://127.0.0.1/app", 1L, 0L, app.packageName, null)
        dialog.show(host.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val b = dialog.binding as VersionDialogBinding
        assertEquals("1.2.3", b.versionText.text.toString())
        assertEquals(View.VISIBLE, b.closeText.visibility)

        b.updateText.performClick()
        assertEquals("https://127.0.0.1/app", shadowOf(app).nextStartedActivity.dataString)

        b.closeText.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(host.supportFragmentManager.findFragmentByTag(dialog.tag))
    }

    /** The city list, with the location off, asks for it: the actions dialog it shows, and the check's answer once given. */
    private inner class LocationOff {
        var result: Boolean? = null
        val activity: CityListActivity
        val dialog: ActionsFragment
        init {
            val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(lm).setLocationEnabled(false)
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
            activity = Robolectric.buildActivity(CityListActivity::class.java).setup().get()
            activity.scrollHelper!!.launch { result = it }
            ShadowLooper.idleMainLooper()
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<ActionsFragment>().single()
        }
    }

    @Test
    fun locationOffDialogOpensLocationSettings() {
        val off = LocationOff()
        (off.dialog.binding as ActionsBinding).iconView.performClick()
        val started = shadowOf(off.activity as android.app.Activity).nextStartedActivityForResult
        assertNotNull(started)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.action)
    }

    @Test
    fun locationOffDialogShowsItsActionsAndItsConfirmClosesItAndChecksAgain() {
        val off = LocationOff()
        val b = off.dialog.binding as ActionsBinding
        // at the window's size the icon, yes and no have a size and stand inside the dialog's window
        assertShownInside(off.dialog.dialog!!.window!!.decorView, b.iconView, b.labelYes, b.labelNo)
        // and each shows something: the icon a shape, yes and no a word
        assertTrue(b.iconView.background != null && b.labelYes.text.isNotBlank() && b.labelNo.text.isNotBlank())
        b.labelYes.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(off.activity.supportFragmentManager.fragments.none { it is ActionsFragment })
        // the location is checked again on the dismiss: still off
        assertEquals(false, off.result)
    }

    private fun assertShownInside(window: View, vararg views: View) {
        for (view in views) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            assertTrue(view.width > 0 && view.height > 0 && at[0] + view.width <= window.width && at[1] + view.height <= window.height)
        }
    }

    private fun homeWithBoston(): HomeActivity {
        CityRepository.cities = arrayListOf(serverPlace("Boston").apply { nickname = "Boston"; isFollow = true })
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun homeDailyPromptOpensWithNotificationsOn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = homeWithBoston()
        // the store's keys are hidden (empty) and shared: the start work leaves the prompt's use count at its cap;
        // a count below it, no prompt yet today, then home's permission step (the start chain's PermissionGate).
        // The start work writes the same key meanwhile: a step that read another value (no prompt) is taken again
        (1..4).first {
            LocalStore.store.putInt(StringDecoder.decode("", ""), 1)
            LocalStore.storedTimestamp = 0L
            IntentRouter.requestNotificationPermission(home, "", false)
            ShadowLooper.idleMainLooper()
            home.supportFragmentManager.fragments.any { it is WeatherDetailFragment }
        }
        waitUntil { home.supportFragmentManager.fragments.any { it is WeatherDetailFragment && it.binding != null } }
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<WeatherDetailFragment>().first { it.binding != null }
        val b = dialog.binding as WeatherDetailBinding
        assertEquals("Boston", b.content.cityNameText.text.toString())
        assertTrue(dialog.dialog!!.isShowing)
        // its two actions have a size and a word inside the prompt's window, once it is laid out
        val window = dialog.dialog!!.window!!.decorView
        waitUntil { window.width > 0 }
        assertShownInside(window, b.primaryActionText, b.secondaryActionText)
        assertTrue(b.primaryActionText.text.isNotBlank() && b.secondaryActionText.text.isNotBlank())

        b.secondaryActionText.performClick()
        waitUntil { dialog.binding == null }
    }

    @Test
    fun notificationsPromptOpensOnHomeWithNotificationsOff() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val home = homeWithBoston()
        // the router's step when the permission was refused before: the prompt to turn notifications on, unless
        // shown before (the shared hidden key, which the start work writes meanwhile: the step is taken again)
        (1..4).first {
            LocalStore.store.remove(StringDecoder.decode("", ""))
            IntentRouter.prepareAlertDialog(home, "", false)
            ShadowLooper.idleMainLooper()
            home.supportFragmentManager.fragments.any { it is PromptDialogFragment }
        }
        waitUntil { home.supportFragmentManager.fragments.any { it is PromptDialogFragment && it.binding != null } }
        val b = home.supportFragmentManager.fragments.filterIsInstance<PromptDialogFragment>().single().binding as PromptDialogBinding
        assertEquals(View.VISIBLE, b.secondaryText.visibility)
        assertEquals(home.getString(R.string.prompt_confirm_open), b.secondaryText.text.toString())

        // confirming opens the app's notification settings
        b.secondaryText.performClick()
        assertNotNull(shadowOf(home).nextStartedActivityForResult)
    }

    @Test
    fun alertsCardOpensItsInfoDialog() {
        // the alerts card is built while the store's hidden (empty) key is unset; the app's start work may set it
        // meanwhile: a home whose page was built without the card is built again
        val page = (1..4).asSequence().map {
            LocalStore.store.remove(StringDecoder.decode("", ""))
            val home = homeWithBoston()
            waitUntil { home.supportFragmentManager.fragments.any { it is HomeCityFragment } }
            home.supportFragmentManager.fragments.filterIsInstance<HomeCityFragment>().first()
        }.first { it.alertPanel != null }
        page.alertPanel!!.binding.header.moreButton.performClick()
        val host = page.requireActivity()
        waitUntil { host.supportFragmentManager.fragments.any { it is WeatherInfoDialog && it.binding != null } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<WeatherInfoDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)

        (dialog.binding as WeatherInfoBinding).closeText.performClick()
        waitUntil { dialog.binding == null }
    }
}

