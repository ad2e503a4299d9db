package com.fenvetra.android.courseappslib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.activity.PrefsActivity;
import com.fenvetra.android.alpha.activity.WebViewActivity;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.CanvasNotesView;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.ListItemAdapter;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.view.WidgetView;

import java.util.ArrayList;

public class MainMenuActivity extends ListActivity_common {
	
	public Handler mainHandler = new Handler();
	
	/**
	 * 	Courseapps application class to get knowledge of the market build type etc.
	 */
	private static CourseAppsApplication sCourseAppsApplication = CourseAppsApplication.getCourseAppsApplication();
	
	
	// indices into the string array of a wolframalpha query launcher entry
	public static int WOLFRAM_ALPHA_QUERY_LAUNCHER_INPUT = 0;
	public static int WOLFRAM_ALPHA_QUERY_LAUNCHER_PODSELECT = 1;
	
	/**
	 *	Labels, links and types of the main menu entries,
	 *	read from the w_main_labels, w_main_links and w_main_types arrays
	 */
	private String[] mLabels;
	private int[] mLinks;
	private int[] mTypes;

	// keys stored in the intent passed from MainMenuActivity to the sub activities
	public static final String MENU_ID_KEY = "menu_id_key";
	public static final String MENU_LABEL_KEY = "menu_label_key";

	
	/**
	 * 	Request codes of the sub activities
	 */
	public static final int NAVIGATION_ACTIVITY_CHOOSER_CODE = 1045;
	public static final int WIDGET_ACTIVITY_CHOOSER_CODE = 1046;
	public static final String WIDGET_VALUES_KEY = "widget_values_key";
	public static final int WIDGETSELECTOR_TABSFRAGMENT_ACTIVITY_CHOOSER_CODE = 1047;
	public static final String ENTIRE_PATH_INFO_KEY = "entire_path_info_key";
	
	// handling menu items selection in options menu of list view
    private static final int PREFS_MENU_ID = Menu.FIRST;
    private static final int WOLFRAMALPHA_PREFS_MENU_ID = Menu.FIRST + 1;
    private static final int SAMSUNG_ABOUT_PAGE_PREFS_MENU_ID = Menu.FIRST + 11;

