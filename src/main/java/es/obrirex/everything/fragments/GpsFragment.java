/*
 * Shows live GPS data in three parts: a satellite view with an SNR bar graph, redrawn on every GPS
 * status event; a list of position values, rebuilt on every fix; and a map centred on the first
 * fix. onResume asks for ACCESS_FINE_LOCATION through requestPermission with code 0. Once the
 * permission is held, that code reaches startLocationUpdates, either at once or through
 * onRequestPermissionsResult. onPause stops the updates. onCreateView must run first, because it
 * builds the graph, label formatter, map and adapter that the callbacks use. A button switches
 * between the satellite and map layouts.
 */
package es.obrirex.everything.fragments;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import es.obrirex.everything.R;
import es.obrirex.everything.adapters.ParameterAdapter;
import es.obrirex.everything.info.InfoItem;
import es.obrirex.everything.presentation.GpsSatellitesView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The same instance is added as location and GPS status listener in startLocationUpdates and
 * removed in stopLocationUpdates.
 */
public class GpsFragment extends Fragment implements GpsStatus.Listener, LocationListener, View.OnClickListener {
    /**
     * Can be null when the map is not available, so each use checks it first.
     */
    private GoogleMap googleMap;
    private GraphView graphView;
    /**
     * The bar graph's labels: the static ones that updateGraph sets, else the custom ones.
     */
    private StaticLabelsFormatter graphLabels;
    private ParameterAdapter infoAdapter;
    private GpsSatellitesView satellitesView;
    /**
     * Eight colours indexed by SNR band in updateGraph, from index 0 for the lowest SNR to index 7
     * for the highest.
     */
    private int[] satelliteColors = new int[]{
            Color.parseColor("#FF0000"),
            Color.parseColor("#FF4000"),
            Color.parseColor("#FF8000"),
            Color.parseColor("#FFBF00"),
            Color.parseColor("#FFFF00"),
            Color.parseColor("#BFFF00"),
            Color.parseColor("#80FF00"),
            Color.parseColor("#40FF00")
    };
    /**
     * 0 while the satellite layout is shown and 1 while the map is shown. onClick flips it.
     */
    private int viewMode = 0;
    /**
     * True from startLocationUpdates until the next fix arrives, so the camera moves once per
     * start and later fixes leave it alone.
     */
    private boolean firstFix = true;

    public static GpsFragment newInstance() {
        return new GpsFragment();
    }

