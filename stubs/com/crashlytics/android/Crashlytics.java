// Plain stand-in for the crash reporting kit, handed to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
