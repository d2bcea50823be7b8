package app.push

import app.alert.ChatTarget

/** The forecast notification of [FetchStrategy] in its background (lock screen) form. */
class LockScreenGate(chatTarget: ChatTarget) : FetchStrategy(chatTarget) {
    init {
        running = true
    }
}
