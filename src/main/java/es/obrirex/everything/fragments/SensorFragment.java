/*
 * Lists every sensor on the device and plots the live readings of the one that is tapped. A tap
 * moves the single listener to that sensor, starts a fresh SignalHistory and puts a new line graph
 * into the tapped row's container. Each onSensorChanged adds one point per reading value and
 * redraws one coloured line per series of the history's snapshot. Listening ends when the view is
 * destroyed.
 */
package es.obrirex.everything.fragments;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import es.obrirex.everything.R;
import es.obrirex.everything.adapters.SensorAdapter;
import es.obrirex.everything.presentation.SignalHistory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SensorFragment extends Fragment implements SensorEventListener, AdapterView.OnItemClickListener {
    private static SensorAdapter sensorAdapter;

    /**
     * Ten line colours used in turn, so series index 10 wraps back to blue.
     */
    private int[] graphColors = {
            Color.BLUE,
            Color.RED,
            Color.GREEN,
            Color.YELLOW,
            Color.MAGENTA,
            Color.CYAN,
            Color.GRAY,
            Color.WHITE,
            Color.LTGRAY,
            Color.DKGRAY };

    public static SensorFragment newInstance() {
        return new SensorFragment();
    }

    /**
     * Fills the list with Sensor.TYPE_ALL, which is every sensor the manager reports, and makes
     * this fragment handle taps on it.
     */
    private void setupSensorList(Context context, View view) {
        ListView listView = (ListView) view.findViewById(R.id.listViewSensors);
        sensorAdapter = new SensorAdapter(context, R.layout.sensor_list_item, new ArrayList<Sensor>());
        listView.setAdapter(sensorAdapter);

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        sensorAdapter.clear();
        sensorAdapter.addAll(sensors);

        listView.setOnItemClickListener(this);
    }

    /**
     * graph and sensorData stay null until the first tap. onSensorChanged uses both, and it only
     * receives events once a tap has registered the listener.
     */
    private GraphView graph;
    private SignalHistory sensorData;
    /**
     * Kept so that the next tap can empty the container holding the current graph.
     */
    private LinearLayout graphContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;

        rootView = inflater.inflate(R.layout.fragment_main_sensors, container, false);
        setupSensorList(getActivity(), rootView);

        return rootView;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Sensor sensor = (Sensor)parent.getItemAtPosition(position);
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Unregistering first means only one sensor feeds this listener. Without it, a second
        // sensor would add its readings to the same history and graph.
        sensorManager.unregisterListener(this);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);

        // A fresh history drops the previous sensor's samples.
        sensorData = new SignalHistory();
        // The old container is emptied before the field points to the new row, so the previous
        // graph leaves its row. On the first tap the field is null and this is skipped.
        if (graphContainer != null) graphContainer.removeAllViews();
        graph = new GraphView(getActivity());
        graph.setTitle(sensor.getName());
        graph.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams params = graph.getLayoutParams();
        // This 250 is replaced two lines down by 180 dp converted to pixels, for example 540 px at
        // density 3.0.
        params.height = 250;
        int height = 180;
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        params.height = height;
        graph.requestLayout();
        graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                String label;
                // X values are millisecond timestamps shown as seconds relative to now: a point
                // 2,500 ms old reads -2.5 s, and anything newer than -0.05 s reads "0 s". Y values
                // get two decimals with grouping, in the default locale's symbols.
                double timeReference = new Date().getTime();
                if (isValueX) {
                    double difference = value - timeReference;
                    difference = difference/1000;
                    DecimalFormat df = new DecimalFormat("#,##0.0");
                    label = ""+df.format(difference);
                    if (difference > -0.05) {
                        label = "0 s";
                    } else {
                        label += " s";
                    }
                } else {
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    label = ""+df.format(value);
                }
                return label;
            }
        });

        // The container is looked up inside the tapped row's view, so the graph appears within
        // that row.
        graphContainer = (LinearLayout) view.findViewById(R.id.linearLayoutSensorGraph);
        graphContainer.addView(graph);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the tapped sensor along with the graph that it feeds.
        ((SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        ArrayList<DataPoint> sensorEventSeries = new ArrayList<>();

        // Each value of the event becomes one point stamped with the current wall-clock time, not
        // with the event's own timestamp.
        for (float reading : event.values) {
            double timeInMillis = new Date().getTime();
            DataPoint point = new DataPoint(timeInMillis, reading);
            sensorEventSeries.add(point);
        }

        sensorData.addSamples(sensorEventSeries);
        // The graph is rebuilt from the whole snapshot on every event.
        graph.removeAllSeries();
        DataPoint[][] data = sensorData.snapshot();
        int changing = 0;
        for (DataPoint[] series : data) {
            LineGraphSeries<DataPoint> newSeries = new LineGraphSeries<>(series);
            newSeries.setColor(graphColors[changing%graphColors.length]);
            newSeries.setThickness(2);
            graph.addSeries(newSeries);
            changing++;
        }
    }
}
