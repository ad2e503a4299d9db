/*
 * Provides the preferences screen; it loads preferences and handles changes only on the HTC build
 * type. The default language index comes from the current locale: US is 0, simplified Chinese is
 * 1, traditional Chinese is 2, and any other locale is 0. That index is written into the language
 * list. The activity listens for preference changes from onCreate until onDestroy. When the stored
 * language differs from the default, it applies the language, rebuilds the Wolfram Alpha engine
 * and restarts itself.
 */
package com.fenvetra.android.courseappslib.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;

import java.util.Locale;

public class PrefsActivity_courseapps extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private CourseAppsApplication app;
	private static final String LANGUAGE_COURSEAPPS_KEY = "language_courseapps";
	private static final String RECOGNITION_TIME_COURSEAPPS_KEY = "recognition_time_courseapps";
	private int language_courseapps_defValue;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (CourseAppsApplication) getApplication();
		final SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		prefs.registerOnSharedPreferenceChangeListener(this);
		

		if (app.is_htc_market_build_type() == true) {
			addPreferencesFromResource(R.xml.prefs_htc_courseapps);
			// For example, a zh_CN locale gives a default of 1, and the list shows "1".
			final Locale DEFAULT_LANGUAGE_COURSEAPPS = getResources().getConfiguration().locale;
			language_courseapps_defValue = 0;
			if (DEFAULT_LANGUAGE_COURSEAPPS.equals(Locale.US)) {
				language_courseapps_defValue = 0;
			}
			else if (DEFAULT_LANGUAGE_COURSEAPPS.equals(Locale.SIMPLIFIED_CHINESE)) {
				language_courseapps_defValue = 1;
			}
			else if (DEFAULT_LANGUAGE_COURSEAPPS.equals(Locale.TRADITIONAL_CHINESE)) {
				language_courseapps_defValue = 2;
			}
			ListPreference language_courseappsPreference = (ListPreference) findPreference(LANGUAGE_COURSEAPPS_KEY);
			if (language_courseappsPreference != null) {
				// If this write changes the stored value, the listener registered above runs, but
				// the new value equals the default, so nothing is applied.
				language_courseappsPreference.setValue(Integer.toString(language_courseapps_defValue));
			}
		}
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		if (app.is_htc_market_build_type() == true) {
			// The language key is checked whatever key changed. For example, with a default of 0,
			// choosing "1" calls setLanguage_courseapps(1), finishes this screen, rebuilds the
			// engine and opens a fresh preferences screen, which recomputes the default from the
			// locale.
			final String language_courseapps = sharedPreferences.getString(LANGUAGE_COURSEAPPS_KEY, Integer.toString(language_courseapps_defValue));
		if (language_courseapps.equals(Integer.toString(language_courseapps_defValue)) == false) {
			app.setLanguage_courseapps(Integer.parseInt(language_courseapps));
			finish();
					app.createWAEngine();
					startActivity(new Intent(PrefsActivity_courseapps.this, PrefsActivity_courseapps.class));
			}
		}
	}
}
