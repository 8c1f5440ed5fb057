// Plain stand-in for the crash reporting kit, handed to Fabric.with: a reported exception is
// written to the device log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "reported", throwable);
    }
}
