/*
 * Builds an input form from an XML layout resource, then turns the user's entries into a query
 * string and passes it on. parseWidgetXML reads rows of labels, text inputs and drop-downs into
 * WidgetRow/WidgetItem lists, and constructWidgetView turns each row into a horizontal
 * LinearLayout, tagging every input with a running index. packageAllWidgetValues walks those tags,
 * substitutes each value into the query template through handleOptionalVariable, and fills the
 * static value maps and summary string that fire_query hands on. Much state is static and shared
 * by every instance: the item count, value maps, more-info toggle, compute-button flag and note
 * info. The remaining helpers show and hide a custom keyboard with slide animations, scroll the
 * focused input above it, toggle a more-info panel, and show an invalid-input popup.
 */
package com.fenvetra.android.courseappslib.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.PerformWAQuery_Options;
import com.fenvetra.android.alpha.view.CustomDialog_CourseApps;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.Util;
import com.fenvetra.android.courseappslib.activity.WidgetActivity;
import com.fenvetra.android.courseappslib.activity.WidgetSelector_TabsFragmentActivity;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_KeyboardPairView;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_LowerKeyboardView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * A LinearLayout-based form view whose rows are built from an XML resource named by entry 0 of a
 * typed array. Most of its helpers are static and locate the instance inside a container view by
 * the id the_widget_view.
 */
@SuppressLint("UseSparseArrays")
public class WidgetView extends Common_WidgetView_LinearLayout_Samsung_and_Other{

	/**
	 * Prefix of each edit text's tag; the running index from widget_allItems is appended, giving
	 * tags such as "widget_edittext0", which the package and populate methods later look up.
	 */
	private static final String WIDGET_EDITTEXT_VIEW_TAG = "widget_edittext";
	/**
	 * Prefix for spinner tags; spinners share one index sequence with edit texts, so a given index
	 * belongs to exactly one of the two prefixes.
	 */
	private static final String WIDGET_SELECTTEXT_VIEW_TAG = "widget_selecttext";
	
	/**
	 * Query text read from the root element's querytemplate attribute; inputs appear in it as
	 * ${name} placeholders that packageAllWidgetValues replaces.
	 */
	private	String queryTemplate;        
	/**
	 * Value of the root element's podselect attribute; fire_query reads it and maps null or "0" to
	 * an empty string.
	 */
	public String podSelect;
	/**
	 * Static and shared: Init clears it, and the parser sets it when the XML has a submit element.
	 */
	public static boolean IsComputeButton_view = false;
	/**
	 * Count of input controls (edit texts plus spinners) made by the most recent
	 * constructWidgetView; labels do not count. Being static, it reflects only the last form
	 * built.
	 */
	private static int widget_allItems;

	// constructor
	public WidgetView(Context context) {
		super(context);
	}
	public WidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	
	// internal variables
	private int widgetXMLId = 0;
	/**
	 * Index of the layout resource inside the typed array passed to create; the same value 0 is
	 * passed as the extra tab space for WidgetActivity edit texts.
	 */
	private static final int WIDGET_VIEW = 0;
	private static final int WIDGET_SELECTOR_VIEW = 0;
	/**
	 * The edit text the custom keyboard currently serves; set by showWA_CourseApps_Keyboard and
	 * used by fire_query when hiding the keyboard.
	 */
	public EditText_CourseAppsView targetView;
	public WA_CourseApps_LowerKeyboardView lowerKeyboardView;	
	/**
	 * Fetched once when the class is initialised and shared by every static helper.
	 */
	private static CourseAppsApplication app = CourseAppsApplication.getCourseAppsApplication();

	public static final int canvas_drawing_height_xhdpi = 400;
	public static final int canvas_drawing_height_hdpi_small = 250;
	/**
	 * Keyboard name that selects R.xml.canvas_keyboard and adds getCanvas_height to the space
	 * reserved in scrollWidgetView.
	 */
	public static final String CANVAS_KEYBOARD = "canvas_keyboard";
	/**
	 * True while the description is collapsed and the plus icon shows. Both click listeners flip
	 * it, and packageAllWidgetValues stores it under key 3.
	 */
	private static boolean IsMoreInfo_Plus = true; 
	/**
	 * Set by createMoreInfoView only when an info array exists; the plus/minus view helpers
	 * dereference it, so that setup must come first.
	 */
	private static ImageButton MoreInfo = null;
	
	/**
	 * Resource id of the nested info array, read from index 1 of the outer array in
	 * createMoreInfoView.
	 */
	private static int widgetInfoArrayId = 0;
	/**
	 * Index of the string-array resource inside the nested info array.
	 */
	private static int MORE_INFO_STRING_ARRAY = 0;
	/**
	 * Index 1: used both to find the nested array in the outer array and to find the drawable
	 * inside the nested array.
	 */
	private static int MORE_INFO_DRAWABLE = 1; 
		
	/**
	 * Comma-separated summary of entered or default inputs, rebuilt by packageAllWidgetValues and
	 * sent by fire_query with "Query: " in front.
	 */
	private static String mycanvas_inputs;
	/**
	 * Note info stored by create and used by the compute button's listener; fire_query writes the
	 * values and summary into it.
	 */
	public static MyCanvasEachNoteInfo myCanvasEachNoteInfo;

	/**
	 * Latest packaged values: key 1 holds the edit text strings in tag order, key 2 the selected
	 * spinner positions, key 3 a single Boolean for the more-info state. populateAllWidgetValues
	 * reads this same layout.
	 */
	@SuppressLint("UseSparseArrays")
	public static HashMap<Integer,ArrayList> widget_all_values = new HashMap<Integer,ArrayList>();
	/**
	 * Defaults in the same key layout: hint texts, default spinner indices, and true for the
	 * more-info state.
	 */
	public static HashMap<Integer,ArrayList> widget_default_all_values = new HashMap<Integer,ArrayList>();

	/**
	 * Title bar height in pixels; scrollWidgetView subtracts it from a screen-space bottom to get
	 * a container-relative position.
	 */
	public static int window_title_bar_view_height = 0;
	
	//*********************************************** Widget View Creation ***********************************************
	
    // static factory method to assemble the WidgetView from its components
	// also parse the widget definition XML file
	public static WidgetView create(Activity activity, View widget_keyboard_container_view, int arrayResId, MyCanvasEachNoteInfo myCanvasEachNoteinfo) {
		
		//read the widget xml resource id from the typed array
		TypedArray typedArray = activity.getResources().obtainTypedArray(arrayResId);
		// getResourceId returns 0 when the entry is missing, and parseWidgetXML then fails to load
		// resource 0.
		int widgetXMLId = typedArray.getResourceId(WIDGET_VIEW, 0);
		// The typed array must be recycled once its single value has been read.
		typedArray.recycle();
		
		// Stored statically so the compute button listener can reach it later.
		myCanvasEachNoteInfo = myCanvasEachNoteinfo;
		
		WidgetView widgetView = null;
		
		// find the widget view in the container view
		try{
			// Reuses the WidgetView already inflated in the container instead of creating one; if
			// none is found, the exception raised on the next line is logged and create returns
			// null.
			widgetView = (WidgetView) widget_keyboard_container_view.findViewById(R.id.the_widget_view);
            widgetView.widgetXMLId = widgetXMLId;
            widgetView.Init(activity, widget_keyboard_container_view);
		} catch(Exception e){
			Util.logException(e);
		}
		
        
		return widgetView;
	}
	
	/**
	 * Resets the compute-button flag before parsing, so only a submit element in this XML can set
	 * it; the parse must finish before the rows are built.
	 */
	public void Init(Activity activity, View widget_keyboard_container_view){
		
		IsComputeButton_view = false;
		
		// getDimension returns a float in pixels, which is truncated to int here.
		window_title_bar_view_height = (int)activity.getResources().getDimension(R.dimen.courseapps_header_view_windowTitleSize);
		
		ArrayList<WidgetRow> widgetTable = parseWidgetXML();
        constructWidgetView(widgetTable, activity, widget_keyboard_container_view);
        
	}

