// Stand-in for the graph library's value-dependent colour, under the shrunk name that the app calls.
package com.b.a;

public interface h {
    /** The colour to draw the given point in. */
    int a(d point);
}
