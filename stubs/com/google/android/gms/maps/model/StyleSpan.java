// Stand-in for Google Maps' StyleSpan: a stroke style over a polyline's segments.
package com.google.android.gms.maps.model;

public final class StyleSpan {

    final StrokeStyle style;

    public StyleSpan(StrokeStyle style) {
        this.style = style;
    }
}
