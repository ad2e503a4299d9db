/*
 * Shows the upper keyboard from an XML layout and switches layouts when a pressed key's properties
 * name a target layout. The lookup reuses WALowerKeyboardView.match_individual_key, and keys
 * without a target go to the base view. Unlike the lower view, it builds the WAKeyboard_Auto
 * without a mode argument.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fenvetra.android.alpha.R;

public class WAUpperKeyboardView extends WAKeyboardView {
 
	public WAUpperKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// Sets keyboard layout using R.xml. resources id
	void setKeyboardResource(int id)
	{
		xmlResID = id;
		keyboard = new WAKeyboard_Auto(getContext(), id);
		
		this.setKeyboard(keyboard);
	}  
	   
	@Override
	public void onKey(int primaryCode, int[] keyCodes){
			
			TypedArray typedArray_individual_key_matched = 
					WALowerKeyboardView.match_individual_key(primaryCode);
			
			if(typedArray_individual_key_matched != null &&
					(typedArray_individual_key_matched.getResourceId(
		        			WAKeyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0) != 0)){
		        		
            	setKeyboardResource(typedArray_individual_key_matched.getResourceId(
            			WAKeyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0));
            	
            }
			
			else{
					super.onKey(primaryCode, keyCodes);
			}
	}
	
	void resetKeyboard() 
	{
		setKeyboardResource(R.xml.upperkeyboard1);
	}
}
