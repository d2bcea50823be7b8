package app.model

/** The suggested cities of the find-city screen: the top list and the global list. */
class ListingModel(val topCities: List<City>?, val recentCities: List<City>?) {

    class ListingModelBuilder {
        var list: List<City>? = null
        @JvmField var global: List<City>? = null

        fun setGlobal(global: List<City>?) {
            this.global = global
        }

        fun build(): ListingModel = ListingModel(list, global)
    }
}
