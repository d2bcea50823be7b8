package app.model;

import domain.Earthquake;

import java.util.List;

/** The earthquake list as fetched and cached in LocalStore. */
public final class CachedHeader {
    private List<Earthquake> earthquakes;

    public List<Earthquake> getEarthquakes() {
        return earthquakes;
    }

    public void setEarthquakes(List<Earthquake> earthquakes) {
        this.earthquakes = earthquakes;
    }
}
