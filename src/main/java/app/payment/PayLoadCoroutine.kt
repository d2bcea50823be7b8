/*
 * Extension on PayViewModel that hides the loading dialog, queues the authorized message, then
 * sends Finished; it loads nothing itself.
 */
package app.payment

import com.seldetix.noaa.MyApplication
import com.seldetix.noaa.R

suspend fun PayViewModel.loadPayItems() {
    emitEvent(PayEffect.Dismiss)
    emitEvent(PayEffect.ShowMessage(MyApplication.appContext.getString(R.string.current_authorized)))
    sendIntent(PayIntent.Finished)
}
