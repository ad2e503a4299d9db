/*
 * Shows a fixed eight-row about screen and turns taps on its rows into actions. AboutAdapter
 * builds each row once, tags the clickable rows with one of the Integer constants, and caches the
 * row. onItemClick reads that tag back from the tapped view to choose an action. It can open
 * WebViewActivity with a title and a URL or raw resource, open the store page for the build type,
 * send a recommendation email, or show a no-connection dialog. The last three rows are a header
 * and two read-only lines: the app version and the current location taken from the application
 * object.
 */
package com.fenvetra.android.alpha.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.Resources_modified;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.view.CustomDialog_CourseApps;

import java.text.DecimalFormat;

public class AboutActivity extends Activity_modified implements AdapterView.OnItemClickListener {
	
	/**
	 * Tag values stored on row views and compared with equals() in onItemClick, because the tag
	 * comes back from getTag() as an Object.
	 */
	private static final Integer ABOUT_BUTTON =                     0;
	private static final Integer VIDEO_BUTTON =                     1;
	private static final Integer TIPS_BUTTON =                      2;
	private static final Integer RECOMMEND_ANDROID_MARKET_BUTTON =  3;
	private static final Integer RECOMMEND_EMAIL_BUTTON =           4;
	private static final Integer TERMS_BUTTON =                     5;
	private static final Integer ABOUTAPP_BUTTON =                  6;
	
	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.about_activity);
		ListView aboutListView = (ListView) findViewById(R.id.about_list);
		aboutListView.setAdapter( new AboutAdapter() );
		aboutListView.setOnItemClickListener(this);
	}
	
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Only rows 0 to 4 carry a tag. isEnabled() disables the rest, so the list delivers clicks
    	// here only from tagged rows.
    	Integer viewType = (Integer) view.getTag();

    	if( viewType.equals(ABOUT_BUTTON) ) {
    		// Open activity with webview
    		Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
    		// The title extra is the row's own label, taken from the clicked TextView.
    		intent.putExtra("com.fenvetra.android.alpha.webview.title", ((TextView) view).getText());
    		// The URL string is read through a Resources_modified built from this activity's
    		// assets, display metrics and configuration.
    		intent.putExtra("com.fenvetra.android.alpha.webview.url", new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.about_url));
    		startActivity(intent);
    	}
    	else if( viewType.equals(TIPS_BUTTON) ) {
    		// Open webview for tips and view
    		Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
    		intent.putExtra("com.fenvetra.android.alpha.webview.title", ((TextView) view).getText());
    		// Passes a raw resource id under a separate key instead of a URL, so the web view
    		// shows content packaged with the app.
    		intent.putExtra("com.fenvetra.android.alpha.webview.res", R.raw.splat_tips);

    		startActivity(intent);
    	}
    	else if( viewType.equals(RECOMMEND_ANDROID_MARKET_BUTTON) ) {
    		// Go directly to the application on the market
    		if( app.isOnline() ) {
        		Intent intent = null;

        		 //google play; 
                 if( app.is_android_market_build_type() ) {
        			// The first two store links are built from this app's package name; the third
        			// uses a fixed item id.
        			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName() ) );
        		}
        		else if( app.is_amazon_market_build_type() ) {
        			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + this.getPackageName() ) );
        		}
        		else if( app.is_barnesandnoble_market_build_type() ) {
        			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://my.barnesandnoble.com/communityportal/WriteReview.aspx?ean=2940043859778") );
        		}
        		// If none of the build types matches, intent is still null and nothing is started.
        		if (intent != null)
        			startActivity(intent);
    		}
    		else {
                CustomDialog_CourseApps.Builder builder=new CustomDialog_CourseApps.Builder(this);
                  builder.setMessage("Please connect to internet and try again.")
                         .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				   }
			});
              builder.setTitle(R.string.no_internet_connection);
              Dialog dialog=builder.create();
              dialog.show();  
    		}
    	}
    	else if( viewType.equals(RECOMMEND_EMAIL_BUTTON) ) {
    		// Open recommendation by email
    		android.content.Intent emailIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);

			// This type decides which apps can receive the send intent, which is started directly
			// without a chooser.
			emailIntent.setType("plain/text");

			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out the Wolfram|Alpha App");

			// Html.fromHtml turns each link resource into styled text, and joining it with + keeps
			// only its plain text through toString().
			String emailBody =
			"I'm using the Wolfram|Alpha App for Android right now, and it's great!\n\nCheck it out on\n\n"
			    + "Google Play: \n"
			    + Html.fromHtml(new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.recommend_this_app_email_link_android))
			    + "\n\n"
			    + "Amazon Appstore for Android: \n"
			    + Html.fromHtml(new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.recommend_this_app_email_link_amazon))
			    + "\n\n"
			    + "NOOK Store: \n"
			    + Html.fromHtml(new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.recommend_this_app_email_link_bandn));

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

			startActivity(emailIntent);    	
    	}
    	else if( viewType.equals(TERMS_BUTTON) ) {
    		// Open webview for the terms of use
    		Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
    		intent.putExtra("com.fenvetra.android.alpha.webview.title", ((TextView) view).getText());
    		intent.putExtra("com.fenvetra.android.alpha.webview.url", new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.terms_of_use_url));

    		startActivity(intent);
    	}
    	else if( viewType.equals(ABOUTAPP_BUTTON) ) {
    		// We dont go anywhere
    	}
    }

	
	/**
	 * A fixed list: getCount() returns 8, one row per POSITION_ constant, and getView indexes the
	 * cache array by position.
	 */
	private class AboutAdapter extends BaseAdapter {
		private static final int POSITION_ABOUT = 0;
		private static final int POSITION_TIPS = 1;
		private static final int POSITION_RECOMMEND_ANDROIDMARKET = 2;
		private static final int POSITION_RECOMMEND_EMAIL = 3;
		private static final int POSITION_TERMS = 4;
		private static final int POSITION_ABOUTAPP = 5;
		private static final int POSITION_APPVERSION = 6;
		private static final int POSITION_LOCATION = 7;
		
		// Views are created lazily and cached per position
		private View[] views = new View[9];
		
		AboutAdapter() {
		}

		
		public int getCount() {
			return 8;
		}

		public Object getItem(int position) {
			return null;
		}

		/**
		 * Ids are the positions themselves, which is why hasStableIds() can return true.
		 */
		public long getItemId(int position) {
			return position;
		}

		public boolean hasStableIds() {
			return true;
		}

		/**
		 * convertView is ignored. Each position is inflated once, stored in views, and returned
		 * unchanged on later calls. Because of this, text such as the location line stays as it
		 * was first shown while this adapter lives.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View aboutItemView = views[position];
			if(aboutItemView == null) {
				LayoutInflater inflater = LayoutInflater_modified.from(AboutActivity.this);
				TextView textView;
			    
				switch( position ) {
					case POSITION_ABOUT:
						textView = (TextView) inflater.inflate(R.layout.about_item_view, null);
						textView.setText( R.string.about_wa_label );
						textView.setTag(ABOUT_BUTTON);
						aboutItemView = textView;
						break;
					case POSITION_TIPS:
						textView = (TextView) inflater.inflate(R.layout.about_item_view, null);
						textView.setText( R.string.tips_for_good_results_label );
						textView.setTag(TIPS_BUTTON);
						aboutItemView = textView;
						break;
					case POSITION_RECOMMEND_ANDROIDMARKET:
						textView = (TextView) inflater.inflate(R.layout.about_item_view, null);
						// Uses the same build-type checks as onItemClick. If none match, the
						// inflated view's text is left as it is.
						if (app.is_android_market_build_type()) {
							textView.setText(R.string.recommend_this_app_androidmarket);
						}
						else if (app.is_amazon_market_build_type()) {
							textView.setText(R.string.recommend_this_app_amazonmarket);
						}
						else if (app.is_barnesandnoble_market_build_type()) {
							textView.setText(R.string.recommend_this_app_bandnmarket);
						}
						textView.setTag(RECOMMEND_ANDROID_MARKET_BUTTON);
						aboutItemView = textView;
						break;
					case POSITION_RECOMMEND_EMAIL:
						textView = (TextView) inflater.inflate(R.layout.about_item_view, null);
						textView.setText( R.string.recommend_this_app_email );
						textView.setTag(RECOMMEND_EMAIL_BUTTON);
						aboutItemView = textView;						
						break;
					case POSITION_TERMS:
						textView = (TextView) inflater.inflate(R.layout.about_item_view, null);
						textView.setText( R.string.terms_of_use_label );
						textView.setTag(TERMS_BUTTON);
						aboutItemView = textView;
						break;										
					case POSITION_ABOUTAPP:
						// The platform's preference-category layout serves as a section header; it
						// gets no tag and is disabled by isEnabled().
						textView = (TextView) inflater.inflate(android.R.layout.preference_category, null);
						textView.setText( R.string.about_this_app_label );
						textView.setBackgroundResource( R.color.category_background );
						textView.setTextColor(getResources().getColor(R.color.category_text));
						textView.setClickable(false);
						aboutItemView = textView;
						break;
					case POSITION_APPVERSION:
						RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.two_line_list_item, null);
						TextView line1TextView = (TextView) relativeLayout.findViewById(R.id.list_item_line_1);
						TextView line2TextView = (TextView) relativeLayout.findViewById(R.id.list_item_line_2);
						line1TextView.setText(R.string.appversion_label);
						line2TextView.setText(app.getVersion());
						relativeLayout.setClickable(false);
						aboutItemView = relativeLayout;
						break;
					case POSITION_LOCATION:
						// Disabled location takes priority even if a cached fix exists; a null fix
						// gives the unavailable label. Otherwise, for provider "gps" at latitude
						// 40.1124 and longitude -88.2, "#0.000" gives "(gps)  <latitude label>
						// 40.112   <longitude label> -88.200".
						String locationText = null;
						Location location = app.getLocation();
						if(!app.isLocationEnabled()) {
							locationText = new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.location_disabled_label);							
						}
						else if(location == null) {
							locationText = new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.location_unavailable_label);
						}
						else {
							String longitude = new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.longitude_label);
							String latitude = new Resources_modified(getResources().getAssets(), getResources().getDisplayMetrics(), getResources().getConfiguration()).getString(R.string.latitude_label);
							
							DecimalFormat decimalFormat = new DecimalFormat("#0.000");
							
							String longitude_value = decimalFormat.format(location.getLongitude());
							String latitude_value = decimalFormat.format(location.getLatitude());
							
							locationText =  "(" + location.getProvider()+ ")" + "  " + latitude + " " + latitude_value + "   " + longitude + " " + longitude_value;
						}
						
						// Reuses the variables declared in the APPVERSION case, since every case
						// shares the switch block's scope.
						relativeLayout = (RelativeLayout) inflater.inflate(R.layout.two_line_list_item, null);
						line1TextView = (TextView) relativeLayout.findViewById(R.id.list_item_line_1);
						line2TextView = (TextView) relativeLayout.findViewById(R.id.list_item_line_2);
						line1TextView.setText(R.string.applocation_label);
						line2TextView.setText(locationText);

						relativeLayout.setClickable(false);
						aboutItemView = relativeLayout;
						break;
				}
				
				views[position] = aboutItemView;
			}
			return aboutItemView;
		}

		public int getItemViewType(int position) {
			return -1;
		}

		/**
		 * Returning false makes the ListView ask isEnabled() for each row.
		 */
		public boolean areAllItemsEnabled() {
			return false;
		}

		public boolean isEnabled(int position) {
			// Positions 0 to 4 are tappable; 5 (header), 6 (version) and 7 (location) are not.
			return position < POSITION_ABOUTAPP;
		}

	}
	


	
}
