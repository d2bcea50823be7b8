package model

/** The server's premium status of this install (from app.data.dto.VipDto): [code] 1 means premium. */
class Forecast2 {
    var code: Long? = null
}
