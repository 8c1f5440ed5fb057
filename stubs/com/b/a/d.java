// Stand-in for the graph library's data point interface, under the shrunk name that the app calls.
package com.b.a;

public interface d {
    /** The point's y value. */
    double b();
}
