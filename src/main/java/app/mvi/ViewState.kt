package app.mvi

/**
 * Three screen states; only Success carries data, typed by T.
 */
sealed class ViewState<out T> {
    object Loading : ViewState<Nothing>()
    object Idle : ViewState<Nothing>()
    data class Success<T>(val data: T) : ViewState<T>()

}
