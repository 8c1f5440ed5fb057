/*
 * Hosts a tabbed device-information screen: a row of tab items built in code switches a single
 * fragment container between sensor, system, screen and GPS fragments, while a share tab sends a
 * text report built by DeviceInfoCollector. Behind the fragments, two stacked color layers take
 * turns: each tab switch paints the next layer with the section color, brings it to front and, on
 * Lollipop and later, grows it as a circle from the clicked tab. onCreate must run first, since it
 * creates the tabs, the color layer list, the banner ad and the auto-managed GoogleApiClient that
 * the other methods use. The pause, resume and destroy callbacks forward to the ad view.
 */
package es.obrirex.everything

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.appinvite.AppInviteInvitationResult
import com.google.android.gms.appinvite.AppInviteReferral
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.maps.MapsInitializer
import es.obrirex.everything.deviceinfo.DeviceInfoCollector
import es.obrirex.everything.fragments.GpsFragment
import es.obrirex.everything.fragments.HardwareFragment
import es.obrirex.everything.fragments.ScreenInfoFragment
import es.obrirex.everything.fragments.SensorFragment
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_main.*

/**
 * Main Activity
 */
class MainActivity : FragmentActivity(), View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    // The tab whose title is currently shown. selectTab keeps it in step with the clicked tab, and
    // onClick compares against it to ignore repeated clicks on the same tab.
    private var selectedTab: View? = null

    // Tab views created in onCreate. Handlers identify a clicked tab by comparing against these
    // references, so they must stay the views that are actually in tabLayout.
    private var sensorsTab: View? = null
    private var gpsTab: View? = null
    private var systemTab: View? = null
    private var screenTab: View? = null
    private var shareTab: View? = null
    // The two stacked background layers, colorView0 and colorView1, indexed by selectedIndex.
    private var colorViews: List<View>? = null
    private var adView: AdView? = null
    // Index into colorViews of the layer most recently revealed, starting at 0 for the initial
    // sensors color.
    private var selectedIndex = 0

    // Matches by reference against the tab fields. Any other view, including the share tab or
    // null, yields white.
    private fun getSectionColor(view: View?): Int = when (view) {
        sensorsTab -> ContextCompat.getColor(this, R.color.section_sensors_background)
        systemTab -> ContextCompat.getColor(this, R.color.section_system_background)
        screenTab -> ContextCompat.getColor(this, R.color.section_screen_background)
        gpsTab -> ContextCompat.getColor(this, R.color.section_gps_background)
        else -> Color.WHITE
    }

    // Inflates without attaching and then adds the item itself, so tabs appear in tabLayout in the
    // order this is called. Titles start hidden and only selectTab shows one.
    private fun createTabItem(@DrawableRes iconId: Int, @StringRes titleId: Int, container: ViewGroup)
            : View {
        val tabItem = layoutInflater.inflate(R.layout.toolbar_item, container, false)
        val iconView = tabItem.findViewById(R.id.toolbarItemIcon) as ImageView
        val titleView = tabItem.findViewById(R.id.toolbarItemText) as TextView
        iconView.setImageResource(iconId)
        titleView.setText(titleId)
        titleView.visibility = View.GONE
        container.addView(tabItem)
        return tabItem
    }

    // Paints the layer and raises it above its sibling before animating. When either coordinate is
    // null, as in onCreate, or below Lollipop, the color appears without a reveal.
    private fun revealView(view: View?, color: Int, cx: Int?, cy: Int?) {
        if (view != null) {
            view.setBackgroundColor(color)
            view.bringToFront()
            if (cx != null && cy != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    // cy arrives in screen coordinates, so the layer's own screen top is
                    // subtracted. For example, cy 1756 with the layer at screen y 100 gives a
                    // center y of 1656 within the layer.
                    val adjustedY = cy - location[1]
                    // The largest side is used as the end radius, e.g. 1920 for a 1080x1920 layer.
                    val finalRadius = Math.max(view.width, view.height)
                    ViewAnimationUtils.createCircularReveal(view, cx, adjustedY, 0f,
                            finalRadius.toFloat()).start()
                }
            }
            view.visibility = View.VISIBLE
            // Force the parent to lay out and redraw on pre-KitKat devices
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                val parent = view.parent as ViewGroup
                parent.requestLayout()
                parent.invalidate()
            }
        }
    }

    private fun shareText(title: String, text: String) {
        // Wraps the send intent in a chooser titled by share_dialog_title so the user picks the
        // receiving app.
        val intent = Intent.createChooser(createShareIntent(title, text), getString(R.string.share_dialog_title))
        startActivity(intent)
    }

    // The same string goes into both EXTRA_TEXT and EXTRA_HTML_TEXT under a text/html type.
    private fun createShareIntent(subject: String, html: String): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/html"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        shareIntent.putExtra(Intent.EXTRA_TEXT, html)
        shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, html)
        return shareIntent
    }

    // Returns a new fragment instance on each call. The share tab and unknown views give null.
    private fun getFragmentForTab(tab: View): Fragment? = when (tab) {
        sensorsTab -> SensorFragment.newInstance()
        gpsTab -> GpsFragment.newInstance()
        systemTab -> HardwareFragment.newInstance()
        screenTab -> ScreenInfoFragment.newInstance()
        else -> null
    }

    // Hides the previous tab's title and shows the new one, so at most one title is visible.
    // Selecting the current tab again changes nothing.
    private fun selectTab(t: View?) {
        if (t != selectedTab) {
            if (selectedTab != null) {
                (selectedTab?.findViewById(R.id.toolbarItemText) as TextView).visibility = View.GONE
            }
            (t?.findViewById(R.id.toolbarItemText) as TextView).visibility = View.VISIBLE
            selectedTab = t
        }
    }

    // Builds the banner in code, adds it to adContainer and requests an ad immediately. It is
    // called once from onCreate.
    private fun setupAdView() {
        adView = AdView(this)
        adView?.setAdUnitId(adUnitId)
        adView?.setAdSize(AdSize.g)

        adContainer.addView(adView)

        // Load the ad
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
    }

    private fun hasGpsFeature(): Boolean {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d("MainActivity", "onConnectionFailed: $connectionResult")
    }

    // The share tab is checked first and returns, so sharing never changes the selected tab,
    // fragment or background layer.
    override fun onClick(v: View) {
        when (v) {
            shareTab -> {
                val deviceInfo = DeviceInfoCollector.collectDeviceInfo(this)
                // The subject reads as model followed by manufacturer in parentheses.
                val subject = deviceInfo.model + " (" + deviceInfo.manufacturer + ")"
                val link = getString(R.string.share_link)
                val share = DeviceInfoCollector.formatReport(deviceInfo, this)
                val appName = getString(R.string.share_app_name)
                // The report sits between two dashed lines, with the app name and link both before
                // and after it.
                val text = (appName
                        + "\n"
                        + link
                        + " \n------------\n\n "
                        + share
                        + " \n------------\n "
                        + appName
                        + "\n"
                        + link)
                shareText(subject, text)
                return
            }

            // A click on the tab already selected stops here, leaving the fragment and colors
            // untouched.
            selectedTab -> return // Do nothing.
        }

        // Retrieve the fragment of the clicked tab
        val fragment = getFragmentForTab(v)

        // Each tab that gets here has a fragment; the share tab and the selected one returned above.
        if (fragment != null) {
            // Replace the contents of the container with the fragment
            val transaction = supportFragmentManager.beginTransaction()

            // Cross-fade between the old and new fragment while the colored layer reveals behind
            // them.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

            transaction.replace(R.id.fragmentContainer0, fragment).commit()
        }

        // Update the appearance of the tabs
        selectTab(v)

        // Get location of the clicked menu item to initiate the circular reveal animation
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        // Center of the tab: cx is in parent coordinates and cy adds the tab's screen y. For
        // example, left 200, right 400, top 0, bottom 112 and screen y 1700 give cx 300 and cy
        // 1756.
        val cx = (v.left + v.right) / 2
        val cy = (v.top + v.bottom) / 2 + location[1]

        // Alternates 0, 1, 0, ... so each reveal draws on the color layer that is not currently on
        // top. The share and reselect returns above leave it as it is.
        selectedIndex = (selectedIndex + 1) % 2

        // Reveal the view with animation
        val color = getSectionColor(v)
        // If colorViews were still null the reveal would receive null and do nothing.
        revealView(colorViews?.get(selectedIndex), color, cx, cy)
    }

    // Order matters here: setContentView must precede any access to tabLayout, colorView0/1,
    // fragmentContainer0 and adContainer, and colorViews must be set before the first reveal.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Init AdMob
        MobileAds.initialize(this, appId)

        // Set up Crashlytics.
        if (resources.getBoolean(R.bool.crashlytics_reports_edabled)) {
            // Crash reporting starts only when the crashlytics_reports_edabled boolean resource is
            // true.
            Fabric.with(this, Crashlytics())
        }

        // get a customized layout
        setContentView(R.layout.activity_main)

        // Prepare sensor fragment to be placed in container
        val fragment = SensorFragment.newInstance()

        // Init fragment
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer0, fragment).commit()

        // These calls fix the left-to-right tab order: sensors, system, screen, GPS, share.
        sensorsTab = createTabItem(R.drawable.ic_sensors, R.string.title_section_sensors,
                tabLayout)
        systemTab = createTabItem(R.drawable.ic_memory_white_24dp, R.string.title_section_system,
                tabLayout)
        screenTab = createTabItem(R.drawable.ic_smartphone_white_24dp, R.string.title_section_screen,
                tabLayout)
        gpsTab = createTabItem(R.drawable.ic_gps_fixed_white_24dp, R.string.title_section_gps,
                tabLayout)
        shareTab = createTabItem(R.drawable.ic_share_white_24dp, R.string.title_section_share,
                tabLayout)

        // Hide GPS tab if the device has no GPS chip.
        if (!hasGpsFeature()) {
            // The hidden GPS tab stays in the layout but cannot be clicked, so GpsFragment is only
            // reachable on devices reporting FEATURE_LOCATION_GPS.
            gpsTab?.visibility = View.GONE
        }

        sensorsTab?.setOnClickListener(this)
        gpsTab?.setOnClickListener(this)
        systemTab?.setOnClickListener(this)
        screenTab?.setOnClickListener(this)
        shareTab?.setOnClickListener(this)

        // Retrieve the color view layers
        colorViews = listOf(colorView0, colorView1)

        // Select the sensors tab
        selectTab(sensorsTab)

        // Initial background color
        if (colorViews != null) {
            // selectedIndex is still 0 here, so colorView0 gets the sensors color without
            // animation. The first tab click then moves to colorView1.
            val color = getSectionColor(sensorsTab)
            revealView(colorViews?.get(selectedIndex), color, null, null)
        }

        // Pad the fragment container by the ad margin
        val adContainerTopPadding = resources.getDimensionPixelSize(R.dimen.ad_view_margin_top)
        val adSize = AdSize.g
        val adSizeHeight = adSize.getHeightInPixels(this)
        val adContainerBottomPadding = resources.getDimensionPixelSize(R.dimen.ad_view_margin_bottom)
        // Only top padding is applied. The other computed sizes are not used by this method.
        fragmentContainer0.setPadding(0, adContainerTopPadding, 0, 0)
        setupAdView()

        // Initialize Google Maps
        MapsInitializer.initialize(this)

        // Store the device info
        val info = DeviceInfoCollector.collectDeviceInfo(this)
        // Each activity creation collects the device info again and saves it.
        DeviceInfoStore().saveDevice(info)

        // Create an auto-managed GoogleApiClient
        val mGoogleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(AppInvite.API)
                .build()

        // Check for a pending app invitation
        AppInvite.AppInviteApi
                .getInvitation(mGoogleApiClient, this, false)
                .setResultCallback(object : ResultCallback<AppInviteInvitationResult> {
                    // Only logs the outcome. A successful lookup prints the invitation id and any
                    // other status logs that no deep link was found.
                    override fun onResult(result: AppInviteInvitationResult) {
                        if (result.status.isSuccess) {
                            val invitationId = AppInviteReferral.getInvitationId(result.invitationIntent)
                            Log.d("MainActivity", "getInvitation: $invitationId")
                        } else {
                            Log.d("MainActivity", "getInvitation: no deep link found.")
                        }
                    }
                })
    }

    // Releases the banner. The safe call skips this when no ad view was created.
    override fun onDestroy() {
        super.onDestroy()

        adView?.destroy()
    }

    override fun onPause() {
        super.onPause()

        adView?.pause()
    }

    override fun onResume() {
        super.onResume()

        adView?.resume()
    }

    // IDs read by MobileAds.initialize in onCreate and by setupAdView.
    companion object {
        private var adUnitId = "YOUR_AD_UNIT_ID"
        private var appId = "YOUR_ADMOB_APP_ID"
    }
}
