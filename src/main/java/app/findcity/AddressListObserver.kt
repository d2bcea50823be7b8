package app.findcity

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.click.FindCityClickHandler
import app.list.DetailAdapter
import app.loading.LoadingDialogs
import app.util2.ContextColorCompat
import app.window.ViewUtils
import app.events.ListItemDecoration
import com.seldetix.noaa.MyApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class AddressListObserver(
    val fragment: FindCityActivity2,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (mode) {
            0 -> {
                val on = t as Boolean
                if (on) {
                    LoadingDialogs.showLoadingDialog(fragment)
                    fragment.lifecycleScope.launch(Dispatchers.IO) {
                        fragment.loadCities()
                    }
                }
            }
            else -> {
                val showingCities = t as List<*>?
                LoadingDialogs.dismissLoadingDialog(fragment)
                if (showingCities == null) {
                    val msg = MyApplication.appContext.getString(2131952682)
                    Toast.makeText(
                        MyApplication.appContext,
                        msg,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                fragment.binding.cityListLayout.root.visibility = View.VISIBLE
                if (fragment.listAdapter == null) {
                    val adapter = DetailAdapter(0)
                    fragment.listAdapter = adapter
                    fragment.binding.cityListLayout.recycler.itemAnimator = null
                    val decoration = ListItemDecoration(
                        fragment,
                        1,
                        ContextColorCompat.getColor(fragment, 2131099791)
                    )
                    decoration.startInset =
                        ViewUtils.dpToPx(16f).toInt()
                    decoration.endInset =
                        ViewUtils.dpToPx(16f).toInt()
                    fragment.binding.cityListLayout.recycler.addItemDecoration(decoration)
                    adapter.itemClickListener =
                        FindCityClickHandler(fragment)
                    fragment.binding.cityListLayout.recycler.adapter = adapter
                }
                fragment.listAdapter?.submitList(showingCities)
            }
        }
    }
}
