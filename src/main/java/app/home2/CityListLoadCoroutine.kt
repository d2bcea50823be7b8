/*
 * Resolves the device location, then waits until the activity is at least started before acting on
 * the result, so UI work never runs on a stopped activity.
 */
package app.home2

import android.widget.Toast
import androidx.lifecycle.withStarted
import app.citylist.CityListIntent
import com.seldetix.noaa.MyApplication
import app.loading.LoadingDialogs
import app.location.LocationHelper
import com.seldetix.noaa.R

class CityListLoadCoroutine(private val activity: HomeActivity2) {
    suspend fun run() {
        val d = LocationHelper.resolveLocation()
        activity.lifecycle.withStarted {
            // A null location closes the loading dialog here; on success the dialog is not
            // dismissed in this class.
            if (d != null){
                activity.getViewModel().sendIntent(CityListIntent.Add(d))
            }else{
                LoadingDialogs.dismissLoadingDialog(activity)
                Toast.makeText(MyApplication.appContext,MyApplication.appContext.getString(R.string.loading_dialog_not_found),Toast.LENGTH_SHORT).show();
            }
        }
    }


}
