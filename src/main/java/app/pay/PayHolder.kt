package app.pay

import app.payment.PayViewModel

/** Holds the pay screen's view model for a purchase restore that reports back to it. */
class PayHolder(@JvmField val target: PayViewModel)
