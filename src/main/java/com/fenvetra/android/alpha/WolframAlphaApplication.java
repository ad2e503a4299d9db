/*
 * Keeps the app-wide state for a query client. The constructor publishes the instance through a
 * static field. onCreate detects the build flavour, screen size and API level, reads saved
 * preferences into fields, then builds a configured WAEngine from those fields before creating
 * history, favorites and location services. Setters for server, units, font size, image format and
 * scan timeout rebuild the engine whenever their value changes, so the engine keeps matching the
 * fields. The current query, its result and their debug copies are shared across threads through
 * synchronized accessors on this instance, the same monitor that guards engine creation; static
 * helpers convert between the app's own URI form and API query parameters.
 */
package com.fenvetra.android.alpha;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.fenvetra.alpha.WAEngine;
import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.android.alpha.keyboard.WAKeyboard_Auto;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends Application, so the platform creates it and calls onCreate before any other component of
 * the app starts.
 */
public class WolframAlphaApplication extends Application {

	/**
	 * Passed to every WAEngine built by createWAEngine; changing it through setAppid takes effect
	 * only at the next rebuild.
	 */
	private String appid = "YOUR_APPID";

	// debugging/logging
	public static final String LOGTAG = "Wolfram|Alpha";

	// directories:
	private File downloadDir;
	/**
	 * Created in onCreate only when is_samsung_market_build is set, so getCanvasDataDir returns
	 * null on other builds.
	 */
	private File canvasDataDir;
 	private File stateDir;
	private static final String DOWNLOAD_DIR = "downloads";
	private static final String CANVAS_DATA_DIR = "canvasdata";
	private static final String STATE_DIR = "state";

	// manufacturers and package names:
	public static final String samsung_manufacturer = "samsung";
	public static final String htc_manufacturer = "HTC";
	
	public static final String wolframalpha_app_pkg_name = "com.fenvetra.android.alpha";
	public static final String algebra_app_pkg_name = "com.fenvetra.android.algebra";
	public static final String astronomy_app_pkg_name = "com.fenvetra.android.astronomy";
	public static final String calculus_app_pkg_name = "com.fenvetra.android.calculus";
	public static final String chemistry_app_pkg_name = "com.fenvetra.android.chemistry";
	public static final String culinarymath_app_pkg_name = "com.fenvetra.android.culinarymath";
	public static final String discretemath_app_pkg_name = "com.fenvetra.android.discretemath";
	public static final String fractals_app_pkg_name = "com.fenvetra.android.fractals";
	public static final String fractions_app_pkg_name = "com.fenvetra.android.fractions";
	public static final String linearalgebra_app_pkg_name = "com.fenvetra.android.linearalgebra";
	public static final String mechanicsofmaterials_app_pkg_name = "com.fenvetra.android.materials";
	public static final String multivarcalculus_app_pkg_name = "com.fenvetra.android.multivarcalculus";
	public static final String musictheory_app_pkg_name = "com.fenvetra.android.musictheory";
	public static final String phsyicsi_app_pkg_name = "com.fenvetra.android.physicsi";
	public static final String phsyicsii_app_pkg_name = "com.fenvetra.android.physicsii";
	public static final String prealgebra_app_pkg_name = "com.fenvetra.android.prealgebra";
	public static final String precalculus_app_pkg_name = "com.fenvetra.android.precalculus";
	public static final String statistics_app_pkg_name = "com.fenvetra.android.statistics";

	/**
	 * Short server name used when no 'server' or 'server_category' preference is saved;
	 * convertShortServerToFullName turns short names into host names.
	 */
	private static final String DEFAULT_SERVER = "production";
	private String server;
	/**
	 * Recomputed at the start of every createWAEngine call, and getServerPath reads it, so that
	 * method needs at least one engine build first.
	 */
	private String serverMachineName; // the resolved server machine name
	private String userAgent;

	/**
	 * Fallback used when the 'asynctimeout' preference is missing or not a float; here the value
	 * is only stored and read back, never handed to the engine.
	 */
	private static final float DEFAULT_ASYNCTIMEOUT = 0.25f;
	private boolean useRecalc;
	private float asyncTimeout;

	/**
	 * Fallback for the 'scantimeout' preference; the value reaches the engine through
	 * setScanTimeout inside createWAEngine.
	 */
	private static final float DEFAULT_SCANTIMEOUT = 0.5f;
	private float scanTimeout;

	private static final boolean DEFAULT_DRAWRECTIMAGEMAP = false;
	private boolean drawRectImagemap;

	private static final String DEFAULT_IMAGE_FORMAT = "gif";
	private String imageFormat;

	private static final boolean DEFAULT_USELOC = true;
	private boolean useLocation;

	/**
	 * Stored as strings in preferences and parsed to int; createWAEngine maps them to the engine's
	 * metric flag as true, false or null.
	 */
	public static final int UNITS_AUTOMATIC = 0;
	public static final int UNITS_METRIC = 1;
	public static final int UNITS_NONMETRIC = 2;
	private int units;

	/**
	 * Indexes into the magnification switch of createWAEngine, each step adding 0.5 to the factor
	 * that is then multiplied by screen density.
	 */
	public static final int FONTSIZE_100 = 0;
	public static final int FONTSIZE_150 = 1;
	public static final int FONTSIZE_200 = 2;
	public static final int FONTSIZE_250 = 3;
	public static final int FONTSIZE_300 = 4;
	public static final int FONTSIZE_350 = 5;
	public static final int FONTSIZE_400 = 6;
	private int fontsize;

	private static final boolean DEFAULT_USEKEYBOARD = true;
	private boolean useCustomKeyboard; // whether to use the custom
	// WolframAlpha keyboard
	private boolean prevUseCustomKeyboard;

	private static final boolean DEFAULT_USERECALC = true;

	// update time of categories
	public static final int UPDATE_TIME_ALWAYS = 2;
	/**
	 * Categories held in update_time_category; setCategory_preferences turns each into the static
	 * update_time_category_sec.
	 */
	public static final int UPDATE_TIME_20SEC = 1;
	public static final int UPDATE_TIME_WEEKLY = 0;
	/**
	 * Starts at 0, the weekly category, so onCreate's call to setCategory_preferences yields
	 * 604800 seconds until setUpdate_time_category runs.
	 */
	private int update_time_category;
	/**
	 * Static, so every reader in the process sees one value, rewritten only by
	 * setCategory_preferences.
	 */
	public static long update_time_category_sec;

	// server's category
	private String server_category;

	// keyboard key properties and Chinese translations
	public static HashMap<String, TypedArray> key_wolframalpha_individual_properties_hashmap;
	/**
	 * Category codes passed to translated_string, which returns its input for every category.
	 */
	public static final int TRANSLATIONS_TITLES = 0;
	public static final int TRANSLATIONS_BUTTONS = 1;
	public static final int TRANSLATIONS_GENERAL = 2;
	public static HashMap<String, String> translations_all_simplified_chinese;
	public static HashMap<String, String> translations_all_traditional_chinese;
	/**
	 * Values of language_courseapps; createWAEngine and language_to_locale map them forward to
	 * codes and locales, and the convert_locale methods map locales back.
	 */
	public static final int LANGUAGE_COURSEAPPS_ENGLISH_UNITEDSTATES = 0;
	public static final int LANGUAGE_COURSEAPPS_SIMPLIFIED_CHINESE = 1;
	public static final int LANGUAGE_COURSEAPPS_TRADITIONAL_CHINESE = 2;
	public static final int ENGLISH_TRANSLATION_STRING = 0;
	public static final int CHINESE_TRANSLATION_STRING = 1;
	private int language_courseapps;
	/**
	 * Default index into the recognition-time choices; getRecognition_time_Value_courseapps maps
	 * index 2 to 1000.
	 */
	public static final int recognition_time_courseapps_defValue = 2;
	public static final int RECOGNITION_TIME_COURSEAPPS_300 = 0;
	public static final int RECOGNITION_TIME_COURSEAPPS_500 = 1;
	public static final int RECOGNITION_TIME_COURSEAPPS_1000 = 2;
	public static final int RECOGNITION_TIME_COURSEAPPS_2000 = 3;
	private int recognition_time_courseapps; 
	/**
	 * Written by every setLanguage_courseapps call, so it tells only whether the most recent call
	 * changed the language.
	 */
	private boolean isLocale_changed;
	private boolean is_query_result_show_courseapps_popup;

