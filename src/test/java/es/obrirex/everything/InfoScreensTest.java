/*
 * Checks the system and screen info lists and the text report. open starts the app, picks a tab
 * and returns its list; values reads every row's name and value; tapAndReadHelp clicks a row and
 * reads whether its help text shows. Screen values depend on the @Config qualifiers. The report
 * test swaps the default locale and restores it afterwards.
 */
package es.obrirex.everything;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.view.View;
import android.widget.ListView;

import es.obrirex.everything.deviceinfo.DeviceInfoCollector;
import es.obrirex.everything.deviceinfo.Md5Hasher;
import es.obrirex.everything.info.DeviceProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private static ListView open(int tab, int listId) {
        Device.play(true);
        MainActivity activity = Device.start();
        Device.tap(Device.tab(activity, tab));
        return activity.findViewById(listId);
    }

    /** Each row's name and value, in order. */
    private static Map<String, String> values(ListView list) {
        Map<String, String> values = new LinkedHashMap<>();
        for (View row : Device.rows(list)) {
            values.put(Device.text(row, R.id.textViewParameterName), Device.text(row, R.id.textViewParameterValue));
        }
        return values;
    }

    private static int tapAndReadHelp(ListView list, int position) {
        // The position doubles as the row id. Rows are laid out and read again after the click,
        // since the list may rebuild its children.
        list.performItemClick(Device.rows(list).get(position), position, position);
        return Device.rows(list).get(position).findViewById(R.id.textViewParameterHelp).getVisibility();
    }

    @Test
    public void systemScreenShowsBuildHardwareAndIdRows() {
        ListView list = open(1, R.id.listViewHardware);
        Map<String, String> values = values(list);
        // Expects 28 rows with distinct names; a duplicated name would collapse in the map and
        // lower this count.
        assertEquals(28, values.size());
        assertEquals(Build.BRAND, values.get("Brand"));
        assertEquals(Device.ANDROID_ID, values.get("Android Id"));
        // The MD5 row holds the hash of the id, in upper case.
        assertEquals(Md5Hasher.INSTANCE.md5(Device.ANDROID_ID).toUpperCase(Locale.ROOT), values.get("Android Id MD5"));
        assertEquals("M8994F-2.6.36.2.20", values.get("Radio version"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), values.get("SDK"));

        // Tapping row 0 shows its help and tapping again hides it. The processors row (10) and the
        // host row (14) stay hidden even when tapped.
        assertEquals(View.VISIBLE, tapAndReadHelp(list, 0));
        assertEquals(View.GONE, tapAndReadHelp(list, 0));
        int processors = 10;
        int host = 14;
        assertEquals(View.GONE, tapAndReadHelp(list, processors));
        assertEquals(View.GONE, tapAndReadHelp(list, host));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenScreenShowsDisplayMetrics() {
        ListView list = open(2, R.id.listViewScreenParameters);
        // 360 by 640 dp at density 3 gives 1080 by 1920 px. At 480 dpi that is 2.25 by 4.00 in, a
        // diagonal of sqrt(2.25² + 4²) ≈ 4.59 in, and 1920 / 1080 ≈ 1.78 aspect ratio.
        assertEquals("{Screen size=4.59\", Density=3.00, Density bucket=DENSITY_XXHIGH, Scaled density=3.00, "
                + "Width (px)=1080, Height (px)=1920, X dpi=480.00, Y dpi=480.00, Width (in)=2.25\", "
                + "Height (in)=4.00\", Width (dp)=360.00dp, Height (dp)=640.00dp, Aspect ratio=1.78}",
                values(list).toString());
        assertEquals(View.VISIBLE, tapAndReadHelp(list, 2));
        assertEquals(View.GONE, tapAndReadHelp(list, 2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-420dpi")
    public void unlistedDensityHasNoBucketName() {
        // 420 dpi falls outside the named buckets, so its bucket name is empty.
        assertEquals("", values(open(2, R.id.listViewScreenParameters)).get("Density bucket"));
    }

    @Test
    public void md5KeepsLeadingZeros() {
        // This input's hash starts with eight zeros, which must be kept to fill all 32 hex digits.
        assertEquals("0000000018e6137ac2caab16074784a6", Md5Hasher.INSTANCE.md5("jk8ssl"));
    }

    @Test
    public void reportKeepsLineOrderAndUsDecimalsUnderAnyLocale() {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma; the report must still print 2.625 as 2.63.
        Locale.setDefault(Locale.GERMANY);
        try {
            DeviceProfile profile = new DeviceProfile();
            profile.setBrand("Acme");
            profile.setDensity(2.625f);
            profile.setSdk(35);
            String report = DeviceInfoCollector.INSTANCE.formatReport(profile, Device.context());
            String[] lines = report.split("\n");
            // 42 lines of the form "Name:  value ". Unset fields print null, the missing Android
            // id prints no_android_id, and the aspect ratio of an empty profile is 0.00.
            assertEquals(42, lines.length);
            assertEquals("Brand:  Acme ", lines[0]);
            assertEquals("Manufacturer:  null ", lines[1]);
            assertEquals("SDK:  35 ", lines[23]);
            assertEquals("Android Id:  no_android_id ", lines[26]);
            assertEquals("Density:  2.63 ", lines[30]);
            assertEquals("Aspect ratio:  0.00 ", lines[41]);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
