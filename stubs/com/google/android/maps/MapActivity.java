// Stand-in for the maps add-on's MapActivity (the add-on is not available; no map is rendered).
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
