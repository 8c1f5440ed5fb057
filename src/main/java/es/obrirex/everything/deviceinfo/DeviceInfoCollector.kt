/*
 * Gathers device, OS build, memory, identity and display data into a DeviceProfile, and turns such
 * a profile into a multi-line labelled text report. collectDeviceInfo reads static Build fields,
 * the ActivityManager memory classes, the secure ANDROID_ID setting and the default display's
 * metrics. It passes the real metrics to ScreenMetrics and to a local diagonal helper.
 * formatReport walks the same fields in a fixed order, pairs each with a string-resource label and
 * concatenates the lines. The object holds no state, so the two calls share data only through the
 * DeviceProfile that the caller passes along.
 */
package es.obrirex.everything.deviceinfo

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import es.obrirex.everything.R
import es.obrirex.everything.info.DeviceProfile
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * A stateless singleton: each call builds its own profile or string, so repeated or concurrent
 * calls do not affect each other.
 */
object DeviceInfoCollector {

    // ── Public API ───────────────────────────────────────────────────────────

    /**
     * Collects all device information from the supplied [Activity].
     * An activity is needed for its window manager, which provides the display metrics.
     */
    fun collectDeviceInfo(context: Activity): DeviceProfile {
        // The cast assumes the activity service returns an ActivityManager; only its memory
        // classes are read below.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val profile = DeviceProfile()

        // ── Build ────────────────────────────────────────────────────────────
        profile.brand              = Build.BRAND
        profile.manufacturer       = Build.MANUFACTURER
        profile.model              = Build.MODEL
        profile.device             = Build.DEVICE
        profile.hardware           = Build.HARDWARE
        profile.board              = Build.BOARD
        profile.cpuAbi             = Build.CPU_ABI
        profile.cpuAbi2            = Build.CPU_ABI2
        // This counts processors available to the runtime at the moment of the call, not a fixed
        // hardware constant from Build.
        profile.availableProcessors = Runtime.getRuntime().availableProcessors()
        profile.serial             = Build.SERIAL
        profile.display            = Build.DISPLAY
        profile.fingerprint        = Build.FINGERPRINT
        profile.host               = Build.HOST
        profile.bId                = Build.ID
        profile.product            = Build.PRODUCT
        profile.tags               = Build.TAGS
        profile.type               = Build.TYPE
        profile.user               = Build.USER
        profile.radioVersion       = Build.getRadioVersion()
        profile.bootloader         = Build.BOOTLOADER

        // ── Build.VERSION ────────────────────────────────────────────────────
        profile.codeName           = Build.VERSION.CODENAME
        profile.incrementalVersion = Build.VERSION.INCREMENTAL
        profile.release            = Build.VERSION.RELEASE
        profile.sdk                = Build.VERSION.SDK_INT

        // ── Memory ───────────────────────────────────────────────────────────
        profile.memoryClass        = activityManager.memoryClass
        profile.largeMemoryClass   = activityManager.largeMemoryClass

        // ── Identity ─────────────────────────────────────────────────────────
        profile.androidId          = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // The digest is upper-cased so the hex string in the report uses capital letters.
        profile.androidIdMd5       = Md5Hasher.INSTANCE.md5(profile.androidId).uppercase(Locale.getDefault())
        // deriveId currently returns androidId unchanged, so id and androidId hold the same value.
        profile.id                 = deriveId(profile)

        // ── Display ──────────────────────────────────────────────────────────
        val display = context.windowManager.defaultDisplay
        val currentMetrics  = android.util.DisplayMetrics()
        val realMetrics     = android.util.DisplayMetrics()

        // On API 17 and later, getRealMetrics reports the full physical display, including areas
        // such as the navigation bar. On older versions getMetrics is the only option and may
        // report a smaller usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realMetrics)
        } else {
            display.getMetrics(realMetrics)
        }
        display.getMetrics(currentMetrics)

        // This example traces the diagonal for 1080 x 1920 px at 480 dpi: 2.25 in by 4.0 in, so
        // sqrt(5.0625 + 16) ≈ 4.589 in.
        profile.screenSize       = computeScreenSize(realMetrics.widthPixels, realMetrics.heightPixels, realMetrics.densityDpi)
        // Every display field below comes from realMetrics, so the sizes describe the whole screen
        // and not just the app window.
        profile.density          = realMetrics.density
        profile.densityDpi       = realMetrics.densityDpi
        profile.scaledDensity    = realMetrics.scaledDensity
        profile.widthPixels      = realMetrics.widthPixels
        profile.heightPixels     = realMetrics.heightPixels
        profile.xdpi             = realMetrics.xdpi
        profile.ydpi             = realMetrics.ydpi
        // These derived width, height, dp and aspect values are computed by ScreenMetrics from the
        // same realMetrics snapshot.
        profile.widthIn          = ScreenMetrics.INSTANCE.widthInches(realMetrics)
        profile.heightIn         = ScreenMetrics.INSTANCE.heightInches(realMetrics)
        profile.widthDp          = ScreenMetrics.INSTANCE.widthDp(realMetrics)
        profile.heightDp         = ScreenMetrics.INSTANCE.heightDp(realMetrics)
        profile.aspectRatio      = ScreenMetrics.INSTANCE.aspectRatio(realMetrics)