    /**
     * Returns null when any call throws, for example on a detached fragment whose getActivity() is
     * null. updateGraph then draws no satellites.
     */
    private GpsStatus getGpsStatus() {
        GpsStatus status = null;
        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            status = locationManager.getGpsStatus(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Copies the satellites of the current status into a list, hands them to the satellite view,
     * and rebuilds the bar graph with one bar per satellite whose height is its SNR. It needs
     * satellitesView, graphView and graphLabels, so it can only run after onCreateView has set
     * them.
     */
    private void updateGraph() {
        ArrayList<GpsSatellite> satellites = new ArrayList<>();
        GpsStatus status = getGpsStatus();
        if (status != null) {
            for (GpsSatellite satellite : status.getSatellites()) {
                satellites.add(satellite);
            }
        }
        satellitesView.setSatellites(satellites);
        satellitesView.invalidate();

        // Old series are removed first, so the graph shows only the current satellites.
        graphView.removeAllSeries();
        DataPoint[] series = new DataPoint[satellites.size()];

        for (int i = 0; i < satellites.size(); i++) {
            GpsSatellite satellite = satellites.get(i);

            double value = satellite.getSnr();
            // Bars start at x = 1 so they line up with the labels "1" to "n" set below.
            series[i] = new DataPoint(i + 1, value);
        }

        BarGraphSeries<DataPoint> newSeries = new BarGraphSeries<>(series);
        newSeries.setValueDependentColor(new ValueDependentColor<DataPoint>() {
            @Override
            public int get(DataPoint value) {
                // Maps SNR 0 to 50 onto the eight colours. SNR 30 gives 30/50*8 = 4.8, which
                // becomes index 4. SNR 50 or more gives 8 or above, which is clamped to 7.
                int colorIndex = (int)(value.getY()/50*8);
                if (colorIndex > 7) colorIndex = 7;
                return satelliteColors[colorIndex];
            }
        });

        graphView.addSeries(newSeries);
        // Three blank vertical labels replace the numbers on the Y axis. The bar values are drawn
        // on top of the bars instead.
        String[] vertical = new String[3];
        vertical[0] = "";
        vertical[1] = "";
        vertical[2] = "";
        graphLabels.setVerticalLabels(vertical);
        newSeries.setDrawValuesOnTop(true);
        String[] horizontal = new String[series.length];
        for (int i = 0; i < series.length; i++) {
            horizontal[i] = ""+(i+1);
        }
        // Static labels take two at least; with fewer bars the custom ones stand.
        graphLabels.setHorizontalLabels(horizontal.length > 1 ? horizontal : null);
    }

    /**
     * Builds the view-mode button, the SNR graph, the map and the parameter list. Any exception is
     * printed and swallowed, so the returned view may be only partly set up, or null if inflation
     * failed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;

        try {
            rootView = inflater.inflate(R.layout.fragment_main_gps, container, false);
            View buttonSatellites = rootView.findViewById(R.id.buttonChangeGpsViewMode);
            buttonSatellites.setOnClickListener(this);

            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutGpsSatellitesGraph);
            graphView = new GraphView(getActivity());
            graphView.setTitle("Satellites (SNR)");
            graphLabels = new StaticLabelsFormatter(graphView, new DefaultLabelFormatter() {
                @Override
                public String formatLabel(double value, boolean isValueX) {
                    // Default text for X; Y values are rounded to whole numbers.
                    return isValueX ? super.formatLabel(value, isValueX) : (""+Math.round(value));
                }
            });
            graphView.getGridLabelRenderer().setLabelFormatter(graphLabels);

            satellitesView = (GpsSatellitesView) rootView.findViewById(R.id.gpsSatellitesView1);
            linearLayout.addView(graphView);

            // Fixes the Y axis at 0 to 60, so the scale does not jump as SNR values change.
            graphView.getViewport().setYAxisBoundsManual(true);
            graphView.getViewport().setMaxY(60.0);
            graphView.getViewport().setMinY(0.0);
            // Runs only after graphView, graphLabels and satellitesView are all assigned above,
            // because updateGraph uses each of them.
            updateGraph();

            MapView mapView = (MapView) rootView.findViewById(R.id.mapview);
            // The MapView gets onCreate before getMap. googleMap may still be null, which every
            // user of it checks.
            mapView.onCreate(savedInstanceState);
            googleMap = mapView.getMap();

            GoogleMapOptions options = new GoogleMapOptions();
            options
                    .mapType(2)
                    .d(true)
                    .h(false)
                    .g(false);
            MapFragment.newInstance(options);

            ListView listView = (ListView) rootView.findViewById(R.id.listViewGpsParameters);
            // Starts empty. onLocationChanged fills it through updateInfoList.
            infoAdapter = new ParameterAdapter(getActivity(), R.layout.gps_list_item, new ArrayList<InfoItem>());
            listView.setAdapter(infoAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Replaces all rows with the new items. It is skipped when onCreateView did not reach the
     * adapter.
     */
    private void updateInfoList(final ArrayList<InfoItem> infoItems) {
        if (infoAdapter != null) {
            infoAdapter.clear();
            infoAdapter.addAll(infoItems);
        }
    }

    /**
     * Maps a request code to an action: 0 starts updates, 1 stops them, and any other code does
     * nothing. The code keeps the same meaning whether it arrives directly from requestPermission
     * or after a permission prompt.
     */
    private void setLocationUpdates(int requestCode) {
        switch(requestCode) {
            case 0:
                startLocationUpdates();
                break;
            case 1:
                stopLocationUpdates();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                  final String[] permissions,
                  final int[] result) {
        super.onRequestPermissionsResult(requestCode, permissions, result);

        Log.wtf("permission", "" + requestCode + " " + permissions + " " + result);

        // Allows only if every entry is granted. An empty result leaves allow true, and
        // startLocationUpdates or stopLocationUpdates then checks the permission again before
        // acting.
        boolean allow = true;
        for (int i: result) {
            allow = allow && (i == PackageManager.PERMISSION_GRANTED);
        }

        if (allow) {
            setLocationUpdates(requestCode);
        }
    }

    /**
     * Runs the action at once when the permission is already held. Otherwise it asks with
     * requestCode, so the result callback picks the same action. Does nothing when getActivity()
     * returns null.
     */
    public void requestPermission(final String permission, final int requestCode) {
        if (getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    requestPermissions(new String[]{permission}, requestCode);
                } else {
                    requestPermissions(new String[]{permission}, requestCode);
                }
            } else {
                setLocationUpdates(requestCode);
            }
        }
    }

    /**
     * Asks for GPS fixes with no minimum time or distance, so every fix reaches onLocationChanged,
     * and registers for the status events that redraw the graph. It checks the permission itself
     * and does nothing without it. Resetting firstFix makes the next fix recentre the map.
     */
    private void startLocationUpdates() {
        try {
            if (getActivity() != null) {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                int permission = ActivityCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0, this);
                    locationManager.addGpsStatusListener(this);
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                    }
                    firstFix = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Besides being printed, failures here are sent to Crashlytics.
            Crashlytics.logException(e);
        }
    }

