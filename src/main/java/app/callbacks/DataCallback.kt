package app.callbacks

/** Receives a map of data, such as the install's attribution data (the app passes a plain function). */
typealias DataCallback = (Map<String, Any>) -> Unit
