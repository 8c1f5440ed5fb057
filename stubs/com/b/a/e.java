// Stand-in for the graph library's series, under the shrunk names that the app calls: a description,
// a style and the points, handed to GraphView 4.2.2 by the graph views c, a_2 and g.
package com.b.a;

public class e {
    final String description;
    final a_2 style;
    final c.b_2[] points;

    public e(String description, a_2 style, c.b_2[] points) {
        this.description = description;
        this.style = style;
        this.points = points;
    }

    /** A series' style: its colour, its line thickness and, if set, a colour for each point. */
    public static class a_2 {
        final int color;
        final int thickness;
        h valueDependentColor;

        public a_2(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }

        public void a(h valueDependentColor) {
            this.valueDependentColor = valueDependentColor;
        }
    }
}
