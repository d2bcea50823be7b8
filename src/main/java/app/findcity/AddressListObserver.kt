/*
 * Reacts to values pushed to it in one of two modes chosen at construction. In mode 0 the value is
 * a Boolean, and true shows the loading dialog and starts fragment.loadCities on the IO
 * dispatcher. In any other mode the value is a nullable city list: the loading dialog is
 * dismissed, a null list only shows a short toast, and a non-null list is shown through the
 * fragment's DetailAdapter, which is created and wired to the recycler the first time.
 */
package app.findcity

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.base.BaseAdapter2
import app.model.City
import app.list.DetailAdapter
import app.loading.LoadingDialogs
import androidx.core.content.ContextCompat
import app.window.ViewUtils
import decor.DividerDecoration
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
                // A false value does nothing here; the dialog is closed when a list arrives in the
                // other mode.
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
                // The adapter, its divider and its click listener are set up once and kept on the
                // fragment, so later lists only replace the adapter's contents.
                if (fragment.listAdapter == null) {
                    val adapter = DetailAdapter(0)
                    fragment.listAdapter = adapter
                    fragment.binding.cityListLayout.recycler.itemAnimator = null
                    val decoration = DividerDecoration(
                        fragment,
                        1,
                        ContextCompat.getColor(fragment, 2131099791)
                    )
                    decoration.leftInset =
                        ViewUtils.dpToPx(16f).toInt()
                    decoration.rightInset =
                        ViewUtils.dpToPx(16f).toInt()
                    fragment.binding.cityListLayout.recycler.addItemDecoration(decoration)
                    // A tapped row that holds a City starts loadCities for that city in the
                    // fragment's lifecycle scope; a position with no item is ignored.
                    adapter.itemClickListener = BaseAdapter2.OnItemClickListener { a, _, position ->
                        val city = a.getItemOrNull(position) as City?
                        if (city != null) {
                            fragment.lifecycleScope.launch { loadCities(fragment, city, false) }
                        }
                    }
                    fragment.binding.cityListLayout.recycler.adapter = adapter
                }
                fragment.listAdapter?.submitList(showingCities)
            }
        }
    }
}
