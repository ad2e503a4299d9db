/*
 * Shows a list of example queries for one category and hands the query the user picks back to the
 * caller. onCreate reads the category extra and calls populateExamples. That method refreshes a
 * static per-category cache of XML bytes when needed, then pull-parses the bytes and adds title,
 * section, caption and query views to the panel. Tapping a linked section opens a nested
 * ExamplesActivity for that category. Tapping a query returns its text, and onActivityResult
 * passes a nested result up so the chosen query reaches the first caller.
 */
package com.fenvetra.android.alpha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.net.HttpProviderFactory;
import com.fenvetra.alpha.net.URLFetcher;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ExamplesActivity extends Activity_modified {
  
  /**
   * Static so that the static populateExamples can use it; it supplies the server category and its
   * full host name.
   */
  private static WolframAlphaApplication app=WolframAlphaApplication.getWolframAlphaApplication();
  
  // A special keyword argument used to specify the category of examples that should be displayed.
  // If omitted, "general math" is assumed.
  public static final String EXAMPLES_CATEGORY_KEY =
    "com.fenvetra.android.alpha.examples_category";
  
  // A special return value key used to return a string representing an example query chosen by
  // the user from the examples window
  public static final String EXAMPLES_INPUT_KEY =
    "com.fenvetra.android.alpha.examples_input";
  
  /**
   * One cache entry: the raw XML bytes, the fetch time in whole seconds since the epoch, and the
   * server category that was active when the bytes were fetched.
   */
  public static class Examples_category_info_time{
	  public byte[] bytes;
	  public int dateInSeconds;
	  public String server_category;
	  
	  public Examples_category_info_time(byte[] bytes, int dateInSeconds,String server_category){
		  this.bytes=bytes;
		  this.dateInSeconds=dateInSeconds;
		  this.server_category=server_category;
	  }
  }
  
  /**
   * Cache keyed by category name, created on the first successful fetch and shared by every
   * instance of this activity.
   */
  private static HashMap<String,Examples_category_info_time> examples_all;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.examples_activity);
    
    // Set by exampleSectionClickHandler for nested instances; absent when opened from elsewhere.
    String category = getIntent().getStringExtra(EXAMPLES_CATEGORY_KEY);
    if (null == category) {
      category = "CalculateExamples"; // default to general math
    }
    
    // Any network or parsing exception is swallowed here, so the panel keeps whatever views were
    // added before the failure.
    try{
    	LinearLayout examplesPanel =
    		    (LinearLayout)findViewById(R.id.examples_view_panel);
    		  TextView titleView = (TextView)findViewById(R.id.examples_activity_title);
    		  populateExamples(this, examplesPanel, titleView, category);
    }catch(Exception e){
    	
    }
  }
  
  /**
   * Loads the examples database for {@code exampleCategory}, which is a string corresponding to the path
   * of the interesting xml file on the examples server. Then parses the database and populates
   * {@code examplesPanel} with example inputs (or in the case of section headers and categories
   * convenient links to those items). The {@code titleView} is set to the string representing the
   * example category.
   */
  public static void populateExamples(Context context, LinearLayout examplesPanel, TextView titleView,
		  						String exampleCategory)
	throws IOException, XmlPullParserException, WAException {
    
	  // populate the class's example database if it does not contain the requested category or if
	  //it has expired or server categories are different now
    if (null == examples_all || !examples_all.containsKey(exampleCategory) || (int)(System.currentTimeMillis()/1000)-
    		examples_all.get(exampleCategory).dateInSeconds > WolframAlphaApplication.update_time_category_sec
    		|| !app.getServer_category().equals(examples_all.get(exampleCategory).server_category)){    
      URL exampleCategory_url;
      if(app.getServer_category().equals("production")){
    	  exampleCategory_url=new URL("https://www.wolframalpha.com/examples/" + exampleCategory + ".xml");
      }else{
    	  exampleCategory_url=new URL( "http://" + app.convertShortServerToFullName(app.getServer_category()) +
    			  		  "/examples/" + exampleCategory + ".xml");
      }
      HttpProvider http = HttpProviderFactory.getDefaultHttpProvider();
      // No output file is given, and the body is read back with getBytes below.
      URLFetcher fetcher = new URLFetcher(exampleCategory_url, null, http, null);
      fetcher.fetch();
      // Only a successful, uncancelled fetch replaces the entry. Otherwise any older entry stays
      // and is parsed even if it is stale or from another server.
      if (!fetcher.wasCancelled() && (null == fetcher.getException())) {
    	  if(examples_all==null){
    		  examples_all=new HashMap<String, Examples_category_info_time>();
    	  }

    	  Examples_category_info_time examples_category_info_time = new Examples_category_info_time(fetcher.getBytes(),
    			  								(int)(System.currentTimeMillis()/1000),app.getServer_category());
          examples_all.put(exampleCategory,examples_category_info_time);
      }
    }
    
    XmlPullParserFactory parserFactory=null;
    // newInstance is static, so it is reached through the class even though the variable is null.
    XmlPullParser xpp = parserFactory.newInstance().newPullParser();
    xpp.setInput(new InputStreamReader(new ByteArrayInputStream(
    	      examples_all.get(exampleCategory).bytes)));
    LayoutInflater inflater = LayoutInflater_modified.from(context);
    // When false, the loop keeps the current event instead of calling next(). The caption branch
    // has already moved onto the following tag, and advancing again would skip that tag.
    boolean bNoeol = true;
    for (int eventType = xpp.getEventType(); XmlPullParser.END_DOCUMENT != eventType;
         eventType = (bNoeol ? xpp.next() : xpp.getEventType())) {
      bNoeol = true;
      
      if (XmlPullParser.START_TAG == eventType) {
        String tag = xpp.getName();
        // next() moves onto the text inside the category element, which becomes the title.
        if ("category".equals(tag)) {
          xpp.next();
          String category = xpp.getText();        // grab the category name
          if (null != titleView) {
            titleView.setText(category);          // and display it in the title view
          }
        } else if ("section-title".equals(tag)) {
          // Despite its name, keepOn turns true once a link or non-blank text is found.
          // Whitespace-only text events are passed over.
          boolean keepOn = false;
          String ref = null,
                 text = null;
          while (!keepOn) {
            int next = xpp.next();
            if ((XmlPullParser.START_TAG == next) && ("link".equals(xpp.getName()))) {
              ref = xpp.getAttributeValue(null, "ref");
              text = xpp.nextText();
              keepOn = true;
            } else if (XmlPullParser.TEXT == next) {
              text = xpp.getText();
              if (text.trim().length() > 0) {
                keepOn = true;
              }
            }
          }
          
          TextView sectionView = (TextView)inflater.inflate(R.layout.example_section_view, null);
          sectionView.setText(text);
          // exampleSectionClickHandler reads this tag as the category to open. A header with no
          // link has its drawables removed and cannot be clicked or focused.
          if (null != ref) {
            sectionView.setTag(ref);
          } else {
            sectionView.setCompoundDrawables(null, null, null, null);
            sectionView.setClickable(false);
            sectionView.setFocusable(false);
          }
          
          // Each section and each caption is preceded by a one-pixel separator line.
          examplesPanel.addView(inflater.inflate(R.layout.black_1_px_horizontal_line, null));
          examplesPanel.addView(sectionView);
        } else if ("caption".equals(tag)) {
          String caption = xpp.nextText();
          TextView captionView = (TextView)inflater.inflate(R.layout.example_caption_view, null);
          captionView.setText(caption);
          
          examplesPanel.addView(inflater.inflate(R.layout.black_1_px_horizontal_line, null));
          examplesPanel.addView(captionView);
          
          // Consumes the run of input elements after a caption. nextTag skips whitespace, and the
          // first tag not named input ends the run and is left current for the outer loop.
          boolean keepOn = true;
          while (keepOn) {
            xpp.nextTag();
            tag = xpp.getName();
            if ("input".equals(tag)) {
              String input = xpp.nextText();
              TextView queryView = (TextView)inflater.inflate(R.layout.example_query_view, null);
              queryView.setText(input);
              examplesPanel.addView(queryView);
            } else {
              keepOn = false;
              bNoeol = false;
            }
          }
        }
      }
    }
  }
  
  /**
   * Opens a nested examples screen for the category stored in the view's tag. The request code 42
   * is not checked in onActivityResult.
   */
  public void exampleSectionClickHandler(View sectionView) {
    String category = (String)sectionView.getTag();
    Intent intent = new Intent(this, ExamplesActivity.class);
    intent.putExtra(ExamplesActivity.EXAMPLES_CATEGORY_KEY, category);
    startActivityForResult(intent, 42);
  }
  
  /**
   * Returns the tapped query's text under EXAMPLES_INPUT_KEY and closes this screen.
   */
  public void exampleQueryClickHandler(View queryView) {
    Intent intent = new Intent();
    intent.putExtra(ExamplesActivity.EXAMPLES_INPUT_KEY, ((TextView)queryView).getText().toString());
    
    setResult(RESULT_OK, intent);
    finish();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
    // A nested screen that picked a query returns its intent, which is passed up unchanged so the
    // whole chain closes back to the first caller. Backing out returns null data, so this screen
    // stays open.
    if (null != data) {
      setResult(RESULT_OK, data);
      finish();
    }
  }
  
}
