/*
 * Shows one level of a nested list menu and launches the screen each row points to. The menu id,
 * from saved state or the launching intent, names a typed array whose items 0, 1 and 2 are the ids
 * of three parallel arrays: labels, link ids and type ids. A tap uses the row's type to open
 * another NavigationActivity, a WidgetActivity or a WidgetSelector_TabsFragmentActivity, or to
 * fire a Wolfram Alpha query. Before each of these it appends a path entry to the shared
 * MyCanvasEachNoteInfo. Results come back through onActivityResult, which acts differently for the
 * HTC and Samsung build types.
 */
package com.fenvetra.android.courseappslib.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.PerformWAQuery_Options;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.CanvasNotesView;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.ListItemAdapter;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.view.WidgetView;

public class NavigationActivity extends ListActivity_common {
	private int menuId;
	private String menuLabel;
	private String[] labels_;
	private int[] links_;
	private int[] types_;
	private static final int LABELS_INDEX = 0;
	private static final int LINKS_INDEX = 1;
	private static final int TYPES_INDEX = 2;
	private int labelsId = 0;
	private int linksId = 0;
	private int typesId = 0;
	private CourseAppsApplication app = CourseAppsApplication.getCourseAppsApplication();
	private MyCanvasEachNoteInfo myCanvasEachNoteInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The static HTC QWERTY flag chooses between keeping the soft keyboard always hidden and
		// setting FLAG_ALT_FOCUSABLE_IM on the window.
		if (CourseAppsApplication.is_QWERTY_Keyboard_HTC == true)
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		else
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		

		// Android requires window features to be requested before content is added, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.navigation_view);

		// Saved state takes priority over the intent, so a recreated screen keeps the path entries
		// that clicks have added since launch.
		if (savedInstanceState != null) {
			menuId = savedInstanceState.getInt("menu_id_key");
			menuLabel = savedInstanceState.getString("menu_label_key");
			myCanvasEachNoteInfo = (MyCanvasEachNoteInfo) savedInstanceState
					.getSerializable("mycanvasnotes_each_note_info_key");

		} else {
			final Intent intent = getIntent();
			menuId = intent.getIntExtra("menu_id_key", 0);
			menuLabel = intent.getStringExtra("menu_label_key");
			// The launching intent wraps the note info in a Bundle stored under the same key,
			// whereas saved state holds it directly; the intent must carry that bundle.
			myCanvasEachNoteInfo = (MyCanvasEachNoteInfo) intent.getBundleExtra(
					"mycanvasnotes_each_note_info_key").getSerializable(
					"mycanvasnotes_each_note_info_key");
		}
		
