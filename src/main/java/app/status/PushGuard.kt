package app.status

/** Set while something holds the screen so that [app.alert.PushCenter] posts nothing. */
object PushGuard {
    @Volatile
    var isBusy = false
}
