// Plain stand-in for a map fragment made from options, under the shrunk names that the app calls.
package com.google.android.gms.maps;

public class d {
    private d() {
    }

    public static d a(GoogleMapOptions options) {
        return new d();
    }
}
