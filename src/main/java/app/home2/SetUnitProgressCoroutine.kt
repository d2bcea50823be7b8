/*
 * Shows the container only when TtsManager reports availability; otherwise it is GONE and takes no
 * layout space.
 */
package app.home2

import android.view.View
import app.tts.TtsManager
import com.seldetix.noaa.ui.set.SetUnitActivity

internal class SetUnitProgressCoroutine(private val activity: SetUnitActivity) {
    suspend fun run(){
        activity.binding.container.visibility = if (TtsManager.isAvailable()) View.VISIBLE else View.GONE
    }

}
