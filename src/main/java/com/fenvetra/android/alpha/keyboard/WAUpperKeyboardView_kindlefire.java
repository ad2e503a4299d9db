/*
 * Runs the upper keyboard as a three-layout cycle, each layout with portrait and landscape
 * variants. Shift codes advance state from 1 to 2 to 3 and back to 1, and math codes flip isMath
 * and reload layout 1. Any other key or text is passed on and then drops the keyboard back to
 * layout 1, so layouts 2 and 3 last for one input. setKeyboardResource gives only layout 1 a mode,
 * math or brackets, before building a WAKeyboard_kindlefire from the id mapped by
 * Resources_modified.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.Resources_modified;

public class WAUpperKeyboardView_kindlefire extends WAKeyboardView_kindlefire {

	private static final int STATE_1 = 0;
	private static final int STATE_2 = 1;
	private static final int STATE_3 = 2;
	
	private int state = STATE_1;
	/**
	 * Chooses the mode of layout 1 only, and it keeps its value across layout changes and
	 * resetKeyboard.
	 */
	private boolean isMath = false;

	public WAUpperKeyboardView_kindlefire(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes){
	
		
		if (primaryCode == 100000 || primaryCode == 10020 || primaryCode == 10030)	{
			
			toggleShift();
		}
		else if (primaryCode == 100001 || primaryCode == 100011)	{
			
			toggleMath();
		}
		else{
			
			// The base view handles the key before the layout changes back.
			super.onKey(primaryCode, keyCodes);
			
			if (state != STATE_1)	{
			
				state = STATE_1;
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					setKeyboardResource(R.xml.upper_keyboard1_kindlefire);
				}
				else {
					setKeyboardResource(R.xml.upper_keyboard1_landscape_kindlefire);
				}
			}
		} 
	}
	
	@Override
	public void onText(CharSequence text){
		
		// The base view handles the text first, and then each character is also sent to targetView
		// as its own KeyEvent.
		super.onText(text);
		if (state != STATE_1)	{
			
			state = STATE_1;
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.upper_keyboard1_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.upper_keyboard1_landscape_kindlefire);
			}
		}
	   
	    for(int i = 0; i < text.length(); i++){
	    	
	    	KeyEvent key_event = new KeyEvent(
	    			SystemClock.uptimeMillis(), text.subSequence(i, i + 1).toString(), 0, 0);
			targetView.dispatchKeyEvent(key_event);
	    }
	}
	
	// Sets keyboard layout using R.xml. resources id
	void setKeyboardResource(int _xmlResID)
	{
		// xmlResID keeps the unmapped id, and the layout-1 test runs before mapping, so that test
		// must compare against the unmapped R.xml ids.
		this.xmlResID = _xmlResID;
		
		if(_xmlResID == R.xml.upper_keyboard1_kindlefire || _xmlResID == R.xml.upper_keyboard1_landscape_kindlefire){
			
			int mode = isMath? R.id.mode_math : R.id.mode_brackets;
			
			_xmlResID = Resources_modified.getXmlKeyboardId(_xmlResID);
			
			keyboard = new WAKeyboard_kindlefire(this.getContext(), _xmlResID, mode);
		}
		else{
			
			_xmlResID = Resources_modified.getXmlKeyboardId(_xmlResID);
			
			keyboard = new WAKeyboard_kindlefire(this.getContext(), _xmlResID);	
			}
		
		setKeyboard(keyboard);
	}

	void toggleShift(){
		
		// For example, starting from state 1, three shift presses load layouts 2, 3 and then 1
		// again.
		switch(state)	{
		
		case STATE_1:
			
			state = STATE_2;
			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.upper_keyboard2_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.upper_keyboard2_landscape_kindlefire);
			}
			
			break;
			
		case STATE_2:
			
			state = STATE_3;
			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.upper_keyboard3_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.upper_keyboard3_landscape_kindlefire);
			}
			
			break;
			
		case STATE_3:
			
			state = STATE_1;
			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.upper_keyboard1_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.upper_keyboard1_landscape_kindlefire);
			}
			
			break;
		}
		
	}
	
	void toggleMath(){
		
		// state is left as it is, so if it was 2 or 3, the next ordinary key reloads layout 1.
		isMath = !isMath;
		
		if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
			setKeyboardResource(R.xml.upper_keyboard1_kindlefire);
		}
		else {
			setKeyboardResource(R.xml.upper_keyboard1_landscape_kindlefire);
		}
		
	}
	
	void resetKeyboard() 	{
		
		// isMath is not reset, so layout 1 comes back in whichever mode it last had.
		state = STATE_1;

		if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
			
			setKeyboardResource(R.xml.upper_keyboard1_kindlefire);
		}
		else {
			
			setKeyboardResource(R.xml.upper_keyboard1_landscape_kindlefire);
		}
	}
}
