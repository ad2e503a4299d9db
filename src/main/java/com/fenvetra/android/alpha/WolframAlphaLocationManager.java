/*
 * Keeps one shared location helper that decides when the platform LocationManager sends fixes to
 * it, and reads the latest cached fix on demand. In continuous mode it stays registered with the
 * best enabled fine-accuracy provider. In the other modes, run() uses a Handler to alternate
 * between a 30-second registration window and a 10-minute idle gap. initialize() must be given a
 * LocationManager before getLocation() runs with useLocation true; requestLocationUpdates() simply
 * does nothing while the manager is null. The updateType, findLocationInHandler and
 * pauseLocationUpdates flags are shared between the public setters and run().
 */
package com.fenvetra.android.alpha;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.ListIterator;

public class WolframAlphaLocationManager implements Runnable, LocationListener {
	/**
	 * Created eagerly; the constructor is private, so getInstance() is the only way to reach it.
	 */
	private static WolframAlphaLocationManager instance = new WolframAlphaLocationManager();
	private Criteria locationProviderCriteria = null;
	private boolean pauseLocationUpdates;
	
	/**
	 * True means the next run() opens a search window; false means the next run() closes one.
	 */
	private boolean findLocationInHandler = true;
	private Handler handler = new Handler();
	/**
	 * -1 matches none of the UPDATE_ constants, so the first setUpdateType call with any of them
	 * takes effect.
	 */
	private int updateType = -1;
	private LocationManager locationManager = null;
	
	/**
	 * 600,000 ms, which is 10 minutes between search windows; the timeout below is 30,000 ms of
	 * searching.
	 */
	private final int OCCASIONAL_INTERVAL = 1000 * 60 * 10;
	private final int OCCASIONAL_SEARCH_TIMEOUT = 1000 * 30;
	public boolean useLocation = false;
	
	public final int UPDATE_CONTIUOUSLY = 0;
	public final int UPDATE_OCCASIONALLY = 1;
	public final int UPDATE_ONCE = 2;

    private int DEFAULT_LOCATION_INTERVAL = 1;
			
	private WolframAlphaLocationManager() {
		locationProviderCriteria = new Criteria();
		locationProviderCriteria.setAccuracy(Criteria.ACCURACY_FINE);
		locationProviderCriteria.setAltitudeRequired(false);
		locationProviderCriteria.setBearingRequired(false);
		locationProviderCriteria.setSpeedRequired(false);
		
	}
	
	public static WolframAlphaLocationManager getInstance() {
		return instance;
	}
	
	/**
	 * Repeating the current type does nothing. For continuous mode the listener is removed and
	 * then re-added with the current best provider. For the other modes the pause is cleared, any
	 * queued run() is dropped, and a new search window starts at once.
	 */
	public void setUpdateType(int updateType) {
		if(this.updateType != updateType) {
			this.updateType = updateType;
			
			if(this.updateType == UPDATE_CONTIUOUSLY) {
				//set findLocationinHandler to false so that continuousLocationUpdates will be started in next step  
				findLocationInHandler = false;
				requestLocationUpdates(false);
				requestLocationUpdates(true);
			}
			else {
				pauseLocationUpdates = false;
				findLocationInHandler = true;
				// Dropping the queued callback keeps a single timer chain when run() is called
				// directly below.
				handler.removeCallbacks(this);
				run();
			}
		}
	}
	
	public int getUpdateType() {
		return updateType;
	}
	
	public void initialize(LocationManager locationManager) {
		this.locationManager = locationManager;
	}
	
	public boolean isLocationEnabled() {
		return useLocation;
	}
	
	public void setLocationEnabled(boolean enabled) {
		if(useLocation != enabled) {
			if(enabled == true) {
				if(updateType == UPDATE_CONTIUOUSLY) {
					// Set before the requests below, because requestLocationUpdates only registers
					// when isLocationEnabled() is already true.
					useLocation = enabled;
					requestLocationUpdates(false);
					requestLocationUpdates(true);
				}
				else {
					// In the timed modes this only arms the next run() to open a window; nothing
					// is requested here.
					findLocationInHandler = true;
				}
			}
		}
		useLocation = enabled;
	}
	
