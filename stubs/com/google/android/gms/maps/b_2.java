// Plain stand-in for a camera update, under the shrunk names that the app calls: a move to a place
// at a zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    final LatLng target;
    final float zoom;

    private b_2(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static b_2 a(LatLng target, float zoom) {
        return new b_2(target, zoom);
    }
}
