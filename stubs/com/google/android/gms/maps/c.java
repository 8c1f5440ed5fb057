// Plain stand-in for the map (a renderer), under the shrunk names that the app calls: it keeps its
// camera's place and zoom and whether the my-location layer is on, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class c {
    private LatLng target;
    private float zoom;
    private boolean myLocationEnabled;

    /** Turns the my-location layer on or off. */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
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

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
