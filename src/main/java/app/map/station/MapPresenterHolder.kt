package app.map.station

/** Gives the timeline ([app.map.overlay.RouteAnimator]) access to its typhoon map screen. */
class MapPresenterHolder(val activity: StationMapActivity)
