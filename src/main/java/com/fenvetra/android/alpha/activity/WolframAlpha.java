/*
 * Hosts the main query screen. It builds the input bar and results list, turns intents, key
 * presses, menu picks and result-row taps into WAQuery objects, and runs them through doQuery.
 * doQuery either starts a QueryTask, shows a license-check overlay, or shows an offline dialog.
 * Most state lives in the shared WolframAlphaApplication object (current query and result, display
 * options, history, favorites), so handlers read and replace app.getQuery() and
 * app.getQueryResult() rather than keep their own copies. Child activities report back through
 * onActivityResult, which builds the follow-up query, and onPause saves the state that onCreate
 * reads back on the next launch.
 */
package com.fenvetra.android.alpha.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.vending.licensing.LicenseChecker;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WALink;
import com.fenvetra.alpha.WAMathematicaInput;
import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WASound;
import com.fenvetra.alpha.WASourceInfo;
import com.fenvetra.android.alpha.DockedPodHeaderAdapter;
import com.fenvetra.android.alpha.ImageMap_ButtonData;
import com.fenvetra.android.alpha.InfoButtonData;
import com.fenvetra.android.alpha.InstanceState;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.LicenseCheck;
import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.PodStateButtonData;
import com.fenvetra.android.alpha.QueryResultAdapter;
import com.fenvetra.android.alpha.QueryTask;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.Resources_modified;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.keyboard.WAKeyboardPairView;
import com.fenvetra.android.alpha.keyboard.WAKeyboardPairView_kindlefire;
import com.fenvetra.android.alpha.keyboard.WAKeyboardView;
import com.fenvetra.android.alpha.view.CanvasNotesView;
import com.fenvetra.android.alpha.view.CustomDialog_CourseApps;
import com.fenvetra.android.alpha.view.QueryInputView;
import com.fenvetra.android.alpha.view.QueryResultView;
import com.fenvetra.android.alpha.view.SubpodView;
import com.fenvetra.android.alpha.view.WeatherBannerSubpodView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Besides being the activity, the class serves as the key listener for the query field and as a
 * gesture listener. Of the gesture callbacks, only onDoubleTap does any work; the others return
 * false so they consume nothing.
 */
