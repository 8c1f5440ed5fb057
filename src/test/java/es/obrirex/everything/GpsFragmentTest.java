/*
 * Checks the GPS screen. openGps starts the app with GPS, opens tab 3 and answers the
 * fine-location request. Tests then feed fixes through the shadow location manager or satellite
 * status through playStatus, press the mode button or disable the provider. They read back the
 * rows, map, sky view, bar graph and dialogs. The activity and fragment fields are set by openGps
 * and used by every later helper, so each test must call it first.
 */
package es.obrirex.everything;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.compat.Compatibility;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPointInterface;

import es.obrirex.everything.fragments.GpsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GpsFragmentTest {
    private MainActivity activity;
    private GpsFragment fragment;

    /**
     * Shadow of the activity's location manager, through which tests push fixes, toggle the
     * provider and see which listeners are registered.
     */
    private ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    /** Opens the GPS tab and answers its permission request. */
    private ShadowActivity.PermissionsRequest openGps(int answer) {
        Device.play(true);
        activity = Device.start();
        Device.tap(Device.tab(activity, 3));
        fragment = (GpsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer0);
        // Switching to the tab is expected to have asked for fine location only. The request is
        // kept so its code can be echoed back, and so the denied test can check that no second
        // request follows.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Drops activities queued so far, so a later getNextStartedActivity sees only what the
        // test itself triggers, such as the location settings screen.
        shadowOf(activity).clearNextStartedActivities();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow application before the callback lets the app's own permission
            // check pass; on denial nothing is granted.
            shadowOf(activity.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        return request;
    }

    /**
     * Only latitude and longitude vary. Altitude, accuracy, speed and time are fixed so the row
     * texts can be spelled out; for example, speed 1.234 shows as 1.23 m/s.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(650.5);
        location.setAccuracy(4.5f);
        location.setSpeed(1.234f);
        location.setTime(1700000000000L);
        return location;
    }

    private Map<String, String> rows() {
        Map<String, String> values = new LinkedHashMap<>();
        // Keyed by row name in screen order; a repeated name would overwrite the earlier row.
        for (View row : Device.rows((ListView) activity.findViewById(R.id.listViewGpsParameters))) {
            values.put(Device.text(row, R.id.textViewParameterName), Device.text(row, R.id.textViewParameterValue));
        }
        return values;
    }

    @Test
    public void fixFillsRowsAndCentresTheMapOnceUntilTheScreenIsLeft() {
        openGps(PackageManager.PERMISSION_GRANTED);
        // With the permission granted, the fragment itself is the only GPS listener.
        assertEquals(Collections.singletonList(fragment),
                locationManager().getLocationUpdateListeners(LocationManager.GPS_PROVIDER));

        locationManager().simulateLocation(fix(40.4167754, -3.70379));
        ShadowLooper.idleMainLooper();
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("Altitude", "650.5 m");
        expected.put("Latitude", "40.416775");
        expected.put("Longitude", "-3.70379");
        expected.put("Accuracy", "4.5 m");
        expected.put("Speed", "1.23 m/s");
        // Last fix is shown in the default time zone, so the expectation formats the same instant
        // with the same pattern instead of using a literal.
        expected.put("Last fix", new SimpleDateFormat("H:mm:ss").format(new Date(1700000000000L)));
        assertEquals(expected, rows());

        GoogleMap map = ((MapView) activity.findViewById(R.id.mapview)).getMap();
        // The first fix centres the map on its latitude at zoom 14.
        assertEquals(40.4167754, map.getTarget().latitude, 0);
        assertEquals(14f, map.getZoom(), 0);
        // A second fix updates the rows, where 41.0 shows as "41", but leaves the map target at
        // the first fix.
        locationManager().simulateLocation(fix(41.0, 2.0));
        ShadowLooper.idleMainLooper();
        assertEquals(40.4167754, map.getTarget().latitude, 0);
        assertEquals("41", rows().get("Latitude"));

        // Leaving for the sensors tab must remove the GPS listener.
        Device.tap(Device.tab(activity, 0));
        assertTrue(locationManager().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void deniedPermissionStartsNoUpdatesNorIsAskedAgainOnLeaving() {
        ShadowActivity.PermissionsRequest request = openGps(PackageManager.PERMISSION_DENIED);
        // With the permission denied no listener is registered. Leaving the screen makes no new
        // request, so the last request is still the same object.
        assertTrue(locationManager().getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        Device.tap(Device.tab(activity, 0));
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void errorStartingGpsUpdatesIsReported() {
        // This host refuses GPS status listeners above API 30, so starting updates fails there.
        openGps(PackageManager.PERMISSION_GRANTED);
        // The first entry under this tag must carry the UnsupportedOperationException thrown while
        // updates start.
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("Crashlytics").get(0);
        assertTrue(report.throwable instanceof UnsupportedOperationException);
    }

    @Test
    public void statusEventDrawsSkyViewAndSnrBars() {
        openGps(PackageManager.PERMISSION_GRANTED);
        // Three GPS satellites with C/N0 of 5, 25 and 45 dB-Hz at elevations 80, 45 and 10
        // degrees. The third is not used in the fix, yet it still appears in both views.
        playStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 5f, 80f, 10f, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 25f, 45f, 90f, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 45f, 10f, 200f, true, true, false, false, 0, false, 0)
                .build());

        // Draws the sky view onto a 400 by 400 bitmap so the shadow canvas records its circle and
        // text calls.
        Canvas sky = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.gpsSatellitesView1).draw(sky);
        ShadowLegacyCanvas skyShadow = Shadow.extract(sky);
        // For these three satellites, eight circle draws and three text draws are expected, and
        // the third text drawn is "3".
        assertEquals(5 + 3, skyShadow.getCirclePaintHistoryCount());
        assertEquals(3, skyShadow.getTextHistoryCount());
        assertEquals("3", skyShadow.getDrawnTextEvent(2).text);

        GraphView graph = (GraphView) ((ViewGroup) activity.findViewById(R.id.linearLayoutGpsSatellitesGraph)).getChildAt(0);
        assertEquals(1, graph.getSeries().size());
        @SuppressWarnings("unchecked")
        BarGraphSeries<DataPointInterface> bars = (BarGraphSeries<DataPointInterface>) graph.getSeries().get(0);
        // Bars sit at x 1, 2 and 3 in status order and are coloured by signal: 5 gives red, 25
        // yellow and 45 green.
        int[] colors = {Color.parseColor("#FF0000"), Color.parseColor("#FFFF00"), Color.parseColor("#40FF00")};
        Iterator<DataPointInterface> points = bars.getValues(1, 3);
        for (int i = 0; i < 3; i++) {
            DataPointInterface point = points.next();
            assertEquals(i + 1, point.getX(), 0);
            assertEquals(colors[i], bars.getValueDependentColor().get(point));
        }
        assertFalse(points.hasNext());
        assertTrue(bars.isDrawValuesOnTop());
        // The value axis is fixed at 0 to 60, and each bar's value is drawn on top of it.
        assertEquals(0, graph.getViewport().getMinY(false), 0);
        assertEquals(60, graph.getViewport().getMaxY(false), 0);
    }

    @Test
    public void singleSatelliteGetsOneBar() {
        openGps(PackageManager.PERMISSION_GRANTED);
        // A single satellite still yields one bar, whose height is its C/N0 of 30.
        playStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 3, 30f, 80f, 10f, true, true, true, false, 0, false, 0)
                .build());
        GraphView graph = (GraphView) ((ViewGroup) activity.findViewById(R.id.linearLayoutGpsSatellitesGraph)).getChildAt(0);
        // The x range 0 to 2 covers the single point at x 1, and nothing else follows it.
        Iterator<?> points = ((BarGraphSeries<?>) graph.getSeries().get(0)).getValues(0, 2);
        assertEquals(30, ((DataPointInterface) points.next()).getY(), 0);
        assertFalse(points.hasNext());
    }

    /** Played as Android does for apps that target 30 or lower: GpsStatus answers from the latest GNSS status. */
    private void playStatus(GnssStatus status) {
        // Disables the compatibility change with this id only for the duration of the call.
        // clearOverrides in the finally block keeps it from leaking into other tests, even when
        // the handler throws.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(),
                Collections.singleton(144027538L)));
        try {
            // Seeds the static GNSS status that GpsStatus answers from. The fragment's handler is
            // then called directly with the satellite-status event instead of waiting for a
            // callback.
            ReflectionHelpers.setStaticField(gpsStatusTransport(), "sGnssStatus", status);
            fragment.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        } finally {
            Compatibility.clearOverrides();
        }
    }

    private static Class<?> gpsStatusTransport() {
        // The transport class is nested and not public, so it is found by its simple name among
        // LocationManager's declared classes. If it is absent, the AssertionError fails the test
        // with a clear message.
        for (Class<?> type : LocationManager.class.getDeclaredClasses()) {
            if (type.getSimpleName().equals("GpsStatusTransport")) {
                return type;
            }
        }
        throw new AssertionError("no GpsStatusTransport");
    }

    @Test
    public void modeButtonSwapsSatellitesAndMap() {
        openGps(PackageManager.PERMISSION_GRANTED);
        ImageButton button = activity.findViewById(R.id.buttonChangeGpsViewMode);

        // The first press shows the map, hides the satellites and sets the satellites icon; the
        // second press restores both views and the map icon.
        button.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutGpsMap).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayoutGpsSatellites).getVisibility());
        assertEquals(R.drawable.ic_satellites, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayoutGpsMap).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutGpsSatellites).getVisibility());
        assertEquals(R.drawable.ic_map, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void disabledGpsOffersItsSettings() {
        openGps(PackageManager.PERMISSION_GRANTED);
        // Turning the provider off while the screen is open should raise a "GPS disabled" dialog;
        // idling lets the provider change reach the app.
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS disabled", ((ShadowAlertDialog) Shadow.extract(dialog)).getTitle().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button must open the location source settings. Started activities were
        // cleared in openGps, so this one is next in line.
        Device.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
