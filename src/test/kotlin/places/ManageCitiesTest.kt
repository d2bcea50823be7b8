package places

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.citylist.CityListIntent
import app.home2.HomeActivity2
import app.repository.CityRepository
import app.ui.adapters.CityListAdapter
import app.weather.Place
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ManageCitiesTest {
    private val first = Place(40.7, -74.0, 1L, "US").apply { city = "a" }
    private val second = Place(34.0, -118.2, 2L, "US").apply { city = "b" }

    @Before
    fun twoCities() {
        CityRepository.cities = arrayListOf(first, second)
        CityRepository.defaultCity = first
    }

    private fun open(): HomeActivity2 = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()

    private fun rows(activity: HomeActivity2) = (activity.binding.g.adapter as CityListAdapter).currentList

    @Test
    fun theListShowsItsRowsInsideTheWindow() {
        val activity = open()
        waitUntil { rows(activity).size == 2 }
        // the screen laid out at the window's size, as it is shown
        val size = activity.resources.displayMetrics
        val screen = activity.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, size.widthPixels, size.heightPixels)
        val list = activity.binding.g
        assertEquals(2, list.childCount)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            val at = IntArray(2).also { row.getLocationInWindow(it) }
            assertTrue(row.height > 0 && at[1] >= 0 && at[1] + row.height <= size.heightPixels)
            // its icon is the city's condition icon
            val holder = list.getChildViewHolder(row)
            val icon = (if (holder is CityListAdapter.LocatedHolder) holder.row else (holder as CityListAdapter.CityHolder).row).icon
            assertEquals(rows(activity)[holder.bindingAdapterPosition].iconRes, shadowOf(icon.drawable).createdFromResId)
        }
    }

    @Test
    fun removesACityButNotTheLast() {
        val activity = open()
        waitUntil { rows(activity).size == 2 }
        activity.getViewModel().send(CityListIntent.Remove(rows(activity)[1]))
        waitUntil { rows(activity).size == 1 }
        assertEquals(listOf(first), CityRepository.cities)

        activity.getViewModel().send(CityListIntent.Remove(rows(activity)[0]))
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(2131952327), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(first), CityRepository.cities)
    }

    @Test
    fun reorderIsKept() {
        val activity = open()
        waitUntil { rows(activity).size == 2 }
        activity.getViewModel().send(CityListIntent.Move(0, 1))
        waitUntil { rows(activity).first().place == second }
        assertEquals(listOf(second, first), CityRepository.cities)
        // the screen opened again shows the new order
        val again = open()
        waitUntil { rows(again).size == 2 }
        assertEquals(listOf(second, first), rows(again).map { it.place })
    }

    @Test
    fun aRowsRemoveMarkRemovesItsCity() {
        val activity = open()
        waitUntil { rows(activity).size == 2 }
        val list = activity.binding.g
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 4000)
        (list.findViewHolderForAdapterPosition(1) as CityListAdapter.CityHolder).row.remove.performClick()
        waitUntil { rows(activity).size == 1 }
        assertEquals(listOf(first), CityRepository.cities)
        // the list changed: closing it hands the default city on
        assertTrue(activity.closeRequested)
    }
}

