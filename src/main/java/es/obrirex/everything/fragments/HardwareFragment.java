/*
 * Shows a scrolling list of device facts. onCreateView gathers build constants, processor count,
 * memory classes and the Android ID pair into InfoItem rows and hands them to a ParameterAdapter.
 * The fragment also listens for row taps: onItemClick flips the tapped item's help flag and asks
 * the stored adapter to redraw, so the list and the adapter field must come from the same
 * onCreateView call. Items exist only for that view, so toggled help state is lost whenever the
 * view is rebuilt.
 */
package es.obrirex.everything.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.obrirex.everything.R;
import es.obrirex.everything.adapters.ParameterAdapter;
import es.obrirex.everything.info.DeviceProfile;
import es.obrirex.everything.info.InfoItem;
import es.obrirex.everything.deviceinfo.DeviceInfoCollector;

import java.util.ArrayList;

public class HardwareFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Each view build replaces it, and onItemClick notifies this instance's adapter.
     */
    private ParameterAdapter adapter;

    /**
     * Takes no arguments and sets no argument Bundle, so every instance builds the same list from
     * the live device.
     */
    public static HardwareFragment newInstance() {

        return new HardwareFragment();
    }

    // Builds the hardware/build information list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_hardware, container, false);

        ListView lv = (ListView) view.findViewById(R.id.listViewHardware);
        ArrayList<InfoItem> items = new ArrayList<>();

        // Only the two Android ID rows read this profile; every other row reads Build, Runtime or
        // ActivityManager directly.
        DeviceProfile device = DeviceInfoCollector.INSTANCE.collectDeviceInfo(getActivity());

        // The third argument becomes tap-to-show help text; InfoItem throws on a null name, value
        // or help, so every value passed here must be non-null at run time.
        items.add(new InfoItem(getString(R.string.device_info_brand), Build.BRAND, "The consumer-visible brand with which the product/hardware will be associated, if any"));
        items.add(new InfoItem(getString(R.string.device_info_manufacturer), Build.MANUFACTURER, "The manufacturer of the product/hardware"));
        items.add(new InfoItem(getString(R.string.device_info_model), Build.MODEL, "The end-user-visible name for the end product"));
        items.add(new InfoItem(getString(R.string.device_info_device), Build.DEVICE, "The name of the industrial design"));
        // DeviceProfile starts both ID fields at "no_android_id", so that text is shown for any ID
        // the collector left unset.
        items.add(new InfoItem(getString(R.string.device_info_android_id), device.getAndroidId(), "A 64-bit number (as a hex string) that is randomly generated when the user first sets up the device and should remain constant for the lifetime of the user's device. The value may change if a factory reset is performed on the device."));
        items.add(new InfoItem(getString(R.string.device_info_android_id_md5), device.getAndroidIdMd5(), "MD5 hash of the Android Id"));
        items.add(new InfoItem(getString(R.string.device_info_hardware), Build.HARDWARE, "The name of the hardware (from the kernel command line or /proc)"));
        items.add(new InfoItem(getString(R.string.device_info_board), Build.BOARD, "The name of the underlying board, like \"goldfish\""));
        items.add(new InfoItem(getString(R.string.device_info_cpu_abi), Build.CPU_ABI, "The name of the instruction set (CPU type + ABI convention) of native code"));
        items.add(new InfoItem(getString(R.string.device_info_cpu_abi_2), Build.CPU_ABI2, "The name of the second instruction set (CPU type + ABI convention) of native code"));
        // Uses the two-argument constructor, so help stays null and setShowHelp refuses to turn it
        // on, and tapping this row changes nothing. The count becomes text by concatenation, e.g.
        // 8 becomes "8".
        items.add(new InfoItem(getString(R.string.device_info_available_processors), Runtime.getRuntime().availableProcessors() + ""));
        items.add(new InfoItem(getString(R.string.device_info_serial), Build.SERIAL, "A hardware serial number, if available"));

        items.add(new InfoItem(getString(R.string.device_info_display), Build.DISPLAY, "A build ID string meant for displaying to the user"));
        items.add(new InfoItem(getString(R.string.device_info_fingerprint), Build.FINGERPRINT, "A string that uniquely identifies this build"));
        // Empty help counts as no help for setShowHelp, so this row, like the Build.USER row,
        // never expands when tapped.
        items.add(new InfoItem(getString(R.string.device_info_host), Build.HOST, ""));
        items.add(new InfoItem(getString(R.string.device_info_bId), Build.ID, "Either a changelist number, or a label like \"M4-rc20\""));
        items.add(new InfoItem(getString(R.string.device_info_product), Build.PRODUCT, "The name of the overall product"));
        items.add(new InfoItem(getString(R.string.device_info_tags), Build.TAGS, "Comma-separated tags describing the build, like \"unsigned,debug\""));
        items.add(new InfoItem(getString(R.string.device_info_type), Build.TYPE, "The type of build, like \"user\" or \"eng\""));
        items.add(new InfoItem(getString(R.string.device_info_user), Build.USER, ""));

        items.add(new InfoItem(getString(R.string.device_info_radio_version), Build.getRadioVersion(), "Version string for the radio firmware"));
        items.add(new InfoItem(getString(R.string.device_info_bootloader), Build.BOOTLOADER, "The system bootloader version number"));
        items.add(new InfoItem(getString(R.string.device_info_code_name), Build.VERSION.CODENAME, "The current development codename, or the string \"REL\" if this is a release build"));
        items.add(new InfoItem(getString(R.string.device_info_incremental_version), Build.VERSION.INCREMENTAL, "The internal value used by the underlying source control to represent this build"));
        items.add(new InfoItem(getString(R.string.device_info_release), Build.VERSION.RELEASE, "The user-visible version string"));
        items.add(new InfoItem(getString(R.string.device_info_sdk), Build.VERSION.SDK_INT + "", "The user-visible SDK version of the framework"));

        // getActivity() is non-null here because onCreateView runs while the fragment is attached,
        // and ACTIVITY_SERVICE yields an ActivityManager, so the cast holds.
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);

        // Both memory classes are whole megabytes turned into text, e.g. 192 becomes "192".
        items.add(new InfoItem(getString(R.string.device_info_memory_class), am.getMemoryClass() + "", "Approximate per-application memory class of the current device in megabytes"));
        items.add(new InfoItem(getString(R.string.device_info_large_memory_class), am.getLargeMemoryClass() + "", "Approximate per-application memory class of the current device when an application is running with a large heap"));

        // Kept in the field so onItemClick notifies the same adapter this list shows; the
        // gps_list_item layout id is what is passed for the rows.
        adapter = new ParameterAdapter(getActivity(), R.layout.gps_list_item, items);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the adapter was built only from the InfoItem list above.
        InfoItem item = (InfoItem) parent.getItemAtPosition(position);
        // Flips the flag, but setShowHelp forces false when the item has no help, so such rows
        // stay collapsed.
        item.setShowHelp(!item.isShowHelp());

        // The item changed in place, so the adapter must be told to rebind its rows for the change
        // to reach the screen.
        adapter.notifyDataSetChanged();
    }
}
