/*
 * Edits the application's settings on a preference screen. onCreate loads the developer or regular
 * preference XML, chosen by whether the intent data string is "debug". It then copies each current
 * application value into its widget, skipping keys the loaded XML lacks. Three list preferences
 * keep their summary in step with their value. onPause reads every key back from the default
 * shared preferences, using the application's values as fallbacks, pushes them into the
 * application and then notifies its listeners.
 */
package com.fenvetra.android.alpha.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

public class PrefsActivity extends PreferenceActivity {
	
	/** {@inheritDoc} */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean isDeveloperType = "debug".equals(getIntent().getDataString());
        // The two XML files may define different keys, which is why every findPreference result
        // below is null-checked.
        addPreferencesFromResource(isDeveloperType ? R.xml.developer_prefs : R.xml.prefs);

        final WolframAlphaApplication app = (WolframAlphaApplication) getApplication();


        /** Location - checkbox. */
        CheckBoxPreference location = (CheckBoxPreference) findPreference("location");
        if(location != null) {
        	// Each widget is seeded from the application object rather than from the stored
        	// preference, so the screen opens showing the values the application is using.
        	location.setChecked(app.isLocationEnabled());
        }


        /** Update Type - List with options. */
        ListPreference location_interval = (ListPreference) findPreference("location_interval");
        // List preference values are strings, so the integer setting is converted, e.g. 2 becomes
        // "2".
        if(location_interval != null) {
            int i_value = app.getUpdateType();        // Gets the number representing the value stored for location_interval
            String str_value = Integer.toString(i_value);      // Converts the number into a string
            location_interval.setValue(str_value);           // Sets the string as location_interval
        }


        /** Use Custom Keyboard - Checkbox. */
        CheckBoxPreference keyboard = (CheckBoxPreference) findPreference("keyboard");
        if(keyboard != null) {
            keyboard.setChecked(app.isUseCustomKeyboard());
        }


        /** Units - List with options. */
        ListPreference units = (ListPreference) findPreference("units");
        if(units != null) {
        	final int i_units = app.getUnits();
        	final String str_units = Integer.toString(i_units);
        	units.setValue(str_units);
        }


        /** Font Size - List with options. */
        ListPreference font_size = (ListPreference) findPreference("font_size");
        if(font_size != null) {
        	final int i_font_size = app.getFontsize();
        	final String str_font_size = Integer.toString(i_font_size);
        	font_size.setValue(str_font_size);
        }


        /** App version. */
        Preference appversion = (Preference) findPreference("appversion");
        if(appversion != null) {
        	PackageInfo pi = null;
			try {
				// The version summary is set only when the package lookup succeeds.
				pi = getPackageManager().getPackageInfo("com.fenvetra.android.alpha", 0);
			} catch (PackageManager.NameNotFoundException e) {
				// version is not shown
			}
			if(pi != null) {
                String versionName = pi.versionName;
                appversion.setSummary(versionName);
			}
        }


        /** Use Recalculate - Checkbox. */
        CheckBoxPreference userecalc = (CheckBoxPreference) findPreference("userecalc");
        if(userecalc != null) {
            userecalc.setChecked(app.isRecalculate());
        }


        /** Draw Rect Imagemap - Checkbox. */
        CheckBoxPreference drawrect_imagemap = (CheckBoxPreference) findPreference("drawrect_imagemap");
        if(drawrect_imagemap != null) {
            drawrect_imagemap.setChecked(app.isDrawRectImagemap());
        }


        /** Async Timeout - input field (EditText [Preference]). */
        EditTextPreference asynctimeout = (EditTextPreference) findPreference("asynctimeout");
        if(asynctimeout != null) {
            final float f_asynctimeout = app.getAsync();
            // Float.toString turns 3.0f into "3.0". onPause parses this text back.
            final String str_asynctimeout = Float.toString(f_asynctimeout);
            asynctimeout.setText(str_asynctimeout);
        }


        /** Scan Timeout - input field (EditText [Preference]). */
        EditTextPreference scantimeout = (EditTextPreference) findPreference("scantimeout");
        if(scantimeout != null) {
            final float f_scantimeout = app.getScanTimeout();
            final String str_scantimeout = Float.toString(f_scantimeout);
            scantimeout.setText(str_scantimeout);
        }


