// Stand-in for the graph library's bar graph view, under the shrunk names that the app calls; it
// hands the drawing on to GraphView 4.2.2.
package com.b.a;

import android.content.Context;

import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.BaseSeries;
import com.jjoe64.graphview.series.Series;

public class a_2 extends c {
    /** Fixed axis labels where given; the custom or default labels elsewhere. */
    private final StaticLabelsFormatter labels = new StaticLabelsFormatter(this);
    private boolean drawValuesOnTop;

    public a_2(Context context, String title) {
        super(context, title);
        getGridLabelRenderer().setLabelFormatter(labels);
    }

    @Override
    BaseSeries<c.b_2> series(final e series) {
        BarGraphSeries<c.b_2> bars = new BarGraphSeries<>(series.points);
        final h color = series.style.valueDependentColor;
        if (color != null) {
            bars.setValueDependentColor(point -> color.a(point));
        }
        bars.setDrawValuesOnTop(drawValuesOnTop);
        return bars;
    }

    @Override
    public void setCustomLabelFormatter(com.b.a.b_2 formatter) {
        labels.setDynamicLabelFormatter(customLabels(formatter));
    }

    public void setGraphViewStyle(f style) {
        // The default style is GraphView's own.
    }

    public void setManualYAxis(boolean manual) {
        getViewport().setYAxisBoundsManual(manual);
    }

    /** The Y axis bounds. */
    public void a(double max, double min) {
        getViewport().setMaxY(max);
        getViewport().setMinY(min);
    }

    /** An empty array leaves the axis to the custom or default labels. */
    public void setVerticalLabels(String[] vertical) {
        labels.setVerticalLabels(vertical.length > 0 ? vertical : null);
    }

    public void setHorizontalLabels(String[] horizontal) {
        labels.setHorizontalLabels(horizontal.length > 0 ? horizontal : null);
    }

    public void setDrawValuesOnTop(boolean drawValuesOnTop) {
        this.drawValuesOnTop = drawValuesOnTop;
        for (Series<?> series : getSeries()) {
            ((BarGraphSeries<?>) series).setDrawValuesOnTop(drawValuesOnTop);
        }
    }
}
