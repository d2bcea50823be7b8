package app.push

import app.alert.ChatTarget

/** The forecast notification of [FetchStrategy] posted under its own target (own schedule and limits). */
class ExtraForecastPush(chatTarget: ChatTarget) : FetchStrategy(chatTarget)
