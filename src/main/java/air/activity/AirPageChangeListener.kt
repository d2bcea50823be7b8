package air.activity

import androidx.viewpager2.widget.ViewPager2

/** Marks the tab of the page the air screen's pager shows (tabs: shareView, alertView, adView). */
class AirPageChangeListener(private val activity: AirActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = activity.binding
        binding.shareView.isSelected = position == 0
        binding.alertView.isSelected = position == 1
        binding.adView.isSelected = position == 2
    }
}