	/**
	 * Each WidgetRow becomes one horizontal LinearLayout added to the_widget_view in order;
	 * labels, edit texts and spinners get margins, weights and tags that depend on the row's size
	 * and on its neighbours.
	 */
	private void constructWidgetView( ArrayList<WidgetRow> widgetTable, Activity activity, View widget_keyboard_container_view){
		
		Context widgetview_context = widget_keyboard_container_view.getContext();
		
		WidgetView widgetView = (WidgetView) widget_keyboard_container_view.findViewById(R.id.the_widget_view);
		
		boolean rowHasTopMargin = true;
		
		// Only large mdpi devices in WidgetActivity get an extra top margin, set by changing the
		// existing layout params object directly.
		if( app.isLargeMDPI_device() && activity instanceof WidgetActivity){
			// large mdpi devices get an extra top margin for the entire view
			LayoutParams llp = (LinearLayout.LayoutParams)widgetView.getLayoutParams();
			llp.topMargin = (int) activity.getResources().getDimension(R.dimen.widget_view_the_widget_view_layout_widgetview_marginTop);
		}
		
		int item_text_topMargin = (int)activity.getResources().getDimension(R.dimen.WidgetView_item_text_topmargin);	
		int bottomMargin = (int)activity.getResources().getDimension(R.dimen.WidgetView_bottommargin);
		int item_text_sideMargin = (int)activity.getResources().getDimension(R.dimen.WidgetView_sidemargin);
		
		// Restarts tag numbering at 0 for this build; each edit text and spinner post-increments
		// it once.
		widget_allItems = 0;
		
		for ( int row=0; row<widgetTable.size(); row++) {
			
			ArrayList<WidgetItem> widgetList = widgetTable.get(row).row;
			
			LinearLayout rowLayout = new LinearLayout(widgetview_context);
			LayoutParams llp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
			rowLayout.setLayoutParams( llp ) ;
			rowLayout.setOrientation( LinearLayout.HORIZONTAL );
			
			int rowSize = widgetList.size();

			final int general_topMargin;
			
			// When the flag is true the row's general top margin is the WidgetView_topmargin
			// dimension, otherwise 0.
			if( rowHasTopMargin )
				general_topMargin = (int)activity.getResources().getDimension(R.dimen.WidgetView_topmargin);
			else
				general_topMargin = 0;
			
			for (int i = 0; i < rowSize; i++) {
				
				WidgetItem wi = widgetList.get(i);
				
				int leftMargin = item_text_sideMargin;
				int rightMargin = item_text_sideMargin;
				
				switch (wi.type_) {
				case WidgetItem.ITEM_TEXT: 
					{
						// Inflated with no parent, so its layout comes only from llp1 below.
						TextView tv = (TextView)LayoutInflater.from(widgetview_context).inflate(R.layout.widget_textview, null);
						
						if (wi.text_!= null)
							wi.text_= replace_special_characters(wi.text_);
						tv.setText(wi.text_);
						
						LayoutParams llp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
						llp1.gravity = Gravity.CENTER;
						
						// A row with exactly one label gives it weight 0 so it keeps its natural
						// width; otherwise the label takes 1/rowSize, for example 0.25 in a
						// four-item row.
						if(widgetTable.get(row).numText == 1 ){
							llp1.weight = 0.0f;
						}
						else{
							if (rowSize == 4 || rowSize == 5 || rowSize == 6) 
								llp1.weight = (float) (1.0 / rowSize);
							else
								llp1.weight = (float) (1.0 / rowSize);
						}
						
						// a single text in a row below the first row gets only a left margin
						if( rowSize == 1 && !( row == 0 ) ) 
							llp1.setMargins( leftMargin, 0, 0, 0 );
						else
						{
							
							// A first row holding a single label acts as a header: a larger text
							// size, and a bottom margin that depends on whether the next row
							// contains an edit text.
							if( rowSize == 1 && row == 0){
								
								// The row+1 check keeps the lookup inside the table when the
								// header is the only row.
								if ( (row+1 < widgetTable.size()) && widgetTable.get(row+1).numEditText > 0 ) // if the next row contains editext
									llp1.setMargins( leftMargin, general_topMargin, 0, bottomMargin );
								else
									llp1.setMargins( leftMargin, general_topMargin, 0,
											(int)activity.getResources().getDimension(R.dimen.WidgetView_item_text_row0_bottommargin) );
								
								tv.setTextSize(activity.getResources().getDimension(R.dimen.WidgetView_item_text_textSize));	
							}							
							else{
								// Labels in multi-item rows get side margins and the shared label
								// top margin.
								llp1.setMargins( leftMargin, item_text_topMargin, rightMargin, bottomMargin );
							}
							
						}

						tv.setLayoutParams(llp1);						
						tv.setSelectAllOnFocus(true);
						
						tv.setEllipsize(null);
						
						tv.setHorizontallyScrolling(false);
						
						if(widgetTable.get(row).numText == 1)
							tv.setGravity(Gravity.CENTER_VERTICAL);
						else
							tv.setGravity(Gravity.CENTER);
						
						// 191 out of 255 leaves the label background about 75% opaque.
						tv.getBackground().setAlpha(191); 
						
						// The shared regular font goes only to a lone label that sits directly
						// above a row containing edit texts, and only when the font is loaded.
						if(rowSize == 1 && row+1 < widgetTable.size() && widgetTable.get(row+1).numEditText > 0 && 
								!(CourseAppsApplication.font_Roboto_Regular == null)	){
							tv.setTypeface(CourseAppsApplication.font_Roboto_Regular); 
						}	

						rowLayout.addView( tv );
						
						if (rowSize == 1) 
							rowHasTopMargin = true;
					}
					
					
					break;

				case WidgetItem.ITEM_EDIT_TEXT: 
					{
						
						// The layout params built below go on the inner edit text, while the
						// inflated wrapper is what joins the row.
						View  edittext_view = (View)LayoutInflater.from(widgetview_context).inflate(R.layout.widget_edittext, null);	
						EditText_CourseAppsView et = (EditText_CourseAppsView)edittext_view.findViewById(R.id.widget_text_view);
						
						// WidgetActivity passes WIDGET_VIEW (0) as the second argument; the tab
						// activity passes its extra_tab_space.
						if(activity instanceof WidgetActivity)
							et.setWITopView(widget_keyboard_container_view, WIDGET_VIEW, wi.keyboard, activity);
						else
							et.setWITopView(widget_keyboard_container_view, WidgetSelector_TabsFragmentActivity.extra_tab_space, wi.keyboard, activity);
						
						LayoutParams llp1;
						// Rows of 4 to 6 items, and label-input-label rows of three, keep the
						// input at its natural width; all others let it fill. The height is always
						// the fixed edit text height.
						if (rowSize == 4 || rowSize == 5 || rowSize == 6 )
							llp1 = new LayoutParams( LayoutParams.WRAP_CONTENT, (int)activity.getResources().getDimension(R.dimen.WidgetView_item_edittext_linearlayout_layout_height));
						else if (rowSize == 3 && widgetTable.get(row).numText == 2 && widgetTable.get(row).numEditText == 1)
							llp1 = new LayoutParams( LayoutParams.WRAP_CONTENT, (int)activity.getResources().getDimension(R.dimen.WidgetView_item_edittext_linearlayout_layout_height));
						else
							llp1 = new LayoutParams( LayoutParams.FILL_PARENT, (int)activity.getResources().getDimension(R.dimen.WidgetView_item_edittext_linearlayout_layout_height));
						
						// When a spinner comes right after this input, the right margin uses the
						// spacing for an attached spinner; row 0 uses its own top margin.
						if( i + 1 < widgetList.size() && widgetList.get(i+1).type_ == WidgetItem.ITEM_SELECT_TEXT){
							if( row == 0)
								llp1.setMargins( 0, (int)activity.getResources().getDimension(R.dimen.WidgetView_item_edittext_rowsizee0_linearlayout_layout_topmargin), (int)activity.getResources().getDimension(R.dimen.WidgetView_rigtmargin_btw_editext_selecttext_elems), bottomMargin );
							else
								llp1.setMargins( 0, general_topMargin, (int)activity.getResources().getDimension(R.dimen.WidgetView_rigtmargin_btw_editext_selecttext_elems), bottomMargin );
						}
						else if( row == 0)
							llp1.setMargins( 0, (int)activity.getResources().getDimension(R.dimen.WidgetView_item_edittext_rowsizee0_linearlayout_layout_topmargin), (int)activity.getResources().getDimension(R.dimen.WidgetView_rigtmargin_btw_elems), bottomMargin );
						else
							llp1.setMargins( 0, general_topMargin, (int)activity.getResources().getDimension(R.dimen.WidgetView_rigtmargin_btw_elems), bottomMargin );
						
						// Inputs in a row share the width equally, for example 0.5 each when the
						// row has two; numEditText counts this item, so the divisor is at least 1.
						llp1.weight = (float) (1.0 / widgetTable.get(row).numEditText );
						
						et.setLayoutParams(llp1);
						
						if (wi.text_!= null)
							wi.text_= replace_special_characters(wi.text_);
						
						if(!(CourseAppsApplication.font_Roboto_Regular == null))
							et.setTypeface(CourseAppsApplication.font_Roboto_Regular); 
						
						// The XML value appears as a grey hint, not as text, and is also stored as
						// the default below.
						et.setHint(wi.text_); // set the hint which is gray
						et.setHintTextColor (activity.getResources().getColor(R.color.widget_edittext_hintcolor));
						et.setMaxWidth(et.getWidth());
						
						// Post-increment: the first input in the form gets "widget_edittext0", and
						// a spinner right after it gets "widget_selecttext1".
						et.setTag (WIDGET_EDITTEXT_VIEW_TAG + widget_allItems++);
						
						// Keyed tags carry the placeholder name and the default hint for
						// packageAllWidgetValues and populateAllWidgetValues.
						et.setTag(R.integer.widget_edittext_name_key, wi.inputName_);
						et.setTag(R.integer.widget_edittext_defaulttext_key, wi.text_);
						
						rowLayout.addView( edittext_view );
						
						rowHasTopMargin = true;
					}
					
					
					break;

				case WidgetItem.ITEM_SELECT_TEXT://drop-down
					{
						Spinner s = new Spinner( widgetview_context );										

						// Values and display texts both get the XML unescaping and the
						// app-specific symbols before the adapter sees them.
						for (WidgetSelectItem selectValue : wi.selectValues_) {
							if (selectValue.value != null){
							
								selectValue.value = replace_special_characters(selectValue.value);
								selectValue.value = replace_special_characters_app_specific(selectValue.value);
							}
							if (selectValue.text != null){
								
								selectValue.text = replace_special_characters(selectValue.text);
								selectValue.text = replace_special_characters_app_specific(selectValue.text);
							}
						}
						
						// The adapter shows each item through WidgetSelectItem.toString, which
						// returns its text.
						ArrayAdapter<WidgetSelectItem> adapter = new SpinnerAdapter(widgetview_context,R.layout.spinner_item_style, wi.selectValues_);

						adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_own);
						
						// A spinner right after an edit text uses the attached background,
						// matching the narrower margin given to that input.
						if( 1 <= i && widgetList.get(i-1).type_ == WidgetItem.ITEM_EDIT_TEXT)
							s.setBackgroundDrawable(widgetview_context.getResources().getDrawable(R.drawable.widget_spinner_selector_attached_edittext));
						else
							s.setBackgroundDrawable(widgetview_context.getResources().getDrawable(R.drawable.widget_spinner_selector_not_attached_edittext));
						
						s.setAdapter( adapter );
						
						LayoutParams llp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, (int)activity.getResources().getDimension(R.dimen.WidgetView_item_edittext_linearlayout_layout_height) );
						
						if( row == 0 )
						{
							llp1.setMargins( 0, (int)activity.getResources().getDimension(R.dimen.WidgetView_item_selecttext_rowsizee0_linearlayout_layout_topmargin), (int)activity.getResources().getDimension(R.dimen.WidgetView_rigtmargin_btw_elems), bottomMargin );
						}
						else
						{
							llp1.setMargins( 0, general_topMargin, (int)activity.getResources().getDimension(R.dimen.WidgetView_rigtmargin_btw_elems), bottomMargin );
						}
						
						// A weight is set only when the spinner is alone or the row has no edit
						// texts; otherwise it keeps weight 0 and wraps its content.
						if(rowSize == 1 || widgetTable.get(row).numEditText == 0 )
							llp1.weight = (float) (1.0 / rowSize);													
						
						s.setLayoutParams(llp1);
						// selectedIndex is 0 unless an option was marked selected="true".
						s.setSelection(wi.selectedIndex);
						
						s.setTag (WIDGET_SELECTTEXT_VIEW_TAG + widget_allItems++);
						s.setTag (R.integer.widget_selecttext_name_key, wi.inputName_);
						// The default index is stored as an Integer and read back by
						// packageAllWidgetValues to find the default item.
						s.setTag (R.integer.widget_selecttext_defaultselectedIndex_key, wi.selectedIndex);
						
						rowLayout.addView( s );
						
						rowHasTopMargin = true;
					}

					break;
				default:
					break;
				}
			}

