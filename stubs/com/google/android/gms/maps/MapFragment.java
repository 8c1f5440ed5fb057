// Plain stand-in for a map fragment made from options.
package com.google.android.gms.maps;

public class MapFragment {
    private MapFragment() {
    }

    public static MapFragment newInstance(GoogleMapOptions options) {
        return new MapFragment();
    }
}
