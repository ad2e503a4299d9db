package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenvetra.android.alpha.PodStateButtonData;
import com.fenvetra.android.alpha.activity.WolframAlpha;

/**
 * The pod state spinner of a pod header. Its tag is the pod's PodStateButtonData; a selection
 * made by the user is handed to WolframAlpha.spinnerClickHandler.
 */
public class PodStateSpinner extends Spinner implements AdapterView.OnItemSelectedListener {
	// Position of the last selection event. The first event reports the initial selection, made
	// before the user sees the spinner; an event repeating the shown position is no new pick.
	private int shownPosition = INVALID_POSITION;

	public PodStateSpinner(Context context) {
		super(context);
	}

	public PodStateSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The first event only records a position; later events reach the handler only when the
		// position really changes. The context must be a WolframAlpha activity or the cast fails.
		if (shownPosition != INVALID_POSITION && position != shownPosition)
			((WolframAlpha) getContext()).spinnerClickHandler((PodStateButtonData) getTag(), position);
		shownPosition = position;
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
