// Plain stand-in for the ad banner: an empty view that logs its life cycle; no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Unlike the real banner, which throws unless ad size and unit id are set first, this only
     * logs.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd");
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
