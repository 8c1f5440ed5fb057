/*
 * Shows a fixed list of screen properties, read once when the view is created. The real display
 * metrics feed a diagonal size, density values and, through ScreenMetrics, sizes in inches and dp
 * plus the aspect ratio. Values go into InfoItems for a ParameterAdapter list, most of them
 * formatted to two decimals, and tapping a row toggles that item's help text.
 */
package es.obrirex.everything.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import es.obrirex.everything.R;
import es.obrirex.everything.adapters.ParameterAdapter;
import es.obrirex.everything.deviceinfo.ScreenMetrics;
import es.obrirex.everything.info.InfoItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment de la informacion de pantalla
 */
public class ScreenInfoFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The display is static, so shared by all instances; the adapter is this instance's, so
     * onItemClick notifies the adapter of the list that was tapped.
     */
    private static Display display;
    private ParameterAdapter adapter;

    /**
     * Calcula el tamaño diagonal en pulgadas dada la altura y anchura en pixels y la densidad en pixels por pulgada
     * @param width anchura en pixels
     * @param height altura en pixels
     * @param densityDpi densidad
     * @return tamaño diagonal en pulgadas
     */
    private float diagonalInches(int width, int height, int densityDpi) {
        // Uses densityDpi for both axes, whereas ScreenMetrics divides by xdpi and ydpi. Example:
        // 1080 × 1920 px at 480 dpi gives 2.25 in and 4.0 in, so the diagonal is √21.0625 ≈ 4.59
        // in.
        double widthInches = width / (double)densityDpi;
        double heightInches = height / (double)densityDpi;
        float diagonalSize = (float)Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        return diagonalSize;
    }

    /**
     * Crea una nueva instancia del fragment
     * @return instancia del fragment
     */
    public static ScreenInfoFragment newInstance() {
        return new ScreenInfoFragment();
    }

    private String formatFloat(final float number) {
        // Locale.US keeps a dot as the separator on any device locale: 4.589 becomes 4.59, never
        // 4,59.
        return String.format(Locale.US, "%.2f", number);
    }

    /**
     * Names only the listed bucket constants. Any other value, such as 420, leaves the name empty.
     */
    private String densityName(final int densityDpi) {
        String densityName = "";

        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityName = "DENSITY_LOW";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityName = "DENSITY_MEDIUM";
                break;
            case DisplayMetrics.DENSITY_TV:
                densityName = "DENSITY_TV";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityName = "DENSITY_HIGH";
                break;
            case DisplayMetrics.DENSITY_280:
                densityName = "DENSITY_280";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityName = "DENSITY_XHIGH";
                break;
            case DisplayMetrics.DENSITY_400:
                densityName = "DENSITY_400";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityName = "DENSITY_XXHIGH";
                break;
            case DisplayMetrics.DENSITY_560:
                densityName = "DENSITY_560";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityName = "DENSITY_XXXHIGH";
                break;
        }

        return densityName;
    }

    /**
     * Crea la vista en la que se mostrara la informacion relativa a la pantalla
     * @param inflater objeto inflater
     * @param container ViewGroup contenedor
     * @param savedInstanceState estado almacenado
     * @return vista correspondiente a la informacion sobre la pantalla
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("ScreenSectionFragment", "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) - init");
        View rootView = inflater.inflate(R.layout.fragment_main_screen, container, false);

        ListView listView = (ListView) rootView.findViewById(R.id.listViewScreenParameters);

        ArrayList<InfoItem> screenInfo = new ArrayList<>();

        // Stores the display in the static field each time a view is created.
        display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        DisplayMetrics realDm = new DisplayMetrics();

        // getRealMetrics, available from API 17, reports the full screen including areas taken by
        // system decorations. Older versions fall back to getMetrics, which leaves those areas
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDm);
        } else {
            display.getMetrics(realDm);
        }

        display.getMetrics(dm);

        // The real metrics feed every figure in the list below.
        float diagonalSizeIn = diagonalInches(realDm.widthPixels, realDm.heightPixels, realDm.densityDpi);

        // The quote sign marks inches, so 4.589 shows as 4.59".
        screenInfo.add(new InfoItem(getString(R.string.device_info_screen_size), formatFloat(diagonalSizeIn) + "\"", getString(R.string.display_size)));
        screenInfo.add(new InfoItem(getString(R.string.device_info_density), formatFloat(realDm.density), getString(R.string.display_density)));
        // The dpi row shows the bucket name rather than the number.
        screenInfo.add(new InfoItem(getString(R.string.device_info_density_dpi), densityName(realDm.densityDpi), getString(R.string.display_density_dpi)));
        screenInfo.add(new InfoItem(getString(R.string.device_info_scaled_density), formatFloat(realDm.scaledDensity), getString(R.string.display_scaled_density)));
        screenInfo.add(new InfoItem(getString(R.string.device_info_width_px), realDm.widthPixels + "", getString(R.string.display_width_pixels)));
        screenInfo.add(new InfoItem(getString(R.string.device_info_height_px), realDm.heightPixels + "", getString(R.string.display_height_pixels)));
        screenInfo.add(new InfoItem(getString(R.string.device_info_xdpi), formatFloat(realDm.xdpi), getString(R.string.display_xdpi)));
        screenInfo.add(new InfoItem(getString(R.string.device_info_ydpi), formatFloat(realDm.ydpi), getString(R.string.display_ydpi)));
        // This row and the four after it carry no help text, unlike the rows above.
        screenInfo.add(new InfoItem(getString(R.string.device_info_width_in), formatFloat(ScreenMetrics.INSTANCE.widthInches(realDm)) + "\""));
        screenInfo.add(new InfoItem(getString(R.string.device_info_height_in), formatFloat(ScreenMetrics.INSTANCE.heightInches(realDm)) + "\""));
        screenInfo.add(new InfoItem(getString(R.string.device_info_width_dp), formatFloat(ScreenMetrics.INSTANCE.widthDp(realDm)) + "dp"));
        screenInfo.add(new InfoItem(getString(R.string.device_info_height_dp), formatFloat(ScreenMetrics.INSTANCE.heightDp(realDm)) + "dp"));
        screenInfo.add(new InfoItem(getString(R.string.device_info_aspect_ratio), formatFloat(ScreenMetrics.INSTANCE.aspectRatio(realDm))+""));

        // The rows reuse the GPS list's item layout.
        adapter = new ParameterAdapter(getActivity(), R.layout.gps_list_item, screenInfo);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        Log.i("ScreenSectionFragment", "onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) - end");
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flipping the flag alone does not redraw the row. notifyDataSetChanged makes the list
        // rebind its rows, so the help appears or disappears.
        InfoItem item = (InfoItem)parent.getItemAtPosition(position);
        item.setShowHelp(!item.isShowHelp());

        adapter.notifyDataSetChanged();

    }
}