    /**
     * Undoes startLocationUpdates for this listener and turns off the map's location layer.
     * Without the permission, nothing is removed.
     */
    private void stopLocationUpdates() {
        if (getActivity() != null) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            int permission = ActivityCompat.checkSelfPermission(getActivity(), ACCESS_FINE_LOCATION);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                locationManager.removeUpdates(this);
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(false);
                }
                try {
                    // Wrapped on its own, so a failure here does not escape from onPause.
                    locationManager.removeGpsStatusListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Code 0 means start: updates begin at once if the permission is held, or after the user
        // grants it.
        requestPermission(ACCESS_FINE_LOCATION, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates without asking for the permission again.
        stopLocationUpdates();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * When GPS is switched off, a dialog asks whether to open the location settings screen.
     * Because of setCancelable(false), the back key cannot dismiss it.
     */
    @Override
    public void onProviderDisabled(String provider) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setTitle("GPS disabled");
        alertDialogBuilder
                .setMessage("Do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 3426);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Swaps the map and satellite layouts. The hidden one is set INVISIBLE, so it keeps its space
     * in the layout. The button icon shows the layout the next tap switches to.
     */
    @Override
    public void onClick(View v) {
        ImageButton btn;
        switch (v.getId()) {
            case R.id.buttonChangeGpsViewMode:
                if (viewMode == 0) {
                    getView().findViewById(R.id.linearLayoutGpsMap).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.linearLayoutGpsSatellites).setVisibility(View.INVISIBLE);
                    viewMode = 1;
                    btn = (ImageButton) getView().findViewById(R.id.buttonChangeGpsViewMode);
                    btn.setImageResource(R.drawable.ic_satellites);
                } else {
                    getView().findViewById(R.id.linearLayoutGpsMap).setVisibility(View.INVISIBLE);
                    getView().findViewById(R.id.linearLayoutGpsSatellites).setVisibility(View.VISIBLE);
                    viewMode = 0;
                    btn = (ImageButton) getView().findViewById(R.id.buttonChangeGpsViewMode);
                    btn.setImageResource(R.drawable.ic_map);
                }
                break;
        }
    }


    @Override
    public void onGpsStatusChanged(int event) {
        // Every status event, of any type, rebuilds the graph from the current status.
        updateGraph();
    }

    /**
     * Rebuilds the whole parameter list from each fix. A latitude of 40.4167754 shows as 40.416775
     * under the six-decimal pattern. The fix time is shown as H:mm:ss in the default time zone,
     * for example 9:05:07.
     */
    @Override
    public void onLocationChanged(Location location) {
        ArrayList<InfoItem> infoItems = new ArrayList<>();

        DecimalFormat coordFormat = new DecimalFormat("0.######");
        DecimalFormat df2 = new DecimalFormat("0.##");
        infoItems.add(new InfoItem("Altitude",coordFormat.format(location.getAltitude())+" m"));
        infoItems.add(new InfoItem("Latitude", coordFormat.format(location.getLatitude())));
        infoItems.add(new InfoItem("Longitude", coordFormat.format(location.getLongitude())));
        // Accuracy is shown with Float's own text, without a DecimalFormat.
        infoItems.add(new InfoItem("Accuracy", location.getAccuracy()+" m"));
        infoItems.add(new InfoItem("Speed", df2.format(location.getSpeed())+" m/s"));
        Date date = new Date(location.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("H:mm:ss");
        String formattedDate = sdf.format(date);
        infoItems.add(new InfoItem("Last fix", formattedDate));

        // Centres the map at zoom 14 once per start, and later fixes keep the current camera.
        if (firstFix) {
            if (googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14.0f));
            }
            firstFix = false;
        }

        updateInfoList(infoItems);
    }
}
