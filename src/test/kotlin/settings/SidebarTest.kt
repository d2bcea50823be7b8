package settings

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.seldetix.noaa.ui.main.HomeActivity
import com.seldetix.noaa.ui.main.MainSidebarActivity
import com.seldetix.noaa.ui.set.AppInfoActivity
import com.seldetix.noaa.ui.set.unitdetails.LanguageDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SidebarTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun sidebarOpensFromHomeAndItsItemsStartTheirScreens() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.onKeyUp(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(MainSidebarActivity::class.java.name, opened.component!!.className)

        val sidebar = Robolectric.buildActivity(MainSidebarActivity::class.java, opened).setup().get()
        val list = sidebar.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        fun tap(tag: String): String {
            val items = (list.adapter as app.adapter.ItemListAdapter).items
            val pos = items.indexOfFirst { (it as app.weather.SearchDraft).code === tag }
            list.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<android.view.View>(com.seldetix.noaa.R.id.item_container)!!.performClick()
            ShadowLooper.idleMainLooper()
            return shadowOf(app).nextStartedActivity.component!!.className
        }
        assertEquals(LanguageDetailsActivity::class.java.name, tap(MainSidebarActivity.languageItemTag))
        assertEquals(AppInfoActivity::class.java.name, tap(MainSidebarActivity.thirdItemTag))

        // a row that showed a note, used again for a row without one, shows no note
        val adapter = list.adapter as app.adapter.ItemListAdapter
        val language = adapter.items.indexOfFirst { (it as app.weather.SearchDraft).code === MainSidebarActivity.languageItemTag }
        (adapter.items[language] as app.weather.SearchDraft).note = "English"
        val row = adapter.onCreateViewHolder(list, 0)
        adapter.onBindViewHolder(row, language)
        adapter.onBindViewHolder(row, language + 1)
        assertEquals(android.view.View.GONE, row.itemView.findViewById<android.view.View>(com.seldetix.noaa.R.id.tv_item_subtitle)!!.visibility)
    }
}
