package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WABanner;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.PodStateButtonData;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

/**
 * @brief	Shows the weather banner with its title, image and pod state buttons.
 * 
 * 
 */

public class WeatherBannerView extends LinearLayout {
	/**
	 * Name of the preferences file
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	/** Holds the application object globally */
	private WolframAlphaApplication app;
	/** Hold the object for the layout inflater */
	private LayoutInflater inflater;
	/** Holds Animation progress bar */
	private View activityMeter=null;
	/** the banner object */
	private WABanner banner;
	/**
	 * @brief	Calls the super class constructor.
	 * @param context	Context of the element.
	 * @param attrs Attribute set of the class.
	 */
    public WeatherBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * @brief	Sets the banner title, adds the banner image and, if there are single-name pod states, the pod state buttons.
	 * @param banner Banner object used to populate the banner all data.
	
	 */
    public void populate(WABanner banner){
		this.banner = banner;
		// Hold reference to inflater for views
		inflater = LayoutInflater_modified.from(getContext());
		app = WolframAlphaApplication.getWolframAlphaApplication();  
		TextView bannerTitleView = (TextView)findViewById(R.id.weather_banner_title);
		bannerTitleView.setText( app.translated_string(banner.getWeatherBannerTitle(),2));
		WAPodState[] states=banner.getweatherBannerPodstates();
		// The footer is built only if at least one pod state has exactly one name.
		boolean flag=false;
	for (WAPodState state: states)
	{
			String[] names=state.getNames();
		if(names.length==1)
		{
			flag=true;
		}
	}	
	// The banner image is added before the footer so the footer appears beneath it.
	populatebannerpod();
	if(flag)
	populateBannerFooter(states);
    }
    
	private void populatebannerpod()
	{
		View subpodScrollView = inflater.inflate( R.layout.weatherbanner_subpod, null); 
		addView(subpodScrollView);
		WeatherBannerSubpodView banner_subpodView = (WeatherBannerSubpodView)subpodScrollView.findViewById(R.id.weatherbanner_subpod_view);
		banner_subpodView.populate(banner);
	}
	
	private void populateBannerFooter(WAPodState[] states){
		
		LinearLayout podFooter = (LinearLayout)inflater.inflate(R.layout.pod_footer, null);
		FlowLayout podStateButtonFrame = (FlowLayout)podFooter.findViewById(R.id.podstate_button_frame);
		// Button ids start at 50 and increase by one per single-name pod state.
		int id= 50;
		activityMeter = findViewById( R.id.weather_podstate_progressbar );
		for (WAPodState state: states)
		{
			String[] names=state.getNames();
			// Pod states with several names get no button here.
			if(names.length==1){
				String name = names[0];

				Button button = (Button)inflater.inflate(R.layout.podstate_button, null);
				button.setText(app.translated_string(name, 2));
				// The progress bar found in this view is passed with each button so a state change
				// can show progress.
				button.setTag( new PodStateButtonData( state, 0 , banner.getWeatherBannerTitle(), "", activityMeter, null, null ) );
				button.setId(id);
				id++;
				podStateButtonFrame.addView(button);
			}
	    }
		addView(podFooter);
	}
}
