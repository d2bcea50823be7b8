/*
 * Backs a ViewPager2 with one page per PlaceHeader in items. A header with a place gets a
 * HomeCityFragment whose arguments hold the place id, and a header without one gets a
 * HomeActivity2 page.
 */
package app.adapter

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import app.home.HomeActivity2
import app.home.HomeCityFragment
import app.weather.PlaceHeader
import androidx.viewpager2.adapter.FragmentStateAdapter

class DayPagerAdapter(host: FragmentActivity) : FragmentStateAdapter(host) {

    var items: List<PlaceHeader> = emptyList()
    val itemIds = HashSet<Long>()

    override fun getItemCount(): Int = items.size

    /**
     * Page identity is the header's cacheKey, and containsItem checks the same key, so state is
     * kept for pages whose key is still in items.
     */
    override fun getItemId(position: Int): Long = items[position].cacheKey

    override fun containsItem(itemId: Long): Boolean = items.any { it.cacheKey == itemId }

    // A city's page, or the add-a-city page at the end
    override fun createFragment(position: Int): Fragment {
        val place = items[position].place ?: return HomeActivity2()
        return HomeCityFragment().apply { arguments = bundleOf(HomeCityFragment.argumentKey to place.id) }
    }
}
