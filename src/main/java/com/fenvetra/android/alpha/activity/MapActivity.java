/*
 * Shows a satellite map centred on a coordinate passed as string extras. createMapData pulls
 * latitude, longitude and zoom strings out of a map URL's query part. createMapActivityIntent
 * copies them into extras, and onCreate parses them back into a map position. Missing or malformed
 * values fall back to 0,0 at zoom 12.
 */
package com.fenvetra.android.alpha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.fenvetra.android.alpha.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MapActivity extends com.google.android.maps.MapActivity {

	public static final String LATITUDE_KEY = "latitude",
							   LONGITUDE_KEY = "longitude",
							   ZOOM_KEY = "zoom";
	
	MapView mapView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        mapView = (MapView)findViewById(R.id.map_view);
        mapView.setBuiltInZoomControls(true);
		Intent intent = this.getIntent();
		String latString = intent.getStringExtra(LATITUDE_KEY),
			   longString = intent.getStringExtra(LONGITUDE_KEY),
			   zoomString = intent.getStringExtra(ZOOM_KEY);
		// Coordinates are kept in millionths of a degree: "47.6" becomes 47600000. The int cast
		// truncates toward zero.
		int latitudeE6 = 0,
			longitudeE6 = 0,
			zoom = 12;
		if (latString != null){
			try{
				latitudeE6 = (int)(
						Double.parseDouble(latString)*1E6);
			} catch (NumberFormatException e){
				// ignore
			}
		}
		if (longString != null){
			try{
				longitudeE6 = (int)(
						Double.parseDouble(longString)*1E6);
			} catch (NumberFormatException e){
				// ignore
			}
		}
		if (zoomString != null){
			try{
				// zoom level from the url is shifted by one
				zoom = Integer.parseInt(zoomString) + 1;
			} catch (NumberFormatException e) {
				// ignore
			}
		}
		// Centre and zoom are set from the parsed values or their defaults.
		mapView.getController().setCenter(new GeoPoint(latitudeE6, longitudeE6));
		mapView.getController().setZoom(zoom);
		mapView.setSatellite(true);
    }

	@Override
	protected boolean isRouteDisplayed() {
		return false; // the map is not showing route
	}

	
	/**
	 * Creates intent showing given map data in this activity.
	 * @param _this context to start from
	 * @param data map data
	 * @return intent for MapActivity
	 */
	public static Intent createMapActivityIntent(Context _this, MapData data){
		// Fields that createMapData did not fill are passed as null extras, which onCreate treats
		// as absent.
		Intent intent = new Intent(_this, MapActivity.class);
		intent.putExtra(MapActivity.LATITUDE_KEY, data.latitude);
		intent.putExtra(MapActivity.LONGITUDE_KEY, data.longitude);
		intent.putExtra(MapActivity.ZOOM_KEY, data.zoom);
		return intent;
	}
	
	public static class MapData {
		
		public String title;
		
		public String url;
		
		public final boolean isUsingGoogleMaps = true;

		public String latitude;
	
		public String longitude;

		public String zoom;

	}
	
	/**
	 * Takes map data from map url.
	 * @param url
	 * @return latitude/longitude/zoom data.
	 */
	public static MapData createMapData(String title, String url){
		MapData mapData = new MapData();
		// With no '?', indexOf returns -1 and the whole URL is parsed as parameters.
		String paramsPartEncoded = url.substring(url.indexOf('?') + 1),
			   paramsPart = paramsPartEncoded;
		try {
			paramsPart = URLDecoder.decode(paramsPartEncoded, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.d("Wolfram|Alpha", "MapData", e);
		}
		String params[] = paramsPart.split("&");
		for (String param: params){
			// Parameters with no '=' or more than one '=' are skipped. Later keys overwrite
			// earlier ones, so if both ll and cp appear the last wins. Example:
			// "ll=47.6,-122.3&z=10" gives latitude "47.6", longitude "-122.3" and zoom "10".
			String[] nameValuePair = param.split("=");
			if (nameValuePair.length == 2){
				// name=value
				if ("ll".equals(nameValuePair[0])){
					// latitude and longitude
					String[] latlong = nameValuePair[1].split(",");
					if (latlong.length >= 2){
						mapData.latitude = latlong[0];
						mapData.longitude = latlong[1];
					}
				} else if ("z".equals(nameValuePair[0])){
					mapData.zoom = nameValuePair[1];
				} else if ("cp".equals(nameValuePair[0])){
					// latitude~longitude
					String[] latlong = nameValuePair[1].split("~");
					if (latlong.length >= 2){
						mapData.latitude = latlong[0];
						mapData.longitude = latlong[1];
					}
				} else if ("lvl".equals(nameValuePair[0])){
					mapData.zoom = nameValuePair[1];
				}
			}
		}
		return mapData;
	}

}
