/*
 * Sets up the speak button once TTS is available and the fragment has reached STARTED. It shows
 * the icon, attaches click handlers and sends UserTextEvent messages that carry the holder's id on
 * to speak. It also keeps the holder's callback registered with TtsManager for the fragment's
 * lifetime.
 */
package homecard

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import inform.Analytics
import com.jeremyliao.liveeventbus.LiveEventBus
import app.liveevents.UserTextEvent
import app.home.HomeCityFragment
import kotlinx.coroutines.launch
import app.concurrent.StringDecoder
import app.tts.TtsManager
import app.window.ViewUtils

suspend fun startTopTtsCoroutine(fragment: HomeCityFragment, holder: TopTtsHolder) {
    if (TtsManager.isAvailable()) {
        fragment.withStarted {
            Analytics.logEvent(StringDecoder.decode("", ""), null)
            holder.icon.visibility = View.VISIBLE
            // A tap on the icon is a request from the user, so eventReceived is reset before
            // speaking.
            ViewUtils.setOnClick(holder.icon) {
                holder.eventReceived = false
                holder.speak(null)
            }
            // Ignored while a speak call is in progress; otherwise a tap turns the playing
            // animation back into the icon.
            ViewUtils.setOnClick(holder.container) {
                if (holder.speaking.not()) {
                    holder.speaking = true
                    if (holder.icon.visibility == View.VISIBLE) {
                        holder.speaking = false
                    } else {
                        holder.showAnimation()
                        holder.owner.lifecycleScope.launch {
                            holder.speaking = false
                        }
                    }
                }
            }
            // Events with any other tag belong to other holders and are skipped.
            val observer = Observer<UserTextEvent> { event ->
                if (event.tag == holder.eventId) {
                    holder.eventReceived = true
                    holder.speak(event.data)
                }
            }
            LiveEventBus.get(UserTextEvent::class.java).observe(fragment, observer)
            // An observer added after creation still gets onCreate as the lifecycle catches up, so
            // the callback is registered at once.
            fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                    TtsManager.listeners.add(holder.callback)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    TtsManager.listeners.remove(holder.callback)
                }
            })

        }
    }
}
