// Plain stand-in for the maps service's start-up: there is nothing to initialize.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
