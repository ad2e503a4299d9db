/*
 * Builds the lower keyboard from an XML layout and swaps layouts when a pressed key carries a
 * layout-change property. setKeyboardResource records the context and resource id, then builds a
 * WAKeyboard_Auto whose mode depends on whether any activity answers a speech-recognition intent.
 * onKey looks the key up through match_individual_key and either reloads the layout or hands the
 * key to the base view.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.util.List;
import java.util.Locale;

public class WALowerKeyboardView extends WAKeyboardView {

	/**
	 * Static and shared by every instance. It is assigned only in setKeyboardResource, and
	 * modeId_decide reads it, so modeId_decide needs setKeyboardResource to have run first.
	 */
	static Context context;
	
	public WALowerKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// Sets keyboard layout using R.xml. resources id
	void setKeyboardResource(int id)
	{
		context = getContext();
		
		xmlResID = id;
		keyboard = new WAKeyboard_Auto(getContext(), id, modeId_decide());
         
        setKeyboard(keyboard);
	}  
	
	// Picks the layout mode depending on whether a speech recognizer is installed
	public static int modeId_decide(){
			
	    PackageManager pm = context.getPackageManager();
	    List<ResolveInfo> activities = pm.queryIntentActivities(
	            new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
	    int mic_view_id;
	    
	    // One resolving activity is enough to select the microphone mode.
	    if(activities.size() != 0){
	    	
	    	mic_view_id = R.id.mode_with_mic;
	    }
	    else{
	    	
	    	mic_view_id = R.id.mode_without_mic;
	    }
	    
	    return mic_view_id;
	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes){
			
		TypedArray typedArray_individual_key_matched = match_individual_key(primaryCode);
			
			// A resource id of 0 is the default returned when the property is absent, so only keys
			// with a real target layout switch layouts, and those keys are not passed on to the
			// base view.
			if((typedArray_individual_key_matched != null) &&
					(typedArray_individual_key_matched.getResourceId(
		        			WAKeyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0) != 0)){
		        		
            	setKeyboardResource(typedArray_individual_key_matched.getResourceId(
            			WAKeyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0));
            	
            }
			
			else{ 
		      		
				super.onKey(primaryCode, keyCodes);
			}
	}
	
	// Switches back to the default layout
	void resetKeyboard() 
	{
		setKeyboardResource(R.xml.lowerkeyboard1);
	}
	
	public static TypedArray match_individual_key(int which){
    	
    	TypedArray typedArray_individual_key_matched;
    	
    	// Codes become map keys in two forms. Most become uppercase hex with a 0x prefix, so 255
    	// becomes "0xFF", while 66 and 67 become the plain decimal strings "66" and "67".
    	if(which != 66 && which != 67){
    		String a_key = "0x" + Integer.toHexString(which).toUpperCase(Locale.US);
    		
    		typedArray_individual_key_matched = 
    				WolframAlphaApplication.key_wolframalpha_individual_properties_hashmap.get(a_key);
    		
    	}
    	else{ 
    		
    		typedArray_individual_key_matched = 
	    			WolframAlphaApplication.key_wolframalpha_individual_properties_hashmap.get(Integer.toString(which));
    	}
    	
		return typedArray_individual_key_matched;
    }
}