    // whether to allow wolframalpha prefs on the current menu screen
    private boolean mAllowWolframAlphaPrefs = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // This stops the window from taking input-method focus by default.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		// prevent duplicates of this activity on top
	     if (!isTaskRoot()) {
	        final Intent intent = getIntent();
	        final String intentAction = intent.getAction();
	        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
	                intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
	            finish();
	            // Returning here skips setting the content view and building the list for the
	            // finished copy.
	            return;
	        }
	     }
		
	    // custom alpha framework content view to be set as underneath code will configure it with list items
	    this.setContentView(R.layout.main_courseappslib);

		setupListMainMenu();
	}
        
    @Override
    protected void onResume() {
        super.onResume();
        
    	// reset the locale changed flag for htc builds
     	if (sCourseAppsApplication.is_htc_market_build_type()) {
     		sCourseAppsApplication.setLocale_changed(false);
     	}
    	
		// setup main menu options
		setupListMainMenu();
 }
    
    
    @Override
	protected void onDestroy() {

		super.onDestroy();
	}

	private void setupListMainMenu()
	{   
		/**
		 * 	htc market build only runs on HTC devices
		 */
		if (sCourseAppsApplication.is_htc_market_build_type() && !Build.MANUFACTURER.equalsIgnoreCase("HTC") ) {
			finish();
		}
		
		/**
		 * 	To ensure this course app activity is not runnable on any other
		 * 	device manufacturer other than samsung
		 */
		if (sCourseAppsApplication.is_samsung_market_build_type() && !Build.MANUFACTURER.equalsIgnoreCase("samsung") ) {
			finish();
		}
		
		// Get the list labels from refs arrays.xml file
		mLabels = this.getResources ().getStringArray (R.array.w_main_labels);
		
		// Get the links array in form of a TypeArray, extract in int array mLinks
		TypedArray typedArray = this.getResources().obtainTypedArray(R.array.w_main_links);
		final int len = typedArray.length();
		mLinks = new int [len];
		for (int i=0; i<len; i++) {
			// A missing resource id becomes 0.
			mLinks[i] = typedArray.getResourceId (i, 0);
		}
		// The TypedArray must be recycled before the same variable is reused for the types array.
		typedArray.recycle();
		
		// Get the types array in int array mTypes
		typedArray = this.getResources().obtainTypedArray(R.array.w_main_types);
		final int len1 = typedArray.length();
		mTypes = new int [len1];
		for (int i=0; i<len1; i++) {
			mTypes[i] = typedArray.getResourceId (i, 0);
		}
		typedArray.recycle();
		
		// Create ListItemAdapter
		ListItemAdapter LIAdapter = new ListItemAdapter (LayoutInflater.from (this), mLabels, true);
		
		// set Listitem adapter to the list activity
		this.setListAdapter (LIAdapter);
	}

	/**
	 * 	This method fires when ever an item from the list is
	 * 	clicked on the list activity 
	 * 
	 * 	Action to take when this occurs is - to fire the next activity passing in values in
	 * 	the intent payload, specifically the link xml id and label to launch.
	 **/
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		
		// The list position is mapped to an index into the label arrays. A negative value means
		// the row is not a label entry and is ignored.
		position = ((ListItemAdapter)listView.getAdapter()).labels_position (position);
		if (position >= 0) {
			
			ArrayList <MyCanvasEachNoteInfo.EachPath_Info> entirePath_Info = new ArrayList <MyCanvasEachNoteInfo.EachPath_Info> ();
			Intent intent;
			
			// mLabels, mLinks and mTypes are indexed together, so the three resource arrays must
			// have the same length and order.
			if (mTypes[position] == R.id.table_launcher)
			{			
				entirePath_Info.add (new MyCanvasEachNoteInfo.EachPath_Info (mLinks[position], mLabels[position], R.id.table_launcher));				
				
				// declare initial
				intent = new Intent (this, NavigationActivity.class);
				// Each launch starts a new path with a single entry: the clicked item.
				intent = buildIntent (intent, mLinks[position], mLabels[position], 
					new MyCanvasEachNoteInfo (entirePath_Info, null, null, "", -1, "", null, null));

				// fire the subactivity
				startActivityForResult (intent, NAVIGATION_ACTIVITY_CHOOSER_CODE);
				
			}
			else if (mTypes[position] == R.id.widget_launcher)
			{
				entirePath_Info.add (new MyCanvasEachNoteInfo.EachPath_Info (mLinks[position], mLabels[position], R.id.widget_launcher));
				
				// declare initial
				intent = new Intent (this, WidgetActivity.class);
				intent = buildIntent (intent, mLinks[position], mLabels[position], 
						new MyCanvasEachNoteInfo (entirePath_Info, null, null, "", -1, "", null, null));

				// fire the subactivity
				startActivityForResult (intent, WIDGET_ACTIVITY_CHOOSER_CODE);				
				
			}
			else if (mTypes[position] == R.id.widget_selector_launcher)
			{
				entirePath_Info.add (new MyCanvasEachNoteInfo.EachPath_Info (mLinks[position], mLabels[position], R.id.widget_selector_launcher));
				
				// declare initial
				intent = new Intent (this, WidgetSelector_TabsFragmentActivity.class);
				intent = buildIntent (intent, mLinks[position], mLabels[position], 
						new MyCanvasEachNoteInfo (entirePath_Info, null, null, "", -1, "", null, null));

				// fire the subactivity
				startActivityForResult (intent, WIDGETSELECTOR_TABSFRAGMENT_ACTIVITY_CHOOSER_CODE);						
			}
			else if (mTypes[position] ==  R.id.wolframalpha_query_launcher) {
				entirePath_Info.add (new MyCanvasEachNoteInfo.EachPath_Info (mLinks[position], mLabels[position], R.id.wolframalpha_query_launcher));
				// For a query launcher, the link is a string array resource: element 0 is the
				// query input, and element 1, if present, is the podselect. With exactly one
				// element, podselect stays "".
				String query_input_query_podSelect [] = this.getResources().getStringArray(mLinks[position]);
				String query_podSelect = "";
				String query_input = query_input_query_podSelect [WOLFRAM_ALPHA_QUERY_LAUNCHER_INPUT];
				// Only a length of exactly 2 reads a podselect; any extra elements are ignored.
				if (query_input_query_podSelect.length == 2)
					query_podSelect = query_input_query_podSelect[WOLFRAM_ALPHA_QUERY_LAUNCHER_PODSELECT];
				if (query_input != null) {
					// The query is fired directly and no result is awaited, unlike the other entry
					// types.
					WidgetView.fire_query(null, this, query_input, query_podSelect, 
							new MyCanvasEachNoteInfo (entirePath_Info, null, null, "", -1, "", null, null));
				}
			}
		}
	}	
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    { 
    	/**
    	 * 	Super class call
    	 */
    	super.onActivityResult (requestCode, resultCode, data);
    	
    	/**
    	 * 	1045, 1046 and 1047 are the navigation, widget and widgetselector activity chooser codes,
    	 * 	1050 is a further request code handled the same way.
    	 * 	On a returned canvas note, the activity of the last path entry is launched again.
    	 */
    	if ( (requestCode == NAVIGATION_ACTIVITY_CHOOSER_CODE
    			|| requestCode == WIDGET_ACTIVITY_CHOOSER_CODE
    			|| requestCode == WIDGETSELECTOR_TABSFRAGMENT_ACTIVITY_CHOOSER_CODE
    			|| requestCode == WolframAlpha.MYCANVASNOTES_ACTIVITY_CHOOSER_CODE)
    			&& 
    			(resultCode == WolframAlpha.RESULT_CODE_ONE_LEVEL_UP
    			  || resultCode == WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP
    			  )
    			  
    			&& data != null )
    	{
            // The bundle is read under the same key that buildIntent uses. Results with codes 5000
            // or 6000 are expected to carry it.
            Bundle myBundle = data.getBundleExtra ("mycanvasnotes_each_note_info_key");
            MyCanvasEachNoteInfo myCanvasEachNoteInfo = (MyCanvasEachNoteInfo) myBundle.getSerializable ("mycanvasnotes_each_note_info_key");

            ArrayList <MyCanvasEachNoteInfo.EachPath_Info> entirePath_Info;
            entirePath_Info = myCanvasEachNoteInfo.entirePath_Info;
            
            // A trailing query entry has no activity of its own to relaunch, so it is dropped
            // first. After that, the new last entry decides which activity is started again.
            if (entirePath_Info.size() > 0 && entirePath_Info.get(entirePath_Info.size() - 1).type == R.id.wolframalpha_query_launcher) {
            	myCanvasEachNoteInfo.entirePath_Info.remove(myCanvasEachNoteInfo.entirePath_Info.size() - 1);
            }
            
            // The activity is relaunched with the full, restored note, so it can rebuild its state
            // from the path. The request code is chosen to match, so the result loops back here.
            if (entirePath_Info.size() > 0 && entirePath_Info.get(entirePath_Info.size() - 1).type == R.id.table_launcher)
            {
    			// declare initial
    			Intent intent = new Intent (this, NavigationActivity.class);
    			intent = buildIntent (intent, entirePath_Info.get(entirePath_Info.size() - 1).xmlId, entirePath_Info.get(entirePath_Info.size() - 1).window_label, 
    					myCanvasEachNoteInfo);

    			// fire the subactivity
    			startActivityForResult (intent, NAVIGATION_ACTIVITY_CHOOSER_CODE);
    			
            }
            else if (entirePath_Info.size() > 0 && entirePath_Info.get(entirePath_Info.size() - 1).type == R.id.widget_launcher)
            {            	
    			// declare initial
    			Intent intent = new Intent (this, WidgetActivity.class);
    			intent = buildIntent (intent, entirePath_Info.get(entirePath_Info.size() - 1).xmlId, entirePath_Info.get(entirePath_Info.size() - 1).window_label, 
    					myCanvasEachNoteInfo);

    			// fire the subactivity
    			startActivityForResult (intent, WIDGET_ACTIVITY_CHOOSER_CODE);
    			
            }
            else if (entirePath_Info.size() > 0 && entirePath_Info.get(entirePath_Info.size() - 1).type == R.id.widget_selector_launcher)
            {            	
    			// declare initial
    			Intent intent = new Intent (this, WidgetSelector_TabsFragmentActivity.class);
    			intent = buildIntent (intent, entirePath_Info.get(entirePath_Info.size() - 1).xmlId, entirePath_Info.get(entirePath_Info.size() - 1).window_label, 
    					myCanvasEachNoteInfo);

    			// fire the subactivity
    			startActivityForResult (intent, WIDGETSELECTOR_TABSFRAGMENT_ACTIVITY_CHOOSER_CODE);
            }
    	}
    }
	    
	
    /**
     * Initialize the contents of the Activity's standard options menu.
     * 
     * @param menu The options menu in which you place your items.
     */	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		buildOptionsMenu(menu);
		return true;
	}	
	
    /**
     * Prepare the options menu every time before it is shown.
     * 
     * @param menu The options menu as last shown or first initialized by onCreateOptionsMenu().
     */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {		
		/**
		 * 	htc build type: the menu is rebuilt every time it is shown
		 */
		if (sCourseAppsApplication.is_htc_market_build_type())		{
			// On htc builds the menu is cleared and rebuilt before every display, so any change to
			// mAllowWolframAlphaPrefs takes effect.
			menu.clear();
			menu = buildOptionsMenu (menu);
			super.onPrepareOptionsMenu (menu);						
		}
		
		/**
		 * 	Load previously cached results option is enabled only if
		 * 	there are cached canvas notes
		 */
		if (sCourseAppsApplication.is_samsung_market_build_type())	{
			super.onPrepareOptionsMenu (menu);	
			// Item 9 exists only in the samsung menu from buildOptionsMenu; findItem would return
			// null for other build types. It is enabled only when cached notes exist and the list
			// is non-empty.
			menu.findItem(9).setEnabled( sCourseAppsApplication.myCanvasNotesInfo != null && sCourseAppsApplication.myCanvasNotesInfo.size() != 0);
		}
		
    	return true;
	}
	
	    
    /**
     * Initialize the contents of the Activity's standard options menu.  
     * @param menu The options menu in which you place your items.
     * @see #onCreate
     */	
	private Menu buildOptionsMenu(Menu menu)
	{
		/*
		 * 	htc specific
		 */
		if (sCourseAppsApplication.is_htc_market_build_type()) {
			// Builds that are neither htc nor samsung get no options items.
			menu.add(Menu.NONE, PREFS_MENU_ID, Menu.NONE, R.string.prefs_menu_label)
				.setIcon( android.R.drawable.ic_menu_preferences);

			if (mAllowWolframAlphaPrefs)
				menu.add(Menu.NONE, WOLFRAMALPHA_PREFS_MENU_ID, Menu.NONE, R.string.wolframalpha_preferences_courseapps)
					.setIcon( android.R.drawable.ic_menu_preferences);
		}
		/*
		 * 	adding option menu - 'Load previously cached results' and about page in samsung
		 */
		else if (sCourseAppsApplication.is_samsung_market_build_type()) {
	        menu.add(Menu.NONE, 9, Menu.NONE, R.string.load_previously_cached_results_data_samsung)
		    	.setIcon( R.drawable.canvas_my_notes);
	        
	        menu.add(Menu.NONE, SAMSUNG_ABOUT_PAGE_PREFS_MENU_ID, Menu.NONE, R.string.about_menu_label)
		    	.setIcon( R.drawable.action_about);
		}
	        
		return menu;

	}

		
    /**
     * This hook is called whenever an item in your options menu is selected.
     * 
     * @param item The menu item that was selected.
     * 
     * @return Return false to allow normal menu processing to proceed.
     *          True to consume it here.
     *
     * @see #onCreateOptionsMenu
     */ 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId())
		{
			case  PREFS_MENU_ID:
			{
	            Intent i = new Intent(this, PrefsActivity_courseapps.class);
	            startActivity(i);
	            return true;		            	
			}
			case WOLFRAMALPHA_PREFS_MENU_ID:
	        {
	    		Intent i = new Intent(this, PrefsActivity.class);
	    		// The data URI "debug" is passed to PrefsActivity as is.
	    		i.setData(Uri.parse("debug"));
	    		startActivity(i);
	            return true;		            			
	        }
			
			// The literal 9 must match the id used in buildOptionsMenu and onPrepareOptionsMenu.
			case 9: {
				/*
				 * 	reading from Preferences and loading previous results data
				 */
				CanvasNotesView.loadPreviousCachedResults(this);
				return true;
			} 
			
			case SAMSUNG_ABOUT_PAGE_PREFS_MENU_ID: {
				Intent intent = new Intent (this, WebViewActivity.class);
		    	intent.putExtra ("com.fenvetra.android.alpha.webview.title", this.getResources().getString(R.string.about_menu_label));
		    	intent.putExtra ("com.fenvetra.android.alpha.webview.url", this.getResources().getString(R.string.about_page_samsung_courseapps));
	            startActivity(intent);
	            return true;
			}
			
			default:
				return super.onOptionsItemSelected (item);
		}
	}
	
	/**
	 * The note is wrapped in a Bundle under the same key as the extra itself. Readers must call
	 * getBundleExtra and then getSerializable with that key.
	 */
	public static Intent buildIntent (Intent intent, int value, String value_label, MyCanvasEachNoteInfo myCanvasEachNoteInfo) {

		// to be used to decide which type of view to select
		intent.putExtra (MENU_ID_KEY, value);
		intent.putExtra (MENU_LABEL_KEY, value_label);				    							

		// to be used for adding canvas notes
        Bundle bundle = new Bundle();
        bundle.putSerializable ("mycanvasnotes_each_note_info_key", myCanvasEachNoteInfo);
        intent.putExtra ("mycanvasnotes_each_note_info_key", bundle);		

        return (intent);
	}


	/**
	 *	 Shared back button handling for the course app activities
	 */
	static public void handleOnActivityResultBackUpButtons (Intent data, int callingActivityImplementationID, 
			int prev_activityID, String prev_window_label, Activity activity, MyCanvasEachNoteInfo defaultMyCanvasEachNoteInfo) {

		// The note from the returned data takes precedence; the passed default is used only when
		// data is null.
		MyCanvasEachNoteInfo myCanvasEachNoteInfo = defaultMyCanvasEachNoteInfo;
		if (data != null) {
			Bundle myBundle = data.getBundleExtra ("mycanvasnotes_each_note_info_key");
		    // This assumes that any non-null data carries the bundle extra written by buildIntent;
		    // without it, getSerializable is called on null.
		    myCanvasEachNoteInfo = (MyCanvasEachNoteInfo) myBundle.getSerializable ("mycanvasnotes_each_note_info_key");
		}
	    
	    /**
	     * To go back to previous, first check whether the last path entry belongs to this activity;
	     * if not close activity here and return result for previous portion.
	     */
	    if (myCanvasEachNoteInfo.entirePath_Info != null && myCanvasEachNoteInfo.entirePath_Info.size() > 0 ) {
	
	    	MyCanvasEachNoteInfo.EachPath_Info eachPathInfoLast = myCanvasEachNoteInfo.entirePath_Info.get(myCanvasEachNoteInfo.entirePath_Info.size() - 1);	    		    	
	    	
	    	boolean boolIsPreviousActivityInSameActivity = false;
	    	if (eachPathInfoLast.type == callingActivityImplementationID && eachPathInfoLast.xmlId == prev_activityID
	    		&& eachPathInfoLast.window_label.contains (prev_window_label) ) {
	    		boolIsPreviousActivityInSameActivity = true;
	    	}
	    	
		    // No match and returned data: the data is handed on unchanged with result code 6000,
		    // so the caller below unwinds one more level.
		    if (!boolIsPreviousActivityInSameActivity && data != null)
		    {	    	
		    	activity.setResult (WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP, data);
				activity.finish ();
				// Passing the result back up lets each activity in the stack check whether the
				// last path entry belongs to it.
				return;
		    }
		    else if (boolIsPreviousActivityInSameActivity && data != null)
		    {
		    	if (activity instanceof NavigationActivity) {
		    		((NavigationActivity)activity).setMyCanvasEachNoteInfoInputsToEmptyString();
		    	}
		    	else if (activity instanceof WidgetActivity) {
		    		((WidgetActivity)activity).setWidgetValuesFromCanvasData (myCanvasEachNoteInfo, false, true);
		    	}
		    	else if (activity instanceof WidgetSelector_TabsFragmentActivity) {
		    		((WidgetSelector_TabsFragmentActivity)activity).setWidgetValuesFromCanvasData (myCanvasEachNoteInfo, true);
		    	}
		    }
			else
		    {
				// Without returned data, a default note is needed; its last path entry is removed
				// before it is sent back with code 5000, so the parent sees the path one level
				// shorter.
				if (defaultMyCanvasEachNoteInfo != null)
				{
					// This mutates the caller's default object in place, since
					// myCanvasEachNoteInfo is the same reference when data is null.
					myCanvasEachNoteInfo.entirePath_Info.remove (myCanvasEachNoteInfo.entirePath_Info.size() - 1);
			    	activity.setResult (WolframAlpha.RESULT_CODE_ONE_LEVEL_UP, WolframAlpha.buildIntentwithCanvasData (myCanvasEachNoteInfo));
					activity.finish();
					return;		    	
				}
		    }
	    }
		
	}

	/**
	 * 	Handles the course apps home button click.
	 * 	For the samsung build type going back one level is possible,
	 * 	otherwise the activity is closed.
	 */
	static public void courseAppsToHomeButtonClickHandlerCommon (final Intent data, final int activityResultCode, final int result_code, final String string_result_code_activity_title,
			final Activity activity, final MyCanvasEachNoteInfo passedMyCanvasEachNoteInfo) {

		/**
		 * 	for htc qwerty keyboards toggles the soft input
		 */
		if (CourseAppsApplication.is_QWERTY_Keyboard_HTC && !(activity instanceof NavigationActivity)) {
			// This runs only for htc qwerty keyboard devices, and not for navigation screens.
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);			
		}
		
		// Samsung builds step back one level through the path logic. Other builds just close with
		// code 5000 and no data.
		if (sCourseAppsApplication.is_samsung_market_build_type()) {
			MainMenuActivity.handleOnActivityResultBackUpButtons (data, activityResultCode, result_code, string_result_code_activity_title, activity, passedMyCanvasEachNoteInfo);
		}
		else {
	    	// The result carries no data, so a receiving onActivityResult skips relaunching
	    	// because data is null.
	    	activity.setResult (WolframAlpha.RESULT_CODE_ONE_LEVEL_UP);
			activity.finish ();
		}
	}
}
