// Stand-in for Google Maps' Polyline: a line through points kept on the map until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final List<LatLng> points;
    private final List<StyleSpan> spans;
    private final float width;
    private final int color;

    /** Made by GoogleMap.addPolyline; owner is the map's list of polylines. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
        this.spans = new ArrayList<>(options.spans);
        this.width = options.width;
        this.color = options.color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
