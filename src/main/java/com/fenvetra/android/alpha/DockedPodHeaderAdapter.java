/*
 * Supplies a single header row that mirrors the pod currently docked in the WolframAlpha activity.
 * Each getView call reads the activity's pod_view_docked and checks whether it is a
 * WeatherBannerView or a PodView. It then copies that view's title text and progress-bar
 * visibility onto one cached title bar. For a PodView it also copies the visibility and click
 * handling of the two toggle arrows. The same inflated bar is returned on every call, so it
 * reflects whichever view is docked when the list asks for it.
 */
package com.fenvetra.android.alpha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.PodView;
import com.fenvetra.android.alpha.view.WeatherBannerView;

public class DockedPodHeaderAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private View pod_docked_title_bar_view;
    /**
     * The constructor casts its context to this activity, so any other kind of context throws
     * ClassCastException.
     */
    private WolframAlpha wolframAlphaActivity;

    public DockedPodHeaderAdapter(Context context) {
       // Cache the LayoutInflate to avoid asking for a new one each time.
       inflater = LayoutInflater_modified.from(context);
       wolframAlphaActivity = (WolframAlpha) context;
    }

    public int getCount() {
        // Exactly one row: the docked title bar.
        return 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 equals Android's ignore view type, which keeps the list from recycling this view into
        // other rows.
        return -1;
    }
	
    public View getView(int position, View convertView, ViewGroup parent) {
		// The bar is inflated once and then reused. convertView is ignored, so the same instance
		// is returned every time.
		if (pod_docked_title_bar_view == null)
		{
			pod_docked_title_bar_view = inflater.inflate(R.layout.pod_docked_title_bar, null);
		}

		// These are two separate checks. If the docked view is neither type, the bar comes back
		// exactly as it was last filled.
		if (wolframAlphaActivity.pod_view_docked instanceof WeatherBannerView)
			assign_banner_view_to_barpod_docked_title_bar(wolframAlphaActivity.pod_view_docked);
		if (wolframAlphaActivity.pod_view_docked instanceof PodView)
			assign_pod_view_to_barpod_docked_title_bar(wolframAlphaActivity.pod_view_docked);
		return pod_docked_title_bar_view;
    }
    
    /**
     * Each value is copied only where it differs, so values that have not changed cause no setText
     * or setVisibility call.
     */
    private void assign_pod_view_to_barpod_docked_title_bar(final View pod_view)
    {
		TextView pod_docked_title = (TextView) pod_docked_title_bar_view.findViewById(R.id.pod_docked_title);
		TextView pod_title = (TextView) pod_view.findViewById(R.id.pod_title);
		if (!pod_title.getText().equals(pod_docked_title.getText()))
			pod_docked_title.setText(pod_title.getText());

		ProgressBar podstate_docked_progressbar = (ProgressBar) pod_docked_title_bar_view.findViewById(R.id.podstate_docked_progressbar);
		ProgressBar podstate_progressbar = (ProgressBar) pod_view.findViewById(R.id.podstate_progressbar);
		if (podstate_progressbar.getVisibility() != podstate_docked_progressbar.getVisibility())
			podstate_docked_progressbar.setVisibility(podstate_progressbar.getVisibility());

		ImageView pod_docked_togglearrows_off = (ImageView) pod_docked_title_bar_view.findViewById(R.id.pod_docked_togglearrows_off);
		ImageView pod_togglearrows_off = (ImageView) pod_view.findViewById(R.id.pod_togglearrows_off);
		if (pod_togglearrows_off.getVisibility() != pod_docked_togglearrows_off.getVisibility())
			pod_docked_togglearrows_off.setVisibility(pod_togglearrows_off.getVisibility());

		// The listener is replaced on every call, so clicks always reach the pod view docked most
		// recently. The cast holds because getView calls this method only when that view is a
		// PodView.
		pod_docked_togglearrows_off.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	((PodView) pod_view).ToggleView_OFFClick(PodView.states);
	        }
	    });

		ImageView pod_docked_togglearrows_on = (ImageView) pod_docked_title_bar_view.findViewById(R.id.pod_docked_togglearrows_on);
		ImageView pod_togglearrows_on = (ImageView) pod_view.findViewById(R.id.pod_togglearrows_on);
		if (pod_togglearrows_on.getVisibility() != pod_docked_togglearrows_on.getVisibility())
			pod_docked_togglearrows_on.setVisibility(pod_togglearrows_on.getVisibility());

		pod_docked_togglearrows_on.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	((PodView) pod_view).ToggleView_ONClick(PodView.states);
	        }
	    });
    }
    

    /**
     * A banner has no toggle arrows, so only the title and progress bar are copied. The arrows
     * keep whatever visibility and listeners the last docked PodView gave them.
     */
    private void assign_banner_view_to_barpod_docked_title_bar(final View banner_view)
    {
		TextView pod_docked_title = (TextView) pod_docked_title_bar_view.findViewById(R.id.pod_docked_title);
		TextView weather_banner_title = (TextView) banner_view.findViewById(R.id.weather_banner_title);
		if (!weather_banner_title.getText().equals(pod_docked_title.getText()))
			pod_docked_title.setText(weather_banner_title.getText());

		ProgressBar podstate_docked_progressbar = (ProgressBar) pod_docked_title_bar_view.findViewById(R.id.podstate_docked_progressbar);
		ProgressBar weather_podstate_progressbar = (ProgressBar) banner_view.findViewById(R.id.weather_podstate_progressbar);
		if (weather_podstate_progressbar.getVisibility() != podstate_docked_progressbar.getVisibility())
			podstate_docked_progressbar.setVisibility(weather_podstate_progressbar.getVisibility());
    }
    
}
