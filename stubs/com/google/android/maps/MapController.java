// Stand-in for the maps add-on's MapController: passes centre and zoom on to the stand-in MapView.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
    }

    public int setZoom(int zoomLevel) {
        // Stored unclamped; the add-on clamps it.
        return mapView.zoom = zoomLevel;
    }
}
