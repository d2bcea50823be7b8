package state

/** Whether a full-screen ad of the app is on screen. */
object AdState {
    @JvmField
    var showing = false
}
