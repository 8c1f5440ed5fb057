/*
 * Fakes the device for Robolectric tests and drives the app through it. play seeds secure
 * settings, the radio version, the GPS feature and sensors. start then launches the launcher
 * activity, and tab, tap, rows and text find, press and read views. Call play before start,
 * because the activity reads this state while it is created. tap and launch each drain the main
 * looper, so posted work is done before a test asserts.
 */
package es.obrirex.everything;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** Plays the device that the app runs on, and starts and reads the app as a user does. */
final class Device {
    /**
     * The id that play writes to secure settings; the tests expect it back in the system screen,
     * the report and the stored device record.
     */
    static final String ANDROID_ID = "9774d56d682e549c";

    private Device() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** An Android id, a radio version, the GPS feature when asked and the given sensor types. */
    static List<Sensor> play(boolean gps, int... sensorTypes) {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        ShadowBuild.setRadioVersion("M8994F-2.6.36.2.20");
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, gps);
        // Each requested type gets a new sensor named "Sensor of type N" and is registered with
        // the shadow manager. The sensors are returned in argument order so tests can send events
        // to a given one; with no types the list is empty.
        SensorManager sensorManager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = new ArrayList<>();
        for (int type : sensorTypes) {
            Sensor sensor = ShadowSensor.newInstance(type);
            shadowOf(sensor).setName("Sensor of type " + type);
            shadowOf(sensorManager).addSensor(sensor);
            sensors.add(sensor);
        }
        return sensors;
    }

    static Intent launcherIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
    }

    static ActivityController<MainActivity> launch(Intent intent) {
        // setup runs the activity through create, start, post-create, resume and visible; idling
        // the looper then runs whatever those callbacks posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static MainActivity start() {
        return launch(launcherIntent()).get();
    }

    /** Tabs: 0 sensors, 1 system, 2 screen, 3 GPS, 4 share. */
    static View tab(MainActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(index);
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static TextView title(View tab) {
        return tab.findViewById(R.id.toolbarItemText);
    }

    /** The row views of a list, as laid out on the screen. */
    static List<View> rows(ListView list) {
        // ListView only makes child views for rows that fit, so a 1080 by 100000 pixel layout
        // makes room for every row. Rows past that height would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        // If the row has no view with this id, findViewById returns null and this line throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
