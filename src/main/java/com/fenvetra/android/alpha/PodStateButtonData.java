/*
 * Holds the data for one pod state button: the WAPodState, the pod's adapter position, title and
 * id, and the activity meter and on/off toggle image views. The constructor only stores the
 * references it is given, without copying or checking them.
 */
package com.fenvetra.android.alpha;

import android.view.View;
import android.widget.ImageView;

import com.fenvetra.alpha.WAPodState;

public class PodStateButtonData {
	public WAPodState state;
	public int positionInAdapter;
	public String podTitle;
	public String podID;
	public View activityMeter;
	public ImageView ToggleView_OFF, ToggleView_ON;

    public PodStateButtonData (WAPodState state, int positionInAdapter
			, String podTitle
			, String podID
			, View activityMeter
    		, ImageView ToggleView_OFF, ImageView ToggleView_ON) {
		this.state = state;
		this.positionInAdapter = positionInAdapter;
		this.podTitle = podTitle;
		this.podID = podID;
		this.activityMeter = activityMeter;
		this.ToggleView_OFF = ToggleView_OFF;
		this.ToggleView_ON = ToggleView_ON;
	}
}
