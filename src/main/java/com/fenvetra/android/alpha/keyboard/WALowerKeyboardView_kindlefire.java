/*
 * Drives a lower keyboard whose layout is a small state machine: QWERTY, punctuation, symbols and
 * capital letters, each with portrait and landscape XML variants chosen from the current
 * orientation. onKey turns special codes into toggles, and each toggle updates state before
 * calling setKeyboardResource. setKeyboardResource maps the id through Resources_modified and
 * builds a WAKeyboard_kindlefire whose mode depends on whether a speech recognizer is installed.
 * The static WAKeyboard_kindlefire.shiftState is read and cleared here and shared with the
 * keyboard class. Typed text reaches targetView as one key event per character.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.Resources_modified;

import java.util.List;

public class WALowerKeyboardView_kindlefire extends WAKeyboardView_kindlefire {
	
	private static final int STATE_QWERTY = 0;
	private static final int STATE_PUNCTUATION = 1;
	private static final int STATE_SYMBOLS = 2;
	private static final int STATE_CAPITAL_LETTERS = 4;
	
	/**
	 * Tracks which layout is loaded and must change alongside every setKeyboardResource call,
	 * because the toggles pick the next layout from it rather than from xmlResID.
	 */
	private int state = STATE_QWERTY;
	
    public WALowerKeyboardView_kindlefire(Context context, AttributeSet attrs) {
    	
        super(context, attrs);
    }  
    
	// Sets keyboard layout using R.xml. resources id
	void setKeyboardResource(int _xmlResID)
	{
    	// The speech-recognizer query runs on every layout load, so the mic mode follows what is
    	// installed at that moment.
    	PackageManager pm = this.getContext().getPackageManager();
	    List<ResolveInfo> activities = pm.queryIntentActivities(
	            new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
	    int mic_view_id;
	    
	    if(activities.size() != 0){
	    	
	    	mic_view_id = R.id.mode_with_mic;
	    }
	    else{
	    	
	    	mic_view_id = R.id.mode_without_mic;
	    }
		
		// The stored xmlResID is the mapped id, not the one passed in.
		this.xmlResID = Resources_modified.getXmlKeyboardId(_xmlResID);
		
		keyboard = new WAKeyboard_kindlefire(this.getContext(), this.xmlResID, mic_view_id);
		setKeyboard(keyboard);
	} 
    
    @Override
	public void onKey(int primaryCode, int[] keyCodes){
		
    		
	        switch (primaryCode) {
	        
	            case 100002:
	        	case 100021: 
	        		
	        		toggleSymbols();
	            break;
	            
	            case 100020:
	        		
	        		toggleQwerty();
	        		
	        	break;

	            // Forcing QWERTY first makes toggleQwerty always land on punctuation. For example,
	            // from symbols the state goes to 0 and then to 1, which loads keyboard 2.
	            case 100003:
	            	
	            	state = STATE_QWERTY;
					toggleQwerty();
	            	
	            break;
	            
	            // 100025 switches capitals only at shiftState 1, while 100026 also does so at 0.
	            // At any other shiftState both codes do nothing.
	            case 100025:
	            	
	            	if(WAKeyboard_kindlefire.shiftState == 1)
						toggleCapital();
	            	
	            break;
	            	
	            case 100026:
	            	
	            	if(WAKeyboard_kindlefire.shiftState == 0 || WAKeyboard_kindlefire.shiftState == 1)
	            		toggleCapital();
	            	
	            break;
	           
	            default:
	            	
	            	super.onKey(primaryCode, keyCodes);
	            	
	            break;
	        }
	}
	   
	@Override
	public void onText(CharSequence text){
	    
		// An uppercase letter typed while shift is off switches to the capital layout.
	    if( text.toString().compareTo("A")>=0 && text.toString().compareTo("Z")<=0
    			&& WAKeyboard_kindlefire.shiftState == 0){
    		
    		this.toggleCapital();
    	}
	    
	    for(int i = 0; i < text.length(); i++){
	    	// Each character becomes its own KeyEvent built from a one-character string and is
	    	// sent to targetView in order.
	    	KeyEvent key_event = new KeyEvent(SystemClock.uptimeMillis(), text.subSequence(i, i + 1).toString(), 0, 0);
			targetView.dispatchKeyEvent(key_event);
	    }
	}
    
	@Override
    protected boolean onLongPress(Keyboard.Key popupKey){

        boolean isHandled = false;
        
        // Only a shift long-press is handled: the keyboard updates its shift state and every key
        // is redrawn to show it. Other keys return false without calling the base long-press
        // handling.
        if (popupKey.codes[0] == Keyboard.KEYCODE_SHIFT) {
            
        	((WAKeyboard_kindlefire) getKeyboard()).shiftLongPressed();
            invalidateAllKeys();
            
            isHandled = true;
        } 

        return isHandled;
    }
	
	void resetKeyboard() 
	{
		// Shift is cleared both on the current keyboard and in the static state before the QWERTY
		// layout is rebuilt.
		keyboard.setShifted(false);
		WAKeyboard_kindlefire.shiftState = 0;
		state = STATE_QWERTY;
		if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
			setKeyboardResource(R.xml.lower_keyboard1_kindlefire);
		}
		else {
			setKeyboardResource(R.xml.lower_keyboard1_landscape_kindlefire);
		}
		
	}
	
	private void toggleQwerty()
	{
		// Cleared because the layout leaves the letters; toggleCapital does not clear it.
		WAKeyboard_kindlefire.shiftState = 0;
		// Only QWERTY moves to punctuation; punctuation, symbols and capitals all return to
		// QWERTY.
		if (state == STATE_QWERTY)		{
		
			state = STATE_PUNCTUATION;
			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.lower_keyboard2_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.lower_keyboard2_landscape_kindlefire);
			}
		}
		else{
		
			state = STATE_QWERTY;

			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.lower_keyboard1_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.lower_keyboard1_landscape_kindlefire);
			}
		}    	
	}
	

	private void toggleSymbols()
	{
		WAKeyboard_kindlefire.shiftState = 0;
		// Only punctuation moves to symbols; any other state, QWERTY included, loads punctuation.
		if (state == STATE_PUNCTUATION)		{
		
			state = STATE_SYMBOLS;
			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.lower_keyboard3_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.lower_keyboard3_landscape_kindlefire);
			}
		}
		else{
		
			state = STATE_PUNCTUATION;

			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.lower_keyboard2_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.lower_keyboard2_landscape_kindlefire);
			}
		}    	
	}
	
	private void toggleCapital()
	{
		// Only QWERTY moves to capitals; every other state loads QWERTY.
		if (state == STATE_QWERTY)		{
		
			state = STATE_CAPITAL_LETTERS;
			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.lower_keyboard4_capital_letters_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.lower_keyboard4_capital_letters_landscape_kindlefire);
			}
		}
		else{
		
			state = STATE_QWERTY;

			if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
				setKeyboardResource(R.xml.lower_keyboard1_kindlefire);
			}
			else {
				setKeyboardResource(R.xml.lower_keyboard1_landscape_kindlefire);
			}
		}    	
	}
    
}
