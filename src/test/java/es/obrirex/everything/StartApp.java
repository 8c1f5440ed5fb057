/*
 * Prints a text picture of the first screen after launch with three sensors. For each of the five
 * tabs it prints the icon resource name, whether the tab is hidden and its title when shown, then
 * every sensor row's name.
 */
package es.obrirex.everything;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does: it plays the device, launches the manifest's launcher
 * activity and prints what the screen shows. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Device.play(true, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LIGHT);
        MainActivity activity = Device.start();

        for (int i = 0; i < 5; i++) {
            View tab = Device.tab(activity, i);
            ImageView icon = tab.findViewById(R.id.toolbarItemIcon);
            TextView title = Device.title(tab);
            // The icon is named after the resource its drawable was created from, so the line
            // shows the entry name rather than a numeric id.
            System.out.println("tab " + (i + 1) + ": icon "
                    + activity.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId())
                    + (tab.getVisibility() != View.VISIBLE ? " (hidden)" : "")
                    + (title.getVisibility() == View.VISIBLE ? ", title " + title.getText() : ""));
        }
        for (View row : Device.rows((ListView) activity.findViewById(R.id.listViewSensors))) {
            System.out.println("  " + Device.text(row, R.id.textViewSensorName));
        }
    }
}