public class WolframAlpha 	extends Activity_modified
					  		implements View.OnKeyListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
{
	/**
	 * Intent action for an explicit query. intent_ACTION_DO_QUERY reads a query-type extra and
	 * builds the query from favorites, from history or from new input.
	 */
	public static final String ACTION_DO_QUERY = "com.fenvetra.android.alpha.activity.WolframAlpha.DO_QUERY";	
	/**
	 * Intent action for embedded use. It is handled exactly like ACTION_VIEW: display options come
	 * from the WAQUERYOPTION_* extras, and the query comes from the intent data URI or from a
	 * canvas note.
	 */
	public static final String ACTION_USED_AS_SDK = "com.fenvetra.android.alpha.activity.WolframAlpha.USED_AS_SDK";
    public static final String MYCANVASNOTES_INPUTS_KEY = "mycanvasnotes_inputs_key";
    public static final String MYCANVASNOTES_TIMES_KEY = "mycanvasnotes_times_key";
    public static final String MYCANVASNOTES_EACH_NOTE_INFO_KEY = "mycanvasnotes_each_note_info_key";
    /**
     * Request code for the canvas notes chooser. onActivityResult acts on it only in SDK mode, and
     * only together with RESULT_CODE_MULTIPLE_LEVELS_UP, by passing the result straight up to this
     * activity's caller.
     */
    public static final int MYCANVASNOTES_ACTIVITY_CHOOSER_CODE = 1050;
    /**
     * Result codes returned to the launching activity in SDK mode. Back, and home when no canvas
     * note is shown, return RESULT_CODE_ONE_LEVEL_UP. Home with a canvas note returns
     * RESULT_CODE_MULTIPLE_LEVELS_UP together with the note.
     */
    public static final int RESULT_CODE_ONE_LEVEL_UP = 5000;
    public static final int RESULT_CODE_MULTIPLE_LEVELS_UP = 6000;
	/**
	 * Boolean extra checked in onCreate that puts the application into SDK mode. This class only
	 * ever sets the application flag to true, never back, so later intents to the same process
	 * stay in SDK mode.
	 */
	public static final String WAISUSEDASSDKKEY = "com.fenvetra.android.alpha.activity.WolframAlpha.ISUSEDASSDKKEY";
    /**
     * Boolean display-option extras, read only in SDK mode by intent_ACTION_VIEW_USED_AS_SDK.
     * getBoolean returns false for an absent key, so every element stays visible unless the caller
     * asks to hide it.
     */
    public static final String WAQUERYOPTION_HIDEWOLFRAMALPHALOGOKEY = 		"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEWOLFRAMALPHALOGOKEY";
	public static final String WAQUERYOPTION_HIDEQUERYRESULTFADINGKEY = 	"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEQUERYRESULTFADINGKEY";    
	public static final String WAQUERYOPTION_HIDEQUERYBARKEY = 				"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEQUERYBARKEY"; 
	public static final String WAQUERYOPTION_HIDEWARNINGSKEY = 				"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEWARNINGSKEY";
	public static final String WAQUERYOPTION_HIDEASSUMPTIONSKEY = 			"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEASSUMPTIONSKEY";
	public static final String WAQUERYOPTION_HIDEFORMULASKEY =				"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEFORMULASKEY";
	public static final String WAQUERYOPTION_HIDEWEATHERBANNERKEY =			"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEWEATHERBANNERKEY";  
	public static final String WAQUERYOPTION_HIDERELATEDQUERIESKEY = 		"com.fenvetra.android.alpha.activity.WolframAlpha.HIDERELATEDQUERIESKEY";
	public static final String WAQUERYOPTION_HIDERELATEDLINKSKEY = 			"com.fenvetra.android.alpha.activity.WolframAlpha.HIDERELATEDLINKSKEY";
	public static final String WAQUERYOPTION_HIDESOURCEINFORMATIONKEY = 	"com.fenvetra.android.alpha.activity.WolframAlpha.HIDESOURCEINFORMATIONKEY";
	public static final String WAQUERYOPTION_HIDEFEEDBACK_RECOMMENDKEY = 	"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEFEEDBACK_RECOMMENDKEY";
	public static final String WAQUERYOPTION_HIDECOPYRIGHTKEY = 			"com.fenvetra.android.alpha.activity.WolframAlpha.HIDECOPYRIGHTKEY";
	public static final String WAQUERYOPTION_HIDECOMPUTATIONTIMEDKEY = 		"com.fenvetra.android.alpha.activity.WolframAlpha.HIDECOMPUTATIONTIMEDKEY";
	public static final String WAQUERYOPTION_HIDECREATEOPTIONSKEY = 		"com.fenvetra.android.alpha.activity.WolframAlpha.HIDECREATEOPTIONSKEY";
	public static final String WAQUERYOPTION_HIDEIMAGEMAPLINKSKEY = 		"com.fenvetra.android.alpha.activity.WolframAlpha.HIDEIMAGEMAPLINKSKEY";
	public static final String WAQUERYOPTION_HIDEPOWEREDBYWOLFRAMALPHAFOOTERKEY = "com.fenvetra.android.alpha.activity.WolframAlpha.HIDEPOWEREDBYWOLFRAMALPHAFOOTERKEY";
    /**
     * String extra appended, exactly as given, to the data URI text before that text is turned
     * into API parameters. A missing value is treated as empty.
     */
    public static final String WAQUERYOPTION_PODSELECTKEY = "com.fenvetra.android.alpha.activity.WolframAlpha.PODSELECTKEY";
    /**
     * Serializable MyCanvasEachNoteInfo extra. When it carries a query, that note's stored result
     * is shown without contacting the server.
     */
    public static final String WAQUERYOPTION_CANVASEACHNOTEINFOKEY = "com.fenvetra.android.alpha.activity.WolframAlpha.CANVASEACHNOTEINFOKEY";
    
	private static Logger logger = Logger.getLogger("com.fenvetra.android.alpha.activity.WolframAlpha");
	/**
	 * Shared application object that holds the current query, the result, the display options and
	 * the persistence helpers.
	 */
	public WolframAlphaApplication app;	
	
	/**
	 * Working list of assumption labels built in onActivityResult. It starts as a copy of the
	 * current query's labels; addAssumptionText then edits it by position, and the list is stored
	 * under the new query in app.assumptions_text.
	 */
	private List<String> new_assumptions_text;
	/**
	 * Records whether the last AssumptionsActivity was opened for formulas rather than for
	 * assumptions.
	 */
	public boolean isFormulaActivity;
    /**
     * Custom keyboard, built lazily in showWAKeyboard. Its concrete type is
     * WAKeyboardPairView_kindlefire or WAKeyboardPairView depending on app.isKindleFire(), and
     * every use casts it back by the same test. onConfigurationChanged resets it to null so the
     * next show rebuilds it at the new size.
     */
    private Object kbView;
	/**
	 * Together with the next two fields, these are the arguments of the latest doQuery call.
	 * stopLVLAnimation_restartQuery_runnable reruns exactly this query after a successful license
	 * check, so they must describe the query that was blocked.
	 */
	private PodStateButtonData doQuery_PodStateButtonData;	
    private boolean doQuery_isTryAgain;	
    private WAQuery doQuery_query;
    /**
     * Set when onCreate restored a saved session. doQuery clears it on any query that is not a
     * pod-state change. postFeedonFacebook uses it to choose which picture to attach.
     */
    private boolean isRestore;
	/**
	 * In SDK mode, the first pod-state query drops every pod state copied from the original query.
	 * Later pod-state queries keep theirs.
	 */
	private boolean isFirstPodStateQuery = true;
	// Application ID 
	private static String app_ID="YOUR_FACEBOOK_APP_ID";
	/**
	 * Static, so every instance of this activity shares one session object and its token.
	 */
	private static Facebook facebook = new Facebook(app_ID);
	/**
	 * Activity-private preferences holding the saved access token and its expiry.
	 */
	private SharedPreferences mPrefs;
	/**
	 * Context menu item that started a Facebook share. postFeedonFacebook reads its menu info
	 * later to find the image URL, which may be after the login dialog has completed.
	 */
	private MenuItem facebook_menuitem;
	/**
	 * Guard for the license restart. While it is true, the restart runnable does not rerun the
	 * pending query. handleIntent sets it to true when it starts a check. perform_Query_intent and
	 * doQuery clear it when a real query is requested.
	 */
	private boolean isRestore_license = false;
    /**
     * Share intents cached by share_Menu_Intent each time the options menu is prepared. pickIntent
     * wraps the send intent in an activity picker; pick_Intent_other is the bare send intent,
     * tried when the picker resolves to nothing.
     */
    private Intent pickIntent = null; 	
	private Intent pick_Intent_other = null;    
    private LicenseChecker mChecker;
    /**
     * Frame animation of the authenticating bar. doQuery starts it and the restart runnable stops
     * it.
     */
    private AnimationDrawable progressBar_Animation;    
    /**
     * queryTask is the task most recently created by doQuery. executeQuery copies it into
     * oldQueryTask, and back, home and the next query stop oldQueryTask.
     */
    private QueryTask queryTask;
    public QueryTask oldQueryTask;   
	/**
	 * Canvas note received by intent in SDK mode. If its waquery is set, the stored result is
	 * displayed directly; otherwise the query built from the URI is written back into it.
	 */
	public MyCanvasEachNoteInfo myCanvasEachNoteInfo;
    public View authenticating_bar_view;
	public View query_text_view_top_gap;
	public TextView instantmath_view;
	public View pod_view_docked;
    public ListView pod_docked_title_bar_listview = null;
	public View powered_by_wolframalpha_view;
    public CanvasNotesView canvasNotesView;
	public SubpodView subpod_imageview_resize;
	/**
	 * True when no canvas query was supplied. Home then returns RESULT_CODE_ONE_LEVEL_UP instead
	 * of passing the note back.
	 */
	public boolean isMyCanvasActivity_WAQuery_null;
	public Handler mainHandler = new Handler();
	
	/**
	 * Last tapped image-map button. Its underline turns red on tap, and the no-network dialog sets
	 * it back to the normal color.
	 */
	private ImageMap_ButtonData imageMap_ButtonData;
	
	// Stops the authenticating animation once the license check finishes and restarts the pending query
	public Runnable stopLVLAnimation_restartQuery_runnable = new Runnable() {
		@Override
		public void run() {
			// Runs on the UI thread. doQuery added the progress overlay as a sibling of the
			// results list, so the overlay is looked up and removed through the list's parent.
			ListView queryResultListView = (ListView)findViewById(R.id.query_results_view);
			if (progressBar_Animation != null)
				progressBar_Animation.stop();
			ViewGroup contentView = (ViewGroup)queryResultListView.getParent();
			View progressView = contentView.findViewById(R.id.computing_progress);
			if (progressView != null)
				contentView.removeView(progressView);
			if (authenticating_bar_view != null)
				authenticating_bar_view.setVisibility(View.GONE);
			// While the license is still unconfirmed, the previous result is put back into the
			// list in place of the faded-out one, so the screen is not left empty.
			if (!WolframAlphaApplication.getWolframAlphaApplication().getLicenseChecked())
			{
				((QueryResultAdapter)queryResultListView.getAdapter()).setQueryResult(app.getQueryResult(), true);
				((QueryResultAdapter)queryResultListView.getAdapter()).notifyDataSetChanged();
			}
			// Reruns the stored query only when the license has passed and no restart block is
			// set. Any query requested while the check was running has already overwritten the
			// doQuery_* fields.
			if (WolframAlphaApplication.getWolframAlphaApplication().getLicenseChecked() && !isRestore_license)
				doQuery(doQuery_query, doQuery_PodStateButtonData, doQuery_isTryAgain);
		}
	};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        app = ((WolframAlphaApplication)getApplication());  
        
		// FLAG_ALT_FOCUSABLE_IM stops this focusable window from interacting with the system input
		// method. With the custom keyboard enabled, only that keyboard then appears. onResume
		// applies the same flag again when the preference changes.
		if (app.isUseCustomKeyboard())
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, 
			        			 WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        
		// check if forked as sdk project -- used as sdk
		if (getIntent().getExtras() != null && 
				       getIntent().getExtras().getBoolean(WolframAlpha.WAISUSEDASSDKKEY)) 
		{
			app.set_is_used_as_sdk_project(true);
		}
		// The custom title feature has to be requested before setContentView, and set_window_title
		// only works after both calls, so these three steps must keep this order.
		if (app.is_used_as_sdk_project())
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // Custom Title bar
        setContentView(R.layout.main);   
		if (app.is_used_as_sdk_project())
		set_window_title(this, getResources().getString(R.string.results_courseapps));
		
		// Outside SDK mode the footer option is forced to "hidden", so
		// show_powered_by_wolfram_alpha never reveals the footer.
		if (app.is_used_as_sdk_project())
			powered_by_wolfram_alpha();
		else
			app.setWAQueryOptionHidePoweredByWolframAlphaFooterKey(true);

        // Instant math view; executeQuery hides it before every query.
        instantmath_view = (TextView)findViewById(R.id.instantmath_textview);      
        
        pod_docked_title_bar_listview();

        // Returns null unless the docked input bar was inserted. In that case restore looks for
        // the field in the first row of the results list instead.
        QueryInputView queryInputField = setQueryInputView();
        
// ***************        restore previous query and output            
        if(!app.is_used_as_sdk_project())
        {
        	restore_previous_query_and_output(queryInputField);
        }
        // Runs after the restore, so a query carried by the launching intent replaces the restored
        // one.
        handleIntent(getIntent());

		scrolling_to_top_on_title_bar_touch();

    }
    
    
    private void powered_by_wolfram_alpha()
    {
		powered_by_wolframalpha_view = findViewById(R.id.powered_by_wolframalpha_footer_view); 
		((TextView)powered_by_wolframalpha_view).setText(getResources().getString(R.string.courseapps_powered_wolframalpha_copyrightyear)
				.concat(" " + Calendar.getInstance().get(Calendar.YEAR)));
		((TextView)powered_by_wolframalpha_view).setTextColor(
				getResources().getColor(R.color.powered_by_wolframalpha_copyright_text));
		if (WolframAlphaApplication.font_Roboto_Regular != null)
			((TextView)powered_by_wolframalpha_view).setTypeface(WolframAlphaApplication.font_Roboto_Regular);
		
		app.setWAQueryOptionHidePoweredByWolframAlphaFooterKey(false);
    }
    

    /**
     * Shows the existing "Powered by WolframAlpha" textview once the query result is done,
     * unless the footer is hidden by the query option.
     */
	public void show_powered_by_wolfram_alpha()
	{
		// QueryTask.isProgress_QueryResult_Done_powered_by_wolframalpha_view is cleared by doQuery
		// when a query starts, so the footer stays hidden until the flag is set true again. This
		// class sets it itself when it shows a cached or canvas result.
		if (!app.isWAQueryOptionHidePoweredByWolframAlphaFooterKey() && 
				QueryTask.isProgress_QueryResult_Done_powered_by_wolframalpha_view &&
				powered_by_wolframalpha_view != null && 
				powered_by_wolframalpha_view.getVisibility() != View.VISIBLE)
			powered_by_wolframalpha_view.setVisibility(View.VISIBLE);
	}
 
	private void pod_docked_title_bar_listview()
	{
		// Creates the pinned pod-header list with its adapter, hidden, without a scroll bar.
		// executeQuery hides it again before each query.
		pod_docked_title_bar_listview = (ListView)findViewById(R.id.pod_docked_title_bar_listview);
		pod_docked_title_bar_listview.setAdapter(new DockedPodHeaderAdapter(
                pod_docked_title_bar_listview.getContext()));
		pod_docked_title_bar_listview.setVerticalScrollBarEnabled(false);
		pod_docked_title_bar_listview.setVisibility(View.GONE);
	}	
	
	/**
	 * When the docked field is used and the caller has not hidden the bar, inflates the
	 * query_input layout and inserts it as the third child (index 2) of top_level_view. Returns
	 * that layout's query field, or null when nothing was inserted.
	 */
	private QueryInputView setQueryInputView()
	{
		QueryInputView queryInputField = null;
        
		if (app.useDockedInputField())
		{
			// The null test on the extras guards getBoolean. An absent hide-bar key reads as
			// false, so the bar is inserted by default.
			if (!((getIntent().getExtras() != null) && (getIntent().getExtras()!= null &&
					getIntent().getExtras().getBoolean(WolframAlpha.WAQUERYOPTION_HIDEQUERYBARKEY))))
		    {
			        View view = LayoutInflater_modified.from(this).inflate(R.layout.query_input, null);
		                                
					queryInputField = (QueryInputView) view.findViewById(R.id.query_text_view);
		    
				    // Add row view to the top level view
				    LinearLayout ll = (LinearLayout)findViewById(R.id.top_level_view);
		            
				    LinearLayout.LayoutParams llp;
		            llp = new LinearLayout.LayoutParams(
		                            LinearLayout.LayoutParams.MATCH_PARENT,
		                            LinearLayout.LayoutParams.WRAP_CONTENT);    
		    
		            view.setLayoutParams(llp);
		            ll.addView(view, 2);
		    }
		}
		
		return queryInputField;
	}
	
	/**
	 * Reads the saved InstanceState and, when one exists, puts back the query result, the query
	 * text, the assumption labels and the cached bottom of the input field. A null state leaves
	 * everything untouched, and isRestore stays false.
	 */
	private void restore_previous_query_and_output(QueryInputView queryInputField)
	{
		InstanceState state = InstanceState.readInstanceState(app.getStateDir(), app.getDownloadDir(), false);
		
		if (state == null) {
			return;
		}
		
		// Marks the session as restored. postFeedonFacebook uses this until a new non-pod-state
		// query clears it.
		isRestore = true;
		
		// set query result
		app.setQueryResult(state.queryResult);
		// and display it
		ListView queryResultListView;
		queryResultListView = (ListView)findViewById(R.id.query_results_view);
		((QueryResultAdapter)queryResultListView.getAdapter()).setQueryResult(state.queryResult, true);
		// get reference to the query input field
		if ((!app.useDockedInputField() && !app.isWAQueryOptionHideQueryBarKey()))
		{
			QueryResultView queryResultsView = (QueryResultView)queryResultListView;
			View firstRow = queryResultsView.getAdapter().getView(0, null, null);
			queryInputField = (QueryInputView)firstRow.findViewById(R.id.query_text_view);
		}
		// query state and display in query input field if it exists
		if ((queryInputField != null) && (state.query != null)) {
			// set query
			app.setQuery(state.query);
			// set query text
			queryInputField.setText(state.query.getInput());
			// set icon state based on query text
			queryInputField.setComputeIcon();
		}
		// assumptions_text
		if (state.assumptions_text != null)
		{
			// The label map is replaced as a whole, keyed by query, so label lookups for the
			// restored query keep working.
			app.assumptions_text = state.assumptions_text;
		}
		// input field text view height caching
		if (state.edittext_bottom != QueryTask.edittext_bottom_Default && !app.useDockedInputField())
			QueryTask.edittext_bottom = state.edittext_bottom;
	}
    
	/**
	 * Scrolls the results list to the top when the title banner is clicked.
	 */
	private void scrolling_to_top_on_title_bar_touch()
	{
		View titleView = findViewById(R.id.banner_view);
		titleView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				scrolling_to_top_on_title_bar_touch_onclicklistener();				
			}
		});
	}
	
	/**
	 * Scrolls the results list back to the top, smoothly. smoothScrollToPosition is looked up by
	 * reflection, so this code also runs on API levels below 8, where the method is skipped. An
	 * error during the call returns silently.
	 */
	private void scrolling_to_top_on_title_bar_touch_onclicklistener()
	{
		// supporting for scrolling ListView to a certain position.
		if (Build.VERSION.SDK_INT >= 8) // 8 : Android 2.2 (Froyo)
		{
			try {
				ListView resultsView = (ListView)findViewById(R.id.query_results_view);
				Method smoothScrollMethod;
				smoothScrollMethod = ListView.class.getMethod("smoothScrollToPosition", int.class);
		        if (resultsView != null)
		        {
		        	//Go to top
		        	try {
						smoothScrollMethod.invoke(resultsView, new Object[] { Integer.valueOf(0) } );
					} catch (Exception e) {
						return;
					}
		        }
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}


		}
	}
	
	/**
	 * Must be called after setContentView, on an activity that requested FEATURE_CUSTOM_TITLE
	 * before it. Installs the shared header layout, then sets the title text, font and a
	 * half-transparent background on it.
	 */
	public static void set_window_title(Activity activity,
										String title)
	{
		// Header common layout
		activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 
										   R.layout.courseapps_header_view);
		TextView tv = (TextView)activity.findViewById(R.id.courseapps_menu_title);
		tv.setText(title);
		if (WolframAlphaApplication.font_Roboto_Bold != null)
			tv.setTypeface(WolframAlphaApplication.font_Roboto_Bold);
		// 0.48f alpha = 122
		tv.getBackground().setAlpha(122);
	}    
 
    /**
     * Makes a query and its result current, both in the application and in the results adapter,
     * then redraws the list. With loadCanvasData true it also reloads canvas notes, which needs
     * canvasNotesView to have been created.
     */
    private void setWAQuery_WAQueryResult(WAQuery waquery,
											WAQueryResult waqueryResult,
											boolean loadCanvasData)
    {
		QueryResultView queryResultListView = (QueryResultView)findViewById(R.id.query_results_view);
		app.setQueryResult(	waqueryResult);
		app.setQuery(waquery);
		((QueryResultAdapter)queryResultListView.getAdapter())
												.setQueryResult(waqueryResult, true);
		((QueryResultAdapter)queryResultListView.getAdapter())
												.notifyDataSetChanged();
		if(loadCanvasData)
		{
			canvasNotesView.loadCanvasData(); 
		}
	}
    
    /**
	 * Looks up cached history data for the query and, when it exists and the condition holds,
	 * displays it without running the query.
	 * Returns whether the cached data was used.
	 */
	public boolean set_cached_data_if_exists(WAQuery query, boolean condition)
	{
		// Fills HistoryActivity's static fields for this query. They are read straight afterwards,
		// so this call must come first.
		HistoryActivity.fillCachedDataToLaunchCourseAppsQuery(query);
		if (HistoryActivity.IsCachedDataExists && condition) 
		{
			WAQueryResult queryResult = HistoryActivity.queryResultHist;
			if (queryResult != null) 
			{
				// s/d query and query result, without doQuery(query);
				setWAQuery_WAQueryResult(HistoryActivity.queryHist, queryResult, false);
			}
		}
		// Returns true exactly when cached data exists and the condition holds. It does so even
		// when the cached result was null and nothing was shown, so a caller may end up dropping
		// its query without showing any result.
		return 	HistoryActivity.IsCachedDataExists && condition ? true : false;
	}
	
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// setIntent makes getIntent return the new intent, which onCreate-style code and later
    	// lookups rely on, before the intent is handled.
    	setIntent(intent);
    	handleIntent(intent);
    }
    
    /**
     * Ignores intents that have no action. Otherwise it prepares canvas and license state, turns
     * the intent into a query by its action, and hands that query to perform_Query_intent.
     */
    private void handleIntent(Intent intent)
    {
        if(intent == null || intent.getAction() == null) {
            return;
        }
                       
        // preprocess : canvas data only for Samsung market 
        if(app.is_samsung_market_build_type())
        {
            canvasNotesView = new CanvasNotesView(this);
            canvasNotesView.handleCanvas();
        }

		// Unified handling of the Licencing checks on fly
		if (app.is_android_market_build_type())
		{
			// When online, the license is marked unchecked and a new check starts.
			// isRestore_license is set so the restart runnable waits until perform_Query_intent
			// parks a real query and clears the flag.
			if ((app.isOnline()))
			{
				isRestore_license = true;
				app.setLicenseChecked(false);
				new LicenseCheck(this);
			}
			else
			{
				isRestore_license = false;
			}
		}
		
// *********************** start query part *****************************************
        WAQuery query = null;
        
        // A null result from a helper means the intent was already fully handled (a cached,
        // history or canvas result was shown) or carried no query. Either way, nothing runs.
        if(intent.getAction().equals(Intent.ACTION_VIEW))
        {   
        	query = intent_ACTION_VIEW_USED_AS_SDK (query, intent);
        	if (query == null) 
        		return;
        }
        else if(intent.getAction().equals(ACTION_DO_QUERY))
        {
        	query = intent_ACTION_DO_QUERY(query, intent);
        	if (query == null) 
        		return;
        }
		else if(intent.getAction().equals(ACTION_USED_AS_SDK))
		{
			query = intent_ACTION_VIEW_USED_AS_SDK (query, intent);
			if (query == null) 
				return;
		}
		
		perform_Query_intent(query);
        
    }
    
	/**
	 * Applies the SDK display options, then takes the query either from the data URI plus
	 * podSelect or from a supplied canvas note. Returns null when it has already displayed a
	 * result itself, and also when the URI is missing.
	 */
	private WAQuery intent_ACTION_VIEW_USED_AS_SDK (WAQuery query,
													 Intent intent)
	{
		// Custom queries. Create an SDK project forking from an existing one
		String podSelect = "";
		// intent.getExtras() is dereferenced directly here, so an SDK-mode intent is expected to
		// carry extras.
		if (app.is_used_as_sdk_project())
		{
			// New supported setting : the visibility of elements :
			app.setWAQueryOptionHideTopWolframAlphaLogoKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEWOLFRAMALPHALOGOKEY));
			app.setWAQueryOptionHideQueryResultFadingKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEQUERYRESULTFADINGKEY));
			app.setWAQueryOptionHideQueryBarKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEQUERYBARKEY));
			app.setWAQueryOptionHideWarningsKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEWARNINGSKEY));
			app.setWAQueryOptionHideAssumptionsKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEASSUMPTIONSKEY));
			app.setWAQueryOptionHideFormulasKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEFORMULASKEY));			
			app.setWAQueryOptionHideWeatherBannerKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEWEATHERBANNERKEY));
			app.setWAQueryOptionHideRelatedQueriesKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDERELATEDQUERIESKEY));
			app.setWAQueryOptionHideRelatedLinksKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDERELATEDLINKSKEY));
			app.setWAQueryOptionHideSourceInformationKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDESOURCEINFORMATIONKEY));
			app.setWAQueryOptionHideFeedback_RecommendKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEFEEDBACK_RECOMMENDKEY));
			app.setWAQueryOptionHideCopyrightKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDECOPYRIGHTKEY));
			app.setWAQueryOptionHideComputationTimedKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDECOMPUTATIONTIMEDKEY));
			app.setWAQueryOptionHideCreateOptionsMenuKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDECREATEOPTIONSKEY));	
			app.setWAQueryOptionHideImageMapLinksKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEIMAGEMAPLINKSKEY));	
			app.setWAQueryOptionHidePoweredByWolframAlphaFooterKey(intent.getExtras().
					 getBoolean(WolframAlpha.WAQUERYOPTION_HIDEPOWEREDBYWOLFRAMALPHAFOOTERKEY));
			podSelect = intent.getExtras().getString(WolframAlpha.WAQUERYOPTION_PODSELECTKEY);
			if (podSelect == null)
				podSelect = "";
			myCanvasEachNoteInfo = (MyCanvasEachNoteInfo)intent.getExtras().
					getSerializable(WolframAlpha.WAQUERYOPTION_CANVASEACHNOTEINFOKEY);
		}
		if (app.isWAQueryOptionHideTopWolframAlphaLogoKey()) {findViewById(R.id.banner_view).setVisibility(View.GONE);}
		else {findViewById(R.id.banner_view).setVisibility(View.VISIBLE);}
		
		// Takes the URI path when no canvas note was supplied, or when the supplied note has no
		// query yet.
		if ((myCanvasEachNoteInfo != null && myCanvasEachNoteInfo.waquery == null) ||
				myCanvasEachNoteInfo == null)		
		{
			isMyCanvasActivity_WAQuery_null = true;
			Uri uri = intent.getData();
	        if (uri != null) 
	        {
	            // podSelect is appended directly after the URI text before the text is converted
	            // into API parameters.
	            query = app.getWAEngine().createQueryFromURL(
	            		WolframAlphaApplication.apiParamsFromAppURL(uri.toString() + podSelect));
				// set query bean
	            if(myCanvasEachNoteInfo != null)
	            {
	            	myCanvasEachNoteInfo.waquery = query;
	            }
				// The two ifs are nested without braces. The cache lookup happens only when
				// offline and outside the license-checked build type. When it succeeds, the footer
				// flag is set and null is returned so no query runs.
				if (!app.is_android_market_build_type() && !app.isOnline())
				if (set_cached_data_if_exists(query,
												HistoryActivity.IsLessThanTimeFrame ||
												!app.isOnline()
										))
				{
					QueryTask.isProgress_QueryResult_Done_powered_by_wolframalpha_view = true;
					return null;
				}
			}				
		}
		else
		{
			// A note that already holds a query shows its saved result and canvas, and changes the
			// header title. No query runs.
			isMyCanvasActivity_WAQuery_null = false;
			query = myCanvasEachNoteInfo.waquery;
			//my notes - results with canvas
			((TextView)findViewById(R.id.courseapps_menu_title)).
										setText(R.string.results_with_canvas_notes);
			QueryTask.isProgress_QueryResult_Done_powered_by_wolframalpha_view = true;
			if (app.is_samsung_market_build_type())
				canvasNotesView.AddCanvasView(true);
			setWAQuery_WAQueryResult(query, myCanvasEachNoteInfo.waqueryResult, true);
			return null;
		}
		return query;
				
	}
	
	/**
	 * Builds a query from an ACTION_DO_QUERY intent. The type extra is compared directly, so it
	 * must be present. The types are "favorites", "history" and "new"; any other value leaves the
	 * incoming argument, which handleIntent passes as null.
	 */
	private WAQuery intent_ACTION_DO_QUERY(WAQuery query,
											Intent intent)
	{
		// Get the search/query string from the intent.
        String type = intent.getStringExtra("com.fenvetra.android.alpha.searchresults.querytype");
        
        if (type.equals("favorites"))
        {
        	String input = intent.getStringExtra("com.fenvetra.android.alpha.favorites_input");
    		String[] assumptions = intent.getStringArrayExtra("com.fenvetra.android.alpha.favorites_assumptions");
    		String[] podStateInputs = intent.getStringArrayExtra("com.fenvetra.android.alpha.favorites_podstates_inputs");
    		long[] podStateIDs = intent.getLongArrayExtra("com.fenvetra.android.alpha.favorites_podstates_ids");
    		
    		query = app.getWAEngine().createQuery(input);
    		
    		// Favorites arrive as parallel arrays: podStateInputs[i] belongs with podStateIDs[i],
    		// so both must have the same length. Assumptions are added in their stored order.
    		for (String assumption : assumptions)
    		{
    			query.addAssumption(assumption);
    		}
    		
    		for (int i=0; i<podStateInputs.length; i++)
    		{
    	        query.addPodState(podStateInputs[i], podStateIDs[i]);
    		}
        }
        else if(type.equals("history"))
        {
        	// History shows the cached result directly and returns null, so no query runs. Without
        	// a cached result, the method falls through and returns the null it was given.
        	hideWAKeyboard();

        	WAQueryResult queryResult = HistoryActivity.queryResultHist;
        	QueryInputView queryInputField  = getQueryInputView();

        	if (queryResult != null) 
        	{
        		app.setQueryResult(queryResult);
        		app.setQuery(HistoryActivity.queryHist);
        		ListView queryResultListView;
        		queryResultListView = (ListView)findViewById(R.id.query_results_view);
         		((QueryResultAdapter)queryResultListView.getAdapter()).setQueryResult(queryResult, true);
        		((QueryResultAdapter)queryResultListView.getAdapter()).notifyDataSetChanged();
				queryInputField.setText(HistoryActivity.queryHist.getInput());
				queryInputField.setComputeIcon();
				return null;
        	}
        }
        else if(type.equals("new"))
        {
        	String input = intent.getStringExtra("user_query");
            query = app.getWAEngine().createQuery(input);            
        }
        
        return query;
	}
	
	/**
	 * Makes the query current, mirrors its text in the input field, then either runs it or parks
	 * it. It parks the query in the doQuery_* fields when the build is license-checked and online,
	 * where the license check started in handleIntent triggers the run.
	 */
	private void perform_Query_intent(WAQuery query)
	{
        if (query != null) {
        	app.setQuery(query);
        	
        	if (!app.isWAQueryOptionHideQueryBarKey())
			{
				// get reference to the query input field
				QueryInputView queryInputField  = getQueryInputView();
				
				hideWAKeyboard();
				
				if (queryInputField != null)
				{
					queryInputField.setText(query.getInput());
					queryInputField.setComputeIcon();
				}
			}					        
		    
		// Check license for wolfram alpha
			if (app.is_android_market_build_type() && app.isOnline())
			{
			    // Clearing the guard here allows the restart runnable to run the parked query once
			    // the license check succeeds.
			    isRestore_license = false;
			    doQuery_query = query;
			    doQuery_PodStateButtonData = null;
			    doQuery_isTryAgain = false;
			}
			else
			{
				doQuery(query);
			}
        }   
	}

	/**
	 * A running or finished task is stopped first. oldQueryTask stays non-null after the first
	 * executeQuery, so from then on this is the branch taken. Only with no task yet does SDK mode
	 * return RESULT_CODE_ONE_LEVEL_UP. super.onBackPressed runs in every case.
	 */
	@Override
	public void onBackPressed()
    {    
		if (oldQueryTask != null)
		{
			oldQueryTask.stop();
		}
		else if (app.is_used_as_sdk_project())
		{
			setResult(WolframAlpha.RESULT_CODE_ONE_LEVEL_UP);
			finish();
		}
		 
        super.onBackPressed();
    }
	
	@Override
	protected void onPause() {
		super.onPause();

		// Samsung builds persist the canvas notes state.
		if(app.is_samsung_market_build_type())
			InstanceState.writeInstanceState(new InstanceState(app.myCanvasNotesInfo,
															   app.isFirstTime,
															   app.isCanvasNotesSavedFirstTime,
									                           app.isWritingOptionsFirstTime,
															   app.writingMode_canvas),
											 app.getStateDir(), true);
		
		// The in-app build saves today's history, the favorites and the current query, result,
		// labels and input-field bottom. SDK mode saves none of these.
		if (!app.is_used_as_sdk_project())
		{
			// put back the original input of a generalized query before saving
			if( app.getQueryResult() != null && app.getQueryResult().getGeneralization() != null
					&& !app.getQuery().getGeneralizationInput().equals(""))
				app.getQuery().setInput(app.getQuery().getGeneralizationInput());

			app.getHistory().writeTodaysHistory();
    		app.getFavorites().write();
    		InstanceState.writeInstanceState(new InstanceState(app.getQuery(), app.getQueryResult(), 
                                                               app.assumptions_text, QueryTask.edittext_bottom),
                    						 app.getStateDir(), false);		
    	}
		// Location updates are paused here and resumed in onResume.
		app.pauseLocationUpdates();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		app.resumeLocationUpdates();

		if (!app.is_used_as_sdk_project())
		{
			// When the keyboard preference changed, the window flag is applied again, and the
			// keyboard is hidden and shown so the newly chosen one appears.
			if (app.isUseCustomKeyboardChanged())
			{
				if (app.isUseCustomKeyboard())
					getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, 
							             WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				else
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				
				hideWAKeyboard();
				showWAKeyboard();
				app.setUseCustomKeyboard(app.isUseCustomKeyboard());
			}		
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

        // The license checker's resources are released when a checker exists.
        if(mChecker != null)
            mChecker.onDestroy();
		
        // Closes the canvas view that handleIntent creates for this build type.
        if(app.is_samsung_market_build_type())
            canvasNotesView.closeCanvasView();

	}
				
    @Override
    public void onWindowFocusChanged (boolean hasFocus)
    {
        super.onWindowFocusChanged (hasFocus);  
        if (hasFocus) 
        {
            // On gaining focus, the keyboard opens when the results list holds a single row and
            // the input field is empty. The input field then takes focus whenever it exists.
            ListView queryResultsView = (ListView)findViewById(R.id.query_results_view);
            TextView queryInputView = (TextView)findViewById(R.id.query_text_view);
            
			if (queryResultsView.getAdapter().getCount() == 1 &&
										queryInputView != null &&
										queryInputView.getText().length() == 0) 
			{
				showWAKeyboard();
			}
			if (queryInputView != null)
              	queryInputView.requestFocus();
        }
    }
    
	/**
	 * Redraws the results, locks portrait when system auto-rotate is off, reapplies the title
	 * height from the ActivityTitle style, and rebuilds a visible keyboard at the new size.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Redraw the results for the new configuration.
		QueryResultView queryResultsView = (QueryResultView)findViewById(R.id.query_results_view);
		((QueryResultAdapter)queryResultsView.getAdapter()).notifyDataSetChanged();
		
		boolean isPortrait = true;
		// Index 1 of getScreenDimensions() is compared with 330. Below that value the screen
		// counts as small, and the banner is hidden while a keyboard shows.
		boolean isSmallScreen = WolframAlphaApplication.getWolframAlphaApplication().getScreenDimensions()[1] < 330 ? true : false;
		// Lock to portrait when system auto-rotate is off.
		if (!isAutoRotate())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			isPortrait = false;
		}
		
		TypedArray attributes = obtainStyledAttributes(R.style.ActivityTitle, 
				new int[] { android.R.attr.layout_height });
		int height = attributes.getDimensionPixelSize(0, 0);
		attributes.recycle();

		// A height of 0 means the style supplied no layout_height, so the banner keeps its current
		// height.
		if (height != 0)
		{
			View titleView = findViewById(R.id.banner_view);
			titleView.getLayoutParams().height = height;
		}
		
		Object keyboardView = findWAKeyboard();
		
		// The banner is shown again in portrait unless the screen is small and a keyboard is
		// showing; the logo option can still keep it hidden.
		if (isPortrait && (!isSmallScreen || keyboardView == null) )
		{
			if(!WolframAlphaApplication.getWolframAlphaApplication().isWAQueryOptionHideTopWolframAlphaLogoKey())
				findViewById(R.id.banner_view).setVisibility(View.VISIBLE);
		}		
		// set it back to null to refresh the keyboard with the correct parameters
		kbView = null;
		if (keyboardView != null)
		{
			if (!isPortrait || isSmallScreen || WolframAlphaApplication.getWolframAlphaApplication().isWAQueryOptionHideTopWolframAlphaLogoKey())
				findViewById(R.id.banner_view).setVisibility(View.GONE);
			
			// Hide it and show it immediately, this is needed for the new keyboard size to appear
 			hideWAKeyboard();
 			Handler UIhandler = new Handler();
			// The 100 ms delay lets the removal take effect before the keyboard is added again.
			// Because kbView is now null, the keyboard is rebuilt with the new maximum height.
			UIhandler.postDelayed(new Runnable() {
				public void run() {
					showWAKeyboard();
					}
				}, 100);
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() 
	{
		// Retains nothing beyond what the superclass returns.
		return super.onRetainNonConfigurationInstance();
	}
	
	@Override
	public boolean onSearchRequested() 
	{
		// Below API level 8, search is declined by returning false. Otherwise the keyboard is
		// hidden before the system search opens.
		boolean searchResult = false;	
		if (Build.VERSION.SDK_INT < 8) 
			return searchResult;	// SDK 8 and above
		hideWAKeyboard();		
		return super.onSearchRequested();
	}
    
	
	/**
	 * Enter submits the field. The help string goes to favorites and opens the preferences debug
	 * screen; any other non-empty text becomes a new plain query; empty text is swallowed without
	 * querying. Back is consumed only while the custom keyboard is attached, and then it just
	 * hides the keyboard.
	 */
	@Override
	public boolean onKey(View queryInputField, int keyCode, KeyEvent event) 
	{
		boolean handled = false;
		
		if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) 
		{
			String queryString;
			queryString = ((EditText)queryInputField).getText().toString();
			
			if (queryString.equals("com.wolframalpha.help"))
			{
				app.getFavorites().add(queryString);
				comwolframalpha();
				handled = true;   
			}
			else
			{
            	if (queryString.length() > 0) 
            	{
            		hideWAKeyboard();
            		((QueryInputView)queryInputField).setComputeIcon();
            		
            		WAQuery query = app.getWAEngine().createQuery(queryString);
            		doQuery(query);
				}
        		handled = true;
			}
		}
		else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			//If the virtual or physical keyboard is visible
			if (findWAKeyboard() != null)
			{
				hideWAKeyboard();
				((QueryInputView)queryInputField).setComputeIcon();
				handled = true;
			}			
		}
		
		return handled;
	}

	/**
	 * Opens PrefsActivity with the data URI "debug" after hiding the keyboard. Always returns
	 * true.
	 */
	private boolean comwolframalpha()
	{
		hideWAKeyboard();
		Intent intent = new Intent(this, PrefsActivity.class);
		intent.setData(Uri.parse("debug"));
		startActivity(intent);
		return true;
	}
	
	/**
	 * The assumptions and formula buttons open the same activity. The flag passed decides whether
	 * that activity shows formulas or assumptions.
	 */
	public void assumptionsClickHandler(View assumptionButton)
	{
		startAssumptionsActivity(false);
	}
	
	public void formulaClickHandler(View formulaButton)
	{
		startAssumptionsActivity(true);
	}
	
	private void startAssumptionsActivity(boolean isFormulaPage)
	{
		isFormulaActivity = isFormulaPage; 
		Intent intent = new Intent(this, AssumptionsActivity.class);
		Bundle bundle = new Bundle();
		
		bundle.putBoolean("is_formula", isFormulaPage);
		intent.putExtras(bundle);
		// This request code routes the reply to the assumptions branch of onActivityResult.
		startActivityForResult(intent, WolframAlpha.ASSUMPTIONS_ACTIVITY_CODE);
	}
	
    /**
     * Matches a new assumption to the current query's assumptions by the text before the first
     * "_". If the i-th current assumption has the same prefix and new_assumptions_text has an i-th
     * label, that label is replaced; otherwise the new label is appended. For example, "x_2"
     * against ["y_1","x_1"] replaces label 1, while against ["y_1"] it appends.
     * new_assumptions_text must be non-null before the call.
     */
    public void addAssumptionText(String assumption, String nextAssumption_text)
    {
    	String newLhs, oldLhs;
    	boolean wasFound = false;
		int i = 0;
    	
    	newLhs = assumption.split("_")[0];
		for (String a : app.getQuery().getAssumptions())
		{
			oldLhs = a.split("_")[0];
			if(newLhs.equals(oldLhs) && i < new_assumptions_text.size()) {
				new_assumptions_text.set(i, nextAssumption_text);
				wasFound = true;
				break;
			}
			i++;
		}
		
		if(!wasFound) {
			new_assumptions_text.add(nextAssumption_text);		
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // In SDK mode, only the chooser's multiple-levels-up result is handled, by handing it
        // straight to this activity's caller and finishing. Every other request code is handled
        // only in the in-app build.
        super.onActivityResult(requestCode, resultCode, data);
        
        if (app.is_used_as_sdk_project())
        {
        	if(requestCode == WolframAlpha.MYCANVASNOTES_ACTIVITY_CHOOSER_CODE && 
        			resultCode == WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP)
        	{
        		// Result with noteInfo assembled
        		// Bypass Sequential-Callbacks Of Activities
        		// ->WolframAlpha->MyCanvasNotesActivity/HistoryActivity
				setResult(WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP, data);
        		finish();
        	}
        
        }
        else
        {
        	// for facebook sharing
        	facebook.authorizeCallback(requestCode, resultCode, data);

	        // Every branch below reads the returned intent, so a result without data is ignored
	        // after the Facebook callback.
	        if(data == null) 
	        	return;
	        
    	    if (requestCode == WolframAlpha.ASSUMPTIONS_ACTIVITY_CODE) 
	        {
    	    	if(resultCode == Activity.RESULT_OK) 
    	    	{
    	    		hideWAKeyboard();            	
        
    	    		// The new query is a copy of the current one plus the chosen assumption and
    	    		// formula variables. The current query stays unchanged until doQuery replaces
    	    		// it.
    	    		if (app.getQuery() != null) 
    	    		{
    	    			Bundle bundle = data.getExtras();
    	    			String input = bundle.getString("com.fenvetra.android.alpha.assumptioninput");
    	    			ArrayList<String> formulaVars = bundle.getStringArrayList("com.fenvetra.android.alpha.formulavars");
    	    			WAQuery newQuery = app.getQuery().copy();
    	    			// add the new assumption(s)
    	    			if (input != null)
    	    			{
    	    				newQuery.addAssumption(input);
    	    			}

    	    			if (formulaVars != null) 
    	    			{
    	    				for (String var : formulaVars) 
    	    				{
    	    					newQuery.addAssumption(var);
    	    				}
    	    			}

    	    			// Labels for the chosen values come from AssumptionsActivity's static
    	    			// array: index 0 for the input, then the formula variables in order,
    	    			// starting right after it.
    	    			if (AssumptionsActivity.assumptions_text_array != null)
    	    			{
    	    				if (app.assumptions_text.get(app.getQuery()) != null)
    	    				{
    	    					new_assumptions_text = new ArrayList<String>();

    	    					for (String assumption_label : app.assumptions_text.get(app.getQuery()))
    	    					{
    	    						new_assumptions_text.add(assumption_label);
    	    					}

				        		// For example, an input plus two formula variables uses labels 0,
				        		// 1 and 2; without an input, the two variables use labels 0 and 1.
				        		int counter = 0;
			
				        		if(input != null)
				        		{
				        			counter++;
				        			addAssumptionText(input, AssumptionsActivity.assumptions_text_array.get(0));
				        		}
                    
				        		if (formulaVars != null)
				        		{
				        			Iterator<String> iterator = formulaVars.iterator();
				        			while (iterator.hasNext())
				        			{
				        				String var = iterator.next();
				        				addAssumptionText(var, AssumptionsActivity.assumptions_text_array.get(counter));
				        				counter++;
				        			}
				        		}				        		
				        		app.assumptions_text.put(newQuery, new_assumptions_text);
    	    				}
    	    				else
    	    				{
    	    					// When the current query has no labels yet, the whole label array
    	    					// becomes the new query's list.
    	    					List<String> assumption_label_list = new ArrayList<String>();
	        		    
    	    					for(String assumption_label : AssumptionsActivity.assumptions_text_array)
    	    					{
    	    						assumption_label_list.add(assumption_label);
    	    					}
    	    					app.assumptions_text.put(newQuery, assumption_label_list);
    	    				}
    	    			}
				        
				        // only query if new query assumptions different than old query assumptions
				        if (!Arrays.equals(newQuery.getAssumptions(), app.getQuery().getAssumptions())) 
				        {
				        	doQuery(newQuery);
				        }
    	    		}
    	    	}
    		}
	        else if (requestCode == WolframAlpha.HISTORY_ACTIVITY_CODE) 
	        {
	        	// Shows the result that HistoryActivity left in its static fields, without running
	        	// a query, and puts its input text into the field when it has one.
	        	if (resultCode == Activity.RESULT_OK) 
	        	{
	        		hideWAKeyboard();
                
					// query result saved
					WAQueryResult queryResult = HistoryActivity.queryResultHist;
					
					QueryInputView queryInputField  = getQueryInputView();
					
					if (queryResult != null) 
					{
						app.setQueryResult(queryResult);
						app.setQuery(HistoryActivity.queryHist);
						ListView queryResultListView;
						queryResultListView = (ListView)findViewById(R.id.query_results_view);
						((QueryResultAdapter)queryResultListView.getAdapter()).setQueryResult(queryResult, true);
						((QueryResultAdapter)queryResultListView.getAdapter()).notifyDataSetChanged();
						if (queryInputField != null)
						if ( HistoryActivity.queryHist.getInput() != null)
						{
							queryInputField.setText(HistoryActivity.queryHist.getInput());
							queryInputField.setComputeIcon();
						}
					}						
	        	}
	        }
	        else if (requestCode == WolframAlpha.EXAMPLES_ACTIVITY_CODE) 
	        {
	        	if (resultCode == Activity.RESULT_OK) 
	        	{
	        		hideWAKeyboard();
	        		String input = data.getStringExtra("com.fenvetra.android.alpha.examples_input");
	        		WAQuery newQuery = app.getWAEngine().createQuery(input);
	        		doQuery(newQuery);
	        	}
	        }
	        else if (requestCode == WolframAlpha.FAVORITES_ACTIVITY_CODE) 
	        {
	            if (resultCode == Activity.RESULT_OK) 
	            {
	            	hideWAKeyboard();
                
	            	String input = data.getStringExtra("com.fenvetra.android.alpha.favorites_input");
	            	
	            	// The favorites list can hold the help string; it opens preferences instead of
	            	// running a query.
	            	if (input.equals("com.wolframalpha.help"))
	            	{
	            		comwolframalpha();
	            	}
	            	else
	            	{            	
	            		String[] assumptions = data.getStringArrayExtra("com.fenvetra.android.alpha.favorites_assumptions");
	            		String[] podStateInputs = data.getStringArrayExtra("com.fenvetra.android.alpha.favorites_podstates_inputs");
	            		long[] podStateIDs = data.getLongArrayExtra("com.fenvetra.android.alpha.favorites_podstates_ids");

	            		WAQuery newQuery = app.getWAEngine().createQuery(input);
	            		// The same parallel-array rule as in intent_ACTION_DO_QUERY applies: the
	            		// pod-state inputs and IDs must have the same length.
	            		for (String assumption : assumptions)
	                		newQuery.addAssumption(assumption);
	                				            		
	            		for (int i=0; i<podStateInputs.length; i++){
	            			newQuery.addPodState(podStateInputs[i], podStateIDs[i]);	            			
	            		}
	            		
	            		doQuery(newQuery);
	            	}
	            }
	        }
	        else if (requestCode == WolframAlpha.VOICE_RECOGNITION_REQUEST_CODE) 
	        {
	        	//If Voice recognition is successful then it returns RESULT_OK
	        	if(resultCode == RESULT_OK) {  		
	        		
	        		ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	        		// The first recognition match is typed into the input field through the
	        		// keyboard helper. It is not run as a query.
	        		if (matches.size() > 0) {
	        			String text = matches.get(0);
	        			WAKeyboardView.setText(text, getQueryInputView());
	        		}
	        	}
	        }
	        else if (requestCode == WolframAlpha.SHARING_ACTIVITY_CHOOSER_CODE) 
	        {
	        	// data is the intent picked in the share chooser. Its EXTRA_TEXT is replaced by
	        	// one of the three bodies prepared in share_Menu_Intent, and then it is started.
	        	boolean isFacebook = false;
	        	boolean isTwitter = false;
	        	String origActivityName = data.getComponent().getClassName();
                
	        	// check if the chosen activity accepts HTML
	        	Intent testIntent = new Intent(Intent.ACTION_SEND);
	        	testIntent.setType("text/html");
                
	        	List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
	        	for (ResolveInfo  ri : resolveInfos)
	        	{
	        		if (ri.activityInfo.name.equals(origActivityName))
	        		{
	        			isFacebook = true;
	        			break;
	        		}
	        	}

	        	// check if twitter exists
	        	if (origActivityName.indexOf("twitter") <= 0)
	        	{
	        		testIntent.setType("application/twitter");

	        		resolveInfos = getPackageManager().queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
	        		for (ResolveInfo  ri : resolveInfos)
	        		{
	        			if (ri.activityInfo.name.equals(origActivityName))
	        			{
	        				isTwitter = true;
	        				break;
	        			}
	        		}
	        	}
	        	else
	        	{
	        		isTwitter = true;
	        	}
                
	        	// The HTML check comes first, so an activity matching both gets the HTML body; the
	        	// plain text body is the fallback.
	        	if (isFacebook)
	        	{
	        		data.putExtra(Intent.EXTRA_TEXT, data.getCharSequenceExtra("html"));
	        	}
	        	else if (isTwitter)
	        	{
	        		data.putExtra(Intent.EXTRA_TEXT, data.getStringExtra("twitter"));
	        	}
	        	else
	        	{
	        		data.putExtra(Intent.EXTRA_TEXT, data.getStringExtra("text"));
	        	}
                
	        	startActivity(data);
	        }
	        else if (requestCode == 32665) // Facebook authorize request
	        {
	        	if (resultCode == RESULT_OK)
	        	{
                    postFeedonFacebook();
	        	}
	        } 
    	}
    }
    
    private void doQuery(WAQuery query) 
    {
    	// A plain query: no pod-state button data and not a retry.
    	doQuery(query, null, false);
    }
    
    private void doQuery(WAQuery query, boolean isTryAgain) 
    {
    	// Used by the try-again button; this overload passes true as the retry flag to the full
    	// doQuery.
    	doQuery(query, null, true);
    }
    
    /**
     * Records its arguments for a license restart, then picks one of three paths. Online and
     * licensed, or in a build type without a license check: build a QueryTask and run it, possibly
     * after a daily location notice. Online but unlicensed: show an authenticating overlay and
     * start a check once per connection. Offline: reset the license state and show a no-connection
     * dialog.
     */
    private void doQuery(WAQuery query, PodStateButtonData buttonData, boolean isTryAgain)
	 {
    	doQuery_query = query;
    	doQuery_PodStateButtonData = buttonData;
    	doQuery_isTryAgain = isTryAgain;
    	if (!app.isWAQueryOptionHideQueryBarKey())
    		hideWAKeyboard();
		app.setPerformingQuery(true);
		ListView queryResultsView;
		queryResultsView = (ListView)findViewById(R.id.query_results_view);
		if (app.isOnline())
	    {
			// The footer flag is cleared so show_powered_by_wolfram_alpha keeps the footer hidden
			// until this query is done.
			QueryTask.isProgress_QueryResult_Done_powered_by_wolframalpha_view = false;
			if (app.is_android_market_build_type())
				isRestore_license = false;

	    	if ((app.is_android_market_build_type() && app.getLicenseChecked()) || 
	    	     app.is_amazon_market_build_type() ||
	    	     app.is_barnesandnoble_market_build_type())
	    	{
				queryTask = new QueryTask(query.getInput(),
										 getQueryInputView(),
										 queryResultsView,
										 doQuery_PodStateButtonData,
										 isTryAgain,
										 this);
				// A fresh query, not a pod-state change, clears the per-pod image scale factors
				// and the restored flag.
				if (doQuery_PodStateButtonData == null)
				{
					app.subpodView_scaleFactor.clear();
					isRestore = false;	
				}
				String provider = android.provider.Settings.Secure.getString(getContentResolver(),
																				android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
				// new_Date becomes today at 00:00:00 local time, so the notice shows if it was
				// last shown on an earlier day or has never been shown.
				Date new_Date = new Date();
				new_Date.setHours(0);
				new_Date.setMinutes(0);
				new_Date.setSeconds(0);
				// The notice also needs all of the following: the in-app build, a non-pod-state
				// query, location enabled in the app, and an empty allowed-providers string from
				// system settings.
				if ( !app.is_used_as_sdk_project() 		&&
					doQuery_PodStateButtonData == null		&&
					app.isLocationEnabled()					&&
						(provider != null && provider.equals("")) 		&&
					((app.getDate_location_notification_shown() != null && 
					  app.getDate_location_notification_shown().before(new_Date))
				 	|| 
					  app.getDate_location_notification_shown() == null) 
				  )
				{
					CustomDialog_CourseApps.Builder customBuilder = new CustomDialog_CourseApps.Builder(queryResultsView.getContext())
															.setMessage(R.string.location_based_services_disabled)
															.setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
																    // In this case the query runs only after the notice
																    // is dismissed with OK, and the dismissal time is
																    // stored as the new last-shown date.
																    public void onClick(DialogInterface dialog, int id) {
																    	dialog.dismiss();
																    	app.setDate_location_notification_shown(new Date());
																	    executeQuery(query);
																    }
															});
					Dialog dialog = customBuilder.create();
					dialog.show();	
				}
				else
	    		executeQuery(query);
			}
	    	else
	        {    		
	    		// not licensed yet: start the license check once per connection
			    if (!app.isOnline_before())
			    {
			    	app.setOnline_before(true);		 
			    	new LicenseCheck(this);
			    }
	    		((QueryResultAdapter)queryResultsView.getAdapter()).setQueryResult(null);
	    		((QueryResultAdapter)queryResultsView.getAdapter()).notifyDataSetChanged();
	    		//Load animation
	    		Animation FadeOut = AnimationUtils.loadAnimation(app, R.anim.fade_oldquery);	    		
	    		//start animation		
	    		((QueryResultAdapter)queryResultsView.getAdapter()).fade_Old_ResultsView(FadeOut);
	    		ViewGroup contentView = (ViewGroup)queryResultsView.getParent();
			    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		        View cp = LayoutInflater_modified.from(queryResultsView.getContext()).inflate(R.layout.computing_progress, null);	
		        TextView conn_compu_commu_label = (TextView)cp.findViewById(R.id.conn_compu_commu_label); 
		        contentView.addView(cp, params);
		    	View cancel_query_button; 
		    	cancel_query_button = findViewById(R.id.computing_cancel_button);
		    	// Cancel is hidden because no query task exists yet that could be cancelled.
		    	cancel_query_button.setVisibility(View.INVISIBLE);
		    	
				// Which meter view and drawable are used depends on isHoneycombDeviceandAbove().
				// The background must be an AnimationDrawable for the cast below.
				if (app.isHoneycombDeviceandAbove())
		        {
					authenticating_bar_view = findViewById(R.id.computing_activity_meter);
					authenticating_bar_view.setBackgroundResource(R.anim.computingbar);
		        }
		        else
		        {
		        	authenticating_bar_view = findViewById(R.id.connecting_activity_meter);
		        	authenticating_bar_view.setBackgroundResource(R.anim.connectingbar);
		        }
		    
		            
				progressBar_Animation = (AnimationDrawable)authenticating_bar_view.getBackground();
				progressBar_Animation.start();
			    authenticating_bar_view.setVisibility(View.VISIBLE);
			    conn_compu_commu_label.setText(R.string.authenticating);				
	        }
	    }
	    	else
		// no network		
	    {
    		// Offline, the license is marked unchecked and isOnline_before is reset, so the next
    		// online query starts a fresh check.
    		if (app.is_android_market_build_type())
    		{
		       	isRestore_license = true;
		       	app.setOnline_before(false);
		       	WolframAlphaApplication.getWolframAlphaApplication().setLicenseChecked(false);
    		}
			// In SDK mode, a non-pod-state query clears the displayed result, and dismissing the
			// dialog also finishes the activity.
			if (app.is_used_as_sdk_project() && buttonData == null)	
			{
				app.setQueryResult(null);
				((QueryResultAdapter)queryResultsView.getAdapter()).setQueryResult(null, false);
			}
	    	new CustomDialog_CourseApps.Builder(queryResultsView.getContext()).setMessage(R.string.unable_to_reach_a_wolfram_alpha_compute_server)
							         .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
										    public void onClick(DialogInterface dialog, int id) {
										    dialog.dismiss();
											if (app.is_used_as_sdk_project() && 
												doQuery_PodStateButtonData == null)
												finish();
											// Puts back the normal underline of a tapped image-map
											// button that had turned red.
											if (imageMap_ButtonData != null)
												imageMap_ButtonData.imagemap_bottom_line.setBackgroundColor
														(getResources().getColor(R.color.image_map_line));
										    }
										})
							         .setTitle(R.string.no_internet_connection)
							         .create()
									 .show();
	     }
    }


	/**
	 * Stops the previous task unless a pod-state change is in progress, then makes the new task
	 * the current one. AsyncTask can run a given task only once, which is why execute is guarded
	 * by the PENDING status.
	 */
	private void executeQuery(WAQuery query)
	{
    	// In SDK mode the previous task is never stopped here.
    	if (!app.is_used_as_sdk_project() &&
    			oldQueryTask != null && (!app.isPodStateChange() || doQuery_PodStateButtonData == null))
    		oldQueryTask.stop();
    	oldQueryTask = queryTask;
		// hide the instant math view before the query runs
		if (instantmath_view != null)
		{
			if (query_text_view_top_gap != null)
				query_text_view_top_gap.setVisibility(View.VISIBLE);
			instantmath_view.setVisibility(View.GONE);
		}
		if (pod_docked_title_bar_listview != null)
			pod_docked_title_bar_listview.setVisibility(View.GONE);
		if (queryTask.getStatus() == AsyncTask.Status.PENDING) 
		    queryTask.execute(query);				
	}
	
    private void cancelQuery() {
		// Marks no query in progress and cancels the latest task, if one exists.
		app.setPerformingQuery(false);
		if(queryTask != null){  			
    		queryTask.cancel();    		
    	}
	}
	    
    public void infoClickHandler(View infoButton) {
    	// Result-row buttons carry their data in view tags; this one expects an InfoButtonData
    	// holding the pod title and info type.
    	Intent intent = new Intent(this, InfoActivity.class);
    	
    	InfoButtonData infoButtonData = (InfoButtonData) infoButton.getTag();    	    	
    	intent.putExtra("com.fenvetra.android.alpha.podtitle", infoButtonData.podTitle);
    	intent.putExtra("com.fenvetra.android.alpha.infotype", infoButtonData.infoType);
    	    
    	startActivity(intent);
    }
    
    /**
     * Opens WebViewActivity on the tagged WALink's text and URL; linkInfoClickHandler below does
     * the same.
     */
    public void singleInfoClickHandler(View infoButton) {
    	WALink link = (WALink)infoButton.getTag();
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.fenvetra.android.alpha.webview.title", link.getText());
        bundle.putString("com.fenvetra.android.alpha.webview.url", link.getURL());
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void linkInfoClickHandler(View infoButton) {    	
    	WALink link = (WALink)infoButton.getTag();
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("com.fenvetra.android.alpha.webview.title", link.getText());
        bundle.putString("com.fenvetra.android.alpha.webview.url", link.getURL());
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    public void mapClickHandler(View mapButton) {
    	// The tag must be a MapActivity.MapData, which builds the map intent.
    	MapActivity.MapData mapData = (MapActivity.MapData) mapButton.getTag();
    	Intent intent = MapActivity.createMapActivityIntent(this,mapData);    	    
    	startActivity(intent);
    }
    
    /**
     * A pod-state button selects position 0; the spinner handler below passes the selected
     * position instead.
     */
    public void stateClickHandler(View podStateButton) {
    	PodStateButtonData buttonData = (PodStateButtonData)podStateButton.getTag();	    	
    	doPodStateQuery(buttonData, 0);
    } 
    
    public void spinnerClickHandler(PodStateButtonData buttonData, int selectedPosition) {
    	doPodStateQuery(buttonData, selectedPosition);    
    }
    
    /**
     * Builds a query limited to the tapped pod. It copies the current query, resets the included
     * pod IDs and titles, then adds the chosen state, pod ID and title. Nothing happens when there
     * is no current query. A current result is also needed for the generalization test.
     */
    private void doPodStateQuery(PodStateButtonData buttonData, int selectedPosition)   {
        WAQuery oldQuery = app.getQuery();
        if (oldQuery != null)
        {
        	WAQuery newQuery = oldQuery.copy();

        	newQuery.clearIncludePodIDs();
        	newQuery.clearPodTitles();
        	
        	if (app.is_used_as_sdk_project() && isFirstPodStateQuery)        	
        	{
            	// trim all podstate on the first pod state query only
        	    newQuery.clearPodStates();
        	    isFirstPodStateQuery = false;
        	}
        	
			WAPodState state = buttonData.state;
    		
    		// Only states with several inputs have a position to select; setCurrentIndex returns
    		// the state to add.
    		if (state.getInputs().length > 1) 
    		{
    			state = state.setCurrentIndex(selectedPosition);
    		}
        	
            newQuery.addPodState(state);
            newQuery.addIncludePodID(buttonData.podID);
            newQuery.addPodTitle(buttonData.podTitle);
	        
	        // When the result was generalized, the query runs on the generalization topic and
	        // keeps the original input in generalizationInput. onPause puts that original input
	        // back before saving.
	        if (app.getQueryResult().getGeneralization() != null
	        		&& app.getQueryResult().getGeneralization().getTopic() != null){
	        	newQuery.setGeneralizationInput(oldQuery.getInput());
	        	newQuery.setInput(app.getQueryResult().getGeneralization().getTopic());
	        }
	        // Tapping the same pod as the previous pod-state query returns without querying.
	        if (app.getOld_podId() != null)
				if (app.getOld_podId().equals(buttonData.podID))
			        return;
	        app.setOld_podId(buttonData.podID);
	        
	        // Passing buttonData marks this as a pod-state change, so doQuery keeps the scale
	        // factors and executeQuery may keep the previous task running.
	        doQuery(newQuery, buttonData, false);
        }
    }
    
    public void resultsFooterClickHandler(View footerButton) 
    {
        // The footer type is stored under R.integer.results_footer_type_key and matched against
        // the TYPE_* constants with equals, which compares values.
        Integer viewType = (Integer)footerButton.getTag(R.integer.results_footer_type_key);

        if (viewType.equals(TYPE_SEARCH_WEB))
        {
        	WAQuery query = app.getQuery();
        	if (query != null) {    			
        		// Full web search using Google
        		Intent intent = new Intent(this, WebViewActivity.class);
        		intent.putExtra("com.fenvetra.android.alpha.webview.title", ((TextView)footerButton).getText());
        		// The current input is URL-encoded into a mobile web search URL.
        		intent.putExtra("com.fenvetra.android.alpha.webview.url", "http://www.google.com/m/search?q=" + URLEncoder.encode(query.getInput()));
        		startActivity(intent);
        	}
        }
    	else if (viewType.equals(TYPE_SOURCE_INFORMATION))
    	{
    		WAQueryResult queryResult = app.getQueryResult();
            if (queryResult != null) 
            {
            	WASourceInfo sources[] = queryResult.getSources();
                // A single source opens its URL directly; several sources open the list activity.
                if (sources.length == 1) 
            	{
                	Intent intent = new Intent(this, WebViewActivity.class);
                	intent.putExtra("com.fenvetra.android.alpha.webview.title", new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.sourceinformation_activity_label));
                	intent.putExtra("com.fenvetra.android.alpha.webview.url", sources[0].getFormattedURL_anotherVersion());
                	startActivity(intent);
                } 
            	else 
            	{                    
                    Intent intent = new Intent(this, SourceInformationActivity.class);
                    startActivity(intent);
                }
            }
    	}
    	else if (viewType.equals(TYPE_RELATED_LINKS))
        {
    		Intent intent = new Intent(this, RelatedLinksActivity.class);
            startActivity(intent);
        }
    	else if (viewType.equals(TYPE_GIVE_FEEDBACK))
    	{
            if (app.getQuery() != null) 
            {
            	((TextView)footerButton).setTextColor(Color.WHITE);
                Handler UIhandler = new Handler(); 
                Runnable runnable_changecolor = new Runnable() { 
                  public void run() { 
  	            	((TextView)footerButton).	  
  	            		setTextColor(getResources().getColor(R.color.feedback_recommend_footer_text));
                  } 
                }; 
                
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                
                UIhandler.post(runnable_changecolor);
            }
        } 
    	else if (viewType.equals(TYPE_RECOMMEND_THIS_APP))
        {
   			if (app.getQuery() != null) 
   			{
   				((TextView)footerButton).setTextColor(Color.WHITE);
                Handler UIhandler = new Handler(); 
                Runnable runnable_changecolor = new Runnable() { 
                  public void run() { 
  	            	((TextView)footerButton).	  
  	            		setTextColor(getResources().getColor(R.color.feedback_recommend_footer_text));
                  } 
                }; 
                
   				// A store link is opened only when online; which link depends on the build type,
   				// and with none of the three types nothing starts.
   				if (app.isOnline())
   				{	
		    		// Based on Android/Marketplace type, launch the Market link intent accordingly
					Intent marketIntent = null;
					// With none of the three market build types, marketIntent stays null and
					// nothing is started.
					if (app.is_android_market_build_type())
						marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play_store_wolframalpha_link) + getPackageName()));
					else if (app.is_amazon_market_build_type())
						marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.amazon_store_wolframalpha_link) + getPackageName()));

					else if (app.is_barnesandnoble_market_build_type())
						marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.barnesandnoble_store_wolframalpha_link)));				
					
					if (marketIntent != null)
						startActivity(marketIntent);
   				}		
   				else
   				{
   					CustomDialog_CourseApps.Builder customBuilder = new CustomDialog_CourseApps.Builder(this)
   							.setMessage(R.string.please_connect_to_internet_and_try_again)
   							.setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
   								public void onClick(DialogInterface dialog, int id) {
   									dialog.dismiss();
   								}
   							}).setTitle(R.string.no_internet_connection);
   					Dialog dialog = customBuilder.create();
   							dialog.show();
   				}
   				
   				UIhandler.post(runnable_changecolor);
   			}
        }
    }
    
    public void relatedquery_clickHandler(View related_query_button)
    {
    	// Related queries, did-you-mean, related examples, reinterpret and example taps all put
    	// the text into the input field and run it as a new plain query.
    	String query_input = (String)related_query_button.getTag();
    	setQueryInputText(query_input);
    	
    	WAQuery query = app.getWAEngine().createQuery(query_input);
    	doQuery(query);
    }
    
    public void didYouMeanClickHandler(View dymButton)
    {
    	String dym = (String)dymButton.getTag();
    	setQueryInputText(dym);
    	
    	WAQuery query = app.getWAEngine().createQuery(dym);
    	doQuery(query);
    }
    public void tryAgainClickHandler(View button)
    {
   		// Retries a copy of the query with a longer scan timeout: the current value plus 5, but at
   		// least 10. For example, 3 becomes 10 and 8 becomes 13.
   		WAQuery query = app.getQuery().copy();
   		query.setScanTimeout(Math.max(10, query.getScanTimeout() + 5));
   		
   		doQuery(query, true);
    }
    
    public void relatedExampleCategoryClickHandler(View thumbImage)
    {
    	// Reads the tag and does nothing else.
    	String tag = (String)thumbImage.getTag();
    }
    
    public void relatedExampleClickHandler(View linkButton)
    {
    	String re = (String)linkButton.getTag();
    	setQueryInputText(re);
    	WAQuery query = app.getWAEngine().createQuery(re);
    	doQuery(query);
    }

    /**
     * The button's tag switches between a WASound (not loaded yet) and the MediaPlayer made for
     * it. The first tap loads the sound file, starts playback and stores the player in the tag.
     * Later taps pause or resume. On completion the tag goes back to the WASound and the player is
     * released, so the next tap starts over.
     */
    public void soundClickHandler(View audioButton) {
    	
    	Object tag = audioButton.getTag();
    		    	
    	if(tag instanceof WASound) {
    		final WASound sound = (WASound) tag;
    		MediaPlayer mp = new MediaPlayer();
            FileInputStream fis = null;
            try {                        	            	
            	sound.acquireSound();
            	fis = new FileInputStream(sound.getFile());
                mp.setDataSource(fis.getFD());
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.prepare();
                audioButton.setTag(mp);                          
                mp.start();
               	((ImageButton)audioButton).setImageResource(R.drawable.pause_button_selector);

               	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {                   				 
                    public void onCompletion(MediaPlayer player) {
                    	((ImageButton)audioButton).setImageResource(R.drawable.play_button_selector);                    	
                    	audioButton.setTag(sound);
                    	MediaPlayer mp = (MediaPlayer)player;
                    	mp.release();                    	
                    }                    
                });

            } catch (Exception e) {  } 
            finally {
                // Closing the stream after prepare is fine, because the player keeps its own
                // reference to the file descriptor passed to setDataSource.
                try { fis.close(); }
                catch (Exception e2) {}
            }
    	} 
    	else {
	    	MediaPlayer mp = (MediaPlayer)audioButton.getTag();
	    	if(mp.isPlaying()) {
	    		mp.pause();
	    		((ImageButton)audioButton).setImageResource(R.drawable.play_button_selector);	    		
	    	} else {
	    		mp.start();
	    		((ImageButton)audioButton).setImageResource(R.drawable.pause_button_selector);
	    	}
    	}
    	
    }
    
    public void splatClickHandler(View splatView)
    {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The tips page is loaded from a raw resource rather than from a URL.
        intent.putExtra("com.fenvetra.android.alpha.webview.title", new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.tips_for_good_results_label));
        intent.putExtra("com.fenvetra.android.alpha.webview.res", R.raw.splat_tips);
        startActivity(intent);
    }
        
    public void reinterpretClickHandler(View reintrepretButton)
    {
    	String queryText = ((TextView)reintrepretButton).getText().toString();
    	setQueryInputText(queryText);
    	WAQuery query = app.getWAEngine().createQuery(queryText);
    	doQuery(query);
    }

    public void exampleSectionClickHandler(View sectionView)
    {
    	String category = (String)sectionView.getTag();        
        Intent intent = new Intent(this, ExamplesActivity.class);
        // The category tag is passed to ExamplesActivity, whose chosen example comes back under
        // EXAMPLES_ACTIVITY_CODE and runs as a query.
        intent.putExtra("com.fenvetra.android.alpha.examples_category", category);
        startActivityForResult(intent, WolframAlpha.EXAMPLES_ACTIVITY_CODE);
    }
    
    public void exampleQueryClickHandler(View queryView)
    {
    	hideWAKeyboard();
    	
    	String input = ((TextView)queryView).getText().toString();
    	setQueryInputText(input);
    	
    	WAQuery newQuery = app.getWAEngine().createQuery(input);
    	doQuery(newQuery);
    }
    
    public void computingCancelClickHandler(View cancelButton)   
    {    	
        cancelQuery();    	
    }
    

    public void startVoiceRecognitionActivity(int keyboardViewID) {

		// Starts free-form speech recognition; the recognized text comes back under
		// VOICE_RECOGNITION_REQUEST_CODE.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	    startActivityForResult(intent, WolframAlpha.VOICE_RECOGNITION_REQUEST_CODE);
    }
    

    /**
     * Turns the tapped button's underline red. A button with an empty WebURL and a non-empty
     * QueryInput or Title runs a query on its Title; any other button opens its WebURL in a
     * browser. Without a current query, only the color changes.
     */
    public void imagemap_button_clickhandler(View imageMap_Button)
    {
    	imageMap_ButtonData = (ImageMap_ButtonData)imageMap_Button.getTag();
    	WAQuery oldQuery = app.getQuery();
    	
    	imageMap_ButtonData.imagemap_bottom_line.setBackgroundColor(Color.RED);
    	
        if (oldQuery != null)
        {
       		if (imageMap_ButtonData.WebURL.equals("") && (!imageMap_ButtonData.QueryInput.equals("") ||
        			!imageMap_ButtonData.Title.equals("")))
        	{
        		WAQuery newQuery = app.getWAEngine().createQuery(imageMap_ButtonData.Title); 
        		doQuery(newQuery);
        	}
        	else
    		{
        		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageMap_ButtonData.WebURL)); 
        		startActivity(browserIntent);
    		}
        }
    	
    }
    
    /**
     * Stops the running query. Then, in SDK mode, it returns either the canvas note (multiple
     * levels up) or a plain one-level-up result and finishes. Outside SDK mode, only the stop
     * happens.
     */
    public void courseapps_to_home_button_click_handler(View v)
    {
    	// Stop execution of ongoing query
		if(oldQueryTask != null)
		{
			oldQueryTask.stop();
		}
    	
		if (app.is_used_as_sdk_project() && !isMyCanvasActivity_WAQuery_null)
		{
			// Results with canvas case - return to Results - root of all child activities
			setResult(WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP, 
											buildIntentwithCanvasData(myCanvasEachNoteInfo));
			finish();
		}
		else if (app.is_used_as_sdk_project() && isMyCanvasActivity_WAQuery_null)
		{
			setResult(WolframAlpha.RESULT_CODE_ONE_LEVEL_UP);
			finish();
		}
    }
    
	/**
	 * The note goes into a Bundle, which is stored under the same key as the note itself, so a
	 * receiver calls getBundleExtra(key) and then getSerializable(key).
	 */
	public static Intent buildIntentwithCanvasData(MyCanvasEachNoteInfo myCanvasEachNoteInfo)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(MYCANVASNOTES_EACH_NOTE_INFO_KEY, myCanvasEachNoteInfo);
		intent.putExtra(MYCANVASNOTES_EACH_NOTE_INFO_KEY, bundle);
		return intent;
	}
	
    /**
     * Shows either the system keyboard, only below Honeycomb, or the custom keyboard pair. The
     * pair is built once, sized to fit, and attached to the bottom of content_view with a slide-in
     * animation.
     */
    public void showWAKeyboard()
    {
    	RelativeLayout contentView = (RelativeLayout)findViewById(R.id.content_view);
    	View queryInputView = getQueryInputView();
		
    	if (!app.isUseCustomKeyboard() && queryInputView != null)
		{
    		//will not show the native android keyboard when using Android 3.0 and above
    		if (!app.isHoneycombDeviceandAbove())
	    	{
	    		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	    		imm.showSoftInput(queryInputView, InputMethodManager.SHOW_IMPLICIT);
	    	}
		}
    	else
    	{
	    	if (kbView == null) 
	    	{
	    		if (app.isKindleFire())
	        		kbView = WAKeyboardPairView_kindlefire.createFromXML(this);
	        	else
	        		kbView = WAKeyboardPairView.createFromXML(this);
	    		
	    		int maxKeyboardHeightInPixels;
	    		if (queryInputView != null)
	    		{	    			
	    			// The keyboard may take the content height that the input field leaves free.
	    			// For example, 800 px of content and a 60 px input allow 740 px.
	    			maxKeyboardHeightInPixels = contentView.getHeight() - queryInputView.getHeight();
	    			if (app.isKindleFire())
	        			((WAKeyboardPairView_kindlefire) kbView).initialize(maxKeyboardHeightInPixels);
	        		else
				       ((WAKeyboardPairView) kbView).initialize(maxKeyboardHeightInPixels);	
	    			
	    			if (app.isKindleFire())
	        			((WAKeyboardPairView_kindlefire) kbView).setTargetView(queryInputView);
	        		else
	    			((WAKeyboardPairView) kbView).setTargetView(queryInputView);
	    		}
	    	}
	    	
	    	// The keyboard is only added when none is attached, so repeated calls do not stack
	    	// keyboards; resetKeyboard runs before each add.
	    	if(findWAKeyboard() == null)
	        {	    		
	    		if (app.isKindleFire())
	    			((WAKeyboardPairView_kindlefire) kbView).resetKeyboard();
	        	else
	        		((WAKeyboardPairView) kbView).resetKeyboard();
	    		boolean isSmallScreen = WolframAlphaApplication.getWolframAlphaApplication().getScreenDimensions()[1] < 330 ? true : false;			
	    		boolean isLandscape = (new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	    		boolean isLargeScreen=WolframAlphaApplication.getWolframAlphaApplication().isLargeDevice() && WolframAlphaApplication.getWolframAlphaApplication().getScreenDimensions()[1] >= 600;
				// Read as (landscape and not large) or small. In those cases the banner is hidden
				// to leave room for the keyboard.
				if (isLandscape && !isLargeScreen || isSmallScreen)
					findViewById(R.id.banner_view).setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							            RelativeLayout.LayoutParams.MATCH_PARENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
		        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		            
		        
				AnimationSet set = new AnimationSet(true);
				// slide in from the bottom
				Animation animation = new TranslateAnimation(
				         Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				         Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
				animation.setDuration(400);
				animation.setInterpolator(new DecelerateInterpolator());	    
				set.addAnimation(animation);	  
				
				LayoutAnimationController controller = 
						new LayoutAnimationController(set,0.0f);
				if (app.isKindleFire())
					((WAKeyboardPairView_kindlefire) kbView).
                        setLayoutAnimation(controller);
				else
					((WAKeyboardPairView) kbView).
	                    setLayoutAnimation(controller);
				if (app.isKindleFire())
					contentView.addView(((WAKeyboardPairView_kindlefire) kbView), params);
				else
					contentView.addView(((WAKeyboardPairView) kbView), params);            
	        }
    	}
    }
    
    public void hideWAKeyboard()
    {  
    	// Hide the system soft keyboard, then remove the custom keyboard with an animation.
		View queryInputView = getQueryInputView();
		if (queryInputView != null)
		{
			InputMethodManager imManager = ((InputMethodManager)getSystemService(Activity_modified.INPUT_METHOD_SERVICE));
			imManager.hideSoftInputFromWindow(queryInputView.getWindowToken(), 0);
		}
		Object keyboardView = findWAKeyboard();
		if (keyboardView != null)
		{
			RelativeLayout contentView = (RelativeLayout)findViewById(R.id.content_view);
			// A view tagged "dimmer" is removed together with the keyboard.
			View dimmerView = contentView.findViewWithTag("dimmer");
			if (dimmerView != null) {
				contentView.removeView(dimmerView);
			}
			
			//hides the Keyboard with the animation
			AnimationSet set = new AnimationSet(true);
			// The mirror image of the show animation: it moves from its place down by one parent
			// height, accelerating, over 400 ms.
			Animation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);			
			animation.setDuration(400);
			animation.setInterpolator(new AccelerateInterpolator());	    
			set.addAnimation(animation);
			
			if (app.isKindleFire())
				((WAKeyboardPairView_kindlefire) keyboardView).startAnimation(set);
			else
				((WAKeyboardPairView) keyboardView).startAnimation(set);
			//remove keyboard from the view
			if (app.isKindleFire())
				contentView.removeView( (WAKeyboardPairView_kindlefire) keyboardView);
			else
				contentView.removeView( (WAKeyboardPairView) keyboardView);
		
			// The banner comes back unless the logo option hides it.
			if(!WolframAlphaApplication.getWolframAlphaApplication().isWAQueryOptionHideTopWolframAlphaLogoKey())
				findViewById(R.id.banner_view).setVisibility(View.VISIBLE);
		}
    }
    
    public Object findWAKeyboard()
    {
    	// Non-null exactly while a keyboard pair is attached, so callers use it as the
    	// keyboard-visible test.
    	return findViewById(R.id.keyboard_pair_view);
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The full menu is offered unless the SDK options hide it. In that case, only the canvas
		// build type gets its four canvas items, and other builds get an empty menu.
		if (!app.isWAQueryOptionHideCreateOptionsMenuKey())
		{
			menu.add(0, ADDFAVORITE_MENU_ID,   0, R.string.addfavorite_menu_label)
    						.setIcon(R.drawable.ic_action_add_favorites);
			menu.add(0, FAVORITES_MENU_ID,     0, R.string.favorites_menu_label)
    						.setIcon(R.drawable.ic_action_favorites);
			menu.add(0, HISTORY_MENU_ID,  	   0, R.string.history_menu_label)
    						.setIcon(R.drawable.ic_action_history);
			menu.add(0, SHARE_MENU_ID,         0, R.string.share_menu_label) 
    						.setIcon(R.drawable.ic_action_share);
			menu.add(0, EXAMPLES_MENU_ID,      0, R.string.examples_menu_label) 
    						.setIcon(R.drawable.ic_action_examples);
			menu.add(0, SEARCH_MENU_ID,        0, R.string.search_menu_label)
							.setIcon(android.R.drawable.ic_menu_search); 
			menu.add(0, ABOUT_MENU_ID,         0, R.string.about_menu_label)
							.setIcon(android.R.drawable.ic_menu_view);
			menu.add(0, PREFS_MENU_ID,         0, R.string.prefs_menu_label)
							.setIcon(android.R.drawable.ic_menu_preferences);			
		}
		else if (app.is_samsung_market_build_type())
		{
            menu.add(0, WolframAlpha.LOAD_PREVIOUS_CACHED_RESULTS_MENU_ID,   0,
                    R.string.load_previously_cached_results_data_samsung)
                    .setIcon(R.drawable.canvas_my_notes);

            menu.add(0, WolframAlpha.SAVE_RESULTS_WITH_CANVAS_MENU_ID,   0,
                    R.string.save_entire_results_as_a_image_samsung)
                    .setIcon(R.drawable.canvas_export_to_image);

            menu.add(0, WolframAlpha.SHARE_RESULTS_WITH_CANVAS_DATA_MENU_ID,        0,
                    R.string.share_menu_label)
                    .setIcon(R.drawable.ic_action_share);

            menu.add(0, WolframAlpha.CHOOSE_WRITING_MODE_MENU_ID,        0,
                    R.string.choose_writing_option_samsung)
                    .setIcon(R.drawable.canvas_writing_options);
            
		}       
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Add-favorite and share need a current query. Share also needs a resolvable share intent,
		// which share_Menu_Intent_exists rebuilds here. The canvas items need saved notes or an
		// attached canvas.
		if (!app.isWAQueryOptionHideCreateOptionsMenuKey())
		{
			super.onPrepareOptionsMenu(menu);
			boolean queryNotEmpty = app.getQuery() != null ? true : false;
			menu.findItem(ADDFAVORITE_MENU_ID).setEnabled(queryNotEmpty);
			menu.findItem(SHARE_MENU_ID)	  .setEnabled(queryNotEmpty && share_Menu_Intent_exists());
		}
		if (app.is_samsung_market_build_type())
		{
			super.onPrepareOptionsMenu(menu);
			menu.findItem(WolframAlpha.LOAD_PREVIOUS_CACHED_RESULTS_MENU_ID).setEnabled
						(app.myCanvasNotesInfo != null && app.myCanvasNotesInfo.size() != 0 ? true : false);
			menu.findItem(WolframAlpha.SAVE_RESULTS_WITH_CANVAS_MENU_ID).setEnabled(CanvasNotesView.isCanvasViewAdded);
			menu.findItem(WolframAlpha.SHARE_RESULTS_WITH_CANVAS_DATA_MENU_ID).setEnabled(CanvasNotesView.isCanvasViewAdded);
			menu.findItem(WolframAlpha.CHOOSE_WRITING_MODE_MENU_ID).setEnabled(CanvasNotesView.isCanvasViewAdded);           
		}
    	return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
    	boolean handled = true;
    	
        switch (item.getItemId()) {
        case PREFS_MENU_ID:
            startActivity(new Intent(this, PrefsActivity.class));
            break;
        case ADDFAVORITE_MENU_ID:
        	if (app.getQuery() != null)
        	{	
        		app.getFavorites().add(app.getQuery());
        	}
            break;
        case FAVORITES_MENU_ID:
        	startActivityForResult(new Intent(this, FavoritesActivity.class), WolframAlpha.FAVORITES_ACTIVITY_CODE);
            break;
        case HISTORY_MENU_ID:
        	startActivityForResult(new Intent(this, HistoryActivity.class), WolframAlpha.HISTORY_ACTIVITY_CODE);
            break;
        case SEARCH_MENU_ID: 
        	handled = onSearchRequested();
            break;
        case EXAMPLES_MENU_ID:
            startActivityForResult(new Intent(this, ExamplesActivity.class), WolframAlpha.EXAMPLES_ACTIVITY_CODE);
            break;
        case ABOUT_MENU_ID:
        	startActivity(new Intent(this, AboutActivity.class));
            break;
        case SHARE_MENU_ID:
	        {
			    // Share uses the intents cached by the last onPrepareOptionsMenu call, trying the
			    // picker first.
			    if (app.getQuery() != null)
			    {
			    	if (isCallable(pickIntent))
			        {
			    		startActivityForResult(pickIntent,  WolframAlpha.SHARING_ACTIVITY_CHOOSER_CODE);
			        }
			        else
			        {
			        	if (isCallable(pick_Intent_other))
			        	{
			        		startActivityForResult(pick_Intent_other,  WolframAlpha.SHARING_ACTIVITY_CHOOSER_CODE);
			        	}
			        }
			    }
	        }
	        break;
        case WolframAlpha.LOAD_PREVIOUS_CACHED_RESULTS_MENU_ID:
            CanvasNotesView.loadPreviousCachedResults(this);
        	break;
        case WolframAlpha.SAVE_RESULTS_WITH_CANVAS_MENU_ID:
            canvasNotesView.saveResultsWithCanvasData();
			break;
		case WolframAlpha.SHARE_RESULTS_WITH_CANVAS_DATA_MENU_ID:
            canvasNotesView.shareResultsWithCanvasData();
			break;
		case WolframAlpha.CHOOSE_WRITING_MODE_MENU_ID:
			canvasNotesView.setWritingMode();
			break;		
        default:
            handled = super.onOptionsItemSelected(item);
            break;
		}
        return handled;
    }
    
    private boolean isCallable(Intent intent) {
        // True when at least one default activity matches the intent.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private boolean share_Menu_Intent_exists()
    {
		// cache intent  
		share_Menu_Intent();
		return (isCallable(pickIntent) || isCallable(pick_Intent_other));
    }
    
    /**
     * Builds a text/plain send intent whose extras carry three bodies (html, twitter and text),
     * formatted from the query input and its web and app URLs. EXTRA_TEXT starts as html when any
     * app handles the "html" type, otherwise as text. onActivityResult adjusts EXTRA_TEXT again
     * for the activity actually chosen.
     */
    private void share_Menu_Intent()
    {
        WAQuery query = app.getQuery();
        Intent intent = null;


        if (query != null) {
            // Prepare the share intent
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            
            intent.putExtra(Intent.EXTRA_SUBJECT, query.getInput());

            // Build the body of the message
            String input = query.getInput();
            // Both URLs are HTML-escaped because they go into the HTML template; the twitter and
            // text templates receive the same escaped strings.
            String webURL = TextUtils.htmlEncode(query.toWebsiteURL());
        	String appURL = TextUtils.htmlEncode(WolframAlphaApplication.queryToAppURI(query));
            String template;
            String msg;
            
            // HTML
            template = getString(R.string.share_wolframalpha_message);
            intent.putExtra("html", Html.fromHtml(String.format(template, input, webURL, appURL)));
            // Twitter
            template = new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), 
            		getResources().getConfiguration()).getString(R.string.share_template_twitter);
            msg = String.format(template, input, webURL);            
            intent.putExtra("twitter", msg);
            // Text
            template = new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), 
            		getResources().getConfiguration()).getString(R.string.share_template_text);
            msg = String.format(template, input, webURL, appURL);
            intent.putExtra("text", msg);                
            
            // Check whether any installed application accepts an HTML send intent.
            boolean canHandleHTML = false;            
            Intent testIntent = new Intent(Intent.ACTION_SEND);
            testIntent.setType("html");
            List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY); 
            if (resolveInfos.size() > 0)
            	canHandleHTML = true;
            
            if (canHandleHTML) {            	
            	// e.g. facebook (possibly others)
            	intent.putExtra(Intent.EXTRA_TEXT, intent.getCharSequenceExtra("html"));
            } else {            	
            	// e.g. twitter (possibly others)
            	intent.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("text"));
            }

            pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            pickIntent.putExtra(Intent.EXTRA_INTENT, intent);
            pickIntent.putExtra(Intent.EXTRA_TITLE, new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
            															       getResources().getConfiguration() ).getString(R.string.share_chooser_title));
        }
        // Without a query, pick_Intent_other becomes null, while pickIntent keeps the value from
        // the last call.
        pick_Intent_other = intent;
    }
	
	/**
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);	    	    
		
	    // Items depend on what the long-pressed view holds, and menuIndex gives their order. A
	    // weather banner always gets share, plus send and save when it has an image.
	    if (v instanceof SubpodView)
	    {
			SubpodView subpodView = (SubpodView)v;
	
			WAPlainText text = subpodView.text;
			WAImage image = subpodView.image;
			WAMathematicaInput mInput = subpodView.mInput;

			int menuIndex = 0;
			// Use-as-input is left out when the query bar is hidden, since its text would have
			// nowhere to go.
			if (text != null && !"".equals(text.getText())) {
				//Input bar unwanted
				if(!app.isWAQueryOptionHideQueryBarKey())
					menu.add(0, POD_MENU_ITEM_USEASINPUT, menuIndex++, R.string.pod_menu_useasinput_label);
				menu.add(0, POD_MENU_ITEM_COPYTEXT, menuIndex++, R.string.pod_menu_copytext_label);
			}

			if (mInput != null && !"".equals(mInput.getMinput())) {
				menu.add(0, POD_MENU_ITEM_COPYMATHEMATICAINPUT, menuIndex++, R.string.pod_menu_copymathematicainput_label);
			}

	
			if (!app.is_used_as_sdk_project()) {
				menu.add(0, POD_MENU_ITEM_SHAREONFACEBOOK, menuIndex++, R.string.pod_menu_shareonfacebook_label);
			}
			
			if (image != null) {
				// Send image is left out for the build type tested by is_htc_market_build_type().
				if(!app.is_htc_market_build_type()) {
					menu.add(0, POD_MENU_ITEM_SENDIMAGE, menuIndex++, R.string.pod_menu_sendimage_label);
				}
				menu.add(0, POD_MENU_ITEM_SAVEIMAGE, menuIndex++, R.string.pod_menu_saveimage_label);
			}
	    }
	    else if (v instanceof WeatherBannerSubpodView)
	    {
			WeatherBannerSubpodView weatherBannerSubpodView = (WeatherBannerSubpodView)v;
			WAImage image = weatherBannerSubpodView.image;
			int menuIndex = 0;
	
			menu.add(0, POD_MENU_ITEM_SHAREONFACEBOOK, menuIndex++, R.string.pod_menu_shareonfacebook_label);
			
			if (image != null) {
				menu.add(0, POD_MENU_ITEM_SENDIMAGE, menuIndex++, R.string.pod_menu_sendimage_label);
				menu.add(0, POD_MENU_ITEM_SAVEIMAGE, menuIndex++, R.string.pod_menu_saveimage_label);
			}
	    }
	}
	
	
	/**
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override 
	public boolean onContextItemSelected(MenuItem item) {
		// The menu info is treated as the view that opened the menu, either a SubpodView or a
		// WeatherBannerSubpodView, matching onCreateContextMenu.
		switch (item.getItemId()) {
			case POD_MENU_ITEM_USEASINPUT:
				{
					SubpodView subpodView = (SubpodView)item.getMenuInfo();

					// Get Subpod text.
					String text = subpodView.text.getText();
					// Newlines are removed, then text longer than 200 characters is cut with
					// substring(0, 199); a 250-character text becomes 199 characters.
					if(text.contains("\n"))
						text = text.replace("\n", "");

					final int INPUT_MAX_LENGHT = 200;
					if(text.length() > INPUT_MAX_LENGHT) {
						text = text.substring(0, INPUT_MAX_LENGHT - 1);
					}

					// set Query input and show keyboard.
					setQueryInputText(text);

					// The input is filled and the query made current, but not run; Enter runs it.
					showWAKeyboard();
					// going to top before keyboard appears
					scrolling_to_top_on_title_bar_touch_onclicklistener();

					WAQuery query = app.getWAEngine().createQuery(text);
					app.setQuery(query);
				}
				break;
			case POD_MENU_ITEM_COPYTEXT:
				{
					SubpodView subpodView = (SubpodView)item.getMenuInfo();

					// Get Subpod text.
					String text = subpodView.text.getText();

					ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(text);
				}
				break;
			case POD_MENU_ITEM_COPYMATHEMATICAINPUT:
				{
					SubpodView subpodView = (SubpodView)item.getMenuInfo();

					// Get Subpod minput.
					String text = subpodView.mInput.getMinput();

					//set text to clipboard
					ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(text);
				}
				break;
            case POD_MENU_ITEM_SHAREONFACEBOOK:
            	//Following are the steps for Posting on Facebook
            	//Step1: Create Application API Key for Wolfram Alpha
            	//Step2: Put the Code for checking the Facebook access token and create facebook object
            	//Step3: Create the PostFeed object to post on Facebook as a stream.
        		
        		//get the reference to the Posted menuitem
        		facebook_menuitem = item;

        		// Get existing access_token if any
                mPrefs = getPreferences(MODE_PRIVATE);
                
                // A saved token and a non-zero expiry are reused. authorize runs only when the
                // session is not valid; on success the new token and expiry are saved before
                // posting.
                String access_token = mPrefs.getString("access_token", null);
                long expires = mPrefs.getLong("access_expires", 0);
                if(access_token != null) {
                    facebook.setAccessToken(access_token);
                }
                if(expires != 0) {
                    facebook.setAccessExpires(expires);
                }
            	
                // Only call authorize if the access_token has expired.
                if(!facebook.isSessionValid()) {

                    facebook.authorize(this, 
                    		           new String[] { "publish_stream" }, 
                    		           new Facebook.DialogListener() 
                 	                   {
                                    	public void onComplete(Bundle values) 
                                    	{
	                                		SharedPreferences.Editor editor = mPrefs.edit();
	                                		editor.putString("access_token", facebook.getAccessToken());
	                                		editor.putLong("access_expires", facebook.getAccessExpires());
	                                		editor.commit();
                                       
	                                		// Post the Stream over wall as News feed
	                                		postFeedonFacebook();
                                    	}

                                    	public void onFacebookError(FacebookError e) 
	                                   { }

                                    	public void onError(DialogError e) 
	                                   { }

                                    	public void onCancel() 
	                                   { }
                			 		   });
                 }
                 else
                	 // Post the Stream over wall as News feed
                	 postFeedonFacebook();
                
                break;
            case POD_MENU_ITEM_SENDIMAGE:
                {
        			File imageFile = null;
        			if (item.getMenuInfo() instanceof SubpodView)
        			{
        				SubpodView subpodView = (SubpodView)item.getMenuInfo();
 		                imageFile = subpodView.image.getFile();
        			}
        			else if (item.getMenuInfo() instanceof WeatherBannerSubpodView)
        			{
        				WeatherBannerSubpodView weatherbanner_SubpodView = (WeatherBannerSubpodView)item.getMenuInfo();
 		                imageFile = weatherbanner_SubpodView.image.getFile();
        			}
 		                
		            String msg = null;		            
        			File fileSavedToPublicArea = null; 
		            
		            // save to local storage
		            if (imageFile != null) {
		                try {
		                	if (item.getMenuInfo() instanceof SubpodView) {
		                		fileSavedToPublicArea = saveImageToPublicArea(imageFile, ((SubpodView)item.getMenuInfo()).podTitle, ((SubpodView)item.getMenuInfo()).subpod.getTitle());
		                	}
		                	else if (item.getMenuInfo() instanceof WeatherBannerSubpodView) {
		                		fileSavedToPublicArea = saveImageToPublicArea(imageFile, ((WeatherBannerSubpodView)item.getMenuInfo()).banner.getWeatherBannerTitle(),"");
		                	}
		                } catch (IOException e) {
		                    msg = new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
				            		getResources().getConfiguration()).getString(R.string.saveimage_error_fail);		                    
		                }
		            } else {
		                msg = new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
			            		getResources().getConfiguration()).getString(R.string.saveimage_error_notavail);
		            }

		            if(msg == null) {
	    				Intent intent = new Intent(Intent.ACTION_SEND);

	    				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileSavedToPublicArea));
	    				// The MIME subtype comes from app.getImageFormat(), so it matches the
	    				// saved file.
	    				intent.setType("image/" + app.getImageFormat());
	    				
	    				startActivity(Intent.createChooser(intent, new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
					            													  getResources().getConfiguration()).getString(R.string.send_chooser_title))); 
	  	             } else {
		                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		            }    				    				

                }
                break;
			case POD_MENU_ITEM_SAVEIMAGE:
				{
		            // get image file from current item
					File imageFile = null;
		            if (item.getMenuInfo() instanceof SubpodView)
		            {
		            	SubpodView subpodView = (SubpodView)item.getMenuInfo();
		            	imageFile = subpodView.image.getFile();
		            }
		            else if (item.getMenuInfo() instanceof WeatherBannerSubpodView)
		            {
		            	WeatherBannerSubpodView banner = (WeatherBannerSubpodView)item.getMenuInfo();
		            	imageFile = banner.image.getFile();
		            }
		            
		            // msg starts as the success text for the build type and is replaced on
		            // failure, so a single toast reports either outcome.
		            String msg = "";

					if (app.is_samsung_market_build_type())
					{
						msg = new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
					            					  getResources().getConfiguration())
										  .getString(R.string.save_results_as_image_file_success_samsung);
					}
					else
						msg = new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
			            									  getResources().getConfiguration())
										  .getString(R.string.saveimage_success);
					
					// save to local storage
		            if (imageFile != null) {
		                try {
		                	if (item.getMenuInfo() instanceof SubpodView) 
		                		saveImageToPublicArea(imageFile, ((SubpodView)item.getMenuInfo()).podTitle, ((SubpodView)item.getMenuInfo()).subpod.getTitle());
		                	else if (item.getMenuInfo() instanceof WeatherBannerSubpodView)
		                		saveImageToPublicArea(imageFile, ((WeatherBannerSubpodView)item.getMenuInfo()).banner.getWeatherBannerTitle(),"");
		                } catch (IOException e) {
		                    msg = new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
				            		getResources().getConfiguration()).getString(R.string.saveimage_error_fail);		                    
		                }
		            } else {
		                msg = new Resources_modified( getResources().getAssets(), getResources().getDisplayMetrics(), 
			            		getResources().getConfiguration()).getString(R.string.saveimage_error_notavail);
		            }

		            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
				break;
		}
		return true;
	}

	/**
	 * Opens the feed dialog with the query input, its website link and a picture. The picture is
	 * the icon link after a restore, and otherwise the URL of the long-pressed image.
	 */
	private void postFeedonFacebook()
	{
        Bundle params = new Bundle();

        params.putString("name", WolframAlphaApplication.getWolframAlphaApplication().
        						getQuery().getInput()+" - Wolfram|Alpha");
        
            params.putString("link", app.getQuery().toWebsiteURL());
            
        if (isRestore)
        {
            params.putString("picture", getString(R.string.facebook_share_wolframalpha_icon_link));
        }
        else
        if (facebook_menuitem != null && 
            facebook_menuitem.getMenuInfo() instanceof SubpodView)
            params.putString("picture", ((SubpodView)facebook_menuitem.
            							getMenuInfo()).image.getURL());
        else if (facebook_menuitem != null && 
                 facebook_menuitem.getMenuInfo() instanceof WeatherBannerSubpodView)
            params.putString("picture", ((WeatherBannerSubpodView)facebook_menuitem.
						getMenuInfo()).image.getURL());
        
        facebook.dialog(WolframAlpha.this, "feed", params,
                    new Facebook.DialogListener() {
							public void onComplete(Bundle values) { }
	
							public void onFacebookError(FacebookError e) { }
	
							public void onError(DialogError e) { }
	
							public void onCancel() { }
        });
    }
	
	/**
	 * Copies a cached image to external storage under a readable name without overwriting an
	 * existing file, then asks the media scanner to index it. Returns the new file.
	 */
	private File saveImageToPublicArea(File imageFile, String podTitle, String subpodTitle) throws IOException {
		File destDir;
		//For Samsung store course apps , save the images from a quiz in a folder under 
		// Wolframalpha Samsung apps
		if (app.is_samsung_market_build_type())
		{
			// The subfolder is the last package segment; a package ending in ".calculus" gives
			// "calculus".
			String course_app_name = getPackageName().substring
					(getPackageName().lastIndexOf(".")+1);
			destDir = new File(Environment.getExternalStorageDirectory(), "WolframAlpha Samsung Apps/"+course_app_name);
		}
        else {
            destDir = new File(Environment.getExternalStorageDirectory(), "WolframAlpha");
        }

        destDir.mkdirs();

        String fileName;
        // use subpod title
        if (subpodTitle != null && !subpodTitle.equals("")) 
        {
        	fileName = subpodTitle;
        }
        // use pod title
        else if (podTitle != null && !podTitle.equals("")) 
        {
        	fileName = podTitle;
        } 
        // use original filename
        else {
                fileName = imageFile.getName().substring(0, imageFile.getName().lastIndexOf('.'));
        }
        //Restrict file name to at most 28 characters
        fileName = fileName.substring(0, Math.min(28, fileName.length()));
        String fileExt = imageFile.getName().substring(imageFile.getName().lastIndexOf('.'));
        File fileToTry = new File(destDir, fileName+fileExt);
        int suffix = 1;
        // Suffixes count up until a free name is found: "Plot.png", then "Plot_1.png", then
        // "Plot_2.png".
        while (fileToTry.exists()) {
                fileToTry = new File(destDir, fileName+"_"+suffix+fileExt);
                suffix++;
        }
        fileToTry.createNewFile();
        copyFile(imageFile, fileToTry);

        // inform media scanner
        MediaClient client = new MediaClient();
        MediaScannerConnection mediaScanner = new MediaScannerConnection(this, client);
        client.mediaScanner = mediaScanner;
        client.fileToScan = fileToTry.getAbsolutePath();
        mediaScanner.connect();

        return fileToTry;
	}
    
    /**
     * Connection callback that scans a single file once the scanner connects; scan completion is
     * ignored.
     */
    static class MediaClient implements MediaScannerConnection.MediaScannerConnectionClient {
        MediaScannerConnection mediaScanner;
        String fileToScan;

        public void onMediaScannerConnected() {
                mediaScanner.scanFile(fileToScan, null);
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }


	private void setQueryInputText(String input)
    {    	
    	QueryInputView queryInputView = getQueryInputView();
    	if (queryInputView != null)
    	{
    		queryInputView.setText(input);
    		// The caret goes to the end of the text, so typing continues after it.
    		queryInputView.setSelection(input.length());
    		queryInputView.requestFocus();
    	}
	}
    
    /**
     * Copies the file in 2048-byte chunks until read returns -1.
     */
    private static void copyFile(File f1, File f2) throws IOException {
        InputStream in = new FileInputStream(f1);
        OutputStream out = new FileOutputStream(f2);

        byte[] buf = new byte[2048];
        int len;
		while ((len = in.read(buf)) >= 0) {
            out.write(buf, 0, len);
        }

        in.close();
        out.close();
    }
    /**
     * Returns null when the query bar is hidden. Otherwise it returns the docked field, or the
     * field inside row 0 of the results list.
     */
    private QueryInputView getQueryInputView()
    {
    	QueryInputView queryInputView = null;
    	
    	if (!app.isWAQueryOptionHideQueryBarKey())
        {
	    	if (app.useDockedInputField())
			{
	    		queryInputView = (QueryInputView)findViewById(R.id.query_text_view);		    		
			}
	    	else
		    {
		    	QueryResultView queryResultsView = (QueryResultView)findViewById(R.id.query_results_view);
		        View firstRow = queryResultsView.getAdapter().getView(0, null, null);
		        queryInputView = (QueryInputView)firstRow.findViewById(R.id.query_text_view);
		    }
        }
        			
    	return queryInputView;
    }
    
    /**
     * Reads the system accelerometer-rotation setting; only the value 1 counts as on. If the
     * setting is missing, the starting value 5 stays and the result is false.
     */
    public boolean isAutoRotate()
    {  
        boolean autoRotate = true;  
        int sysAutoRotate = 5;  
        try {  
             sysAutoRotate = Settings.System.getInt( getContentResolver(),Settings.System.ACCELEROMETER_ROTATION);  
        } catch (Settings.SettingNotFoundException e) {  
             e.printStackTrace();  
        }  

        if ( sysAutoRotate !=1 ) {  
             autoRotate = false;  
        }  

        return autoRotate;  
	}

	/**
	 * Toggles the image in subpod_imageview_resize between its original size and screen width, but
	 * only in the orientation it was laid out in. For example, a 360 px bitmap on a 720 px screen
	 * gets a factor of 2.0 and becomes 713 px wide (7 px less) and twice as tall. Image-map
	 * buttons are rebuilt at the same factor.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) 
	{	
		ImageView imageView = subpod_imageview_resize.imageView;
		BitmapDrawable drawable =(BitmapDrawable) imageView.getDrawable();
		Bitmap bitmap = drawable.getBitmap();
		float scaleFactor;
		int screen_width = app.getScreenDimensions()[0];
		Bitmap image_Bitmap_resized;
		boolean handled;

		if (new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), 
				                   getResources().getConfiguration()).getConfiguration().orientation
			== subpod_imageview_resize.original_configuration)
		{
			// A width equal to original_size means the image has not been enlarged yet.
			if(bitmap.getWidth() == subpod_imageview_resize.original_size)
			{
				scaleFactor =(float)screen_width / bitmap.getWidth() ;
				image_Bitmap_resized = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()  * scaleFactor)-7,
						(int)(bitmap.getHeight() * scaleFactor), true);
				if (subpod_imageview_resize.isWAImageMapFlag)
				{
					subpod_imageview_resize.removeImageMapElements();
					if (subpod_imageview_resize.isImageMapElementsVisible)
						subpod_imageview_resize.populateImageMapButtons(subpod_imageview_resize.subpod, 
				        		   subpod_imageview_resize.podTitle,
				        		   subpod_imageview_resize.podID, 
				        		   false, scaleFactor);
					if (subpod_imageview_resize.isImageMapElementsVisible_OneClick)
	        			subpod_imageview_resize.populateImageMapButtons(subpod_imageview_resize.subpod, 
	        					subpod_imageview_resize.podTitle,
				        		   subpod_imageview_resize.podID, 
				        		   true, scaleFactor);
				}
				imageView.setImageBitmap(image_Bitmap_resized);
				// The factor is stored per pod position only when a list already exists for this
				// pod ID.
				if (app.subpodView_scaleFactor.get(subpod_imageview_resize.podID) != null)
					app.subpodView_scaleFactor.get(subpod_imageview_resize.podID)
							.set(subpod_imageview_resize.position_in_pod, scaleFactor);

			}
			else
			{
				// Shrinking restores the original bitmap and rebuilds the map buttons at a factor
				// of 1.0.
				if (subpod_imageview_resize.isWAImageMapFlag)
				{
					subpod_imageview_resize.removeImageMapElements();
					if (subpod_imageview_resize.isImageMapElementsVisible)
						subpod_imageview_resize.populateImageMapButtons(subpod_imageview_resize.subpod, 
				        		   subpod_imageview_resize.podTitle,
				        		   subpod_imageview_resize.podID, 
				        		   false, 1.0f);
					if (subpod_imageview_resize.isImageMapElementsVisible_OneClick)
	        			subpod_imageview_resize.populateImageMapButtons(subpod_imageview_resize.subpod, 
	        					   subpod_imageview_resize.podTitle,
				        		   subpod_imageview_resize.podID, 
				        		   true, 1.0f);
				}
				imageView.setImageBitmap(subpod_imageview_resize.bmp);
				// As in the enlarge branch, the scale is recorded only when a list exists for the pod ID.
				if (app.subpodView_scaleFactor.get(subpod_imageview_resize.podID) != null)
					app.subpodView_scaleFactor.get(subpod_imageview_resize.podID)
							.set(subpod_imageview_resize.position_in_pod, 1.0f);
			}
			handled = true;
		}
		else
			handled = false;
				
		return handled;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// The remaining gesture callbacks do nothing and return false, so they consume no events.
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}


/**
 * Context menu IDs and options menu IDs are separate spaces, so POD_MENU_ITEM_SHAREONFACEBOOK can
 * equal HISTORY_MENU_ID. Within each switch, the values must stay distinct.
 */
private static final int POD_MENU_ITEM_SHAREONFACEBOOK = 4;
private static final int PREFS_MENU_ID = 1;
private static final int ADDFAVORITE_MENU_ID = 2;
private static final int FAVORITES_MENU_ID = 3;
private static final int HISTORY_MENU_ID = 4;
private static final int SHARE_MENU_ID = 5;
private static final int EXAMPLES_MENU_ID = 6;
private static final int ABOUT_MENU_ID = 7;
private static final int SEARCH_MENU_ID = 8;
/**
 * Canvas menu items, added only for the canvas build type.
 */
public static final int LOAD_PREVIOUS_CACHED_RESULTS_MENU_ID = 9;
private static final int SAVE_RESULTS_WITH_CANVAS_MENU_ID = 10;
private static final int SHARE_RESULTS_WITH_CANVAS_DATA_MENU_ID = 11;
private static final int CHOOSE_WRITING_MODE_MENU_ID = 12;

private static final int POD_MENU_ITEM_USEASINPUT            = 1;
private static final int POD_MENU_ITEM_COPYTEXT              = 2;
private static final int POD_MENU_ITEM_COPYMATHEMATICAINPUT  = 3;

private static final int POD_MENU_ITEM_SENDIMAGE             = 5;
private static final int POD_MENU_ITEM_SAVEIMAGE             = 6;
private static final int POD_MENU_ITEM_SAVESOUND             = 7;

/**
 * Footer types are Integer objects because resultsFooterClickHandler compares them with equals
 * against the tag value.
 */
public static final Integer TYPE_SEARCH_WEB      = 0;
public static final Integer TYPE_SOURCE_INFORMATION     = 1;
public static final Integer TYPE_GIVE_FEEDBACK   = 2;
public static final Integer TYPE_RELATED_LINKS   = 3;
public static final Integer TYPE_RECOMMEND_THIS_APP   = 4;

/**
 * Request codes routed in onActivityResult. They must differ from each other, from
 * MYCANVASNOTES_ACTIVITY_CHOOSER_CODE and from the Facebook request code checked there.
 */
private static final int ASSUMPTIONS_ACTIVITY_CODE = 42;
private static final int EXAMPLES_ACTIVITY_CODE = 43;
private static final int HISTORY_ACTIVITY_CODE = 44;
private static final int FAVORITES_ACTIVITY_CODE = 45;
private static final int VOICE_RECOGNITION_REQUEST_CODE = 46;
private static final int SHARING_ACTIVITY_CHOOSER_CODE = 47;
}
