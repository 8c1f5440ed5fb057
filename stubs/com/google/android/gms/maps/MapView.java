// Plain stand-in for the map view (a renderer): an empty view that holds its map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final c map = new c();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called from the fragment's onCreateView. */
    public void a(Bundle savedInstanceState) {
    }

    public c getMap() {
        return map;
    }
}
