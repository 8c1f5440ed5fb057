// Plain stand-in for a map's options (map type, controls), under the shrunk names that the app
// calls; nothing is drawn, so none of them has an effect.
package com.google.android.gms.maps;

public class GoogleMapOptions {
    public GoogleMapOptions a(int mapType) {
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
