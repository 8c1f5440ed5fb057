// Stand-in for the graph library's graph view, under the shrunk names that the app calls; it hands
// the drawing on to GraphView 4.2.2.
package com.b.a;

import android.content.Context;
import android.view.ViewGroup;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.BaseSeries;

public abstract class c extends GraphView {

    public c(Context context, String title) {
        super(context);
        setTitle(title);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The GraphView series that draws the given one's points. */
    abstract BaseSeries<b_2> series(e series);

    /** Removes all series. */
    public void d() {
        removeAllSeries();
    }

    /** Adds a series. */
    public void a(e series) {
        BaseSeries<b_2> drawn = series(series);
        drawn.setTitle(series.description);
        drawn.setColor(series.style.color);
        addSeries(drawn);
    }

    public void setCustomLabelFormatter(final com.b.a.b_2 formatter) {
        getGridLabelRenderer().setLabelFormatter(customLabels(formatter));
    }

    LabelFormatter customLabels(final com.b.a.b_2 formatter) {
        return new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                String label = formatter.a(value, isValueX);
                return label != null ? label : super.formatLabel(value, isValueX);
            }
        };
    }

    /** One data point. */
    public static class b_2 extends DataPoint implements d {
        public b_2(double x, double y) {
            super(x, y);
        }

        @Override
        public double b() {
            return getY();
        }
    }
}
