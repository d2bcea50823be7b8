package app.adapter

import androidx.fragment.app.m_2
import app.weather.PlaceHeader
import y0.b_2

class DayPagerAdapter(host: m_2) : b_2(host) {

    var items: List<PlaceHeader> = emptyList()
    val itemIds = HashSet<Long>()

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].cacheKey
}