	// other:
	private WolframAlphaLocationManager locationManager;
	/**
	 * Null until a time is recorded through its setter; the constructor also clears it.
	 */
	private Date date_location_notification_shown;
	private boolean isOnline_before;
	private History history;
	private Favorites favorites;
	/**
	 * Holds one hand-off list between storeMonthsHistory and retrieveMonthsHistory; retrieval
	 * clears it.
	 */
	private List<HistoryRecord> monthsHistory;
	/**
	 * Guarded by synchronizing on the list itself in the add and notify methods, not on the
	 * application.
	 */
	private List<PreferenceChangeListener> prefsListeners;
	/**
	 * When true at the time onCreate runs, build-name detection and key parsing are skipped, so
	 * every build flag below stays false.
	 */
	private boolean is_used_as_sdk = false;
	private boolean is_android_market_build = false;
	private boolean is_amazon_market_build = false;
	private boolean is_barnesandnoble_market_build = false;
	private boolean is_htc_market_build = false;
	private boolean is_samsung_market_build = false;

	/**
	 * Display options with plain getters and setters; this class only stores them, all false by
	 * default.
	 */
	private boolean WAQueryOptionHideTopWolframAlphaLogoKey = false;
	private boolean WAQueryOptionHideQueryResultFadingKey = false;
	private boolean WAQueryOptionHideQueryBarKey = false;
	private boolean WAQueryOptionHideWarningsKey = false;
	private boolean WAQueryOptionHideAssumptionsKey = false;
	private boolean WAQueryOptionHideFormulasKey = false;
	private boolean WAQueryOptionHideWeatherBannerKey = false;
	private boolean WAQueryOptionHideRelatedQueriesKey = false;
	private boolean WAQueryOptionHideRelatedLinksKey = false;
	private boolean WAQueryOptionHideSourceInformationKey = false;
	private boolean WAQueryOptionHideFeedback_RecommendKey = false;
	private boolean WAQueryOptionHideCopyrightKey = false;
	private boolean WAQueryOptionHideComputationTimedKey = false;
	private boolean WAQueryOptionHideCreateOptionsMenuKey = false;
	private boolean WAQueryOptionHideImageMapLinksKey = false;
	private boolean WAQueryOptionHidePoweredByWolframAlphaFooterKey = false;
	/**
	 * Assigned in the constructor, so getWolframAlphaApplication returns this instance even before
	 * onCreate has run.
	 */
	private static WolframAlphaApplication app; // singleton to provide global
												// access to other objects

	private WAEngine alphaEngine;
	/**
	 * The query and result fields below are shared between threads and read and written through
	 * synchronized accessors.
	 */
	private WAQuery query;
	private WAQuery debugQuery;
	/**
	 * Target of every merge method; pod-state and banner-state merges need it non-null, the other
	 * merges skip when it is null.
	 */
	private WAQueryResult queryResult;
	private WAQueryResult debugQueryResult;
	private WAQueryResult oldQueryResult;
	private QueryTask queryTask;
	private String old_podId;
	private boolean isPodStateChange;
	private boolean isPodStateChange_dockedpodheader;
	private boolean isComputationTimedOutResultsAvailable = false;
	private boolean isLicenseChecked = false;
	private boolean isImageAcquisition = false;
	private boolean isRelatedQueriesView = false;
	private boolean isPerformingQuery = false;

	/**
	 * Public and mutable; getSubpodView_scaleFactor hands out this same map, and the setter
	 * replaces the reference.
	 */
	public HashMap<String, ArrayList<Float>> subpodView_scaleFactor = new HashMap<String, ArrayList<Float>>();
	/**
	 * Keyed by WAQuery instances, so lookups depend on that type's equals and hashCode.
	 */
	public HashMap<WAQuery, List<String>> assumptions_text = new HashMap<WAQuery, List<String>>();

	// state of the Samsung notes writing feature
	public boolean isFirstTime, isCanvasNotesSavedFirstTime,
			isWritingOptionsFirstTime;
	/**
	 * Restored from saved instance state or freshly defaulted in onCreate, and only when
	 * is_samsung_market_build is set; null otherwise.
	 */
	public ArrayList<MyCanvasEachNoteInfo> myCanvasNotesInfo;
	public int writingMode_canvas;
	/**
	 * The four device flags below are computed once in onCreate and only read afterwards.
	 */
	private boolean isHoneycombDeviceandAbove;
	private boolean isLargeDevice;
	private boolean isXlargeDevice;
	private boolean isLargeHoneycombDevice;

	/**
	 * Runs before onCreate, so the singleton reference, listener list and location manager exist
	 * before any preference is read; isOnline_before starts true.
	 */
	public WolframAlphaApplication() {
		app = this;
		prefsListeners = new ArrayList<PreferenceChangeListener>();
		locationManager = WolframAlphaLocationManager.getInstance();
		isOnline_before = true;
		date_location_notification_shown = null;
	}

	public static WolframAlphaApplication getWolframAlphaApplication() {
		return app;
	}

	/**
	 * Static typefaces filled by initialize_fonts; any font whose asset fails to load stays null
	 * while the others are still set.
	 */
	public static Typeface font_Roboto_Bold, font_Roboto_Regular,
			font_Robotorad_Regular;

	/**
	 * Called from onCreate; each createFromAsset sits in its own try so a missing or broken asset
	 * only affects that one font.
	 */
	void initialize_fonts() {
		try {
			font_Roboto_Bold = Typeface.createFromAsset(getAssets(),
					"fonts/Roboto-Bold.ttf");
		} catch (Exception e) {
		}
		try {
			font_Roboto_Regular = Typeface.createFromAsset(getAssets(),
					"fonts/Roboto-Regular.ttf");
		} catch (Exception e) {
		}
		try {
			font_Robotorad_Regular = Typeface.createFromAsset(getAssets(),
					"fonts/Robotorad-Regular.ttf");
		} catch (Exception e) {
		}
	}

