package app.payment

import androidx.lifecycle.viewModelScope
import app.mvi.BaseMviViewModel
import app.repository.PayRepository
import app.weather.ProgressInfo
import kotlinx.coroutines.launch
import model.CurrentConditions
import model.ProductModel

/**
 * The pay screens' view model: lists the goods that PayRepository serves (cached for 30 minutes, else
 * from the server). Idle shows the screen's progress bar, Loading its container for no goods, Loaded the list.
 */
class PayViewModel : BaseMviViewModel<PayIntent, PayState, PayEffect>() {

    override fun createInitialState(): PayState = PayState.Idle

    override fun handleIntent(intent: PayIntent) {
        when (intent) {
            PayIntent.Start, PayIntent.Load, PayIntent.Refresh, PayIntent.Back, PayIntent.Finished,
            PayIntent.PayNow -> loadGoods()
        }
    }

    // The screens' handlers send their intents through here
    fun dispatch(intent: PayIntent) = sendIntent(intent)

    // The purchase restore's end (loadPayItems) sends its effects through here
    suspend fun emitEvent(effect: PayEffect) = emitEffect(effect)

    private fun loadGoods() {
        viewModelScope.launch {
            emitState(PayState.Idle)
            val goods: CurrentConditions? = PayRepository.INSTANCE.getCachedDefrayGoods()
            val items = goods?.data.orEmpty().mapNotNull { toItem(it) }
            emitState(if (items.isEmpty()) PayState.Loading else PayState.Loaded(items))
        }
    }

    /** One row: the product's period picks its title, the saving of its country price its badge. */
    private fun toItem(product: ProductModel): ProgressInfo? {
        val itemId = product.itemId() ?: return null
        val save = product.countryPrice()?.save
        return ProgressInfo(
            save?.toDoubleOrNull() ?: 1.0,
            product.period()?.toInt() ?: 0,
            itemId,
            product.id()?.toString() ?: "",
            null,
            save != null
        )
    }
}
