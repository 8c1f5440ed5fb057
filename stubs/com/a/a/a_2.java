// Plain stand-in for the crash reporter, under the shrunk names that the app calls: a reported
// exception is written to the device log.
package com.a.a;

import android.util.Log;

public class a_2 {
    public static void a(Throwable throwable) {
        Log.e("Crashlytics", "reported", throwable);
    }
}
