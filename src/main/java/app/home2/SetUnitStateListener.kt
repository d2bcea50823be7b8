/*
 * Saves each switch toggle under a decoded prefix plus the item's store key, then refreshes the
 * activity's item list.
 */
package app.home2

import androidx.lifecycle.lifecycleScope
import app.alert.SettingValue
import app.loading.LoadingDialogs
import app.prefs.LocalStore
import app.concurrent.StringDecoder
import app.ui.adapters.SwitchItemAdapter
import com.seldetix.noaa.ui.set.SetUnitActivity
import kotlinx.coroutines.launch

internal class SetUnitStateListener(
    private val activity: SetUnitActivity
) : Function2<SwitchItemAdapter.SwitchItem, Boolean, Unit> {
    override operator fun invoke(
        switchItem: SwitchItemAdapter.SwitchItem,
        v: Boolean
    ) {
        val key = switchItem.value
        LocalStore.store.putBoolean(
            StringDecoder.decode("", "") + key.storeKey,
            v
        )
        // For GOING_ON, a loading dialog covers the delayed refresh; SetUnitRefreshCoroutine
        // dismisses it, and lifecycleScope cancels that work if the activity is destroyed.
        if (key == SettingValue.GOING_ON){
            LoadingDialogs.showLoadingDialog(activity)
            activity.lifecycleScope.launch {
                SetUnitRefreshCoroutine(v, activity).run()
            }
        }else{
            activity.refreshItems()
        }
    }
}
