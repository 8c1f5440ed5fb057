// Plain stand-in for a failed connection's result, handed to OnConnectionFailedListener.
package com.google.android.gms.common;

public class ConnectionResult {
}
