// Plain stand-in for the mobile ads service: nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize");
    }
}
