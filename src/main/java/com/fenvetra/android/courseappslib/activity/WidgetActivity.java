/*
 * Hosts a widget input form that WidgetView builds for the menu id. It receives the menu id, label
 * and note info the same way the list screens do. Form values live in widget_all_values: they are
 * taken from the note when a saved note is reopened, captured from WidgetView's static map on
 * save, and written back into the view on restore. Results from query or notes screens either
 * refill the form (one level up) or unwind further, and on the HTC build a locale change made in
 * preferences finishes the screen.
 */
package com.fenvetra.android.courseappslib.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.PerformWAQuery_Options;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.CanvasNotesView;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_KeyboardPairView;
import com.fenvetra.android.courseappslib.view.WidgetView;

import java.util.ArrayList;
import java.util.HashMap;

public class WidgetActivity extends Activity {
	private View view;
	private CourseAppsApplication app = CourseAppsApplication.getCourseAppsApplication();
	private int menuId;
	private static final int PREFS_MENU_ID = Menu.FIRST;
	private String menuLabel; 
	/**
	 * Maps keys to raw value lists for the widgets. The map is saved under widget_values_key and
	 * read back in onRestoreInstanceState.
	 */
	private HashMap<Integer, ArrayList> widget_all_values;
	private MyCanvasEachNoteInfo myCanvasEachNoteInfo;
	
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The inflated view is kept in a field because the save, restore and cleanup steps all
		// search it for the widget view.
		view = LayoutInflater.from(this).inflate(R.layout.widget_view, null);
		
		setContentView(view);

		if (CourseAppsApplication.is_QWERTY_Keyboard_HTC == true)
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		else
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		if (savedInstanceState != null) {
			menuId = savedInstanceState.getInt("menu_id_key");
			menuLabel = savedInstanceState.getString("menu_label_key");
			myCanvasEachNoteInfo = (MyCanvasEachNoteInfo) savedInstanceState.getSerializable("mycanvasnotes_each_note_info_key");
		} else {
			final Intent intent = getIntent();
			menuId = intent.getIntExtra("menu_id_key", 0);
			menuLabel = intent.getStringExtra("menu_label_key");
			myCanvasEachNoteInfo = (MyCanvasEachNoteInfo) intent.getBundleExtra(
					"mycanvasnotes_each_note_info_key").getSerializable(
					"mycanvasnotes_each_note_info_key");
		}
		
