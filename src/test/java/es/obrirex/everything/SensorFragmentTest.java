/*
 * Checks the sensor screen. Device.play registers the named sensors, and the list shows one row
 * per sensor. Tapping a row makes the fragment the listener of that sensor alone and puts a graph
 * in that row. Events sent through the shadow sensor manager then feed the graph's three series,
 * and leaving the screen unregisters the listener.
 */
package es.obrirex.everything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.Series;

import es.obrirex.everything.fragments.SensorFragment;
import es.obrirex.everything.presentation.SignalHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorFragmentTest {
    /**
     * A type the app has no name for, so its row falls back to the name that play gave it.
     */
    private static final int VENDOR_TYPE = 65537;

    private static List<Double> yValues(Series<?> series) {
        List<Double> values = new ArrayList<>();
        // Reads every point from the lowest to the highest x.
        Iterator<? extends DataPointInterface> points = series.getValues(series.getLowestValueX(), series.getHighestValueX());
        while (points.hasNext()) {
            values.add(points.next().getY());
        }
        return values;
    }

    @Test
    public void listsEverySensorByKnownOrOwnName() {
        Device.play(true, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_RELATIVE_HUMIDITY, VENDOR_TYPE);
        MainActivity activity = Device.start();

        List<String> names = new ArrayList<>();
        for (View row : Device.rows((ListView) activity.findViewById(R.id.listViewSensors))) {
            names.add(Device.text(row, R.id.textViewSensorName));
        }
        assertEquals(3, names.size());
        // Order is not checked, only that each sensor appears under its known or fallback name.
        assertTrue(names.containsAll(java.util.Arrays.asList("Accelerometer", "Humidity", "Sensor of type " + VENDOR_TYPE)));
    }

    @Test
    public void tappedSensorDrawsItsNewestReadingsInItsRowUntilTheScreenIsLeft() {
        // A fresh history holds no samples.
        assertEquals(0, new SignalHistory().snapshot().length);

        List<Sensor> sensors = Device.play(true, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE);
        MainActivity activity = Device.start();
        SensorFragment fragment = (SensorFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer0);
        ShadowSensorManager sensorManager = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        ListView list = activity.findViewById(R.id.listViewSensors);

        List<View> rows = Device.rows(list);
        // Tapping the accelerometer and then the gyroscope leaves only the gyroscope listened to.
        list.performItemClick(rows.get(0), 0, 0);
        list.performItemClick(rows.get(1), 1, 1);
        assertFalse(sensorManager.hasListener(fragment, sensors.get(0)));
        assertTrue(sensorManager.hasListener(fragment, sensors.get(1)));

        GraphView graph = (GraphView) ((ViewGroup) rows.get(1).findViewById(R.id.linearLayoutSensorGraph)).getChildAt(0);
        // Only the tapped row holds a graph, 180 dp tall converted to pixels.
        assertEquals(0, ((ViewGroup) rows.get(0).findViewById(R.id.linearLayoutSensorGraph)).getChildCount());
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
                activity.getResources().getDisplayMetrics()), graph.getLayoutParams().height);

        // 151 events go into a history that keeps 150, so event 0 drops out. The first kept values
        // are then 1, -1 and 2 for the three axes.
        for (int i = 0; i < 151; i++) {
            sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.get(1)).setValues(new float[]{i, -i, 2 * i}).setTimestamp(i).build());
        }
        List<Series> series = graph.getSeries();
        assertEquals(3, series.size());
        // The three axes are drawn in blue, red and green.
        int[] colors = {0xFF0000FF, Color.RED, Color.GREEN};
        for (int s = 0; s < 3; s++) {
            List<Double> values = yValues(series.get(s));
            assertEquals(150, values.size());
            assertEquals((s == 1 ? -1 : 1) * (s == 2 ? 2 : 1) * 1.0, values.get(0), 0);
            assertEquals(colors[s], ((com.jjoe64.graphview.series.BaseSeries<?>) series.get(s)).getColor());
        }

        LabelFormatter labels = graph.getGridLabelRenderer().getLabelFormatter();
        double now = new Date().getTime();
        // X labels show time before now in seconds with one decimal: 2300 ms back reads -2.3 s and
        // 40 ms back rounds to 0 s. Y labels use digit grouping and two decimals.
        assertEquals("-2.3 s", labels.formatLabel(now - 2300, true));
        assertEquals("0 s", labels.formatLabel(now - 40, true));
        assertEquals("1,234.50", labels.formatLabel(1234.5, false));

        // Moving to the system tab unregisters the gyroscope listener.
        Device.tap(Device.tab(activity, 1));
        assertFalse(sensorManager.hasListener(fragment, sensors.get(1)));
    }
}