			widgetView.addView( rowLayout);
			
		}
	}
	
	// replace the special character read from xml file
	private String replace_special_characters(String text){
		
		// Only exact whole-string matches of the two placeholders become "?" or "#"; "&apos;" is
		// replaced anywhere in the text.
		String s = text.replaceAll("&apos;", "'");
		if (s.equals("question_?"))
			s = "?"; 
		if (s.equals("hash_#"))
			s = "#"; 
		
		return s;	
	}
	
	// special characters that appear within the app only
	private String replace_special_characters_app_specific(String text){
		// Symbols are substituted only when the app name resource equals "Music"; for example, "B
		// flat" becomes "B ♭".
		final String app_name = getResources().getString(R.string.courseapps_app_name);
		String s = text;
		
		if( app_name.equals("Music")){
			
			s = text.replace("flat", "♭");
			s = s.replace("sharp", "♯");
		}
		
		return s;
	}
	
	// parse widget XML file
	private ArrayList<WidgetRow> parseWidgetXML(){
		
		// Works as a state machine over parser events. A td opens an item, inputfield or select
		// changes its type, option adds choices, and text events fill the pending item or option.
		ArrayList<WidgetRow> widgetTable = new ArrayList<WidgetRow>();
		
		WidgetRow currentRow = null;
		WidgetItem item = null;
		WidgetSelectItem selectItem = null;
		// Each flag marks that the next text event belongs to an option or to a td item, and is
		// cleared once that text has been taken.
		boolean parsingOption = false;
		boolean parsingItem = false;
		// Position of the next option within the current select, used to turn selected="true" into
		// an index.
		int optionIndex = 0;
		
		try {
			XmlPullParser xpp = getResources().getXml(widgetXMLId);
            
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String attrName;
				
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Only the template and pod-select attributes of the root element are kept.
					if (xpp.getName().equals("wolframalphawidget")) {
						int numAttrs = xpp.getAttributeCount();
						for (int i = 0; i < numAttrs; i++) {
							attrName = xpp.getAttributeName(i);
							if(attrName.equals("querytemplate"))
								queryTemplate = xpp.getAttributeValue(i);
							else if(attrName.equalsIgnoreCase("title"))
								xpp.getAttributeValue(i);
							else if(attrName.equalsIgnoreCase("podselect"))
								podSelect = xpp.getAttributeValue(i);
						}
					} 
					else if (xpp.getName().equals("table")) { // do nothing
						
					} else if (xpp.getName().equals("td")) {
						// Opening a td commits the previous item of the same row, then starts a
						// new item that stays a label unless an inputfield or select follows.
						if (item != null) {
							currentRow.add(item);
						}
						parsingItem = true;
						item = new WidgetItem(WidgetItem.ITEM_TEXT);
					}
					
					else if (xpp.getName().equals("tr")) {
						// A row and its last item reach the table only when a later tr begins;
						// whatever follows the final tr start is not added to the table.
						if (item != null && currentRow != null) {
							currentRow.add(item);
							parsingItem = false;
						}
						
						if (currentRow != null) {
							widgetTable.add(currentRow);
						}
						currentRow = new WidgetRow();
						item = null;
					} 
					
					else if (xpp.getName().equals("inputfield")) {
						// Requires an open td; with no item, the exception ends parsing through
						// the catch below.
						item.type_ = WidgetItem.ITEM_EDIT_TEXT;
						int numAttrs = xpp.getAttributeCount();
						for (int i = 0; i < numAttrs; i++) {
							attrName = xpp.getAttributeName(i);
							if (attrName.equals("name")) {
								item.inputName_ = xpp.getAttributeValue(i);							
							}			
							else if(attrName.equalsIgnoreCase("value"))
								item.text_ = xpp.getAttributeValue(i);
							
							else if(attrName.equalsIgnoreCase("keyboard")) // canvas input keyboard/calculator 
								item.keyboard = xpp.getAttributeValue(i);
						}
					} 
					
					else if (xpp.getName().equals("select")) {
						item.type_ = WidgetItem.ITEM_SELECT_TEXT;
						int numAttrs = xpp.getAttributeCount();
						for (int i = 0; i < numAttrs; i++) {
							attrName = xpp.getAttributeName(i);
							if (attrName.equals("name")) {
								item.inputName_ = xpp.getAttributeValue(i);
							}
						}
						// A fresh option list, with optionIndex reset so that selectedIndex counts
						// within this select.
						item.selectValues_ = new ArrayList<WidgetSelectItem>();
						optionIndex = 0;
					} 
					
					else if (xpp.getName().equals("option")) {
						// The option text stays null until the next text event; if the third
						// option has selected="true", selectedIndex becomes 2.
						selectItem = new WidgetSelectItem();
						selectItem.text = null;
						int numAttrs = xpp.getAttributeCount();
						for (int i = 0; i < numAttrs; i++) {
							attrName = xpp.getAttributeName(i);
							if (attrName.equals("value")) {
								selectItem.value = xpp.getAttributeValue(i);
							}
							else if (attrName.equals("selected")) {
								String selectedValue = xpp.getAttributeValue(i);
								if (selectedValue.equals("true")) {
									item.selectedIndex = optionIndex;
								}
							}
						}
						item.selectValues_.add(selectItem);
						parsingOption = true;
						optionIndex++;
					}
					
					else if (xpp.getName().equals("submit")) {
						IsComputeButton_view = true;
					}

					break;
				case XmlPullParser.END_DOCUMENT:
					break;
				case XmlPullParser.CDSECT:
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					// Option text takes priority over item text; each flag is cleared after one
					// text event, so only the first text after the tag is used.
					if (parsingOption && selectItem != null) {
						parsingOption = false;
						selectItem.text = xpp.getText();
						
					} else if (parsingItem && item != null) {
						item.text_ = xpp.getText();
						parsingItem = false;
					}
					
					break;
				case XmlPullParser.ENTITY_REF	:
					break;
				case XmlPullParser.IGNORABLE_WHITESPACE	:
					break;

				case XmlPullParser.PROCESSING_INSTRUCTION:
					break;
					
					
				case XmlPullParser.COMMENT:
					break;
							
				}

				eventType = xpp.next();
			}
		}catch( Throwable e){ // also catches errors such as OutOfMemoryError
			// The rows collected before the failure are still returned, so a partial form can be
			// built.
			Toast.makeText(getContext(), "Widget failed to load", Toast.LENGTH_LONG).show(); 
		}
			
		return widgetTable;
		
	}
	//*********************************************** Widget View Creation -END ***********************************************
	
	//***********************************************  Widget More Info ***********************************************
	
	public static int getCanvas_height() {
		
		// Large mdpi or hdpi devices and all xhdpi devices get 400; small mdpi or hdpi devices and
		// all other densities get 250.
		int i = 250;
		
		if( !app.isLargeDevice() && (app.getDensity().equals("mdpi") || app.getDensity().equals("hdpi")))	
			i = 250;
		else if( app.isLargeDevice() && (app.getDensity().equals("mdpi") || app.getDensity().equals("hdpi")))	
			i = 400;
		else if( app.getDensity().equals("xhdpi")) // all the xhdpi devices
			i = 400;
		
		return i;
	}
	
	/**
	 * Reads index 1 of the outer array as the nested info array. A zero id hides the whole info
	 * view; otherwise it stores the button and starting state, then wires the toggle.
	 */
	public static void createMoreInfoView(Activity activity, View widgetView, int widgetInformation_, final boolean isMoreInfoPlus ){
		
		TypedArray typedArray = activity.getResources().obtainTypedArray(widgetInformation_);
		widgetInfoArrayId = typedArray.getResourceId(MORE_INFO_DRAWABLE, 0);
		typedArray.recycle();
		
		if(widgetInfoArrayId!=0){
			MoreInfo = (ImageButton)widgetView.findViewById(R.id.more_info_button);	
			IsMoreInfo_Plus = isMoreInfoPlus;
			ImageButton_ToggleMoreInfo(activity, widgetView);
		}	
		else{
			View widget_info_view  = widgetView.findViewById(R.id.widget_info_view);
			widget_info_view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Wires both the panel and the button to flip between a collapsed state (plus icon, empty
	 * text) and an expanded one (minus icon, full description, image).
	 */
	public static void ImageButton_ToggleMoreInfo(Activity activity, final View widgetView)
	{
		final TextView moreInfo_descriptionView = (TextView)widgetView.findViewById(R.id.more_info_description); 
			
		final String info_description_final;
		String info_description = "\n";
		
		int i = 0;
		TypedArray typedArray_1 = activity.getResources().obtainTypedArray(widgetInfoArrayId);
		// Entries are joined with a blank line after a leading newline; ["A", "B"] gives
		// "\nA\n\nB".
		for(String info_description_individual: activity.getResources().getStringArray(typedArray_1.getResourceId(MORE_INFO_STRING_ARRAY, 0))){	
			if(i!=activity.getResources().getStringArray(typedArray_1.getResourceId(MORE_INFO_STRING_ARRAY, 0)).length-1)
				info_description+=info_description_individual +"\n" +"\n";
			else 
				info_description+=info_description_individual;
			i++;
		} 
		info_description_final = info_description;
		
		if(!(CourseAppsApplication.font_Roboto_Regular == null))
			moreInfo_descriptionView.setTypeface(CourseAppsApplication.font_Roboto_Regular);
		
		if(!(CourseAppsApplication.font_Roboto_Regular == null))
			((TextView)widgetView.findViewById(R.id.more_info_text)).setTypeface(CourseAppsApplication.font_Roboto_Regular);
		
		final ImageView more_info_imageView = (ImageView)widgetView.findViewById(R.id.more_info_image);	
		Drawable more_info_imageView_drawable_temp = null;
		
		// The image is set only when the nested array has a drawable at index 1; otherwise the
		// image view keeps its layout content.
		if(typedArray_1.getResourceId(MORE_INFO_DRAWABLE, 0)!=0){
			more_info_imageView_drawable_temp = activity.getResources().getDrawable(typedArray_1.getResourceId(MORE_INFO_DRAWABLE, 0));
			more_info_imageView.setImageDrawable(more_info_imageView_drawable_temp);
		}
		
		typedArray_1.recycle();
		// Final copy so the listeners can capture it; null means the image visibility is never
		// changed.
		final Drawable more_info_imageView_drawable = more_info_imageView_drawable_temp;
		

        final View moreInfo_LinearLayoutView = widgetView.findViewById(R.id.more_info_linearlayout);

        // When the panel starts expanded, the description is filled at once; a collapsed start
        // leaves the views as laid out.
        if(!IsMoreInfo_Plus){
        	isMoreInfoMinus_view(moreInfo_descriptionView, more_info_imageView, more_info_imageView_drawable, info_description_final);
        }
        
        // The layout and the button both flip the same static flag, so either one toggles the
        // panel.
        moreInfo_LinearLayoutView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/*更改状态*/
				IsMoreInfo_Plus=!IsMoreInfo_Plus;
				
				if(IsMoreInfo_Plus){
					isMoreInfoPlus_view(moreInfo_descriptionView, more_info_imageView, more_info_imageView_drawable, "");
				}
				else{
					isMoreInfoMinus_view(moreInfo_descriptionView, more_info_imageView, more_info_imageView_drawable, info_description_final);	
				}
							
			}
		});
        
        
		
        MoreInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/*更改状态*/
				IsMoreInfo_Plus=!IsMoreInfo_Plus;
				
				if(IsMoreInfo_Plus){
					isMoreInfoPlus_view(moreInfo_descriptionView, more_info_imageView, more_info_imageView_drawable, "");
				}
				else{
					isMoreInfoMinus_view(moreInfo_descriptionView, more_info_imageView, more_info_imageView_drawable, info_description_final);	
				}
							
			}
		});

	}
	
	/**
	 * Collapsed state: INVISIBLE keeps the image's space in the layout, and the visibility change
	 * happens only when there is a drawable.
	 */
	private static void isMoreInfoPlus_view(TextView moreInfo_descriptionView, ImageView more_info_imageView, Drawable more_info_imageView_drawable, String moreInfo_descriptionView_text){
		
		MoreInfo.setImageResource(R.drawable.plus); 	
		moreInfo_descriptionView.setText(moreInfo_descriptionView_text);
		
		if(more_info_imageView_drawable!=null)
			more_info_imageView.setVisibility(View.INVISIBLE); 
	}
	
	/**
	 * Expanded state: shows the description and, when there is a drawable, the image.
	 */
	private static void isMoreInfoMinus_view(TextView moreInfo_descriptionView, ImageView more_info_imageView, Drawable more_info_imageView_drawable, String moreInfo_descriptionView_text){
		
		MoreInfo.setImageResource(R.drawable.minus); 	
		moreInfo_descriptionView.setText(moreInfo_descriptionView_text);
		
		if(more_info_imageView_drawable!=null)
			more_info_imageView.setVisibility(View.VISIBLE); 
	}

	//***********************************************  Widget More Info -END ***********************************************

	//*********************************================  Compute Button ================*************************************************/
	// Create Compute button and its related details
	public static void createComputeButtonView(Activity activity, final View widget_keyboard_container_view, boolean IsComputeButton_view){
		
		// The parameter IsComputeButton_view hides the static field of the same name, so the
		// caller decides whether the button is wired or hidden.
		TextView widget_compute_button_view = (TextView)widget_keyboard_container_view.findViewById(R.id.widget_compute_button);
		widget_compute_button_view.getBackground().setAlpha(191); 
	
		if(!(CourseAppsApplication.font_Roboto_Bold == null))
			widget_compute_button_view.setTypeface(CourseAppsApplication.font_Roboto_Bold);
		
		// Null query arguments make fire_query read everything from the form.
		if(IsComputeButton_view){
			widget_compute_button_view.setOnClickListener( new View.OnClickListener(){
				@Override
				public void onClick(View v) {      	
					// findViewById also matches the view it is called on, so passing
					// the_widget_view as the container still resolves inside fire_query and
					// packageAllWidgetValues.
					WidgetView widgetView = (WidgetView) widget_keyboard_container_view.findViewById(R.id.the_widget_view);
					fire_query(widgetView, activity, null, null, myCanvasEachNoteInfo);
				}
			});
		}
		else
			widget_compute_button_view.setVisibility(View.GONE);
			
	}
	
	//*********************************================  Compute Button -END***********************************************/
	
	//*********************************================  Fire Query ================*************************************************
	// Realizes fire query
	public static void fire_query(View widget_keyboard_container_view, Activity activity, String queryInput, String query_podSelect, MyCanvasEachNoteInfo myCanvasEachNoteInfo) {
		
		// Marks globally that a query was fired, even when later steps fail.
		CourseAppsApplication.getCourseAppsApplication().setIs_query_fired(true);
		
		// With a container, the form's packaged template and podSelect replace whatever query
		// arguments the caller passed; without one, the caller's arguments are used as given.
		if( widget_keyboard_container_view != null ){
			WidgetView widgetView = (WidgetView) widget_keyboard_container_view.findViewById(R.id.the_widget_view);
			// With the hardware keyboard flag set, the system input method is hidden; otherwise
			// the custom keyboard is removed.
			if(CourseAppsApplication.is_QWERTY_Keyboard_HTC)
			{
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getRootView().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
			else{
				hideWA_CourseApps_Keyboard( widget_keyboard_container_view, widgetView.targetView);
			}
			
			queryInput = packageAllWidgetValues( widget_keyboard_container_view );
			query_podSelect = widgetView.podSelect;
		}
		
		// "0" and null both mean no pod selection; otherwise "&amp;" is unescaped, so "a&amp;b"
		// becomes "a&b".
		if (query_podSelect == null || query_podSelect.equals("0"))
			query_podSelect = "";
		else
			query_podSelect = query_podSelect.replaceAll("&amp;", "&");
		
		if(queryInput!=null)
			queryInput = queryInput.replaceAll("&apos;", "'");
		
		// The parameter hides the static note info, so it must be non-null here. It receives the
		// maps built by the last package call.
		myCanvasEachNoteInfo.widget_all_values = widget_all_values;
		myCanvasEachNoteInfo.inputs = "Query: " +mycanvas_inputs;
					
		PerformWAQuery_Options.performQuery_WolframAlphaSDK(activity, queryInput, query_podSelect, myCanvasEachNoteInfo);
		
	}
	
	/**
	 * Rebuilds the static value maps and canvas summary from the current form, then returns the
	 * query template with every input substituted or removed.
	 */
	@SuppressLint({ "UseSparseArrays", "UseSparseArrays" })
	public static String packageAllWidgetValues(View view){	
		
		// New maps are created on each call, so a map handed out earlier keeps its old contents.
		widget_all_values = new HashMap<Integer, ArrayList>();	
		widget_default_all_values = new HashMap<Integer, ArrayList>();	
		
		mycanvas_inputs = "";
		
		WidgetView widgetView = (WidgetView) view.findViewById(R.id.the_widget_view);
		String subsituted_queryTemplate = widgetView.queryTemplate;
		
		ArrayList<String> widget_edittext_values = new ArrayList<String>();
		ArrayList<String> widget_default_edittext_values = new ArrayList<String>();
		ArrayList<Integer> widget_selecttext_values = new ArrayList<Integer>();
		ArrayList<Integer> widget_default_selecttext_values = new ArrayList<Integer>();
		
		// Each index belongs to either an edit text or a spinner, so the edit text tag is tried
		// first and the spinner tag second.
		for(int i=0; i< widget_allItems; i++){
			
			View widget_edittext_view = widgetView.findViewWithTag (WIDGET_EDITTEXT_VIEW_TAG + Integer.toString(i) );

			if (widget_edittext_view != null && widget_edittext_view instanceof TextView){
				
				String inputname = (String) widget_edittext_view.getTag(R.integer.widget_edittext_name_key);
				String new_text_ = ((TextView)widget_edittext_view).getText().toString();
				
				widget_edittext_values.add(new_text_);
				widget_default_edittext_values.add((String) widget_edittext_view.getTag(R.integer.widget_edittext_defaulttext_key));
				

				if( app.is_samsung_market_build_type()){
					// Uses the default just appended, which belongs to this same input.
					getCanvasInputsString( new_text_, inputname, widget_default_edittext_values.get( widget_default_edittext_values.size() - 1 ), i );
				}
				
				subsituted_queryTemplate = handleOptionalVariable( subsituted_queryTemplate, inputname, new_text_, (String) widget_edittext_view.getTag(R.integer.widget_edittext_defaulttext_key));
			}
			else{
				View widget_selecttext_view = widgetView.findViewWithTag (WIDGET_SELECTTEXT_VIEW_TAG + Integer.toString(i) );
				if (widget_selecttext_view != null && widget_selecttext_view instanceof Spinner){
					
					Spinner s = (Spinner) widget_selecttext_view;
					
					String inputname = (String) widget_selecttext_view.getTag(R.integer.widget_selecttext_name_key);				
					WidgetSelectItem selectItem = (WidgetSelectItem)s.getSelectedItem();	
					
					// if an "unknown"-like entry is selected, the variable is replaced by an empty string
					if( selectItem.text != null &&
							(selectItem.text.equals("(unknown)") || selectItem.text.equals("none") || selectItem.text.equals("---") 
									|| selectItem.text.equals("any") || selectItem.text.equals("not used"))){
						
						selectItem.value = "";
						subsituted_queryTemplate = subsituted_queryTemplate.replace("${" + inputname + "}", "");
					}

					String new_value_ =selectItem.value;
					widget_default_selecttext_values.add((Integer) widget_selecttext_view.getTag(R.integer.widget_selecttext_defaultselectedIndex_key));
					widget_selecttext_values.add(s.getSelectedItemPosition());
					
					// The stored default index picks the default item, whose value is used when
					// the selection is empty.
					WidgetSelectItem defaultselectItem = (WidgetSelectItem)s.getItemAtPosition((int) widget_selecttext_view.getTag(R.integer.widget_selecttext_defaultselectedIndex_key));
					
					// The canvas summary is built only for the market build type.
					if (app.is_samsung_market_build_type()){
						if (app.is_samsung_market_build_type()) {
							getCanvasInputsString( new_value_, inputname, defaultselectItem.value, i );
						}}
					
					// When the placeholder was already removed above, this call finds no ${name}
					// for this input.
					subsituted_queryTemplate = handleOptionalVariable( subsituted_queryTemplate, inputname, new_value_, defaultselectItem.value);
				}			
			}			
		}
		
		widget_all_values.put(1, widget_edittext_values);
		widget_all_values.put(2, widget_selecttext_values);
		// Stores the current more-info state; the default map below always records true.
		widget_all_values.put(3, new ArrayList<Boolean>() {{ add(IsMoreInfo_Plus); }});
		
		widget_default_all_values.put(1, widget_default_edittext_values);
		widget_default_all_values.put(2, widget_default_selecttext_values);
		widget_default_all_values.put(3, new ArrayList<Boolean>() {{ add(true); }});

		return subsituted_queryTemplate;
	}

	/**
	 * Adds one input to the summary. Empty user text falls back to the default unless the name
	 * starts with "optional", and nothing is added when both are empty. The ", " separator depends
	 * on the tag index i, not on whether anything was added yet.
	 */
	private static void getCanvasInputsString(String new_text_, String inputname, String default_text_, int i) {
		// if new_text is empty, the text user input, then use the default text as the canvas inputs
		String input_text = "";
		
		if (!new_text_.equals(""))
			input_text = new_text_;
		else if(!inputname.startsWith("optional") && default_text_ != null)
			input_text = default_text_;
		
		if(!input_text.equals("")){
			if (i==0)
				mycanvas_inputs += input_text;
			else
				mycanvas_inputs += ", " +input_text;
		}
		
	}
	
	/**
	 * Substitutes one input into the template. A non-empty value replaces ${name}, prefixed with
	 * "+ " for additive names. An empty non-optional input takes its default. An empty optional
	 * input is cut out along with its surrounding words or comma, using the cases below.
	 */
	public static String handleOptionalVariable( String subsituted_queryTemplate, String inputname, String new_text_, String default_text_ ) {
		if(new_text_ == null || new_text_.equals("")){
			// With no default, the ${name} placeholder is left in the template.
			if (!inputname.startsWith("optional")){ // single non-optional input
				if(default_text_!=null)
					subsituted_queryTemplate = subsituted_queryTemplate.replace("${" + inputname + "}", default_text_);
			}
			else{
				// The removal start and end below are both measured from this position of "${".
				int dollar_start_optional_field = subsituted_queryTemplate.indexOf("${" + inputname + "}"); // optional field start from 0
				
				// Without a ${name} placeholder, any bare occurrence of the name is deleted.
				if(dollar_start_optional_field == -1){ // the template contains the bare input name
					if(subsituted_queryTemplate.indexOf(inputname)!=-1){ 
						subsituted_queryTemplate= subsituted_queryTemplate.replace(inputname, ""); 
					}
				}
				else{					
					// method 1: decide the range of comma for optional variable
					int startI = Math.max(0, dollar_start_optional_field - 3);
					// Looks for a comma in up to three characters before the placeholder. For
					// "f(x, ${optionalA})" the placeholder is at 5, the window is "x, ", and after
					// the shift at 869 startdex becomes 3.
					int startdex = subsituted_queryTemplate.substring(startI, startI + 3).lastIndexOf(',');
					// The span searched starts at "$" and covers name-length minus one characters,
					// all inside the placeholder.
					int enddex = subsituted_queryTemplate.substring(dollar_start_optional_field,inputname.length() + dollar_start_optional_field-1).indexOf(',');
					if (startdex != -1)
						startdex += startI;
					
					if (startdex ==-1){ // case 1: the comma locates after the variable (no comma before it)
						enddex = -1; 
						
						boolean fromto = false;
												
						// From/Min names cut back to the last "from ", or failing that "between ",
						// before the placeholder.
						if(inputname.contains("optionalFrom") || inputname.contains("optionalMin")) { // "from"
							startdex = subsituted_queryTemplate.substring(0, dollar_start_optional_field).lastIndexOf("from ");
							if (startdex==-1)
								startdex = subsituted_queryTemplate.substring(0, dollar_start_optional_field).lastIndexOf("between ");
							fromto = true;
						}
						else if(inputname.contains("optionalTo") || inputname.contains("optionalMax")) {// "to"
							// To/Max names cut back to "to " or "and ". If "and " starts within
							// name length plus 6 after the placeholder, the cut ends just past it.
							startdex = subsituted_queryTemplate.substring(0, dollar_start_optional_field).lastIndexOf("to "); 
							if (startdex==-1)
								startdex = subsituted_queryTemplate.substring(0, dollar_start_optional_field).lastIndexOf("and ");						
							if ( (subsituted_queryTemplate.substring(dollar_start_optional_field).indexOf("and ") != -1        
									&& subsituted_queryTemplate.substring(dollar_start_optional_field).indexOf("and ") < inputname.length() + 6)){
								enddex = subsituted_queryTemplate.substring(dollar_start_optional_field).indexOf("and ") + 4 + dollar_start_optional_field;
							}
							fromto = true;
						}
						else if(inputname.contains("optionalVariable")){
							// Looks for " and " in the six characters before the placeholder; the
							// +1 at 898 keeps the leading space.
							if( startdex ==-1 && subsituted_queryTemplate.substring(dollar_start_optional_field - 6, dollar_start_optional_field).lastIndexOf(" and ")!=-1)
								startdex = subsituted_queryTemplate.substring(dollar_start_optional_field - 6, dollar_start_optional_field).lastIndexOf(" and ") + dollar_start_optional_field - 6;
							
							if (startdex != -1) {
								startdex += 1;
								fromto = true;
							}
							else
								startdex = dollar_start_optional_field;				
						}
						else if (inputname.length() + dollar_start_optional_field + 6 <= subsituted_queryTemplate.length() && subsituted_queryTemplate.substring(dollar_start_optional_field, inputname.length() + dollar_start_optional_field + 6).contains("//]")){
							startdex = subsituted_queryTemplate.substring(0, dollar_start_optional_field).lastIndexOf("[//");
							fromto = true;
						}
						else{
							startdex = dollar_start_optional_field;
						}
							
						// The placeholder is name length plus 3 characters long. With "optionalA"
						// (9 chars) at 10, the end is 22, which removes exactly "${optionalA}".
						// The +6 form also removes three characters after it when a "[//" opens
						// between start and placeholder.
						if (enddex == -1){
							
							if(fromto && subsituted_queryTemplate.substring(startdex,startdex + dollar_start_optional_field-startdex ).indexOf("[//") != -1)
								enddex = inputname.length() + dollar_start_optional_field + 6;
							else
								enddex = inputname.length() + dollar_start_optional_field + 3;				
						}
					}
					
					else{// case 2: the comma locates before the variable (no comma after it)										
						// Comma before the placeholder: in "f(x, ${optionalA})" the end is
						// 9+5+3=17, and the cut at 936 gives "f(x" + ")" = "f(x)".
						if (enddex==-1)
							enddex = inputname.length() + dollar_start_optional_field + 3;		
						else
							enddex += dollar_start_optional_field;
					}
					
					// special case: an optional value inside a template starting with "Limit["
					if (subsituted_queryTemplate.indexOf("Limit[")==0 && inputname.contains("optionalValue")){
						enddex = subsituted_queryTemplate.substring(startdex).indexOf(']')+startdex +1;
						subsituted_queryTemplate =  subsituted_queryTemplate.substring(6); // skip "Limit["
						startdex -= 8;
						enddex-=6;
					}

					subsituted_queryTemplate= subsituted_queryTemplate.substring(0, startdex) + subsituted_queryTemplate.substring(enddex);
				}		
			}
		}
		
		else{
			// additive optional inputs are prefixed with a plus sign
			if ((inputname.startsWith("optional") && inputname.endsWith("Plus")) || inputname.startsWith("optionalReact")
					|| inputname.startsWith("optionalProd") || inputname.startsWith("optionalPlusInput"))
				subsituted_queryTemplate = subsituted_queryTemplate.replace("${" + inputname + "}", "+ " + new_text_);
			else
				subsituted_queryTemplate = subsituted_queryTemplate.replace("${" + inputname + "}", new_text_);
		}
		
        // Collapses doubled commas left by removals ("a,,b" becomes "a,b"; ",,," becomes ",,"),
        // and unescapes "&amp;apos;" in the result.
        return subsituted_queryTemplate.replaceAll(",,", ",").replaceAll("&amp;apos;", "'");
		
	}
	
	
	/**
	 * Writes stored values back into the form in tag order. With isHint set, they become hints and
	 * the text is cleared; otherwise they become the text. Entries with key 1 and key 2 must
	 * exist, since their sizes bound the loop.
	 */
	public static void populateAllWidgetValues(View view, HashMap<Integer,ArrayList> widget_all_values, boolean isHint){
		
		WidgetView widgetView = (WidgetView) view.findViewById(R.id.the_widget_view);
		
		int widget_edittext_view_Index = 0;
		int widget_selecttext_view_Index = 0;
		
		for(int i=0; i<widget_all_values.get(1).size()+widget_all_values.get(2).size(); i++){
			
			View widget_edittext_view = widgetView.findViewWithTag (WIDGET_EDITTEXT_VIEW_TAG + Integer.toString(i) );
			
			if( widget_edittext_view!= null && widget_edittext_view instanceof TextView){
				
				if (isHint){						
					// show the stored values as hints and clear the text
					if (widget_edittext_view_Index < widget_all_values.get(1).size() && widget_all_values.get(1).get(widget_edittext_view_Index) != null)
						((TextView)widget_edittext_view).setHint(widget_all_values.get(1).get(widget_edittext_view_Index).toString());
					((TextView)widget_edittext_view).setText("");
				}
				else{
					if (widget_all_values.get(1) != null  && widget_edittext_view_Index<widget_all_values.get(1).size() &&  widget_all_values.get(1).get(widget_edittext_view_Index)!=null)
						((TextView)widget_edittext_view).setText(widget_all_values.get(1).get(widget_edittext_view_Index).toString());
				}
				
				String inputname = (String) widget_edittext_view.getTag(R.integer.widget_edittext_name_key);
				// After the popup's restore action sets the global flag, non-optional inputs whose
				// stored value is "" are filled with their default text; the flag is cleared after
				// the loop.
				if (!isHint && CourseAppsApplication.not_optional_edittext_dark && !inputname.startsWith("optional") &&
						(widget_edittext_view_Index < widget_all_values.get(1).size() && widget_all_values.get(1).get(widget_edittext_view_Index)!=null
						&& widget_all_values.get(1).get(widget_edittext_view_Index).toString().equals(""))){ 
					((TextView)widget_edittext_view).setText((String) widget_edittext_view.getTag(R.integer.widget_edittext_defaulttext_key));
				}
				
				((TextView)widget_edittext_view).setCursorVisible(true);
				((AutoCompleteTextView) widget_edittext_view).setSelection(((TextView)widget_edittext_view).getText().length());
				widget_edittext_view_Index++;
			}	
			else{
				View widget_selecttext_view = widgetView.findViewWithTag (WIDGET_SELECTTEXT_VIEW_TAG + Integer.toString(i) );
				if (widget_selecttext_view instanceof Spinner){
					
					Spinner s = (Spinner) widget_selecttext_view;
					if (widget_all_values.get(2) != null && widget_selecttext_view_Index < widget_all_values.get(2).size() && 
							(Integer)widget_all_values.get(2).get(widget_selecttext_view_Index)!=null)
						s.setSelection((Integer)widget_all_values.get(2).get(widget_selecttext_view_Index));
				}
				// The spinner position counter moves on even when no spinner carries this tag.
				widget_selecttext_view_Index++;
			}	
		}		
		// The dark-default request applies to one populate call only.
		CourseAppsApplication.not_optional_edittext_dark = false;
	}
	
	/**
	 * Sets the height of the spacer below the form; the new params are LinearLayout ones, which
	 * suit only a LinearLayout parent.
	 */
	public static void setheight_widget_empty_view(View widgetView, int height){
		
		View widget_empty_view = widgetView.findViewById(R.id.widget_empty_view);
		widget_empty_view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		
	}
	
	//*********************************================  Show, Hide keyboard  ================*************************************************/

	public class SpinnerAdapter extends ArrayAdapter<WidgetSelectItem>{

		/**
		 * Inner adapter that applies the shared regular font, when loaded, to both the closed
		 * spinner and its drop-down rows.
		 */
		public SpinnerAdapter(Context context_, int resource_,
				ArrayList<WidgetSelectItem> items_) {
			super(context_, resource_, items_);
		}
		
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        //原始布局中的控件初始化
	        View view = super.getView(position, convertView, parent);
	        
	        // spinner_item_style must contain a TextView with id spinnerTarget.
	        TextView spinner_textview  = ((TextView)(view.findViewById(R.id.spinnerTarget)));

			if(!(CourseAppsApplication.font_Roboto_Regular == null))
				spinner_textview.setTypeface(CourseAppsApplication.font_Roboto_Regular);
			
			return view;
			
	    }
		
		@Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {

	        //原始布局中的控件初始化，返回的view是原始的spinner_dropdown_item
	        View view = super.getDropDownView(position, convertView, parent);
	        
	        // The drop-down row layout must contain android.R.id.text1.
	        TextView spinner_dropdown_textview  = ((TextView)(view.findViewById(android.R.id.text1)));

			if(!(CourseAppsApplication.font_Roboto_Regular == null))
				spinner_dropdown_textview.setTypeface(CourseAppsApplication.font_Roboto_Regular);
			
			return view;
	    }
	}
	
	/**
	 * Reuses the keyboard already in the container and reinitialises it only when the requested
	 * layout differs. makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the measured height is
	 * ready before layout.
	 */
	private static WA_CourseApps_KeyboardPairView makeKeyboardView(View widget_keyboard_container_view, String keyboard, EditText_CourseAppsView editText_CourseAppsView) {
		
		WA_CourseApps_KeyboardPairView kbView = findWA_CourseApps_Keyboard( widget_keyboard_container_view);
		int keyboard_xmlResID_found = find_xmlresid_keyboard(keyboard);
		
		if (kbView == null) {

			kbView = WA_CourseApps_KeyboardPairView.createFromXML(widget_keyboard_container_view.getContext());
			kbView.initialize(keyboard_xmlResID_found, (WidgetView) widget_keyboard_container_view.findViewById(R.id.the_widget_view));
			kbView.measure( MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0) );
		}
		else if (kbView.xmlResId != keyboard_xmlResID_found){ // reinitialize the existing view with the requested keyboard
			kbView.initialize(keyboard_xmlResID_found, (WidgetView) widget_keyboard_container_view.findViewById(R.id.the_widget_view));
			kbView.measure( MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0) );
		}
		
		return kbView;
		
	}

	/**
	 * An unknown name that is missing from the map makes the unboxing throw.
	 */
	public static int find_xmlresid_keyboard(String keyboard) {
		
		int keyboard_xmlResID_found = -1;
		if( keyboard.equals(CANVAS_KEYBOARD ))
			keyboard_xmlResID_found = R.xml.canvas_keyboard;
		else
			keyboard_xmlResID_found = CourseAppsApplication.all_keyboards_hashmap.get(keyboard);
		return keyboard_xmlResID_found;
	}
	
	// Show keyboard with animation
	public static void showWA_CourseApps_Keyboard(View widget_keyboard_container_view, int extra_tab_space, String keyboard, EditText_CourseAppsView editText_CourseAppsView) {

		// The RelativeLayout the keyboard is attached to, aligned to its bottom.
		RelativeLayout contentView = (RelativeLayout) widget_keyboard_container_view.findViewById(R.id.widget_keyboard_container_view);

		WidgetView widgetView = (WidgetView) widget_keyboard_container_view.findViewById(R.id.the_widget_view);
		// The target is set before the keyboard is built or reused.
		widgetView.targetView = editText_CourseAppsView;
		WA_CourseApps_KeyboardPairView kbView = makeKeyboardView(widget_keyboard_container_view, keyboard, editText_CourseAppsView);
		
		// Attach the keyboard to the window
		if (findWA_CourseApps_Keyboard(widget_keyboard_container_view ) == null){
			kbView.resetKeyboard();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// pop up animation
	        AnimationSet set = new AnimationSet(true);
	        // Slides in from one parent height below to its final place over 400 ms, slowing down
	        // at the end.
	        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, 
	        		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
	        		Animation.RELATIVE_TO_PARENT, 0.0f);
	        animation.setDuration(400); 
	        animation.setInterpolator( new DecelerateInterpolator( ));
	        set.addAnimation(animation);
			// Zero delay, since the controller animates the single keyboard view.
			LayoutAnimationController controller = new LayoutAnimationController(set, 0.0f);
	        
			kbView.setLayoutAnimation(controller);
			contentView.addView(kbView, params);
		}
		
		// use scroll scroll_view to deal with keyboard
		scrollWidgetView(kbView, widget_keyboard_container_view, extra_tab_space, keyboard, editText_CourseAppsView);

	}
	
	// use scroll scroll_view to deal with keyboard
	public static void scrollWidgetView(View kbView, View widget_keyboard_container_view, int extra_tab_space, String keyboard, EditText_CourseAppsView editText_CourseAppsView) {
		
		// The scroll view holds the form; the spacer and scroll offset keep the focused input
		// above the keyboard.
		final ScrollView widget_keyboard_scroll_view = (ScrollView)widget_keyboard_container_view.findViewById(R.id.widget_keyboard_scroll_view);
		
		int canvas_height = 0;
		// The canvas keyboard reserves extra height from getCanvas_height.
		if (keyboard.equals(WidgetView.CANVAS_KEYBOARD))
			canvas_height = getCanvas_height();
		// height taken by the keyboard (and the canvas, if any)
		final int kbView_height_final = kbView.getMeasuredHeight() + canvas_height;
		
		// add empty view to solve the reverse scrolling effect problem
		setheight_widget_empty_view(widget_keyboard_container_view, kbView_height_final);
		
		// The global rect is in window coordinates; subtracting the title bar and tab space gives
		// the input's bottom within the container.
		Rect rectf = new Rect();
		editText_CourseAppsView.getGlobalVisibleRect(rectf);
		int edittext_bottom = rectf.bottom;
		edittext_bottom = edittext_bottom - window_title_bar_view_height - extra_tab_space;
		// Adding the current scroll gives the input's bottom within the scrolled content.
		final int edittext_bottom_final = edittext_bottom+widget_keyboard_scroll_view.getScrollY();
		
		// Container height in pixels; the keyboard covers its lowest kbView_height_final pixels.
		final int widget_keyboard_container_view_height = ((View) widget_keyboard_container_view).getHeight();
		
		// if the edit text would be covered by the keyboard, scroll it into view
		if(edittext_bottom >= widget_keyboard_container_view_height - kbView_height_final){

			// Example: container 1000, keyboard 300, input bottom 760, scroll 40. The threshold is
			// 700 and the content bottom 800, so the view scrolls to 100 after 100 ms; a gap of
			// 200 or more waits 300 ms.
			int time = 100;
			if ( edittext_bottom_final - (widget_keyboard_container_view_height - kbView_height_final) >= 200)
				time = 300;
			
			// scrollTo(0, 0) followed by scrollBy sets an absolute offset, whatever the current
			// scroll.
			widget_keyboard_scroll_view.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	widget_keyboard_scroll_view.scrollTo(0, 0);
		        	widget_keyboard_scroll_view.scrollBy(0, edittext_bottom_final - (widget_keyboard_container_view_height - kbView_height_final));
		        }
		    }, time);
		}
		
	}

	// Get rid of keyboard with animation
	public static void hideWA_CourseApps_Keyboard( View widget_keyboard_container_view, EditText_CourseAppsView editText_CourseAppsView) {

		// Does nothing when no keyboard is attached.
		WA_CourseApps_KeyboardPairView keyboardView = findWA_CourseApps_Keyboard(widget_keyboard_container_view);

		if (keyboardView != null) {
			final RelativeLayout contentView = (RelativeLayout) widget_keyboard_container_view.findViewById(R.id.widget_keyboard_container_view); 
			
			// pop down animation
	        AnimationSet set = new AnimationSet(true);
	        // Slides down by one parent height over 400 ms, speeding up.
	        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
	        		Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
	        		Animation.RELATIVE_TO_PARENT, 1.0f);
	        animation.setDuration(400); 
	        animation.setInterpolator( new AccelerateInterpolator( ));
	        set.addAnimation(animation);

			keyboardView.startAnimation(set);

			
			// The spacer is reset to 0 right after removal, so the form no longer reserves the
			// keyboard's height.
			contentView.removeView(keyboardView);
			
			// remove empty view to solve the reverse scrolling effect problem
			setheight_widget_empty_view(widget_keyboard_container_view, 0);
			
			// use scroll scroll_view to deal with keyboard
			ScrollView widget_keyboard_scroll_view = (ScrollView)widget_keyboard_container_view.findViewById(R.id.widget_keyboard_scroll_view);
			// Re-applies the current offset; ScrollView clamps scrollTo to its scroll range.
			widget_keyboard_scroll_view.scrollTo(0, widget_keyboard_scroll_view.getScrollY());
			
		}
	}
	
	/**
	 * Returns null when no keyboard is attached to the container.
	 */
	public static WA_CourseApps_KeyboardPairView findWA_CourseApps_Keyboard(
			View widget_keyboard_container_view) {
		return (WA_CourseApps_KeyboardPairView) widget_keyboard_container_view.findViewById(R.id.keyboard_courseapps_view);
	}

	/**
	 * Shows an invalid-input dialog once per request: the flag is cleared first, so later calls
	 * show nothing until it is set again.
	 */
	public static void show_courseapps_popup(final Activity activity, WidgetSelector_tabfragmentView fragment){

		// Show a popup window
		if (app.is_query_result_show_courseapps_popup_window()){
			
			app.set_is_query_result_show_courseapps_popup_window(false);
			
			CustomDialog_CourseApps.Builder customBuilder = new CustomDialog_CourseApps.Builder(activity)
			.setMessage(R.string.invalid_input_popup_message)
			.setPositiveButton(R.string.invalid_input_popup_positive_button,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
			.setNegativeButton(R.string.invalid_input_negative_button,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
	
							// restore default widget state
							dialog.dismiss();
							
							// Asks the next populateAllWidgetValues to fill empty non-optional
							// inputs with their defaults.
							CourseAppsApplication.not_optional_edittext_dark = true;
							if(activity instanceof WidgetActivity){
								((WidgetActivity)activity).restoreDefaultWidgetState();
							}else if(activity instanceof WidgetSelector_TabsFragmentActivity){
								// The fragment is used only for the tab activity, so other callers
								// may pass null.
								fragment.restoreDefaultFragmentState();
							}
						}
					});
			
			final Dialog dialog = customBuilder.create();
			
			// show the popup window 100 ms later
			Handler UIhandler=new Handler();
			// The Handler is bound to the calling thread's Looper, so this must run on a thread
			// with one, normally the UI thread.
			UIhandler.postDelayed(new Runnable() {
	    		@Override
	    		public void run() {
	
	    			// Pixel window sizes for three density and size combinations; all others keep
	    			// the dialog's default size.
	    			if(app.getDensity().equals("hdpi") && !app.isLargeDevice()){
	    				dialog.getWindow().setLayout(425,230);
	    			}
	    			else if(app.getDensity().equals("hdpi") && app.isLargeDevice()){
	    				dialog.getWindow().setLayout(600,300);
	    			}
	    			else if(app.getDensity().equals("xhdpi") && app.isLargeDevice()){
	    				dialog.getWindow().setLayout(600,400);
	    			}
					
	    			dialog.show();
	    		}
	    	}, 100);
	
		}
	}

	/**
	 * One table row. The per-type counters are updated when an item is added, so an item's type
	 * must be final by then; the parser adds items only at the next td or tr.
	 */
	private static class WidgetRow{
		public ArrayList<WidgetItem> row = new ArrayList<WidgetItem>();
		public int numEditText;
		public int numText;
		public int numSpinners;
		
		WidgetRow() { }
		
		void add(WidgetItem item) {
			
			if (item.type_ == WidgetItem.ITEM_TEXT) {
				numText++;
			}
			else if (item.type_ == WidgetItem.ITEM_EDIT_TEXT) {
				numEditText++;
			}
			else if (item.type_ == WidgetItem.ITEM_SELECT_TEXT) {
				numSpinners++;
			}
			row.add(item);
		}
	}
	
	/**
	 * One cell: a label (text_ is its text), an edit text (text_ is the hint and default), or a
	 * drop-down. inputName_ names the ${...} placeholder.
	 */
	private static class WidgetItem {
		
		public static final int ITEM_TEXT = 0;
		public static final int ITEM_EDIT_TEXT = 1;
		public static final int ITEM_SELECT_TEXT = 2;
		public String text_;
		public String inputName_;
		public int type_=0;
		public ArrayList<WidgetSelectItem> selectValues_;
		/**
		 * Index of the option marked selected, 0 when none was.
		 */
		public int selectedIndex;
		/**
		 * Keyboard name from the inputfield's keyboard attribute; CANVAS_KEYBOARD selects the
		 * canvas keyboard.
		 */
		public String keyboard;
		
		public WidgetItem(int type) {
			type_ = type;
		}
	}

	/**
	 * One drop-down choice: text is what the user sees, and value is what goes into the template.
	 */
	private static class WidgetSelectItem {
		public String text;
		public String value;
		
		@Override
		public String toString() {
			// The adapter shows this text; it is null when the option had no text.
			return text;
		}

	}

}
