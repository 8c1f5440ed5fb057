// Plain stand-in for the map (a renderer), under the shrunk names that the app calls: it keeps its
// camera's place and zoom, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class c {
    private LatLng target;
    private float zoom;

    /** Turns the my-location layer on or off; there is no layer to draw. */
    public void a(boolean enabled) {
    }

    /** Moves the camera. */
    public void a(b_2 update) {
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