		setup_list_navigation_menu();
	}

	private void setup_list_navigation_menu() {
		
		// Each item of the menu array is itself a resource id, and 0 is used if an item is not a
		// reference. The array is recycled as soon as the three ids are read.
		final TypedArray menuTypedArray = getResources().obtainTypedArray(menuId);
		labelsId = menuTypedArray.getResourceId(LABELS_INDEX, 0);
		linksId = menuTypedArray.getResourceId(LINKS_INDEX, 0);
		typesId = menuTypedArray.getResourceId(TYPES_INDEX, 0);
		menuTypedArray.recycle();

		WolframAlpha.set_window_title(this, menuLabel);
		
		labels_ = getResources().getStringArray(labelsId);

		// Links and types are read one element at a time as resource ids, so index i of labels_,
		// links_ and types_ together describes one row.
		TypedArray linksTypedArray = getResources().obtainTypedArray(linksId);
		int len = linksTypedArray.length();
		links_ = new int[len];
		for (int i = 0; i < len; i++) {
			links_[i] = linksTypedArray.getResourceId(i, 0);
		}
		linksTypedArray.recycle();

		TypedArray typesTypedArray = getResources().obtainTypedArray(typesId);
		len = typesTypedArray.length();
		types_ = new int[len];
		for (int i = 0; i < len; i++) {
			types_[i] = typesTypedArray.getResourceId(i, 0);
		}
		typesTypedArray.recycle();

		
		
		final ListItemAdapter LIAdapter = new ListItemAdapter(LayoutInflater
				.from(this), labels_, false);
		setListAdapter(LIAdapter);
	}

	@Override
	public void onListItemClick(ListView lv, View view, int position, long id) {
		// The adapter's position is mapped back to a label index, and that index is then used for
		// all three parallel arrays.
		int labels_position = ((ListItemAdapter) lv.getAdapter()).labels_position(position); 
		
		// Every branch records (link, label, type) in the path before launching, so the child
		// receives a path that ends with this step. Request codes 1045, 1046 and 1047 tell the
		// children apart in onActivityResult.
		if (types_[labels_position] == R.id.table_launcher) {
			myCanvasEachNoteInfo.entirePath_Info.add(new MyCanvasEachNoteInfo.EachPath_Info( links_[labels_position], labels_[labels_position], R.id.table_launcher) );
			final Intent intent = new Intent(this, NavigationActivity.class );
			final Intent intent_child = MainMenuActivity.buildIntent(intent, (links_[labels_position]), labels_[labels_position], myCanvasEachNoteInfo);
			startActivityForResult(intent_child,  1045);
		}
		
		else if (types_[labels_position] == R.id.widget_launcher) {
			myCanvasEachNoteInfo.entirePath_Info.add(new MyCanvasEachNoteInfo.EachPath_Info( links_[labels_position], labels_[labels_position], R.id.widget_launcher) );
			final Intent intent = new Intent(this, WidgetActivity.class );
			final Intent intent_child = MainMenuActivity.buildIntent(intent, (links_[labels_position]), labels_[labels_position], myCanvasEachNoteInfo);
			startActivityForResult(intent_child,  1046);
		}
		
		
		else if (types_[labels_position] == R.id.widget_selector_launcher) {
			myCanvasEachNoteInfo.entirePath_Info.add(new MyCanvasEachNoteInfo.EachPath_Info((links_[labels_position]), labels_[labels_position], R.id.widget_selector_launcher) );
			final Intent intent = new Intent(this, WidgetSelector_TabsFragmentActivity.class);
			final Intent intent_child = MainMenuActivity.buildIntent(intent, links_[labels_position], labels_[labels_position], myCanvasEachNoteInfo);
			startActivityForResult(intent_child,  1047);
		} 
		
		else if (types_[labels_position] == R.id.wolframalpha_query_launcher) {
			myCanvasEachNoteInfo.entirePath_Info.add(new MyCanvasEachNoteInfo.EachPath_Info( links_[labels_position], labels_[labels_position], R.id.wolframalpha_query_launcher) );
			// For a query row the link is a string array. Its INPUT element is the query text, and
			// the PODSELECT element is used only when the array has exactly two entries. For
			// example, a one-element array fires the query with an empty pod selection.
			String[] query_values = getResources().getStringArray(links_[labels_position]);
			String queryInput = query_values[MainMenuActivity.WOLFRAM_ALPHA_QUERY_LAUNCHER_INPUT];
			String query_podSelect = "";
			if (query_values.length == 2)
				query_podSelect = query_values[MainMenuActivity.WOLFRAM_ALPHA_QUERY_LAUNCHER_PODSELECT];
			
			if (queryInput != null)
				WidgetView.fire_query(null, this, queryInput, query_podSelect, myCanvasEachNoteInfo);
		}
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only results from the query chooser, the notes chooser and the three child launches are
		// handled. Any other request code gets only the default handling.
		if (requestCode == PerformWAQuery_Options.WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE ||
				requestCode == 1045 ||
				requestCode == 1046 ||
				requestCode == 1047 ||
				requestCode == WolframAlpha.MYCANVASNOTES_ACTIVITY_CHOOSER_CODE) {
			
			// On the HTC build, this screen finishes when the application reports a locale change,
			// for example after returning from preferences, which were started with code 1045.
			if (app.is_htc_market_build_type() == true) {
					if (app.isLocale_changed()) {
						finish();
					}
			}
			 else if (app.is_samsung_market_build_type() == true) {
				 
				// On the Samsung build, only the level-up result codes are acted on, and the note
				// info returned in data replaces the local copy when data is present.
				if ((resultCode == WolframAlpha.RESULT_CODE_ONE_LEVEL_UP) || (resultCode == WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP)) {
					
					if (data != null ) {
						myCanvasEachNoteInfo = (MyCanvasEachNoteInfo) data.getBundleExtra("mycanvasnotes_each_note_info_key").getSerializable("mycanvasnotes_each_note_info_key");
					}
					// A single level up from a query that this list fired clears the query and
					// drops the last path entry, which is the one added for the tapped row. Every
					// other case is passed to the shared back-up handler as a table screen.
					if ((requestCode == PerformWAQuery_Options.WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE)  &&
						   (resultCode == WolframAlpha.RESULT_CODE_ONE_LEVEL_UP)) {
						myCanvasEachNoteInfo.waquery = null;
						myCanvasEachNoteInfo.entirePath_Info.remove(myCanvasEachNoteInfo.entirePath_Info.size()-1);
					}
					else {
						MainMenuActivity.handleOnActivityResultBackUpButtons(data, R.id.table_launcher, menuId, menuLabel, this, null);
					}
				}
			}
		}
	}
	
	public void setMyCanvasEachNoteInfoInputsToEmptyString () {
		myCanvasEachNoteInfo.inputs = new String("");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any configuration change that reaches this callback ends the screen instead of relaying
		// it out.
		finish();
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys match the ones read back in onCreate.
		outState.putInt("menu_id_key", menuId);
		outState.putString("menu_label_key", menuLabel);
		outState.putSerializable("mycanvasnotes_each_note_info_key", myCanvasEachNoteInfo);

		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onBackPressed() {
		// On the Samsung build, the back press first gives the current note info to the shared
		// handler and then runs the default back behaviour.
		if (app.is_samsung_market_build_type() == true)
			MainMenuActivity.handleOnActivityResultBackUpButtons(null, R.id.table_launcher, menuId, menuLabel, this, myCanvasEachNoteInfo );
		super.onBackPressed();
	}
	
	public void courseapps_to_home_button_click_handler (View v) {
		MainMenuActivity.courseAppsToHomeButtonClickHandlerCommon(null, R.id.table_launcher,  menuId, menuLabel,  this, myCanvasEachNoteInfo );
	}
	
	/**
	 * The preferences item uses Menu.FIRST and the cached-results item uses the literal id 9;
	 * onOptionsItemSelected and onPrepareOptionsMenu depend on both ids.
	 */
	private static final int PREFS_MENU_ID = Menu.FIRST;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (app.is_htc_market_build_type() == true)
		menu.add(0, PREFS_MENU_ID, 0, R.string.prefs_menu_label).setIcon(android.R.drawable.ic_menu_preferences);
		else if (app.is_samsung_market_build_type() == true)
			menu.add(0, 9, 0, R.string.load_previously_cached_results_data_samsung).setIcon(R.drawable.canvas_my_notes);
		return true;
	}
	
	@Override
	 public boolean onPrepareOptionsMenu(Menu menu) {
		// findItem(9) finds the item added in onCreateOptionsMenu for this same build type. The
		// item is enabled only when the app holds at least one cached note.
		if(app.is_samsung_market_build_type() == true) {
			super.onPrepareOptionsMenu(menu);
		    menu.findItem(9).setEnabled((app.myCanvasNotesInfo != null && app.myCanvasNotesInfo.size() != 0 ));
		}
	    return true;
	 }
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case PREFS_MENU_ID:
			// Preferences reuse request code 1045, so the locale check in onActivityResult also
			// runs when the user returns from them.
			startActivityForResult( new Intent(this, PrefsActivity_courseapps.class), 1045);
			break;
			
		case 9:
			CanvasNotesView.loadPreviousCachedResults(this);			
			break;
			
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
