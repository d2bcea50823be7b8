package app.adunits

/** The app's fixed ad placements; [unitId] names the placement in the refresh gate's records. */
enum class AdPlacement {
    REWARDED;

    val unitId: String
        get() = name.lowercase()
}
