// Stand-in for the graph library's line graph view, under the shrunk names that the app calls; it
// hands the drawing on to GraphView 4.2.2.
package com.b.a;

import android.content.Context;

import com.jjoe64.graphview.series.BaseSeries;
import com.jjoe64.graphview.series.LineGraphSeries;

public class g extends c {

    public g(Context context, String title) {
        super(context, title);
    }

    @Override
    BaseSeries<c.b_2> series(e series) {
        LineGraphSeries<c.b_2> line = new LineGraphSeries<>(series.points);
        line.setThickness(series.style.thickness);
        return line;
    }
}
