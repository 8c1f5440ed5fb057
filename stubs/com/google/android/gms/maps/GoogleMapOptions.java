// Plain stand-in for a map's options: the map type and three switches whose shrunk names the app
// calls; nothing is drawn, so none of them has an effect.
package com.google.android.gms.maps;

public class GoogleMapOptions {
    public GoogleMapOptions mapType(int mapType) {
        return this;
    }

    public GoogleMapOptions d(boolean enabled) {
        return this;
    }

    public GoogleMapOptions h(boolean enabled) {
        return this;
    }

    public GoogleMapOptions g(boolean enabled) {
        return this;
    }
}
