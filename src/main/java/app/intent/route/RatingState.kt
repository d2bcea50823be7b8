package app.intent.route

/**
 * Where the home screen's start dialogs stand with the rating: whether the user has rated, and the
 * calls that go on with the start chain ([AdConfigReader]) once a prompt or the rating step is done.
 */
object RatingState {
    /** Set once the user has given a rating in the rating dialog. */
    @JvmField
    var rated = false

    /** A prompt (notification permission) was answered: go on to the next start dialog. */
    @JvmStatic
    fun update() {
        AdConfigReader.show()
    }

    /** The permission request was refused: go on with the start chain. */
    @JvmStatic
    fun prompt() {
        AdConfigReader.read()
    }

    /** The prompt was closed without enabling: go on to the next start dialog (the rating step). */
    @JvmStatic
    fun openRating() {
        AdConfigReader.show()
    }
}
