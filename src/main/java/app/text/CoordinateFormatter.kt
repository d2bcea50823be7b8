package app.text

import app.concurrent.StringDecoder

/** Builds the store keys of a coordinate: a (hidden) prefix followed by the value. */
object CoordinateFormatter {
    /** Appends the decoded text and then [value] to [builder]; returns the builder. */
    @JvmStatic
    fun appendCoordinate(text: String, key: String, builder: StringBuilder, value: Double): StringBuilder =
        builder.append(StringDecoder.decode(text, key)).append(value)
}