        /** Image Format - List with options. */
		final ListPreference imageformat = (ListPreference) findPreference("imageformat");
        if(imageformat != null) {
            imageformat.setValue(app.getImageFormat());
            imageformat.setSummary("current: " + app.getImageFormat());

            // Returning true lets the new value be stored. The summary is updated before storage,
            // from the value being applied.
            imageformat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
            	@Override
            	public boolean onPreferenceChange(Preference pref, Object newValue){
            		imageformat.setSummary("current: " + newValue);
            	    return true; 
            	}
			});
        }


        /** Server - List with options. */
		final ListPreference server = (ListPreference) findPreference("server");
        if(server != null) {
            server.setValue(app.getServer());
            server.setSummary("current: " + app.getServer());

        	server.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            	@Override
            	public boolean onPreferenceChange(Preference pref, Object newValue) {
            		server.setSummary("current: " + newValue);
            	    return true;

            	}
			});
        }


        /** Update Time - List with options. */
		final ListPreference update_time_category = (ListPreference) findPreference("update_time_category");
        if(update_time_category != null) {
            // The stored string is parsed back to an int in onPause.
            update_time_category.setValue(Integer.toString(app.getUpdate_time_category()) );
        }



        /** Server Category - List with options. */
        final ListPreference server_category = (ListPreference) findPreference("server_category");
        if(server_category != null) {
        	server_category.setSummary("current: " + app.getServer_category());
        	server_category.setValue(app.getServer_category());

        	server_category.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            	@Override
            	public boolean onPreferenceChange(Preference pref, Object newValue) {
            		server_category.setSummary("current: " + newValue);
            	    return true;
            	}
			});
        }

    }
			

    
    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();

        final WolframAlphaApplication app = (WolframAlphaApplication) getApplication();

        // stored preference values, falling back to current application values
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // Text preferences are read with getString and checkboxes with getBoolean, matching how
        // each widget stores its value.
        String prefsServer = settings.getString("server", app.getServer());
        String prefsImageFormat = settings.getString("imageformat", app.getImageFormat());
        String prefsScanTimeout = settings.getString("scantimeout", Float.toString(app.getScanTimeout()));

        String prefsAsyncTimeout = settings.getString("asynctimeout", Float.toString(app.getAsync()));
        String units = settings.getString("units", Integer.toString(app.getUnits()));
        String fontsize = settings.getString("font_size", Integer.toString(app.getFontsize()));

        boolean useLocation = settings.getBoolean("location", app.isLocationEnabled());
        String locationInterval = settings.getString("location_interval", Integer.toString(app.getUpdateType()));

        boolean useCustomKeyboard = settings.getBoolean("keyboard", app.isUseCustomKeyboard());
        boolean prefsUseRecalc = settings.getBoolean("userecalc", app.isRecalculate());
        boolean prefsdrawRectImagemap = settings.getBoolean("drawrect_imagemap", app.isDrawRectImagemap());

        // If no category is stored, the current category is used as the fallback.
        String prefsServer_category = settings.getString("server_category", app.getServer_category());
        String prefsupdate_time_category = settings.getString("update_time_category", Integer.toString(app.getUpdate_time_category()) );

        app.setServer(prefsServer);
        app.setImageFormat(prefsImageFormat);

        // Units, font size, location interval and update time must be stored as integer strings.
        // These parseInt calls are not wrapped, so a non-numeric value throws out of onPause.
        app.setUnits(Integer.parseInt(units));
        app.setFontsize(Integer.parseInt(fontsize));
            // An unparsable timeout such as "abc" leaves the application's previous value in
            // place.
            try {
                app.setAsync(Float.parseFloat(prefsAsyncTimeout));
            } catch (NumberFormatException ex){
                // keep the current value
            }

                try {
                    app.setScanTimeout(Float.parseFloat(prefsScanTimeout));

                } catch (NumberFormatException ex){
                    // keep the current value
                }

        app.setRecalculate(prefsUseRecalc);

        app.setDrawRectImagemap(prefsdrawRectImagemap);

        app.setLocationEnabled(useLocation);
        app.setUpdateType(Integer.parseInt(locationInterval));

        app.setUseCustomKeyboard(useCustomKeyboard);

        app.setUpdate_time_category(Integer.parseInt(prefsupdate_time_category));

        app.setServer_category(prefsServer_category);

        // Listeners are notified only after every setter has run, so they see the complete new set
        // of values.
        app.notifyPreferenceChangeListeners();
    }   
    
    /** {@inheritDoc} */
    @Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    	// Only the preference keyed "url" is handled here. It opens DebugActivity, and returning
    	// true marks the click as consumed.
    	if (preference.getKey().equals("url")){
        	Intent intent = new Intent(this, DebugActivity.class);
			startActivity(intent);
			return true;
    	}else{
            return super.onPreferenceTreeClick(preferenceScreen, preference);
    	}
    }
}