	/**
	 * [Re]creates WAEngine with latest preferences. Synchronized so that
	 * multiple threads cannot create a new engine at the same time.
	 */
	public synchronized void createWAEngine() {
		// Must run before getServerPath, which reads the resolved name while the engine is
		// constructed on the next line.
		serverMachineName = convertShortServerToFullName(server);
		alphaEngine = new WAEngine(appid, serverMachineName, getServerPath(),
				null, downloadDir);
		
		// Only the exact lowercase string "png" selects png images; any other stored format,
		// including the default "gif", asks for the generic image format.
		alphaEngine.addFormat("png".equals(imageFormat) ? "png" : "image");
		alphaEngine.addFormat("plaintext");
		alphaEngine.addFormat("imagemap");
		alphaEngine.addFormat("minput");
		alphaEngine.addFormat("sound");

		// Automatic units pass null so the engine picks; any value other than the two explicit
		// codes also lands in the else branch.
		if (units == UNITS_METRIC) {
			alphaEngine.setMetric(Boolean.TRUE);
		} else if (units == UNITS_NONMETRIC) {
			alphaEngine.setMetric(Boolean.FALSE);
		} else {
			alphaEngine.setMetric(null);
		}

		// Magnification is the chosen step times the display's logical density, e.g. FONTSIZE_250
		// on a 1.5 density screen gives 2.5 × 1.5 = 3.75. An index outside the seven constants
		// sets nothing, leaving the engine's own default.
		switch (fontsize) {
		case WolframAlphaApplication.FONTSIZE_100:
			// At a density of exactly 1 the smallest step is raised, so 1.0 becomes 1.25; at
			// density 2.0 it stays 1.0 × 2.0 = 2.0.
			if (app.getScreenDensity() == 1) {
				alphaEngine.setMagnification(1.25 * app.getScreenDensity());
			} else {
				alphaEngine.setMagnification(1.f * app.getScreenDensity());
			}
			break;
		case WolframAlphaApplication.FONTSIZE_150:
			alphaEngine.setMagnification((1.5) * app.getScreenDensity());
			break;
		case WolframAlphaApplication.FONTSIZE_200:
			alphaEngine.setMagnification(2.f * app.getScreenDensity());
			break;
		case WolframAlphaApplication.FONTSIZE_250:
			alphaEngine.setMagnification((2.5) * app.getScreenDensity());
			break;
		case WolframAlphaApplication.FONTSIZE_300:
			alphaEngine.setMagnification(3.f * app.getScreenDensity());
			break;
		case WolframAlphaApplication.FONTSIZE_350:
			alphaEngine.setMagnification((3.5) * app.getScreenDensity());
			break;
		case WolframAlphaApplication.FONTSIZE_400:
			alphaEngine.setMagnification(4.f * app.getScreenDensity());
			break;
		}

		// Numeric cases match the LANGUAGE_COURSEAPPS constants 0, 1 and 2; any other value leaves
		// language and country codes unset.
		switch (language_courseapps) {
		case 0:
			alphaEngine.setLanguageCode("en");
			alphaEngine.setCountryCode("US");
			break;
		case 1:
			alphaEngine.setLanguageCode("zh_CN");
			alphaEngine.setCountryCode("zh_CN");
			break;
		case 2:
			alphaEngine.setLanguageCode("zh_TW");
			alphaEngine.setCountryCode("zh_TW");
			break;
		}

		alphaEngine.setRelatedLinks(true);

		// scanTimeout comes from preferences or from setScanTimeout, which rebuilds the engine
		// whenever the value changes.
		alphaEngine.setScanTimeout(scanTimeout);
		alphaEngine.setBanners("image");
		
		// The list is cleared before adding, so the engine carries exactly one device parameter
		// pair.
		List<String[]> extraParams = alphaEngine.getExtraParams();
		extraParams.clear();
		extraParams.add( new String[] {"device", "Android"} );
		
		// getUserAgent caches its string after the first call, so the package lookup runs once per
		// process even across rebuilds.
		alphaEngine.getHttpProvider().setUserAgent(getUserAgent());
	}

	/**
	 * Sets the update interval in seconds for the chosen update time category
	 */
	private void setCategory_preferences() {
		// A category other than the three constants leaves update_time_category_sec at its
		// previous value. Weekly is 60 × 60 × 24 × 7 = 604800 seconds; UPDATE_TIME_20SEC stores 5
		// and UPDATE_TIME_ALWAYS stores 0.
		switch (update_time_category) {
		case UPDATE_TIME_WEEKLY:
			update_time_category_sec = 60 * 60 * 24 * 7;
			break;
		case UPDATE_TIME_20SEC:
			update_time_category_sec = 5;
			break;
		case UPDATE_TIME_ALWAYS:
			update_time_category_sec = 0;
			break;
		}
	}

