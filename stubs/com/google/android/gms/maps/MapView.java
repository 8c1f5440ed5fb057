// Plain stand-in for the map view (a renderer): an empty view that holds its map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Never null here, unlike the real view.
     */
    public GoogleMap getMap() {
        return map;
    }
}