	/**
	 * Returns null when location is off or no enabled provider fits the criteria. Otherwise it
	 * takes the best provider's last known fix. If that is null, it walks every provider from the
	 * end of the list back to the start and returns the first non-null cached fix. No new fix is
	 * requested.
	 */
	public Location getLocation() {
		Location loc = null;
		
		if(this.useLocation) {
			List<String> providers = this.locationManager.getAllProviders();
			 
			String bestProvider = this.locationManager.getBestProvider(locationProviderCriteria, true);
			if(bestProvider != null) {
				loc = this.locationManager.getLastKnownLocation(bestProvider);
				
				if(loc == null) {
					// Starting the iterator at size places it after the last element, so
					// hasPrevious()/previous() walk the list backwards.
					ListIterator<String> iter = providers.listIterator(providers.size());
					
					while(iter.hasPrevious() && loc == null) {
						loc = this.locationManager.getLastKnownLocation(iter.previous());
					}							
				}
			}
		}
		return loc;
	}
	
	/**
	 * Passing true registers with the best enabled provider for updates at least 10 s and 10 m
	 * apart. Any other case, including location being disabled, removes this listener.
	 */
	private void requestLocationUpdates(boolean request) {
		if(locationManager != null) {
			if(isLocationEnabled() && request)	{
				String bestProvider = locationManager.getBestProvider(locationProviderCriteria, true);
				if(bestProvider != null) {
					locationManager.requestLocationUpdates(bestProvider, 10000, 10, this);
				}
			}else{
				locationManager.removeUpdates(this);
			}
		}
	}
	

	public void startLocationUpdates() {
		if(updateType == UPDATE_CONTIUOUSLY) {
			requestLocationUpdates(true);
		}
		else {
			run();
		}
	}
	// method implementation of Runnable interface
	public void run() {
		if(updateType != UPDATE_CONTIUOUSLY) {
			// Opens a window: it registers, then schedules itself 30 s later to close it. While
			// paused it takes the else branch instead, so the 10-minute chain continues without
			// registering.
			if(findLocationInHandler && !pauseLocationUpdates) {
				requestLocationUpdates(true);
				findLocationInHandler = false;
				handler.postDelayed(this, OCCASIONAL_SEARCH_TIMEOUT);
			}
			else {
				requestLocationUpdates(false);
				if(updateType == UPDATE_OCCASIONALLY) {
					findLocationInHandler = true;
				}
				// In UPDATE_ONCE the flag stays false, so after the first window every later run
				// only unregisters and reposts.
				handler.postDelayed(this, OCCASIONAL_INTERVAL);
			}
		}
	}

	// method implementation of LocationListener interface
	public void onLocationChanged(Location location) {
	}

	// method implementation of LocationListener interface
	public void onProviderDisabled(String provider) {
		// In continuous mode, any change in provider availability makes it choose the best
		// provider again and re-register.
		if(updateType == UPDATE_CONTIUOUSLY) {
			requestLocationUpdates(true);
		}
	}

	// method implementation of LocationListener interface
	public void onProviderEnabled(String provider) {
		if(updateType == UPDATE_CONTIUOUSLY) {
			requestLocationUpdates(true);
		}
	}

	// method implementation of LocationListener interface
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * In the timed modes the flag only stops the next window from opening; a window that is
	 * already open lasts until its 30-second timeout.
	 */
	public void pauseLocationUpdates() {
		pauseLocationUpdates = true;
		if(updateType == UPDATE_CONTIUOUSLY) {
			requestLocationUpdates(false);
		}
	}
	
	public void resumeLocationUpdates() {
		pauseLocationUpdates = false;
		if(updateType == UPDATE_CONTIUOUSLY) {
			requestLocationUpdates(true);
		}
	}

    public int getDefaultLocationInterval() {
        return DEFAULT_LOCATION_INTERVAL;
    }
}
