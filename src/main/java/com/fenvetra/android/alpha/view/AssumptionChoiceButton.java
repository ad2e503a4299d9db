/*
 * A full-width, left-aligned button for one choice in a stacked list of assumption choices, whose
 * rounded corners depend on its place in the stack: top, middle, bottom, top of a variable-include
 * group, or alone. The constructor picks a shared static background by position and registers the
 * hosting AssumptionsActivity as the click listener. While the button is touched, onTouchEvent
 * swaps in a black background with white text, then restores the normal look on release. Every
 * instance shares the static drawables.
 */
package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvetra.android.alpha.activity.AssumptionsActivity;

public class AssumptionChoiceButton extends Button {
	
	/**
	 * Position codes passed to the constructor. They choose which corners are rounded and whether
	 * pressing changes the look. Any other value keeps the default Button background.
	 */
	public static final int POSITION_TOP 		= 0;
	public static final int POSITION_MIDDLE 	= 1;
	public static final int POSITION_BOTTOM		= 2;
	public static final int POSITION_TOP_VARIABLEINCLUDE	= 3;
	public static final int POSITION_SINGLE		= 4;
	
	private int position;
	private String assumptionInput;
	
	/**
	 * Static fields, so one drawable object is shared by every button with the same position.
	 */
	private static PaintDrawable topButtonBackground = new PaintDrawable(Color.rgb(0xFF, 0xFF, 0xCC));
	private static PaintDrawable middleButtonBackground;
	private static PaintDrawable bottomButtonBackground;
	private static PaintDrawable topVIButtonBackground;
	private static PaintDrawable singleButtonBackground;
	
	private static PaintDrawable topButtonSelectedBackground = 
	    	new PaintDrawable(Color.rgb(0x00, 0x00, 0x00)); //default assumption button selected color

	private static PaintDrawable middleButtonSelectedBackground;
	private static PaintDrawable bottomButtonSelectedBackground;
	private static PaintDrawable topVIButtonSelectedBackground;
	private static PaintDrawable singleButtonSelectedBackground;
		
	private AssumptionsActivity assumptionsActivity;
	
	static {
		// setCornerRadii takes x/y radius pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so {8,8,8,8,0,0,0,0} rounds only the two top corners.
		topButtonBackground.setCornerRadii(new float[] { 8, 8, 8, 8, 0, 0, 0, 0 });
		
		// No radii are set, so middle buttons keep square corners and join the buttons above and
		// below.
		middleButtonBackground = new PaintDrawable(Color.rgb(255, 255, 255));
		
		bottomButtonBackground = new PaintDrawable(Color.rgb(255, 255, 255)); 
		// Rounds only the bottom-left and bottom-right corners, closing off the stack.
		bottomButtonBackground.setCornerRadii(new float[] { 0, 0, 0, 0, 8, 8, 8, 8 });
		
		topVIButtonBackground = new PaintDrawable(Color.rgb(255, 255, 255)); 
		topVIButtonBackground.setCornerRadii(new float[] { 8, 8, 8, 8, 0, 0, 0, 0 });
		
		singleButtonBackground = new PaintDrawable(Color.rgb(255, 255, 255)); 
		singleButtonBackground.setCornerRadii(new float[] { 8, 8, 8, 8, 8, 8, 8, 8 });
				
				
		topButtonSelectedBackground.setCornerRadii(new float[] { 8, 8, 8, 8, 0, 0, 0, 0 });
		
		middleButtonSelectedBackground = new PaintDrawable(Color.rgb(0x00, 0x00, 0x00)); 
		bottomButtonSelectedBackground = new PaintDrawable(Color.rgb(0x00, 0x00, 0x00)); 
		bottomButtonSelectedBackground.setCornerRadii(new float[] { 0, 0, 0, 0, 8, 8, 8, 8 });
		// The same object as the top selected drawable, not a copy, so a change to one also shows
		// on the other.
		topVIButtonSelectedBackground = topButtonSelectedBackground;
		
		singleButtonSelectedBackground = new PaintDrawable(Color.rgb(0x00, 0x00, 0x00)); 
		singleButtonSelectedBackground.setCornerRadii(new float[] { 8,8,8,8,8,8,8,8});
		
	}
	
	public AssumptionChoiceButton(Context context, int position, String assumptionInput) {
		super(context);

		// The cast throws ClassCastException unless the context is an AssumptionsActivity. The
		// same activity object becomes the click listener below.
		this.assumptionsActivity = (AssumptionsActivity) context;		
		this.position = position;
		this.assumptionInput = assumptionInput;

		switch (position) {
			case POSITION_TOP:
				setBackgroundDrawable(topButtonBackground);
				break;
			case POSITION_MIDDLE:
				setBackgroundDrawable(middleButtonBackground);
				break;
			case POSITION_BOTTOM:
				setBackgroundDrawable(bottomButtonBackground);
				break;
			case POSITION_TOP_VARIABLEINCLUDE:
				setBackgroundDrawable(topVIButtonBackground);
				break;
			case POSITION_SINGLE:
				setBackgroundDrawable(singleButtonBackground);
				break;
			default:
				break;
		}

		
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setTextColor(Color.BLACK);
		setGravity(Gravity.LEFT);
		
		if (position == POSITION_TOP) {
			// the top button gets less vertical padding than the other buttons
			setPadding(6, 6, 0, 6);
		} else {
			// Every position other than the plain top gets 12 px above and below. Left padding is
			// 6 and right padding is 0 in both branches.
			setPadding(6, 12, 0, 12);
		}
		
		setOnClickListener(assumptionsActivity);
		  
	}
	
	public String getAssumptionInput() {
		return assumptionInput;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// POSITION_TOP falls to the default branch, so it keeps its normal background and
			// black text while pressed.
			switch (position) {
				case POSITION_MIDDLE:
					setBackgroundDrawable(middleButtonSelectedBackground);
					setTextColor(Color.WHITE);
					break;
				case POSITION_BOTTOM:
					setBackgroundDrawable(bottomButtonSelectedBackground);
					setTextColor(Color.WHITE);
					break;
				case POSITION_TOP_VARIABLEINCLUDE:
					setBackgroundDrawable(topVIButtonSelectedBackground);
					setTextColor(Color.WHITE);
					break;
				case POSITION_SINGLE:
					setBackgroundDrawable(singleButtonSelectedBackground);
					setTextColor(Color.WHITE);
					break;
				default:
					break;
			}
			
			invalidate();
		
		} else if (action == MotionEvent.ACTION_UP) {
			// Mirrors the ACTION_DOWN switch: each position gets its unpressed drawable back with
			// black text. Other actions, such as moves, leave the current look alone.
			switch (position) {
			case POSITION_MIDDLE:
				setBackgroundDrawable(middleButtonBackground);
				setTextColor(Color.BLACK);
				break;
			case POSITION_BOTTOM:
				setBackgroundDrawable(bottomButtonBackground);
				setTextColor(Color.BLACK);
				break;
			case POSITION_TOP_VARIABLEINCLUDE:
				setBackgroundDrawable(topVIButtonBackground);
				setTextColor(Color.BLACK);
				break;
			case POSITION_SINGLE:
				setBackgroundDrawable(singleButtonBackground);
				setTextColor(Color.BLACK);
				break;
			default:
				break;
	
			}
				
			invalidate();
		}
		
		// The event is always passed on, so Button's normal press and click handling still runs
		// and delivers the click to the activity.
		return super.onTouchEvent(event);
	}

}
