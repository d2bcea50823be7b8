// Stand-in for Google Maps' Marker: a marker kept on the map (position, image, anchor, rotation, tag) until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float rotation;
    private Object tag;

    /** Made by GoogleMap.addMarker; owner is the map's list of markers. */
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.remove(this);
    }
}
