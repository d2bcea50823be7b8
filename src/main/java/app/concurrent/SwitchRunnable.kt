/*
 * Lets a single Runnable class stand for many small callbacks: kind picks the action and payload
 * is cast to the type that action needs. A payload that does not match its kind's cast makes run
 * throw ClassCastException. Kinds 6 to 15 and any unlisted value do nothing.
 */
package app.concurrent


import com.seldetix.noaa.MyApplication
import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ComputableLiveData
import app.home.HomeCityFragment
import app.loading.LoadingDialogs
import app.payment.HomeFragment
import app.tts.TtsManager
import kotlinx.coroutines.Job
import pending.PendingTask

class SwitchRunnable(
    val payload: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // A null payload is skipped by the safe call, and cancel gets no cause.
            0 -> (payload as Job?)?.cancel(null)
            1 -> (payload as PendingTask).run()
            2 -> {
                // -1 marks no current utterance; the id is reset before onDone, so running again
                // for the same id will not call onDone a second time.
                if (TtsManager.currentId != -1L) {
                    val audioFocusRequest = TtsManager.listeners
                        .firstOrNull { it.id == TtsManager.currentId }
                    if (audioFocusRequest != null) {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        TtsManager.currentId = -1L
                        audioFocusRequest.onDone()
                    }
                }
            }
            // INVISIBLE hides each view while it keeps its layout space.
            3 -> (payload as ArrayList<View>).forEach { it.visibility = View.INVISIBLE }
            4 -> (payload as ComputableLiveData<*>).invalidate()
            5 -> (payload as Activity).invalidateOptionsMenu()
            // Cut: kinds 6-15 are ad/analytics SDK internals (AppLovin impl, Facebook app events, Vungle internal);
            // nothing in the app creates them.
            in 6..15 -> Unit
            16 -> (payload as HomeCityFragment).updateCardVisibility()
            17 -> {
                val fragment = payload as HomeFragment
                LoadingDialogs.dismissLoadingDialog(fragment)
                val message = MyApplication.appContext.getString(2131952643)
                Toast.makeText(MyApplication.appContext, message, Toast.LENGTH_SHORT).show()
                fragment.finish()
            }
            // Cut: Facebook SDK's codeless click observer (suggested events); nothing in the app creates it.
            else -> Unit
        }
    }
}
