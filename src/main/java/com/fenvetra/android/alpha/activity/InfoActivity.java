/*
 * Builds a screen listing the infos of one pod from the application's current query result, in one
 * of three layouts picked by the info-type extra. onCreate finds the pod named by the pod-title
 * extra and gives each info that has text its own view with an image and link buttons. Definitions
 * and notes go into their own views, and units and text-less link infos are appended at the end.
 * Each link button carries its target in its view tag, written by storeButtonData and read back by
 * infoLinkClickHandler on tap, which opens a map, an outside viewer or the in-app web view.
 */
package com.fenvetra.android.alpha.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WADefinition;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAInfo;
import com.fenvetra.alpha.WALink;
import com.fenvetra.alpha.WANote;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WAUnits;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.view.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows list of WAInfo for given pod.
 */
public class InfoActivity extends Activity_modified {

	/**
	 * Key for intent extra. String. Selects which kind of info is shown.
	 */
	public static final String INFOTYPE_KEY = "com.fenvetra.android.alpha.infotype";

	/**
	 * Key for intent extra. String. (must)
	 */
	public static final String PODTITLE_KEY = "com.fenvetra.android.alpha.podtitle";

	/**
	 * The application.
	 */
	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

        // requestFeature has to run before setContentView, so the custom title is requested ahead
        // of choosing a layout.
        if(app.is_used_as_sdk_project())
            getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        
		// The extra (same key as INFOTYPE_KEY) is compared with the resource label strings. A
		// missing extra or any other value falls through to the general info layout.
		if(getBaseContext().getResources().getString(R.string.definitions_view_label).equals(getIntent().getStringExtra("com.fenvetra.android.alpha.infotype"))) {
			setContentView(R.layout.definitions_views_panel);
		}
		else if(getBaseContext().getResources().getString(R.string.notes_view_label).equals(getIntent().getStringExtra("com.fenvetra.android.alpha.infotype"))) {
			setContentView(R.layout.notes_views_panel);
		}
		else {
			setContentView(R.layout.info_activity);
		}

        if(app.is_used_as_sdk_project()) {
            // In SDK mode the in-layout title and divider are hidden because the window title is
            // set instead. The null checks cover layouts that lack these views.
            if(findViewById(R.id.info_activity_title) != null)
                findViewById(R.id.info_activity_title).setVisibility(View.GONE);
            if(findViewById(R.id.black_1_px_horizontal_line_infoview) != null)
                findViewById(R.id.black_1_px_horizontal_line_infoview).setVisibility(View.GONE);

            WolframAlpha.set_window_title(this, getResources().getString(R.string.info_activity_label));
        }

		// The pod-title extra must be present, because equals is called on it for each pod in the
		// loop below.
		final String podTitle = getIntent().getStringExtra(PODTITLE_KEY);
		WAQueryResult queryResult = app.getQueryResult();
		WAPod pod = null;
		if (queryResult != null){
			WAPod pods[] = queryResult.getPods();
			// Linear search by exact title. If several pods share a title, the first one wins.
			int i, j = pods.length;
			for (i = 0; i < j; i++) {
				WAPod p = pods[i];
				if (podTitle.equals(p.getTitle())){
					pod = p;
					break;
				}
			}
		} else {
			Log.w("Wolfram|Alpha", "query result is null");
			// Without a query result, the chosen layout is left with nothing added to it.
			return;
		}

