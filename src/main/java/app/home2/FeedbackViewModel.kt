package app.home2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.weather.Marker2

/**
 * The feedback form's state (missing from the tree, written from its callers: FeedbackProduckInfoActivity and
 * [FeedbackSubmitCoroutine]): the options the user can tick, and whether the last submit went through.
 */
class FeedbackViewModel : ViewModel() {
    val options = MutableLiveData<List<Marker2>>()
    val submitSuccess = MutableLiveData<Boolean>()
}
