package app.intent.route

import app.liveevents.ItemLiveEvent
import app.liveevents.StartupStep
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The home screen's start dialog chain: posts the [StartupStep]s one after another as [ItemLiveEvent]s
 * (StartupObserver runs each), going on to the next one when the step before is done.
 */
object AdConfigReader {
    /** A launch intent opened another screen: the chain goes on when the home screen is back. */
    @JvmField
    var pendingShow = false

    /** The pay screen was shown at this start. */
    @JvmField
    var payPromptShown = false

    private var step = -1

    /** Starts the chain again from its first step. */
    @JvmStatic
    fun reset() {
        step = -1
        show()
    }

    /** The current step is done: post the next one, if any is left. */
    @JvmStatic
    fun show() {
        val steps = StartupStep.entries
        if (step + 1 >= steps.size) return
        step++
        LiveEventBus.get(ItemLiveEvent::class.java).post(ItemLiveEvent(steps[step]))
    }

    /** The notification permission step is done: go on with the chain. */
    @JvmStatic
    fun read() {
        show()
    }
}
