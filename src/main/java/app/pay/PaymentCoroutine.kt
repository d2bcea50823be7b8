package app.pay

import app.payment.PayViewModel
import app.payment.loadPayItems
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched in the pay view model's scope when a restore has nothing left to verify: the screen closes its loading and says the user is authorized. */
class PaymentCoroutine(
    val target: PayViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        target.loadPayItems()
    }
}
