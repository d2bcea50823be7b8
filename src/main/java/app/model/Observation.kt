package app.model

/** The observation [airquality.api.ObservationFetcher] hands back; no caller reads a field of it. */
class Observation