	/**
	 * Loads saved settings and initializes all managers by calling their
	 * initialize() method.
	 */
	@Override
	public void onCreate() {
		super.onCreate();

		// Build detection must come before every check of the build flags below; with
		// is_used_as_sdk set, both steps are skipped and the flags stay false.
		if (!is_used_as_sdk) {
			getBuildName();
		}

		if (!is_used_as_sdk) {
			parseKeys_properties_WA();
		}

		// Unless is_htc_market_build is set, the index stays 0; since the field already defaults
		// to 0, setLanguage_courseapps then finds no change and leaves the resource configuration
		// alone.
		int lang_courseapps = 0;
		if (is_htc_market_build) {
			lang_courseapps = convert_locale_to_integer_as_implemented(Locale
					.getDefault());
		}
		setLanguage_courseapps(lang_courseapps);
		
		// The size class is the masked screenLayout bits; large is tested with >= so an xlarge
		// screen also counts as large, while the next flag requires xlarge exactly.
		isLargeDevice = ((new Resources_modified(getResources().getAssets(),
				getResources().getDisplayMetrics(), getResources()
						.getConfiguration()).getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		isXlargeDevice = ((new Resources_modified(getResources().getAssets(),
				getResources().getDisplayMetrics(), getResources()
						.getConfiguration()).getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

		// Uses isLargeDevice, so that flag must be set first; it also feeds useDockedInputField at
		// the end of onCreate.
		isLargeHoneycombDevice = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& isLargeDevice;
		isHoneycombDeviceandAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

		// getDir creates the private directory when absent; both directories are needed by the
		// state read below and by createWAEngine.
		downloadDir = getDir(DOWNLOAD_DIR, MODE_PRIVATE);
		stateDir = getDir(STATE_DIR, MODE_PRIVATE);

		if (is_samsung_market_build) {
			canvasDataDir = getDir(CANVAS_DATA_DIR, MODE_PRIVATE);
		}

		if (is_samsung_market_build) {
			setRecognition_time_courseapps(recognition_time_courseapps_defValue);

			// A null result falls to the defaults in the else branch: an empty notes list, all
			// first-time flags true and writing mode 0.
			InstanceState state = InstanceState.readInstanceState(
					getStateDir(), getDownloadDir(), true);
			if (state != null) {
				myCanvasNotesInfo = state.myCanvasNotesInfo;
				isFirstTime = state.isFirstTime;
				isCanvasNotesSavedFirstTime = state.isCanvasNotesSavedFirstTime;
				isWritingOptionsFirstTime = state.isWritingOptionsFirstTime;
				writingMode_canvas = state.writingMode_canvas;
			} else {
				// array of all notes's properties
				myCanvasNotesInfo = new ArrayList<MyCanvasEachNoteInfo>();
				isFirstTime = true;
				isCanvasNotesSavedFirstTime = true;
				isWritingOptionsFirstTime = true;
				writingMode_canvas = 0;
			}
		}

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Location enabling is pushed to the location manager now, before its initialize call
		// further down.
		useLocation = settings.getBoolean("location", DEFAULT_USELOC);
		locationManager.setLocationEnabled(useLocation);
		// Kept as a string, defaulting to the manager's own interval as text, and parsed only when
		// setUpdateType runs after initialization.
		String locationInterval = settings.getString("location_interval",
				Integer.toString(locationManager.getDefaultLocationInterval()));
		useCustomKeyboard = settings
				.getBoolean("keyboard", DEFAULT_USEKEYBOARD);
		// Matching the two values makes isUseCustomKeyboardChanged false until the setter is used.
		prevUseCustomKeyboard = useCustomKeyboard;
		// List preferences hold strings; a stored value that is not an integer makes parseInt
		// throw here, as no catch surrounds these parses.
		units = Integer.parseInt(settings.getString("units",
				Integer.toString(UNITS_AUTOMATIC)));
		fontsize = Integer.parseInt(settings.getString("font_size",
				Integer.toString(FONTSIZE_100)));
		server = settings.getString("server", DEFAULT_SERVER);
		useRecalc = settings.getBoolean("userecalc", DEFAULT_USERECALC);
		drawRectImagemap = settings.getBoolean("drawrect_imagemap",
				DEFAULT_DRAWRECTIMAGEMAP);
		imageFormat = settings.getString("imageformat", DEFAULT_IMAGE_FORMAT);

		// A missing key yields "", which parseFloat rejects, so the default applies; e.g. no
		// 'scantimeout' entry gives 0.5.
		float f;
		try {
			f = Float.parseFloat(settings.getString("scantimeout", ""));
		} catch (NumberFormatException e) {
			f = DEFAULT_SCANTIMEOUT;
		}
		scanTimeout = f;

		try {
			f = Float.parseFloat(settings.getString("asynctimeout", ""));
		} catch (NumberFormatException e) {
			f = DEFAULT_ASYNCTIMEOUT;
		}
		asyncTimeout = f;

		// Every field read by createWAEngine, including the directories, units, font size,
		// language and server, is set by this point.
		createWAEngine();

		history = new History(this);
		favorites = new Favorites(this);

		Log.d(LOGTAG, "App startup, reading prefs:");
		Log.d(LOGTAG, "     server: " + server);
		Log.d(LOGTAG, "     async:  " + scanTimeout);
		Log.d(LOGTAG, "     async:  " + asyncTimeout);

		// get location
		locationManager.initialize((LocationManager) this
				.getSystemService(LOCATION_SERVICE));
		// The interval string read earlier must be numeric, or parseInt throws during startup.
		locationManager.setUpdateType(Integer.parseInt(locationInterval));

		// fonts initialization
		initialize_fonts();

		// categories categories_preferences initialization
		setCategory_preferences();

		// server_category initialization
		server_category = settings.getString("server_category",
				DEFAULT_SERVER); // "production"
		
		// bottom of inputfield
		if(!app.useDockedInputField())
			QueryTask.edittext_bottom = QueryTask.edittext_bottom_Default;

	}
	
	/**
	 * Only builds with is_htc_market_build react to locale changes. The field is first set to the
	 * plain mapping of the new locale, then setLanguage_courseapps compares the build-adjusted
	 * mapping against it and rewrites the resource configuration only when they differ. The engine
	 * is rebuilt either way so its language codes and resolved server follow the field.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (is_htc_market_build) {
			int lang_courseapps = convert_locale_to_integer_as_implemented(newConfig.locale);
			language_courseapps = convert_locale_to_integer_correctly(newConfig.locale);
			setLanguage_courseapps(lang_courseapps);
			createWAEngine();
		}
	}

	/**
	 * Maps each keyboard key code string to its typed array of properties
	 */
	void parseKeys_properties_WA() {
		// Recreated on each call, so entries from an earlier parse are dropped.
		key_wolframalpha_individual_properties_hashmap = new HashMap<String, TypedArray>();

		// Each entry of all_keys is itself the resource id of a per-key typed array.
		TypedArray typedArray = getResources().obtainTypedArray(
				R.array.all_keys);
		int len = typedArray.length();
		int[] key_individual_properties = new int[len];
		for (int i = 0; i < len; i++) {
			key_individual_properties[i] = typedArray.getResourceId(i, 0);

			TypedArray typedArray_individual_key = null;
			// An entry that is not a resource id reads as 0 and is skipped.
			if (key_individual_properties[i] != 0)
				typedArray_individual_key = getResources().obtainTypedArray(
						key_individual_properties[i]);

			// Only keys whose KEYCODE_ID slot names a string resource are stored, keyed by that
			// string; a duplicate key code replaces the earlier entry.
			if (typedArray_individual_key != null
					&& typedArray_individual_key.getResourceId(
							WAKeyboard_Auto.KEYCODE_ID, 0) != 0) {
				// Per-key arrays are kept in the map and so are not recycled, unlike the outer
				// array below.
				key_wolframalpha_individual_properties_hashmap.put(
						getResources()
								.getString(
										typedArray_individual_key
												.getResourceId(
														WAKeyboard_Auto.KEYCODE_ID,
														0)),
						typedArray_individual_key);
			}
		}
		typedArray.recycle();
	}

	// 'public synchronized' applied to those methods, calling which might cause
	// problems: queryResult, query, etc. - public synchronized getter, setter

	// special options
	public boolean isWAQueryOptionHideTopWolframAlphaLogoKey() {
		return WAQueryOptionHideTopWolframAlphaLogoKey;
	}

	public void setWAQueryOptionHideTopWolframAlphaLogoKey(
			boolean wAQueryOptionHideTopWolframAlphaLogoKey) {
		WAQueryOptionHideTopWolframAlphaLogoKey = wAQueryOptionHideTopWolframAlphaLogoKey;
	}

	public boolean isWAQueryOptionHideQueryResultFadingKey() {
		return WAQueryOptionHideQueryResultFadingKey;
	}

	public void setWAQueryOptionHideQueryResultFadingKey(
			boolean wAQueryOptionHideQueryResultFadingKey) {
		WAQueryOptionHideQueryResultFadingKey = wAQueryOptionHideQueryResultFadingKey;
	}

	public boolean isWAQueryOptionHideQueryBarKey() {
		return WAQueryOptionHideQueryBarKey;
	}

	public void setWAQueryOptionHideQueryBarKey(
			boolean wAQueryOptionHideQueryBarKey) {
		WAQueryOptionHideQueryBarKey = wAQueryOptionHideQueryBarKey;
	}

	public boolean isWAQueryOptionHideWarningsKey() {
		return WAQueryOptionHideWarningsKey;
	}

	public void setWAQueryOptionHideWarningsKey(
			boolean wAQueryOptionHideWarningsKey) {
		WAQueryOptionHideWarningsKey = wAQueryOptionHideWarningsKey;
	}

	// for all assumptions disabling
	public boolean isWAQueryOptionHideAssumptionsKey() {
		return WAQueryOptionHideAssumptionsKey;
	}

	public void setWAQueryOptionHideAssumptionsKey(
			boolean wAQueryOptionHideAssumptionsKey) {
		WAQueryOptionHideAssumptionsKey = wAQueryOptionHideAssumptionsKey;
	}

	public boolean isWAQueryOptionHideFormulasKey() {
		return WAQueryOptionHideFormulasKey;
	}

	public void setWAQueryOptionHideFormulasKey(
			boolean wAQueryOptionHideFormulasKey) {
		WAQueryOptionHideFormulasKey = wAQueryOptionHideFormulasKey;
	}

	public boolean isWAQueryOptionHideWeatherBannerKey() {
		return WAQueryOptionHideWeatherBannerKey;
	}

	public void setWAQueryOptionHideWeatherBannerKey(
			boolean wAQueryOptionHideWeatherBannerKey) {
		WAQueryOptionHideWeatherBannerKey = wAQueryOptionHideWeatherBannerKey;
	}

	public boolean isWAQueryOptionHideRelatedQueriesKey() {
		return WAQueryOptionHideRelatedQueriesKey;
	}

	public void setWAQueryOptionHideRelatedQueriesKey(
			boolean wAQueryOptionHideRelatedQueriesKey) {
		WAQueryOptionHideRelatedQueriesKey = wAQueryOptionHideRelatedQueriesKey;
	}

	public boolean isWAQueryOptionHideRelatedLinksKey() {
		return WAQueryOptionHideRelatedLinksKey;
	}

	public void setWAQueryOptionHideRelatedLinksKey(
			boolean wAQueryOptionHideRelatedLinksKey) {
		WAQueryOptionHideRelatedLinksKey = wAQueryOptionHideRelatedLinksKey;
	}

	public boolean isWAQueryOptionHideSourceInformationKey() {
		return WAQueryOptionHideSourceInformationKey;
	}

	public void setWAQueryOptionHideSourceInformationKey(
			boolean wAQueryOptionHideSourceInformationKey) {
		WAQueryOptionHideSourceInformationKey = wAQueryOptionHideSourceInformationKey;
	}

	public boolean isWAQueryOptionHideFeedback_RecommendKey() {
		return WAQueryOptionHideFeedback_RecommendKey;
	}

	public void setWAQueryOptionHideFeedback_RecommendKey(
			boolean wAQueryOptionHideFeedback_RecommendKey) {
		WAQueryOptionHideFeedback_RecommendKey = wAQueryOptionHideFeedback_RecommendKey;
	}

	public boolean isWAQueryOptionHideCopyrightKey() {
		return WAQueryOptionHideCopyrightKey;
	}

	public void setWAQueryOptionHideCopyrightKey(
			boolean wAQueryOptionHideCopyrightKey) {
		WAQueryOptionHideCopyrightKey = wAQueryOptionHideCopyrightKey;
	}

	public boolean isWAQueryOptionHideComputationTimedKey() {
		return WAQueryOptionHideComputationTimedKey;
	}

	public void setWAQueryOptionHideComputationTimedKey(
			boolean wAQueryOptionHideComputationTimedKey) {
		WAQueryOptionHideComputationTimedKey = wAQueryOptionHideComputationTimedKey;
	}

	public boolean isWAQueryOptionHideCreateOptionsMenuKey() {
		return WAQueryOptionHideCreateOptionsMenuKey;
	}

	public void setWAQueryOptionHideCreateOptionsMenuKey(
			boolean wAQueryOptionHideCreateOptionsMenuKey) {
		WAQueryOptionHideCreateOptionsMenuKey = wAQueryOptionHideCreateOptionsMenuKey;
	}

	public boolean isWAQueryOptionHideImageMapLinksKey() {
		return WAQueryOptionHideImageMapLinksKey;
	}

	public void setWAQueryOptionHideImageMapLinksKey(
			boolean wAQueryOptionHideImageMapLinksKey) {
		WAQueryOptionHideImageMapLinksKey = wAQueryOptionHideImageMapLinksKey;
	}

	public boolean isWAQueryOptionHidePoweredByWolframAlphaFooterKey() {
		return WAQueryOptionHidePoweredByWolframAlphaFooterKey;
	}

	public void setWAQueryOptionHidePoweredByWolframAlphaFooterKey(
			boolean wAQueryOptionHidePoweredByWolframAlphaFooterKey) {
		WAQueryOptionHidePoweredByWolframAlphaFooterKey = wAQueryOptionHidePoweredByWolframAlphaFooterKey;
	}

	public String getServer() {
		return server;
	}

	/**
	 * Changes the server to use, but only if it is different from the current
	 * value.
	 * 
	 */
	public void setServer(String svr) {
		// svr must be non-null. The new value is stored even when unchanged, but the engine is
		// rebuilt only on a real change.
		boolean changed = !svr.equals(server);
		this.server = svr;
		if (changed) {
			createWAEngine(); // automatically updates machine name as well
		}
	}

	public String getServerMachineName() {
		return serverMachineName;
	}

	/**
	 * Returns the Path portion of the current server that should be used to
	 * formulate queries.
	 */
	public String getServerPath() {
		// Machine names beginning with "api", or equal to one fixed literal address, use the
		// shorter path; any other host gets the "/api" prefix. serverMachineName must already be
		// set, which createWAEngine does just before calling this.
		return (serverMachineName.startsWith("api")
				|| serverMachineName.equals("203.0.113.10") ? "/v2/query.jsp"
				: "/api/v2/query.jsp");
	}

	public String getUserAgent() {
		// Built lazily once; if the package lookup throws, the name is used without a version
		// suffix.
		if (userAgent == null) {
			try {
				PackageManager pm = getPackageManager();
				PackageInfo pi = pm.getPackageInfo(
						getPackageName(), PackageManager.GET_SIGNATURES);
				userAgent = "Wolfram Android App/" + pi.versionName;
			} catch (Exception e) {
				userAgent = "Wolfram Android App";
			}
		}
		return userAgent;
	}

	/**
	 * Shares the monitor with createWAEngine, so a caller waits until a rebuild has finished
	 * configuring the new engine.
	 */
	public synchronized WAEngine getWAEngine() {
		return alphaEngine;
	}

	/**
	 * Does not rebuild the engine; the new id is used from the next createWAEngine call.
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppid() {
		return appid;
	}

	public float getAsync() {
		return asyncTimeout;
	}

	/**
	 * Only stores the value; the engine is not rebuilt.
	 */
	public void setAsync(float asyncTimeout) {
		this.asyncTimeout = asyncTimeout;
	}

	/**
	 * Should automatic recalculation of results be enabled/disabled?
	 * 
	 */
	public boolean isRecalculate() {
		return useRecalc;
	}

	public void setRecalculate(boolean value) {
		useRecalc = value;
	}

	public boolean isDrawRectImagemap() {
		return drawRectImagemap;
	}

	public void setDrawRectImagemap(boolean drawRectImagemap) {
		this.drawRectImagemap = drawRectImagemap;
	}

	public void setScanTimeout(float time) {
		// Exact float comparison, so any difference, however small, triggers a rebuild.
		boolean changed = (scanTimeout != time);
		scanTimeout = time;
		if (changed) {
			createWAEngine();
		}
	}

	public float getScanTimeout() {
		return scanTimeout;
	}

	/**
	 * Returns the image format that should be used when constructing queries --
	 * either "png" or "gif".
	 */
	public String getImageFormat() {
		return imageFormat;
	}

	/**
	 * Changes the image format to use, but only if it is different than the
	 * current value.
	 * 
	 */
	public void setImageFormat(String fmt) {
		// fmt must be non-null. The change test uses the argument as given, while the stored value
		// is lowercased; createWAEngine then only checks for "png".
		boolean changed = (!fmt.equals(imageFormat));
		imageFormat = fmt.toLowerCase(Locale.US);
		if (changed) {
			createWAEngine();
		}
	}

	/**
	 * Returns the units code (e.g. UNITS_AUTOMATIC, UNITS_METRIC, etc.)
	 * corresponding to the current user preference for units.
	 */
	public int getUnits() {
		return units;
	}

	public void setUnits(int units) {
		// Not range-checked; an unknown code reaches createWAEngine's else branch and sets the
		// metric flag to null.
		boolean changed = (units != this.units);
		this.units = units;
		if (changed) {
			createWAEngine();
		}
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		// An unknown index is stored as is, and createWAEngine then sets no magnification.
		boolean changed = (fontsize != this.fontsize);
		this.fontsize = fontsize;
		if (changed) {
			createWAEngine();
		}
	}

	/**
	 * Returns download directory.
	 */
	public File getDownloadDir() {
		return downloadDir;
	}

	/**
	 * Returns state directory.
	 */
	public File getStateDir() {
		return stateDir;
	}

	/**
	 * Returns canvas data directory.
	 */
	public File getCanvasDataDir() {
		return canvasDataDir;
	}

	public int getUpdate_time_category() {
		return update_time_category;
	}

	/**
	 * Recomputes the shared static seconds value at once.
	 */
	public void setUpdate_time_category(int update_time_category) {
		this.update_time_category = update_time_category;
		setCategory_preferences(); // setting new time categories
	}

	public String getServer_category() {
		return server_category;
	}

	/**
	 * Only stored; nothing here rebuilds the engine from it.
	 */
	public void setServer_category(String server_category) {
		this.server_category = server_category;
	}

	/**
	 * Returns the given string unchanged
	 */
	public String translated_string(String orig_string, int category) {
		return orig_string;
	}

	public boolean isLocale_changed() {
		return isLocale_changed;
	}

	public void setLocale_changed(boolean isLocale_changed) {
		this.isLocale_changed = isLocale_changed;
	}

	/**
	 * returns language set from settings
	 */
	public int getLanguage_courseapps() {
		return language_courseapps;
	}

	/**
	 * Overwrites isLocale_changed on every call; the field and resource configuration change only
	 * when the new index differs, e.g. 0 to 1 switches to simplified Chinese while 1 to 1 does
	 * nothing. The engine is not rebuilt here.
	 */
	public void setLanguage_courseapps(int language_courseapps) {
		isLocale_changed = (language_courseapps != this.language_courseapps);
		if (isLocale_changed) {
			this.language_courseapps = language_courseapps;
			update_language_config();
		}
	}

	/**
	 * Applies the current language to the resources' configuration.
	 */
	private void update_language_config() {
		// The current configuration is copied so that only the locale differs when it is written
		// back.
		Resources res = getResources();
		Configuration conf = new Configuration(res.getConfiguration());
		conf = language_to_locale(conf);
		res.updateConfiguration(conf, res.getDisplayMetrics());
	}

	/**
	 * Mutates and returns the same Configuration; an index outside the three constants leaves its
	 * locale untouched.
	 */
	public Configuration language_to_locale(Configuration conf) {
		switch (language_courseapps) {
		case LANGUAGE_COURSEAPPS_ENGLISH_UNITEDSTATES:
			conf.locale = Locale.US;
			break;
		case LANGUAGE_COURSEAPPS_SIMPLIFIED_CHINESE:
			conf.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case LANGUAGE_COURSEAPPS_TRADITIONAL_CHINESE:
			conf.locale = Locale.TRADITIONAL_CHINESE;
			break;
		}
		return conf;
	}

	/**
	 * With hide_english_htc_build set, every locale except Locale.SIMPLIFIED_CHINESE maps to
	 * traditional Chinese, English ones included; simplified Chinese takes the else branch and
	 * maps to index 1.
	 */
	private int convert_locale_to_integer_as_implemented(Locale language_string) {
		int lang_courseapps = LANGUAGE_COURSEAPPS_ENGLISH_UNITEDSTATES;
		if (hide_english_htc_build
				&& !language_string.equals(Locale.SIMPLIFIED_CHINESE)) {
			lang_courseapps = LANGUAGE_COURSEAPPS_TRADITIONAL_CHINESE;
		} else {
			// Matching is on the locale's text form, so "en_GB" gives English; a plain "zh" locale
			// equals neither Chinese constant and keeps the English default.
			if (language_string.toString().contains("en")) {
				lang_courseapps = LANGUAGE_COURSEAPPS_ENGLISH_UNITEDSTATES;
			} else if (language_string.equals(Locale.SIMPLIFIED_CHINESE)) {
				lang_courseapps = LANGUAGE_COURSEAPPS_SIMPLIFIED_CHINESE;
			} else if (language_string.equals(Locale.TRADITIONAL_CHINESE)) {
				lang_courseapps = LANGUAGE_COURSEAPPS_TRADITIONAL_CHINESE;
			}
		}
		return lang_courseapps;
	}

	/**
	 * Same mapping as the else branch above but without the hide_english_htc_build override;
	 * onConfigurationChanged stores this value directly in the field.
	 */
	private int convert_locale_to_integer_correctly(Locale language_string) {
		int lang_courseapps = LANGUAGE_COURSEAPPS_ENGLISH_UNITEDSTATES;
		if (language_string.toString().contains("en")) {
			lang_courseapps = LANGUAGE_COURSEAPPS_ENGLISH_UNITEDSTATES;
		} else if (language_string.equals(Locale.SIMPLIFIED_CHINESE)) {
			lang_courseapps = LANGUAGE_COURSEAPPS_SIMPLIFIED_CHINESE;
		} else if (language_string.equals(Locale.TRADITIONAL_CHINESE)) {
			lang_courseapps = LANGUAGE_COURSEAPPS_TRADITIONAL_CHINESE;
		}
		return lang_courseapps;
	}

	/**
	 * Set to true by getBuildName for the matching build name; read only by
	 * convert_locale_to_integer_as_implemented.
	 */
	private boolean hide_english_htc_build = false;

	public boolean isHide_english_htc_build() {
		return hide_english_htc_build;
	}

	public void setHide_english_htc_build(boolean hide_english_htc_build) {
		this.hide_english_htc_build = hide_english_htc_build;
	}

	/**
	 * Returns recognition_time, set from settings
	 */
	public int getRecognition_time_courseapps() {
		return recognition_time_courseapps;
	}

	public void setRecognition_time_courseapps(int recognition_time_courseapps) {
		this.recognition_time_courseapps = recognition_time_courseapps;
	}
	
	/**
	 * Maps a choice index to its value; any index outside 0 to 3 returns 1000, as does the default
	 * index 2.
	 */
	public int getRecognition_time_Value_courseapps(int recognition_time_courseapps_selected) {
		int recognition_time_value_selected = 1000;
		switch (recognition_time_courseapps_selected) {
		case RECOGNITION_TIME_COURSEAPPS_300:
			recognition_time_value_selected = 300;
			break;
		case RECOGNITION_TIME_COURSEAPPS_500:
			recognition_time_value_selected = 500;
			break;
		case RECOGNITION_TIME_COURSEAPPS_1000:
			recognition_time_value_selected = 1000;
			break;
		case RECOGNITION_TIME_COURSEAPPS_2000:
			recognition_time_value_selected = 2000;
			break;
		}
		return recognition_time_value_selected;
	}

	/**
	 * Also resets debugQuery, so setDebugQuery must be called afterwards for the two to differ.
	 */
	public synchronized void setQuery(WAQuery query) {
		this.query = query;
		this.debugQuery = query;
	}

	public synchronized WAQuery getQuery() {
		return query;
	}

	public synchronized void setDebugQuery(WAQuery debugQuery) {
		this.debugQuery = debugQuery;
	}

	public synchronized WAQuery getDebugQuery() {
		return debugQuery;
	}

	public synchronized void setDebugQueryResult(WAQueryResult debugQueryResult) {
		this.debugQueryResult = debugQueryResult;
	}

	public synchronized WAQueryResult getDebugQueryResult() {
		return debugQueryResult;
	}

	public synchronized WAQueryResult getQueryResult() {
		return queryResult;
	}

	/**
	 * Likewise resets debugQueryResult to the new result.
	 */
	public synchronized void setQueryResult(WAQueryResult queryResult) {
		this.queryResult = queryResult;
		this.debugQueryResult = queryResult;
	}

	public synchronized void setOldQueryResult(WAQueryResult oldQueryResult) {
		this.oldQueryResult = oldQueryResult;
	}

	public synchronized WAQueryResult getOldQueryResult() {
		return oldQueryResult;
	}

	public synchronized void setQueryTask(QueryTask queryTask) {
		this.queryTask = queryTask;
	}

	public synchronized QueryTask getQueryTask() {
		return queryTask;
	}

	public boolean isPodStateChange() {
		return isPodStateChange;
	}

	public void setPodStateChange(boolean isPodStateChange) {
		this.isPodStateChange = isPodStateChange;
	}

	public String getOld_podId() {
		return old_podId;
	}

	public void setOld_podId(String old_podId) {
		this.old_podId = old_podId;
	}

	public boolean isPodStateChange_dockedpodheader() {
		return isPodStateChange_dockedpodheader;
	}

	public void setPodStateChange_dockedpodheader(
			boolean isPodStateChange_dockedpodheader) {
		this.isPodStateChange_dockedpodheader = isPodStateChange_dockedpodheader;
	}

	/**
	 * queryResult must be non-null here and in the banner-state merge below; neither checks for
	 * null.
	 */
	public synchronized void mergePodStateResult(WAQueryResult podstateQueryResult) {
		queryResult.mergePodstateResult(podstateQueryResult);
	}

	public synchronized void mergeBannerStateResult(
			WAQueryResult bannerstateQueryResult) {
		queryResult.mergeBannerStateResult(bannerstateQueryResult);
	}

	/**
	 * With no current result, the recalculated result is dropped.
	 */
	public synchronized void mergeRecalculateResult(WAQueryResult recalcQueryResult) {
		if (queryResult != null)
			queryResult.mergeRecalculateResult(recalcQueryResult);
	}

	public synchronized void mergeGeneralizationResult(WAQueryResult generalizationQueryResult) {
		if (queryResult != null)
			queryResult.mergeGeneralizationResult(generalizationQueryResult);
	}

	public synchronized void mergeRelatedQueriesResult(WAQueryResult relatedQueriesResult) {
		if (queryResult != null)
			queryResult.mergeRelatedQueriesResult(relatedQueriesResult);
	}

	public void setComputationTimedOutResultsAvailable(
			boolean isComputationTimedOutResultsAvailable) {
		this.isComputationTimedOutResultsAvailable = isComputationTimedOutResultsAvailable;
	}

	public boolean getComputationTimedOutResultsAvailable() {
		return isComputationTimedOutResultsAvailable;
	}

	/**
	 * returns true while a query is being performed
	 */
	public boolean getPerformingQuery() {
		return isPerformingQuery;
	}

	public void setPerformingQuery(boolean isPerformingQuery) {
		this.isPerformingQuery = isPerformingQuery;
	}

	/**
	 * returns true while an image acquisition is in progress
	 */
	public boolean getImageAcquisition() {
		return isImageAcquisition;
	}

	public void setImageAcquisition(boolean isImageAcquistion) {
		this.isImageAcquisition = isImageAcquistion;
	}

	public boolean getRelatedQueriesView() {
		return isRelatedQueriesView;
	}

	public void setRelatedQueriesView(boolean isRelatedQueriesView) {
		this.isRelatedQueriesView = isRelatedQueriesView;
	}

	public boolean getLicenseChecked() {
		return isLicenseChecked;
	}

	public void setLicenseChecked(boolean isLicenseChecked) {
		this.isLicenseChecked = isLicenseChecked;
	}

	public Date getDate_location_notification_shown() {
		return date_location_notification_shown;
	}

	public void setDate_location_notification_shown(
			Date date_location_notification_shown) {
		this.date_location_notification_shown = date_location_notification_shown;
	}

	/**
	 * returns HashMap of Subpods View scale factors
	 */
	public Map<String, ArrayList<Float>> getSubpodView_scaleFactor() {
		return subpodView_scaleFactor;
	}

	public void setSubpodView_scaleFactor(
			HashMap<String, ArrayList<Float>> subpodView_scaleFactor) {
		this.subpodView_scaleFactor = subpodView_scaleFactor;
	}

	public boolean isOnline_before() {
		return isOnline_before;
	}

	public void setOnline_before(boolean isOnline_before) {
		this.isOnline_before = isOnline_before;
	}

	/**
	 * Returns the history.
	 */
	public History getHistory() {
		return history;
	}

	public void storeMonthsHistory(List<HistoryRecord> recentHistory) {
		this.monthsHistory = recentHistory;
	}

	/**
	 * One-shot hand-off: the stored list is returned once and the field cleared, so a second call
	 * returns null until storeMonthsHistory runs again.
	 */
	public List<HistoryRecord> retrieveMonthsHistory() {
		List<HistoryRecord> monthsHistoryToBeReturned = this.monthsHistory;
		this.monthsHistory = null;
		return monthsHistoryToBeReturned;
	}

	public Favorites getFavorites() {
		return favorites;
	}

	/**
	 * Returns the most recently obtained device location, or null if a location
	 * is not available.
	 * 
	 */
	public Location getLocation() {
		return locationManager.getLocation();
	}

	/**
	 * Returns true if the device's location should be used in queries.
	 * Otherwise false.
	 * 
	 */
	public boolean isLocationEnabled() {
		return locationManager.isLocationEnabled();
	}

	/**
	 * Sets whether the device's location should be used in queries.
	 */
	public void setLocationEnabled(boolean enabled) {
		locationManager.setLocationEnabled(enabled);
	}

	/**
	 * Start listening for location updates.
	 */
	public void startLocationUpdates() {
		locationManager.startLocationUpdates();
	}

	/**
	 * Temporarily pause updates. Subsequent calls to resumeLocationUpdates
	 * will resume listening again.
	 */
	public void pauseLocationUpdates() {
		locationManager.pauseLocationUpdates();
	}

	/**
	 * Resumes updates, see pauseLocationUpdates
	 */
	public void resumeLocationUpdates() {
		locationManager.resumeLocationUpdates();
	}

	/**
	 * Sets the update type to use.
	 */
	public void setUpdateType(int type) {
		locationManager.setUpdateType(type);
	}

	/**
	 * Returns the update type in effect.
	 */
	public int getUpdateType() {
		return locationManager.getUpdateType();
	}

	/**
	 * Sets whether or not the custom WolframAlpha keyboard should be used
	 */
	public void setUseCustomKeyboard(boolean useCustomKeyboard) {
		// Remembers the previous value so isUseCustomKeyboardChanged compares the last two
		// settings; e.g. true then setting false reports a change, and setting false again reports
		// none.
		this.prevUseCustomKeyboard = this.useCustomKeyboard;
		this.useCustomKeyboard = useCustomKeyboard;
	}

	/**
	 * Returns true if the custom WolframAlpha keyboard should be used
	 */
	public boolean isUseCustomKeyboard() {
		return this.useCustomKeyboard;
	}

	public boolean isUseCustomKeyboardChanged() {
		return this.prevUseCustomKeyboard != this.useCustomKeyboard;
	}

	// preference listener methods

	public void addPreferenceChangeListener(PreferenceChangeListener listener) {
		// Locks the list itself, not the application, so registration never contends with the
		// synchronized query accessors.
		synchronized (prefsListeners) {
			prefsListeners.add(listener);
		}
	}

	/**
	 * Calls listeners in registration order while holding the list lock; a listener that registers
	 * another listener from preferenceChanged would change the list during iteration and make the
	 * iterator throw ConcurrentModificationException.
	 */
	public void notifyPreferenceChangeListeners() {
		synchronized (prefsListeners) {
			for (PreferenceChangeListener listener : prefsListeners) {
				listener.preferenceChanged();
			}
		}
	}

	public boolean is_query_result_show_courseapps_popup_window() {
		return is_query_result_show_courseapps_popup;
	}

	public void set_is_query_result_show_courseapps_popup_window(
			boolean is_query_result_show_courseapps_popup) {
		this.is_query_result_show_courseapps_popup = is_query_result_show_courseapps_popup;
	}

	/**
	 * Compares the build_name resource against each known name, so several flags can be set
	 * together; e.g. "htc_market_build" sets the amazon flag, the htc flag and
	 * hide_english_htc_build. An unknown name leaves every flag false.
	 */
	public void getBuildName() {
		if (getResources().getString(R.string.build_name).equals(
				"android_market_build")) {
			is_android_market_build = true;
		}
		if (getResources().getString(R.string.build_name).equals(
				"amazon_market_build")
				|| getResources().getString(R.string.build_name).equals(
						"htc_market_build")
				|| getResources().getString(R.string.build_name).equals(
						"samsung_market_build")) {
			is_amazon_market_build = true;
		}
		if (getResources().getString(R.string.build_name).equals(
				"barnesandnoble_market_build")) {
			is_barnesandnoble_market_build = true;
		}
		if (getResources().getString(R.string.build_name).equals(
				"htc_market_build")) {
			is_htc_market_build = true;
			hide_english_htc_build = true;
		}
		if (getResources().getString(R.string.build_name).equals(
				"samsung_market_build")) {
			is_samsung_market_build = true;
		}
	}

	public boolean is_android_market_build_type() {
		return is_android_market_build;
	}

	public boolean is_amazon_market_build_type() {
		return is_amazon_market_build;
	}

	public boolean is_barnesandnoble_market_build_type() {
		return is_barnesandnoble_market_build;
	}

	public boolean is_htc_market_build_type() {
		return is_htc_market_build;
	}

	public boolean is_samsung_market_build_type() {
		return is_samsung_market_build;
	}

	public boolean is_used_as_sdk_project() {
		return is_used_as_sdk;
	}

	public void set_is_used_as_sdk_project(boolean is_used_as_sdk_pass) {
		this.is_used_as_sdk = is_used_as_sdk_pass;
	}

	/**
	 * Returns a string representing the physical density of the device based on
	 * the configuration's density DPI value.
	 * 
	 */
	public String getDensity() {
		// Each bucket includes its upper bound: 120 gives ldpi, 160 mdpi, 213 hdpi, and anything
		// above 240, e.g. 320, xhdpi.
		String r;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (dm.densityDpi <= 120) {
			r = "ldpi";
		} else if (dm.densityDpi <= 160) {
			r = "mdpi";
		} else if (dm.densityDpi <= 240) {
			r = "hdpi";
		} else {
			r = "xhdpi";
		}
		return r;
	}

	/**
	 * Returns true if the user is running on Amazon Kindle Fire.
	 */
	public boolean isKindleFire() {
		// Requires an exact manufacturer match plus one of the listed model strings; the first
		// model is accepted only with a matching device code.
		return (Build.MANUFACTURER.equals("Amazon"))
				&& ((Build.MODEL.equals("Kindle Fire") && Build.DEVICE
						.equals("D01E"))
						|| Build.MODEL.equals("KFOT")
						|| Build.MODEL.equals("KFTT")
						|| Build.MODEL.equals("WFJWI")
						|| Build.MODEL.equals("WFJWA")
				);
	}

	/**
	 * Returns true if the device has a large screen and an "mdpi" density.
	 * 
	 */
	public boolean isLargeMDPI_device() {
		// Relies on isLargeDevice, which only onCreate sets, so before then this reports false.
		return isLargeDevice() && getDensity().equals("mdpi");
	}

	/**
	 * Returns true if the device is online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// No active network gives null and so false; a connection still being set up already
		// counts as online.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Returns screen dimensions [width, height] in pixels of the default
	 * display.
	 * 
	 */
	public int[] getScreenDimensions() {
		// A fresh DisplayMetrics is filled on each call, so the size reflects the display at the
		// time of the call.
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * Returns the logical density of the default display.
	 * 
	 */
	public float getScreenDensity() {
		// Read on every call rather than cached; createWAEngine multiplies its font step by this,
		// e.g. 1.5 on a 240 dpi screen.
		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		return dm.density;
	}

	/**
	 * Docking follows screen size alone; onCreate uses this to reset QueryTask.edittext_bottom on
	 * screens that are not large.
	 */
	public boolean useDockedInputField() {
		return isLargeDevice;
	}

	/**
	 * Returns true if the user is running HoneyComb or newer with large or
	 * xlarge screen size.
	 */
	public boolean isLargeHoneycombDevice() {

		return isLargeHoneycombDevice;
	}

	/**
	 * Returns true if the user is running large or xlarge screen size.
	 */
	public boolean isLargeDevice() {

		return isLargeDevice;
	}

	/**
	 * Returns true if the user is running Honeycomb or newer
	 */
	public boolean isHoneycombDeviceandAbove() {

		return isHoneycombDeviceandAbove;
	}

	public boolean isXlargeDevice() {

		return isXlargeDevice;
	}

	/**
	 * Returns the version number string of the running application.
	 */
	public String getVersion() {
		// Reads version_number through a Resources_modified built from the current assets, metrics
		// and configuration.
		String version_number_string = new Resources_modified(getResources()
				.getAssets(), getResources().getDisplayMetrics(),
				getResources().getConfiguration())
				.getString(R.string.version_number);
		return version_number_string;
	}

	/**
	 * Decodes the given file into a bitmap without density scaling.
	 */
	public static Bitmap createBitmapFromFile(File f) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off inScaled keeps the bitmap at the file's pixel size whatever the screen
		// density; decodeFile returns null when the file cannot be decoded.
		options.inScaled = false;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}

	/**
	 * Resolves friendly short server names to machine names, defaulting to the
	 * production server.
	 */
	public String convertShortServerToFullName(String shortName) {
		// The two arrays are parallel: the short name at index i resolves to the long name at the
		// same index. A missing array resource ends in the default below.
		try {
			String[] shortNames = new Resources_modified(getResources()
					.getAssets(), getResources().getDisplayMetrics(),
					getResources().getConfiguration())
					.getStringArray(R.array.server_short_names);
			String[] longNames = new Resources_modified(getResources()
					.getAssets(), getResources().getDisplayMetrics(),
					getResources().getConfiguration())
					.getStringArray(R.array.server_long_names);

			for (int i = 0; i < shortNames.length; i++) {
				if (shortNames[i].equals(shortName)) {
					String serverLongName = longNames[i];
					// For builds with is_htc_market_build whose match is the default host, the
					// language picks a regional host; for English no case returns, so the loop
					// goes on and, without another match, reaches the default at the end.
					if (is_htc_market_build
							&& serverLongName
									.equals("api.wolframalpha.com")) {
						// for Chinese we have special servers
						switch (getLanguage_courseapps()) {
						case LANGUAGE_COURSEAPPS_SIMPLIFIED_CHINESE:
							return "api-cn.wolframalpha.com";
						case LANGUAGE_COURSEAPPS_TRADITIONAL_CHINESE:
							return "api-tw.wolframalpha.com";
						}
					} else {
						return serverLongName;
					}
				}
			}
		} catch (Resources.NotFoundException e) {
			// fall back to the production server below
		}

		// Reached when no short name matches, including a null shortName, which equals no array
		// entry.
		Log.w(LOGTAG, "Short server name " + shortName
				+ " cannot be converted to machine name; "
				+ "defaulting to production server");
		return "api.wolframalpha.com";
	}
	
	
	/** Returns URI string that can be used to launch an Activity for the query */
	static public String queryToAppURI(WAQuery query) {
		// The input is URL-encoded as UTF-8, e.g. "2+2" becomes "2%2B2"; assumptions are appended
		// unencoded, each as its own a parameter. UTF-8 support is required of every Java
		// platform, so the catch does not run.
		StringBuilder url = new StringBuilder("wolframalpha:///?i=");
		try {
			url.append(URLEncoder.encode(query.getInput(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// ignore
		}
		for (String a : query.getAssumptions()) {
			url.append("&a=");
			url.append(a);
		}
		return url.toString();
	}
	
	/** Converts app URL from client into string of API parameters for querying server */
	static public String apiParamsFromAppURL(String appURL) {
		// Everything up to and including the first '?' is dropped, and a leading '&' is added so
		// the first parameter also matches the replacements; e.g. "...?i=2%2B2&a=X" becomes
		// "&input=2%2B2&assumption=X". Without a '?' the whole string is treated as parameters.
		int questionMarkPos = appURL.indexOf('?');
		if (questionMarkPos >= 0) {
			appURL = appURL.substring(questionMarkPos+1);
		}
		if (!appURL.startsWith("&")) {
			appURL = "&" + appURL;
		}
		return appURL.replace("&i=", "&input=").replace("&a=", "&assumption=");
	}

}
