// Plain stand-in for the map (a renderer): it keeps its camera's place and zoom, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {
    private LatLng target;
    private float zoom;

    /** Turns the my-location layer on or off; there is no layer to draw. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Zoom is stored unclamped; the real map limits it to its zoom range.
     */
    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
