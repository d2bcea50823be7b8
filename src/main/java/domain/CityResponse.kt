package domain

import app.model.City

/** The cities a search returned. */
class CityResponse {
    var results: List<City>? = null

    fun setList(list: List<City>?) {
        results = list
    }
}
