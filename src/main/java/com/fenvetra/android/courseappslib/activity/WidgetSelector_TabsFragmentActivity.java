/*
 * Shows a row of tabs, one per label in a resource array chosen by menuId, and each tab is backed
 * by a WidgetSelector_tabfragmentView fragment placed in realtabcontent. onCreate reads the menu
 * id, the menu label and the canvas note info, either from the saved bundle or from the intent. It
 * then fills the label and link arrays and builds the TabHost, which picks the starting tab in one
 * of three cases. On each tab switch onTabChanged saves and detaches the leaving fragment, then
 * attaches or creates the new one and restores its state. Widget values are keyed by tab tag in
 * widget_all_values_allTabs, and the static has_saved_instance steers whether fragments are reused
 * or recreated.
 */
package com.fenvetra.android.courseappslib.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.PerformWAQuery_Options;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.CanvasNotesView;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.view.WidgetSelector_tabfragmentView;
import com.fenvetra.android.courseappslib.view.WidgetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WidgetSelector_TabsFragmentActivity extends FragmentActivity implements TabHost.OnTabChangeListener {

    private TabHost mTabHost;
    private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
    private TabInfo mLastTab = null;
    private int menuId;
    public String menuLabel;
    /**
     * Fetched once when the activity object is built, and used for the build-type checks in the
     * menu, back and result handlers.
     */
    private CourseAppsApplication app = CourseAppsApplication.getCourseAppsApplication();
    private int labelsId = 0;
    private int linksId = 0;
    private String[] labels_;
    private int[] links_;
    /**
     * Filled in setup_widgetSelector_TabsFragmentActivity_view with each label mapped to the link
     * resource id at the same index; a duplicate label keeps only the later id.
     */
    public Map<String, Integer> labelsToLinks = new HashMap<String, Integer>();
    /**
     * Keyed by tab tag; it is written into the saved state under "widget_values_key" and read back
     * in initialiseTabHost when the activity is recreated.
     */
    public HashMap<String, HashMap<Integer, ArrayList>> widget_all_values_allTabs;
    /**
     * Static, so every instance shares it; initialiseTabHost sets it, and onTabChanged reads it to
     * choose between reattaching an existing fragment and creating a new one.
     */
    public static boolean has_saved_instance;
    public String links_labels_pos;
    public MyCanvasEachNoteInfo myCanvasEachNoteInfo;
    private String tag_entirePath;
    /**
     * Static and set in onCreate to the measured tab-strip height plus its top margin; for
     * example, a 48 px strip with a 4 px margin gives 52.
     */
    public static int extra_tab_space;  //Height of the WidgetSelector Tabs

    //Menu Options
    private static final int PREFS_MENU_ID = Menu.FIRST;

    /**
     * Positions inside the typed array named by menuId: element 0 holds the labels string array,
     * element 1 the links typed array.
     */
    private static final int LABELS_INDEX = 0;
    private static final int LINKS_INDEX = 1;

	/**
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.widget_selector_tab_fragment, null);
		setContentView(layout);

        //start with the keyboard hidden on HTC QWERTY keyboard devices
		if(CourseAppsApplication.is_QWERTY_Keyboard_HTC){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
        }else{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        
		//Measure the extra space required for Tabs
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		               View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		// The measure pass with UNSPECIFIED specs runs before any layout, so that
		// getMeasuredHeight already has a value here; the cast assumes the tabs view sits in a
		// LinearLayout.
		View tabs_View = layout.findViewById(android.R.id.tabs);
		LinearLayout.LayoutParams tabs_ViewLayoutParams = (LinearLayout.LayoutParams) tabs_View.getLayoutParams();
		extra_tab_space = tabs_View.getMeasuredHeight() + tabs_ViewLayoutParams.topMargin;
		
        // The saved bundle takes priority over the intent, so a recreated activity keeps the
        // values written in onSaveInstanceState rather than its launch extras.
        if(savedInstanceState != null){
            menuId = savedInstanceState.getInt("menu_id_key");
            menuLabel = savedInstanceState.getString("menu_label_key");
            myCanvasEachNoteInfo = (MyCanvasEachNoteInfo)savedInstanceState.getSerializable("mycanvasnotes_each_note_info_key");
        }else{
            Intent intent = getIntent();
            // Defaults to 0 when the extra is absent, which then feeds obtainTypedArray in setup.
            menuId = intent.getIntExtra("menu_id_key", 0);
            menuLabel = intent.getStringExtra("menu_label_key");
            Bundle myCanvasEachNoteInfoBundle = intent.getBundleExtra("mycanvasnotes_each_note_info_key");
            // The intent carries the note info inside a nested bundle, while the saved state
            // stores it directly; this branch requires that nested bundle to be present.
            myCanvasEachNoteInfo = (MyCanvasEachNoteInfo)myCanvasEachNoteInfoBundle.getSerializable("mycanvasnotes_each_note_info_key");
        }

        // Has to run before initialiseTabHost, because the tabs are built from labels_ and the
        // starting tab can come from tag_entirePath.
        setup_widgetSelector_TabsFragmentActivity_view(savedInstanceState);
        
		//initialize the TabHost
		initialiseTabHost(savedInstanceState);
    }

    //Reads the window label and the selector's labels and links
	private void setup_widgetSelector_TabsFragmentActivity_view(Bundle savedInstanceState){
        if(myCanvasEachNoteInfo != null){
            // Takes the window label from the last entry of entirePath_Info, so that list must be
            // non-empty.
            String window_label = myCanvasEachNoteInfo.entirePath_Info.get(myCanvasEachNoteInfo.entirePath_Info.size() - 1).window_label;
            // The label is split at the first underscore. "Algebra_Roots" gives menuLabel
            // "Algebra" and tag_entirePath "Roots". With no underscore, menuLabel keeps its intent
            // or bundle value and tag_entirePath stays null, so cached values reopen on the first tab.
            if(window_label.contains("_")){
                menuLabel = window_label.substring(0, window_label.indexOf("_"));
                tag_entirePath = window_label.substring(window_label.indexOf("_") + 1);
            }
        }
        
        //Set the window label
        WolframAlpha.set_window_title(this, menuLabel);
        
        // Reads the two nested resource ids and recycles the TypedArray before obtaining the next
        // one.
        TypedArray t = getResources().obtainTypedArray(menuId);
        labelsId = t.getResourceId(LABELS_INDEX, 0);
        linksId = t.getResourceId(LINKS_INDEX, 0);
        t.recycle();

        this.labels_ = getResources().getStringArray(labelsId);
        t = getResources().obtainTypedArray(linksId);
        final int len = t.length();
        this.links_ = new int[len];
        // Loops over the links length and indexes labels_ with the same i, so labels and links
        // pair up by position.
        for(int i=0; i<len; i++){
            this.links_[i] = t.getResourceId(i, 0);
            labelsToLinks.put(labels_[i], links_[i]);
        }
        t.recycle();

        //basic check
        if(this.labels_.length != this.links_.length){
            throw new RuntimeException("selector arrays are different lengths");
        }
	}

	/**
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onSaveInstanceState(android.os.Bundle)
     */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read in onCreate and initialiseTabHost; "tab" records the
        // current tab tag so that it can be reselected.
        outState.putInt("menu_id_key", menuId);
        outState.putString("menu_label_key", menuLabel);
        outState.putString("tab", mTabHost.getCurrentTabTag());
        outState.putSerializable("widget_values_key", widget_all_values_allTabs);
        outState.putSerializable("mycanvasnotes_each_note_info_key", myCanvasEachNoteInfo);
        super.onSaveInstanceState(outState);
    }

	/**
	 * Step 2: Setup TabHost
	 */
	private void initialiseTabHost(Bundle args) {
		// A TabHost found with findViewById must have setup() called before tabs are added.
		mTabHost = (TabHost)findViewById(android.R.id.tabhost);
		mTabHost.setup();

        // One indicator per label: the first tab gets the left background, the last the right one,
        // and the others the middle one; with a single label only the left one is used.
        for(int i=0; i < labels_.length; i++){
        	LayoutInflater inflater = LayoutInflater.from(this);
    		View tabLayout = inflater.inflate(R.layout.widget_selector_tab_bg, null);
    		
    		TextView tabLayout_text = (TextView)tabLayout.findViewById(R.id.tab_text);
    		tabLayout_text.setText(labels_[i]);
    		// Alpha 191 of 255 leaves the text background about three quarters opaque.
    		tabLayout_text.getBackground().setAlpha(191);
    		if(WolframAlphaApplication.font_Roboto_Bold != null){
                tabLayout_text.setTypeface(WolframAlphaApplication.font_Roboto_Bold);
            }
    		if(i == 0){
    			tabLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_selector_tab_bg_left_selector));
    		}else if(i == (labels_.length - 1)){
    			tabLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_selector_tab_bg_right_selector));
    		}else{
    			tabLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_selector_tab_bg_middle_selector));
    		}
    		// After the loop this holds the last label, until onTabChanged overwrites it with the
    		// selected tag.
    		links_labels_pos = labels_[i];

    		TabHost.TabSpec tab_spec = mTabHost.newTabSpec(labels_[i]).setIndicator(tabLayout);
    		// Every TabInfo shares args, which is the saved bundle or null, and later passes it to
    		// Fragment.instantiate.
    		TabInfo tabInfo = new TabInfo(labels_[i], WidgetSelector_tabfragmentView.class, args);
    		WidgetSelector_TabsFragmentActivity.addTab(this, mTabHost, tab_spec, tabInfo);
                    mapTabInfo.put(tabInfo.tag, tabInfo);
    			}

    // Three starting cases follow: a fresh launch with empty inputs opens the first tab fresh; a
    // recreation reselects the saved tab with the saved values; a fresh launch with non-empty
    // inputs opens the tab named by the note's label and loads its values.
    boolean has_NO_savedinstance = (args == null);
        boolean no_previously_cached_results_data = myCanvasEachNoteInfo != null && myCanvasEachNoteInfo.inputs.equals("");
    if(has_NO_savedinstance && no_previously_cached_results_data){
            // With this false, onTabChanged creates the first fragment and skips the restore step.
            has_saved_instance = false;
            onTabChanged(labels_[0]);
            if(widget_all_values_allTabs == null){
                widget_all_values_allTabs = new HashMap<String, HashMap<Integer, ArrayList>>();
            }
    }else if(!has_NO_savedinstance){
            //Retrieve previously saved fragment state
            has_saved_instance = true;
            // The saved "tab" tag is passed to onTabChanged and then made current; the listener is
            // not registered until the end of this method, so neither setCurrentTabByTag nor the
            // automatic selection in addTab fires onTabChanged a second time.
            widget_all_values_allTabs = (HashMap)args.getSerializable("widget_values_key");
            onTabChanged(args.getString("tab"));
            mTabHost.setCurrentTabByTag(args.getString("tab"));
        }else if(has_NO_savedinstance && !no_previously_cached_results_data){
            has_saved_instance = true;
            if(widget_all_values_allTabs == null){
                widget_all_values_allTabs = new HashMap<String, HashMap<Integer, ArrayList>>();
            }
            // A label with no underscore leaves tag_entirePath null, so the first tab is used.
            if(tag_entirePath == null){
                tag_entirePath = labels_[0];
            }
            // Puts the note's values under the target tab's tag before onTabChanged creates that
            // fragment, which with has_saved_instance true is then restored.
            widget_all_values_allTabs.put(tag_entirePath, myCanvasEachNoteInfo.widget_all_values);
            onTabChanged(tag_entirePath);
            mTabHost.setCurrentTabByTag(tag_entirePath);

            //Need to restore fragment state
            CourseAppsApplication.not_optional_edittext_dark = true;
            // onTabChanged added the fragment with this tag and ran executePendingTransactions, so
            // the lookup finds it; the restore runs again here with not_optional_edittext_dark set
            // to true.
            WidgetSelector_tabfragmentView fragment = (WidgetSelector_tabfragmentView)getSupportFragmentManager().findFragmentByTag(tag_entirePath);
            fragment.restoreFragmentState(tag_entirePath);
            // An empty inputs string is what the check above treats as no cached data, so clearing
            // it keeps the note from loading again.
            myCanvasEachNoteInfo.inputs = "";
            myCanvasEachNoteInfo.waquery = null;
        }
        mTabHost.setOnTabChangedListener(this);
    }

	/**
	 * Step 3: Add a tab
	 */
	private static void addTab(WidgetSelector_TabsFragmentActivity activity, TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// TabFactory supplies only empty zero-size views; the visible content is the fragment
		// placed in realtabcontent by onTabChanged.
		tabSpec.setContent(activity.new TabFactory(activity));
		String tag = tabSpec.getTag();

		//Check to see if Fragment already exists
        tabInfo.fragment = (WidgetSelector_tabfragmentView)activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment already in the manager under this tag is detached at once, so that
        // onTabChanged alone decides which fragment is shown.
        if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
        	//If there is, then we need to detach it, as we are adding it above, and don't
        	//want it to duplicate.
        	FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        	ft.detach(tabInfo.fragment);
        	ft.commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }

    //Add the tab
		tabHost.addTab(tabSpec);
	}

	/**
     * (non-Javadoc)
     * @see android.widget.TabHost$OnTabChangeListener#onTabChanged(java.lang.String)
     */
	@Override
    public void onTabChanged(String tag) {
    // Records the selected tag even when the tab does not change.
    links_labels_pos = tag;
		boolean new_fragment_and_no_savedinstance = false;
    TabInfo newTab = mapTabInfo.get(tag);
    // Reselecting the current tab does nothing, including no restore.
    if (mLastTab != newTab) {
    FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
    // The leaving fragment saves its state under its own tag and is detached, not removed, so the
    // manager keeps it.
    if (mLastTab != null && mLastTab.fragment != null) {
    mLastTab.fragment.saveFragmentState(mLastTab.tag);
    mapTabInfo.put(mLastTab.tag, mLastTab);
           ft.detach(mLastTab.fragment);
    }
    if (newTab != null) {
    // An existing fragment is reused only when there is no saved instance; otherwise a new one is
    // built from clss and added with the tab tag, so that findFragmentByTag can find it later.
    if (newTab.fragment != null && !has_saved_instance) {
            ft.attach(newTab.fragment);
	            }else{
	            	newTab.fragment = (WidgetSelector_tabfragmentView)Fragment.instantiate(this, newTab.clss.getName(), newTab.args);
	                ft.add(R.id.realtabcontent, newTab.fragment, newTab.tag);
	                new_fragment_and_no_savedinstance = true;
	            }
            }
            mLastTab = newTab;
            ft.commit();
            // Runs the transaction immediately so the fragment's views exist before
            // restoreFragmentState; the restore is skipped only for a fragment newly created on a
            // launch without saved state.
            this.getSupportFragmentManager().executePendingTransactions();

        //Need to restore fragment state
        if(new_fragment_and_no_savedinstance && !has_saved_instance){
        }else{
				//Restore the fragment's saved state
				newTab.fragment.restoreFragmentState(newTab.tag);
        }
	}
    }

	public void setWidgetValuesFromCanvasData(MyCanvasEachNoteInfo myCanvasEachNoteInfo, boolean is_from_MyCanvas_Samsung){
	    // The flag is set before the restore, and the restore reads whichever value it then holds.
	    CourseAppsApplication.not_optional_edittext_dark = is_from_MyCanvas_Samsung;
		// Only the currently shown tab is restored and shown in the popup.
		if (mLastTab != null && mLastTab.fragment != null) {
			//Restore the fragment's saved state
			mLastTab.fragment.restoreFragmentState(mLastTab.tag);
			//Show Popup Dialog
			WidgetView.show_courseapps_popup(this, mLastTab.fragment);
		}
		//Release GC Root
		myCanvasEachNoteInfo.inputs = "";
     // The inputs and waquery fields are cleared even when no tab is shown.
     myCanvasEachNoteInfo.waquery = null;
	}
    
    /**
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	//Always call super()
        super.onActivityResult(requestCode, resultCode, data);
          
          // Both chooser codes share one path; the Samsung flag is true only for the
          // WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE request.
          switch(requestCode){
          		case PerformWAQuery_Options.WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE:
          		case WolframAlpha.MYCANVASNOTES_ACTIVITY_CHOOSER_CODE:
              			if(resultCode == WolframAlpha.RESULT_CODE_ONE_LEVEL_UP){
			              		boolean is_InputTab_MyCanvas_Samsung = requestCode == PerformWAQuery_Options.WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE;
			              		this.setWidgetValuesFromCanvasData(myCanvasEachNoteInfo, is_InputTab_MyCanvas_Samsung);
              			}else if(resultCode == WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP){
			              		MainMenuActivity.handleOnActivityResultBackUpButtons(data, R.id.widget_selector_launcher, this.menuId, this.menuLabel, this, null);
                        }
                	break;
          		// 1047 is the request code used to start PrefsActivity_courseapps in
          		// onOptionsItemSelected.
          		case 1047:
          			if(app.is_htc_market_build_type() && app.isLocale_changed()){
                    	//finish, but ONLY if the locale has actually changed
                    	finish();
                	}
                  break;
          }
    }

      //Close the activity on configuration change
    @Override
      public void onConfigurationChanged(Configuration newConfig) {
          // Android calls this only for the configuration changes the activity declares it
          // handles, so those changes close the selector instead of rebuilding it.
          finish();
          super.onConfigurationChanged(newConfig);
      }

      /**
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onPause()
     */
    @Override
    protected void onPause(){
      super.onPause();

      // The visible tab's state is saved on every pause, not only when switching tabs.
      if(mLastTab != null && mLastTab.fragment != null){
        mLastTab.fragment.saveFragmentState(mLastTab.tag);
      }
    }

	/**
     * (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
	@Override
    public void onBackPressed() {
    //Toggle the keyboard on HTC QWERTY keyboard devices when Hardware Back Button Pressed
    if(CourseAppsApplication.is_QWERTY_Keyboard_HTC){
    	// On HTC QWERTY devices the soft keyboard is toggled before the back step runs.
    	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

      // On Samsung builds the note info is passed to the shared handler before the normal back
      // step.
      if(app.is_samsung_market_build_type()){
            MainMenuActivity.handleOnActivityResultBackUpButtons(null, R.id.widget_selector_launcher, this.menuId, this.menuLabel, this, myCanvasEachNoteInfo);
        }
    super.onBackPressed();
    }
	
	//Handle the click of the courseapps home button
    public void courseapps_to_home_button_click_handler(View view){
      MainMenuActivity.courseAppsToHomeButtonClickHandlerCommon(null, R.id.table_launcher, this.menuId, this.menuLabel, this, this.myCanvasEachNoteInfo);
    }

    /**
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		if(app.is_htc_market_build_type()){
			//Options menu: Prefs
			menu.add(Menu.NONE, PREFS_MENU_ID, Menu.NONE, R.string.prefs_menu_label).setIcon(android.R.drawable.ic_menu_preferences);
		}else if(app.is_samsung_market_build_type()){
			// Item id 9 must match the findItem call in onPrepareOptionsMenu and the case in
			// onOptionsItemSelected.
			menu.add(Menu.NONE, 9, Menu.NONE, R.string.load_previously_cached_results_data_samsung).setIcon(R.drawable.canvas_my_notes);
		}

        return true;
    }

    /**
     * (non-Javadoc)
     * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        if(app.is_samsung_market_build_type()){
            super.onPrepareOptionsMenu(menu);
            MenuItem samsungMenuItem = menu.findItem(9);
            // findItem(9) is called only under the same Samsung check that added the item; the
            // item is enabled only when the app holds a non-null, non-empty list of cached notes.
            samsungMenuItem.setEnabled(app.myCanvasNotesInfo != null && app.myCanvasNotesInfo.size() != 0);
        }
        return true;
    }

	/**
     * (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the two handled ids; any other id takes the superclass result.
		boolean stat = true;
        switch (item.getItemId()) {
            case PREFS_MENU_ID:
                //Show CourseApps Prefs Activity with result code
                Intent courseAppsPrefsIntent = new Intent(this, PrefsActivity_courseapps.class);
                startActivityForResult(courseAppsPrefsIntent, 1047);
                break;
        case 9:
          CanvasNotesView.loadPreviousCachedResults(this);
                break;
            default:
                stat = super.onOptionsItemSelected(item);
        }
        return stat;
    }

	/**
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass runs first; a long press of MENU is then reported as consumed whatever
		// the superclass returned.
		boolean gobbled = super.onKeyDown(keyCode, event);
        if(keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
            gobbled = true;  //gobble the long press of the MENU key
        }
        return gobbled;
    }

    /**
	 * Step 4: Create the Tabs
	 */
	class TabFactory implements TabHost.TabContentFactory {

		/**
		 * The context used to build the placeholder views.
		 */
		private final Context mContext;

	    /**
	     * @param context
	     */
	    public TabFactory(Context context) {
	         mContext = context;
	    }

        /**
         * (non-Javadoc)
         * @see android.widget.TabHost$TabContentFactory#createTabContent(java.lang.String)
         */
        @Override
        public View createTabContent(String tag) {
        	// An empty placeholder view that takes up no space in the tab content area.
        	View view = new View(mContext);
        	view.setMinimumWidth(0);
        	view.setMinimumHeight(0);
            return view;
        }
	}

	/**
	 * A per-tab record kept in mapTabInfo under its tag; fragment is filled by the tag lookup in
	 * addTab or by onTabChanged, and it is replaced whenever onTabChanged creates a new fragment.
	 */
	private class TabInfo {
		private String tag;
		private Class<WidgetSelector_tabfragmentView> clss;
		private Bundle args;
		private WidgetSelector_tabfragmentView fragment;
		TabInfo(String tag, Class<WidgetSelector_tabfragmentView> clazz, Bundle args) {
			this.tag = tag;
		    this.clss = clazz;
		    this.args = args;
		}
	}
}
