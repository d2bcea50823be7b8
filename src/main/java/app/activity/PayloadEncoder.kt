package app.activity

import java.util.Base64

/** Encodes a payload's bytes as Base64 text, for storing and comparing payloads. */
object PayloadEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
}
