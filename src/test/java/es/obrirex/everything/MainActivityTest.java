/*
 * Drives MainActivity through its tab bar and lifecycle. Each test plays a device and starts the
 * app, then taps tabs or steps the controller. It reads back the shown fragment, the colour layers
 * behind it, the share intent, the device record in the database and log lines. Colours are
 * compared with the app's colour resources, and log lines come from ShadowLog.
 */
package es.obrirex.everything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.database.FirebaseDatabase;

import es.obrirex.everything.deviceinfo.DeviceInfoCollector;
import es.obrirex.everything.fragments.HardwareFragment;
import es.obrirex.everything.fragments.SensorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The fragment in the single container that the tabs swap.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer0);
    }

    /** The colour layer on top, and its colour. */
    private static int shownColor(MainActivity activity) {
        // The colour layers are the siblings of colorView0, and the last child is drawn on top.
        // That child must be visible before its colour counts.
        ViewGroup layers = (ViewGroup) activity.findViewById(R.id.colorView0).getParent();
        View top = layers.getChildAt(layers.getChildCount() - 1);
        assertEquals(View.VISIBLE, top.getVisibility());
        return ((ColorDrawable) top.getBackground()).getColor();
    }

    /** The colour of the layer under the top one, which a reveal draws over. */
    private static int coveredColor(MainActivity activity) {
        ViewGroup layers = (ViewGroup) activity.findViewById(R.id.colorView0).getParent();
        // The second-to-last child, which the new colour covers after a tab change.
        return ((ColorDrawable) layers.getChildAt(layers.getChildCount() - 2).getBackground()).getColor();
    }

    private static int color(int id) {
        return ContextCompat.getColor(Device.context(), id);
    }

    private static List<String> log(String tag) {
        // Only the messages under the tag, in logged order.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startShowsTabsSensorsColourAndBanner() {
        Device.play(true);
        MainActivity activity = Device.start();

        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        // Five tabs, all visible with an icon, and only the first shows its title. Titles are
        // checked for the four section tabs; the share tab's text is not.
        assertEquals(5, tabs.getChildCount());
        String[] titles = {"Sensors", "System", "Screen", "GPS"};
        for (int i = 0; i < 5; i++) {
            View tab = Device.tab(activity, i);
            assertEquals(View.VISIBLE, tab.getVisibility());
            assertNotNull(((ImageView) tab.findViewById(R.id.toolbarItemIcon)).getDrawable());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, Device.title(tab).getVisibility());
            if (i < 4) {
                assertEquals(titles[i], Device.title(tab).getText().toString());
            }
        }
        // At start the sensor screen and its colour are shown, and a banner ad fills the ad
        // container.
        assertTrue(shown(activity) instanceof SensorFragment);
        assertEquals(color(R.color.section_sensors_background), shownColor(activity));
        ViewGroup ads = activity.findViewById(R.id.adContainer);
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void gpsTabIsHiddenWithoutGps() {
        Device.play(false);
        assertEquals(View.GONE, Device.tab(Device.start(), 3).getVisibility());
    }

    @Test
    public void shareSendsTheReportAndKeepsTheScreen() {
        Device.play(true);
        MainActivity activity = Device.start();
        Fragment before = shown(activity);

        // The share tab starts a chooser instead of switching screens.
        Device.tap(Device.tab(activity, 4));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(Build.MODEL + " (" + Build.MANUFACTURER + ")", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String report = DeviceInfoCollector.INSTANCE.formatReport(
                DeviceInfoCollector.INSTANCE.collectDeviceInfo(activity), activity);
        String head = activity.getString(R.string.share_app_name) + "\n" + activity.getString(R.string.share_link);
        // The text wraps the report between two copies of the app name and link, separated by
        // dashed lines. The HTML extra carries the same string.
        assertEquals(head + " \n------------\n\n " + report + " \n------------\n " + head,
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_HTML_TEXT));

        // The same fragment, first-tab title and colour remain, so sharing leaves the screen as it
        // was.
        assertSame(before, shown(activity));
        assertEquals(View.VISIBLE, Device.title(Device.tab(activity, 0)).getVisibility());
        assertEquals(color(R.color.section_sensors_background), shownColor(activity));
    }

    @Test
    public void tappingATabSwapsFragmentTitleAndColour() {
        Device.play(true);
        MainActivity activity = Device.start();

        Device.tap(Device.tab(activity, 1));
        Fragment system = shown(activity);
        assertTrue(system instanceof HardwareFragment);
        // Switching to tab 1 hides the first tab's title and shows its own.
        assertEquals(View.GONE, Device.title(Device.tab(activity, 0)).getVisibility());
        assertEquals(View.VISIBLE, Device.title(Device.tab(activity, 1)).getVisibility());
        assertEquals(color(R.color.section_system_background), shownColor(activity));

        // Tapping the tab already shown keeps the same fragment instance and colour.
        Device.tap(Device.tab(activity, 1));
        assertSame(system, shown(activity));
        assertEquals(color(R.color.section_system_background), shownColor(activity));

        Device.tap(Device.tab(activity, 2));
        assertEquals(color(R.color.section_screen_background), shownColor(activity));
        // After moving to the screen tab, its colour lies on top with the system colour just under
        // it.
        assertEquals(color(R.color.section_system_background), coveredColor(activity));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyStartStoresTheDeviceUnderItsAndroidId() {
        Device.play(true);
        // A string stored first under the same key must be replaced by the new record on start.
        FirebaseDatabase.getInstance().getReference().child("devices_by_android_id").child(Device.ANDROID_ID)
                .setValue("an older record");

        Device.start();

        Map<String, Object> stored = (Map<String, Object>) FirebaseDatabase.getInstance().getReference()
                .child("devices_by_android_id").child(Device.ANDROID_ID).getValue();
        assertEquals(Device.ANDROID_ID, stored.get("androidId"));
        assertEquals(Device.ANDROID_ID, stored.get("id"));
        assertEquals(Build.MODEL, stored.get("model"));
        assertEquals(Build.VERSION.SDK_INT, stored.get("sdk"));
        // The id is stored as both androidId and id, next to a 32-character hash.
        assertEquals(32, ((String) stored.get("androidIdMd5")).length());
    }

    @Test
    public void startLogsThePendingInvitation() {
        Device.play(true);
        // A plain launch, followed by a connection failure with a default result, must log that no
        // deep link was found.
        Device.start().onConnectionFailed(new ConnectionResult());
        assertTrue(log("MainActivity").contains("getInvitation: no deep link found."));

        // Logs are cleared so the second launch's line is judged on its own.
        ShadowLog.clear();
        Device.launch(Device.launcherIntent().putExtra(AppInviteReferral.EXTRA_INVITATION_ID, "inv-42"));
        assertTrue(log("MainActivity").contains("getInvitation: inv-42"));
    }

    @Test
    public void startsCrashReportingAndRunsTheBannerWithTheActivity() {
        Device.play(true);
        ActivityController<MainActivity> controller = Device.launch(Device.launcherIntent());
        assertTrue(log("Fabric").contains("started Crashlytics"));

        // setup already resumed the activity, so the banner should see loadAd and that resume,
        // then pause, resume, pause and destroy. stop adds no banner call.
        controller.pause().resume().pause().stop().destroy();
        List<String> banner = log("AdView");
        assertEquals("loadAd", banner.get(0));
        assertEquals(Arrays.asList("resume", "pause", "resume", "pause", "destroy"), banner.subList(1, banner.size()));
    }
}
