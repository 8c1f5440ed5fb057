// Stand-in for the graph library's custom label formatter, under the shrunk name that the app calls.
package com.b.a;

public interface b_2 {
    /** The label for a value on the X or Y axis; null means the default label. */
    String a(double value, boolean isValueX);
}