	    /* No pod with given title. */
		if (pod == null) {
			return;
		}
	    LinearLayout infoViewsPanel = (LinearLayout) findViewById(R.id.info_views_panel);
	    /* Used to separate View widgets added to container. */
	    LinearLayout.LayoutParams paramsToSeparateInfoViews = new LinearLayout.LayoutParams(
	                                                                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    // Gap of 20 pixels below each added view. This one params object is reused for every view
	    // added to infoViewsPanel.
	    paramsToSeparateInfoViews.bottomMargin = 20;
	    List<WAInfo> simpleLinks = new ArrayList<WAInfo>();
	    // Each text-less info holding units overwrites this, so only the last one found is shown.
	    WAUnits unitsInfo = null;
	    for (WAInfo info : pod.getInfos()){
	        // Infos with empty text are not drawn here. They either supply units or are collected
	        // as link-only infos for the combined links view at the end.
	        if (info.getText().equals("")){
	            /* Info without text: either units or plain links. */
	            boolean isUnitsInfo = false;
	            // The scan stops at the first WAUnits. An info with no WAUnits counts as plain
	            // links.
	            for (Visitable infoSubtype : info.getContents()) {
                    if (infoSubtype instanceof WAUnits) {
                        isUnitsInfo = true;
                        unitsInfo = (WAUnits) infoSubtype;
                        break;
                    }
                }
                if (!isUnitsInfo) {
                	simpleLinks.add(info);
                }
                continue;
            }
	        /* Add separate InfoView. */
	        LinearLayout infoView = (LinearLayout)getLayoutInflater().inflate(R.layout.info_view, null);
	        ImageView imageView = (ImageView) infoView.findViewById(R.id.info_image);
	        FlowLayout buttonPanel = (FlowLayout) infoView.findViewById(R.id.info_buttons_panel);
	        // Contents are handled in order. A later image replaces an earlier one's bitmap in the
	        // same ImageView, and each link adds one more button.
	        for (Visitable content : info.getContents()) {
	            if (content instanceof WAImage) {
	                WAImage image = (WAImage) content;
	                image.acquireImage();
	                // The file is read only after acquireImage. A null file or a bitmap that fails
	                // to decode leaves the image view as inflated.
	                File imageFile = image.getFile();
	                if (imageFile != null) {
                        Bitmap bmp = WolframAlphaApplication.createBitmapFromFile(imageFile);
                        if(bmp != null) {
                        	imageView.setImageBitmap(bmp);
                        }
	                }
	            }
	            else if (content instanceof WALink) {
	                WALink link = (WALink) content;
	                // Links without a URL get no button.
	                if (link.getURL() != null) {
	                	Button button = (Button)getLayoutInflater().inflate(R.layout.info_link_button, null);
	                    button.setText(link.getText());
	                    storeButtonData(button, link);
	                    buttonPanel.addView(button);
	                }
	            }
	        }
            infoViewsPanel.addView(infoView, paramsToSeparateInfoViews);
        }
        /* Place all WADefinitions & WANotes to a single separate InfoView. */
        WADefinition [] definitionsInfo = null;
        WANote [] notesInfo = null;
        boolean isDefinitionsInfo = false, isNotesInfo = false;
		// The flag is set only if the array holds at least one WADefinition (null elements fail
		// instanceof). The whole array is then rendered.
		for(Object object : pod.getDefinitions()) {
			if(object instanceof WADefinition) {
                isDefinitionsInfo = true;
                definitionsInfo = pod.getDefinitions();
	            break;
	        }
        }
        for(Object object : pod.getNotes()) {
	        if(object instanceof WANote) {
                isNotesInfo = true;
                notesInfo = pod.getNotes();
                break;
	        }
        }
        if(isDefinitionsInfo) {
        	/* Selecting appropriate type of parent layout. */
        	LinearLayout definitionsView = (LinearLayout)getLayoutInflater().inflate(R.layout.info_definitions_view, null);
        	// Each definition adds two rows, the word and then its description, into one shared
        	// definitions view.
        	for (WADefinition definition : definitionsInfo) {
        		TextView word_definitionView = (TextView)getLayoutInflater().inflate(R.layout.word_definition, null);
        		word_definitionView.setText(definition.getWord());
        		definitionsView.addView(word_definitionView);
        		TextView description_definitionView = (TextView)getLayoutInflater().inflate(R.layout.description_definition, null);
        		description_definitionView.setText(definition.getDescription());
        		definitionsView.addView(description_definitionView);
		    }
        	/* Selecting appropriate type of container. */
        	if (getBaseContext().getResources().getString(R.string.definitions_view_label).equals(getIntent().getStringExtra("com.fenvetra.android.alpha.infotype"))) {
        		LinearLayout definitionsViewsPanel = (LinearLayout) findViewById(R.id.definitions_views_panel);
		        LinearLayout.LayoutParams paramsToSeparateDefinitionsViews = new LinearLayout.LayoutParams(
		                                                                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        paramsToSeparateDefinitionsViews.bottomMargin = 20;
		        definitionsViewsPanel.addView(definitionsView, paramsToSeparateDefinitionsViews);
        	}
        	else if (!getBaseContext().getResources().getString(R.string.notes_view_label).equals(getIntent().getStringExtra("com.fenvetra.android.alpha.infotype"))) {
        		/* Definitions go to the container of other infos. */
        		infoViewsPanel.addView(definitionsView, paramsToSeparateInfoViews);
        	}
        }
        if(isNotesInfo) {
        	/* Selecting appropriate type of parent layout. */
        	LinearLayout notesView = (LinearLayout)getLayoutInflater().inflate(R.layout.info_notes_view, null);
        	// Each note adds one text row. Placement below mirrors the definitions case, with the
        	// roles of the two layouts swapped.
        	for (WANote note : notesInfo) {
        		TextView text_noteView = (TextView)getLayoutInflater().inflate(R.layout.text_note, null);
        		text_noteView.setText(note.getNoteText());
        		notesView.addView(text_noteView);
		    }
        	/* Selecting appropriate type of container. */
		    if (getBaseContext().getResources().getString(R.string.notes_view_label).equals(getIntent().getStringExtra("com.fenvetra.android.alpha.infotype"))) {
	        	LinearLayout notesViewsPanel = (LinearLayout) findViewById(R.id.notes_views_panel);
		        LinearLayout.LayoutParams paramsToSeparateNotesViews = new LinearLayout.LayoutParams(
	                                                                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		        paramsToSeparateNotesViews.bottomMargin = 20;
		        notesViewsPanel.addView(notesView, paramsToSeparateNotesViews);
	        }
	        else if (!getBaseContext().getResources().getString(R.string.definitions_view_label).equals(getIntent().getStringExtra("com.fenvetra.android.alpha.infotype"))) {
        		/* Notes go to the container of other infos. */
        		infoViewsPanel.addView(notesView, paramsToSeparateInfoViews);
        	}
        }
        // The units view is added after definitions and notes. Its image goes through the same
        // acquire, file and decode steps as info images.
        if (unitsInfo != null){
            /* Add separate InfoView. */
            LinearLayout unitsView = (LinearLayout)getLayoutInflater().inflate(R.layout.info_units_view,null);
            ImageView unitsImageView = (ImageView) unitsView.findViewById(R.id.units_image);
            unitsInfo.getImage().acquireImage();
            File imageFile = unitsInfo.getImage().getFile();
            if (imageFile != null) {
            	final Bitmap bmp = WolframAlphaApplication.createBitmapFromFile(imageFile);
                if(bmp != null) {
                   unitsImageView.setImageBitmap(bmp);
                }
            }
            infoViewsPanel.addView(unitsView, paramsToSeparateInfoViews);
        }

        // All link-only infos share one view, inflated lazily on the first link with a URL. If no
        // such link exists, no empty view is added.
        if (simpleLinks.size()>0){
            LinearLayout infoView = null;
            FlowLayout buttonPanel = null;
            for(WAInfo info : simpleLinks){
                for (Object content : info.getContents()) {
                    if (content instanceof WALink){
                        WALink link = (WALink) content;
                        if (link.getURL() != null){
                            if (infoView == null){
                                infoView = (LinearLayout)getLayoutInflater().inflate(R.layout.info_view, null);
                                ImageView imageView = (ImageView) infoView.findViewById(R.id.info_image);
                                TextView headerText = (TextView) infoView.findViewById(R.id.info_links_text);
                                buttonPanel = (FlowLayout) infoView.findViewById(R.id.info_buttons_panel);
                                // This combined view shows the links header and hides the image
                                // slot.
                                headerText.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                            }
                            Button button = (Button)getLayoutInflater().inflate(R.layout.info_link_button, null);
                            button.setText(link.getText());
                            storeButtonData(button, link);
                            buttonPanel.addView(button);
                        }
                    }
                }
            }
            if (infoView != null){
                infoViewsPanel.addView(infoView, paramsToSeparateInfoViews);
            }
        }
	}

	/**
	 * Called by button from layout. Returns to the home activity.
	 */
	public void courseapps_to_home_button_click_handler(View v) {
        // The calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
	}


	/**
	 * Called by info links buttons.
	 * Opens a map or a web view depending on data stored in the button tag.
	 *
	 * @param infoButton clicked button
	 */
	public void infoLinkClickHandler(View infoButton) {
		Intent intent = null;
		Object data = infoButton.getTag();
		// Map tags lead to either an external view or MapActivity. A map tag with a null URL
		// produces no intent, so the tap does nothing.
		if (data instanceof MapActivity.MapData){
			if (((MapActivity.MapData) data).url != null){
				// URLs containing "bing.com/maps/" are handed to ACTION_VIEW as is. Other map URLs
				// open MapActivity with the coordinates parsed earlier.
				if (((MapActivity.MapData) data).url.contains("bing.com/maps/")){
					intent = new Intent(Intent.ACTION_VIEW,
							  Uri.parse(((MapActivity.MapData) data).url));
				} else {
					intent = MapActivity.createMapActivityIntent(this, (MapActivity.MapData) data);
				}
			}
		} else {
			// Any other tag is cast to a Bundle, so every button routed here must have had its tag
			// set by storeButtonData.
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtras((Bundle)data);
		}
		if (intent != null){
			startActivity(intent);
		}
	}

	/**
	 * Save parameters for intent creation in tag of given button.
	 *
	 * @param b Button instance to save data into.
	 * @param link WALink to take data from.
	 */
	private static void storeButtonData(Button b, WALink link){
		// Only links whose text is exactly "Satellite image" become map data, parsed from the URL
		// at button creation time. All others store the title and URL under the web view keys.
		if ("Satellite image".equals(link.getText())){
			/* Map link - special handling. */
			MapActivity.MapData mapData = MapActivity.createMapData(link.getText(), link.getURL());
			b.setTag(mapData);
		} else {
			/* General handling for web links. */
			Bundle bundle = new Bundle();
			bundle.putString("com.fenvetra.android.alpha.webview.title", link.getText());
			bundle.putString("com.fenvetra.android.alpha.webview.url", link.getURL());
			b.setTag(bundle);
		}
	}
}
