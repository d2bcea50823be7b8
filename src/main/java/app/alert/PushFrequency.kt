package app.alert

/** Quiet time between two posts of [PushCenter], in minutes. */
enum class PushFrequency(val minutes: Int) {
    DEFAULT(60);

    companion object {
        fun minutesOf(frequency: PushFrequency): Int = frequency.minutes
    }
}
