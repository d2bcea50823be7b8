/*
 * Holds a name paired with a boolean value as an immutable data object.
 */
package app.gate

data class GateKeeper(
    val name: String,
    val value: Boolean
)
