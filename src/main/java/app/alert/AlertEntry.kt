/*
 * Holds one schedule entry: a type code, two day values, start and end minutes of the day, and an
 * optional enabled flag.
 */
package app.alert

import app.concurrent.StringDecoder

data class AlertEntry(
    val type: Int,
    val dayStart: Int?,
    val dayEnd: Int?,
    val startMinute: Int?,
    val endMinute: Int?,
    val enabled: Boolean?
)
{
    override fun toString(): String
    {
        val A = StringDecoder.decode("", "")
        val B = StringDecoder.decode("", "")
        val C = StringDecoder.decode("", "")
        val D = StringDecoder.decode("", "")
        val E = StringDecoder.decode("", "")
        val F = StringDecoder.decode("", "")
        // Absent nullable fields print as "null", since string concatenation converts null that
        // way.
        return A + type + B + dayStart + C + dayEnd + D + startMinute + E + endMinute + F + enabled + ")"
    }
}
