// Plain stand-in for the crash reporting host: it starts the kits that it is given.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "started " + kit.getClass().getSimpleName());
        }
    }
}
