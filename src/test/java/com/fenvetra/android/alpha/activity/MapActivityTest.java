package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvetra.android.alpha.R;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void opensCentredAndZoomedFromPodMapData() {
        // The "Satellite image" info link of a pod, as PodView turns it into map data.
        MapActivity.MapData data = MapActivity.createMapData("Satellite image",
                "http://127.0.0.1/maps/?ll=48.85,2.35&z=11");
        Intent intent = MapActivity.createMapActivityIntent(RuntimeEnvironment.getApplication(), data);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        MapView map = (MapView) activity.findViewById(R.id.map_view);
        assertEquals(48850000, map.getMapCenter().getLatitudeE6());
        assertEquals(2350000, map.getMapCenter().getLongitudeE6());
        assertEquals(12, map.getZoomLevel());
        assertTrue(map.isSatellite());
    }
}