		setup_widget_Activity_view(savedInstanceState);
	}

	private void setup_widget_Activity_view (Bundle savedInstanceState ) {
		WolframAlpha.set_window_title(this, menuLabel);

		WidgetView.create(this, view, menuId, myCanvasEachNoteInfo);
		WidgetView.createMoreInfoView(this, view,  menuId, true);

		WidgetView.createComputeButtonView(this, view, WidgetView.IsComputeButton_view);
		// A non-empty inputs string marks a note whose values should fill the form.
		// setWidgetValuesFromCanvasData then resets it to an empty string, so the values are not
		// applied again.
		if (myCanvasEachNoteInfo != null && myCanvasEachNoteInfo.inputs.equals("") == false) {
			setWidgetValuesFromCanvasData(myCanvasEachNoteInfo, false, true);
		}
	}
	
	/**
	 * On a one-level-up return, a popup is shown and the form is refilled from the values last
	 * saved; otherwise the values come from the note. Afterwards inputs and the query are cleared.
	 * The dark-edittext flag is stored on the application before the restore.
	 */
	public void setWidgetValuesFromCanvasData(MyCanvasEachNoteInfo myCanvasEachNoteInfo, boolean isResultCodeOneLevelUp, boolean not_optional_edittext_dark) {
		CourseAppsApplication.not_optional_edittext_dark = not_optional_edittext_dark;
		if (isResultCodeOneLevelUp == true) {
			WidgetView.show_courseapps_popup(this, null);    
		}
		else {
			widget_all_values = myCanvasEachNoteInfo.widget_all_values;
		}
		restoreWidgetState();
		myCanvasEachNoteInfo.inputs = new String ("");
		myCanvasEachNoteInfo.waquery = null;
		
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == WolframAlpha.MYCANVASNOTES_ACTIVITY_CHOOSER_CODE
				|| requestCode == PerformWAQuery_Options.WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE) {
			
			if (resultCode == WolframAlpha.RESULT_CODE_ONE_LEVEL_UP) {
				// The third argument is true only when the result comes back from the query
				// chooser.
				setWidgetValuesFromCanvasData(myCanvasEachNoteInfo, true, (requestCode == PerformWAQuery_Options.WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE));
			}
			
			else if (resultCode == WolframAlpha.RESULT_CODE_MULTIPLE_LEVELS_UP) {
				MainMenuActivity.handleOnActivityResultBackUpButtons(data, R.id.widget_launcher, menuId, menuLabel, this, null);
			}
		}
		else if (app.is_htc_market_build_type() == true) {
			if (requestCode == 1046) {
				if (app.isLocale_changed()) {
					finish();
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		finish();
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (view != null) {
		      // This may change depending on your View's hierarchy
			WA_CourseApps_KeyboardPairView.freeCanvasResources((WidgetView) view.findViewById(R.id.the_widget_view));
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("menu_id_key", menuId);
		outState.putString("menu_label_key", menuLabel);
		// saveWidgetState must run before the map is put, so the field holds the current form
		// values.
		saveWidgetState();
		outState.putSerializable("widget_values_key", widget_all_values);
		outState.putSerializable("mycanvasnotes_each_note_info_key", myCanvasEachNoteInfo);
		
		super.onSaveInstanceState(outState);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		if (savedState != null) {
			widget_all_values = (HashMap<Integer, ArrayList>)savedState.getSerializable("widget_values_key");
			
			restoreWidgetState();
		}
	}
	
	
	public void saveWidgetState() {
				
		// After a query has fired, packaging is skipped once and the flag is reset. In both cases
		// the field takes whatever WidgetView's static map holds.
		if (CourseAppsApplication.getCourseAppsApplication().getIs_query_fired() == false) {
			if (view != null)
				WidgetView.packageAllWidgetValues(view);
		}
		else {
			CourseAppsApplication.getCourseAppsApplication().setIs_query_fired(false);
		}
		
		widget_all_values = WidgetView.widget_all_values;
	}
	
	public void restoreWidgetState() {
		if (view != null && widget_all_values != null)
			WidgetView.populateAllWidgetValues(view, widget_all_values, false);
	}
	
	public void restoreDefaultWidgetState() {
		// Fills the form from WidgetView's default map, passing true instead of the false used for
		// restoring saved values.
		if (view != null)
			WidgetView.populateAllWidgetValues(view, WidgetView.widget_default_all_values, true);

	}
	
	@Override
	public void onBackPressed() {
        if (CourseAppsApplication.is_QWERTY_Keyboard_HTC == true) {
        	// With the HTC QWERTY flag set, the back press toggles the soft keyboard before the
        	// rest of the back handling.
        	InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        	inputMgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
		if (app.is_samsung_market_build_type() == true)
			MainMenuActivity.handleOnActivityResultBackUpButtons(null, R.id.widget_launcher, menuId, menuLabel, this, myCanvasEachNoteInfo );
		super.onBackPressed();
	}
	
	public void courseapps_to_home_button_click_handler (View v) {
		MainMenuActivity.courseAppsToHomeButtonClickHandlerCommon(null, R.id.table_launcher,  menuId, menuLabel,  this, myCanvasEachNoteInfo );
	}

	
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
			// Code 1046 is matched in the HTC branch of onActivityResult.
			startActivityForResult(new Intent(this, PrefsActivity_courseapps.class), 1046);
			break;
			
		case 9:
			CanvasNotesView.loadPreviousCachedResults(this);			
			break;
			
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);

        // Long presses of the MENU key are consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
                handled = true;
        }
     return handled;
    }
}
