package codec

import app.concurrent.StringDecoder

/** Builds a text from a hidden prefix, a value and a hidden suffix. */
object StringTemplate {
    fun build(prefix: String, prefixKey: String, value: String, suffix: String, suffixKey: String): String =
        StringDecoder.decode(prefix, prefixKey) + value + StringDecoder.decode(suffix, suffixKey)
}
