package app.adapter

import androidx.fragment.app.FragmentActivity
import app.weather.PlaceHeader
import androidx.viewpager2.adapter.FragmentStateAdapter

class DayPagerAdapter(host: FragmentActivity) : FragmentStateAdapter(host) {

    var items: List<PlaceHeader> = emptyList()
    val itemIds = HashSet<Long>()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].cacheKey
}