        // The returned profile is fully populated, apart from any values the platform itself
        // reports as null.
        return profile
    }

    /**
     * Formats a [DeviceProfile] as a human-readable, locale-resolved string.
     * Labels are drawn from string resources; values are formatted here.
     */
    fun formatReport(deviceInfo: DeviceProfile, context: Context): String {
        // Line order here fixes the report layout. Adding a DeviceProfile field needs a matching
        // string resource and a new formatLine term at the desired position.
        return formatLine(context.getString(R.string.device_info_brand), deviceInfo.brand) +
                formatLine(context.getString(R.string.device_info_manufacturer), deviceInfo.manufacturer) +
                formatLine(context.getString(R.string.device_info_model), deviceInfo.model) +
                formatLine(context.getString(R.string.device_info_device), deviceInfo.device) +
                formatLine(context.getString(R.string.device_info_hardware), deviceInfo.hardware) +
                formatLine(context.getString(R.string.device_info_board), deviceInfo.board) +
                formatLine(context.getString(R.string.device_info_cpu_abi), deviceInfo.cpuAbi) +
                formatLine(context.getString(R.string.device_info_cpu_abi_2), deviceInfo.cpuAbi2) +
                formatLine(context.getString(R.string.device_info_available_processors), formatInteger(deviceInfo.availableProcessors)) +
                formatLine(context.getString(R.string.device_info_serial), deviceInfo.serial) +
                formatLine(context.getString(R.string.device_info_display), deviceInfo.display) +
                formatLine(context.getString(R.string.device_info_fingerprint), deviceInfo.fingerprint) +
                formatLine(context.getString(R.string.device_info_host), deviceInfo.host) +
                formatLine(context.getString(R.string.device_info_bId), deviceInfo.bId) +
                formatLine(context.getString(R.string.device_info_product), deviceInfo.product) +
                formatLine(context.getString(R.string.device_info_tags), deviceInfo.tags) +
                formatLine(context.getString(R.string.device_info_type), deviceInfo.type) +
                formatLine(context.getString(R.string.device_info_user), deviceInfo.user) +
                formatLine(context.getString(R.string.device_info_radio_version), deviceInfo.radioVersion) +
                formatLine(context.getString(R.string.device_info_bootloader), deviceInfo.bootloader) +
                formatLine(context.getString(R.string.device_info_code_name), deviceInfo.codeName) +
                formatLine(context.getString(R.string.device_info_incremental_version), deviceInfo.incrementalVersion) +
                formatLine(context.getString(R.string.device_info_release), deviceInfo.release) +
                formatLine(context.getString(R.string.device_info_sdk), formatInteger(deviceInfo.sdk)) +
                formatLine(context.getString(R.string.device_info_memory_class), formatInteger(deviceInfo.memoryClass)) +
                formatLine(context.getString(R.string.device_info_large_memory_class), formatInteger(deviceInfo.largeMemoryClass)) +
                formatLine(context.getString(R.string.device_info_android_id), deviceInfo.androidId) +
                formatLine(context.getString(R.string.device_info_android_id_md5), deviceInfo.androidIdMd5) +
                formatLine(context.getString(R.string.device_info_id), deviceInfo.id) +
                formatLine(context.getString(R.string.device_info_screen_size), formatFloat(deviceInfo.screenSize)) +
                formatLine(context.getString(R.string.device_info_density), formatFloat(deviceInfo.density)) +
                formatLine(context.getString(R.string.device_info_density_dpi), formatInteger(deviceInfo.densityDpi)) +
                formatLine(context.getString(R.string.device_info_scaled_density), formatFloat(deviceInfo.scaledDensity)) +
                formatLine(context.getString(R.string.device_info_width_px), formatInteger(deviceInfo.widthPixels)) +
                formatLine(context.getString(R.string.device_info_height_px), formatInteger(deviceInfo.heightPixels)) +
                formatLine(context.getString(R.string.device_info_xdpi), formatFloat(deviceInfo.xdpi)) +
                formatLine(context.getString(R.string.device_info_ydpi), formatFloat(deviceInfo.ydpi)) +
                formatLine(context.getString(R.string.device_info_width_in), formatFloat(deviceInfo.widthIn)) +
                formatLine(context.getString(R.string.device_info_height_in), formatFloat(deviceInfo.heightIn)) +
                formatLine(context.getString(R.string.device_info_width_dp), formatFloat(deviceInfo.widthDp)) +
                formatLine(context.getString(R.string.device_info_height_dp), formatFloat(deviceInfo.heightDp)) +
                formatLine(context.getString(R.string.device_info_aspect_ratio), formatFloat(deviceInfo.aspectRatio))
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    fun formatLine(name: String, value: String?): String =
        "$name:  $value \n"

    /**
     * Locale.US keeps the decimal separator as a dot whatever the device locale is. For example,
     * 4.589 becomes "4.59", and a null value becomes an empty string.
     */
    private fun formatFloat(value: Float?): String =
        if (value != null) "%.2f".format(Locale.US, value) else ""

    /**
     * A null value becomes an empty string, so the label still appears with a blank value.
     */
    private fun formatInteger(value: Int?): String =
        value?.toString() ?: ""

    /**
     * Computes the diagonal screen size in inches from pixel dimensions and DPI.
     *
     * @param width  screen width in pixels
     * @param height screen height in pixels
     * @param dpi    dots per inch
     * @return screen diagonal in inches
     */
    private fun computeScreenSize(width: Int, height: Int, dpi: Int): Float {
        // Each side is divided by dpi to get inches, and Pythagoras gives the diagonal. Double
        // division means a dpi of 0 produces Infinity or NaN instead of throwing.
        val x = sqrt((width.toDouble() / dpi).pow(2.0) +
                (height.toDouble() / dpi).pow(2.0))
        return x.toFloat()
    }

    /**
     * This must run after androidId is set on the profile, because it returns that field directly.
     */
    private fun deriveId(deviceInfo: DeviceProfile): String = deviceInfo.androidId
}
