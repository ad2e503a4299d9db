/*
 * Variant of the keyboard pair that inflates keyboards_view through LayoutInflater_modified and
 * loads the _kindlefire upper and lower layouts. It keeps the inflater in a static field so key
 * text views can be inflated later without a context. setTargetView and resetKeyboard reach the
 * two halves only after initialize has found them.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;

public class WAKeyboardPairView_kindlefire extends LinearLayout {
	WALowerKeyboardView_kindlefire	lowerKeyboardView;
	WAUpperKeyboardView_kindlefire	upperKeyboardView;

	/**
	 * Shared by all instances and set only in createFromXML, so create_textView needs
	 * createFromXML to have run at least once; it holds the inflater from the latest call.
	 */
	private static LayoutInflater_modified inflater_check = null;

	public static WAKeyboardPairView_kindlefire createFromXML(Context context) {
		inflater_check = LayoutInflater_modified.from(context);
		return (WAKeyboardPairView_kindlefire)LayoutInflater_modified.from(context).inflate(R.layout.keyboards_view, null);
	}

	public WAKeyboardPairView_kindlefire(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTag("keyboard");
	}

	/**
	 * Call after inflation and before setTargetView or resetKeyboard; until then both fields are
	 * null and those calls are skipped.
	 */
	public void initialize(int maxKeyboardHeightInPixels) {
		upperKeyboardView = (WAUpperKeyboardView_kindlefire) findViewById(R.id.upper_keyboard);
		lowerKeyboardView = (WALowerKeyboardView_kindlefire) findViewById(R.id.lower_keyboard);
		upperKeyboardView.setKeyboardResource(R.xml.upper_keyboard1_kindlefire);
		lowerKeyboardView.setKeyboardResource(R.xml.lower_keyboard1_kindlefire);
	}

	public void setTargetView(View targetView){
		if(upperKeyboardView!=null){
			upperKeyboardView.setTargetView(targetView);
		}
		
		if(lowerKeyboardView!=null){
			lowerKeyboardView.setTargetView(targetView);
		}
	}
	
	public void resetKeyboard(){
		if(upperKeyboardView!=null){
			upperKeyboardView.resetKeyboard();
		}
		
		if(lowerKeyboardView!=null){
			lowerKeyboardView.resetKeyboard();
		}
	}
	
	public static TextView create_textView()
	{
		return (TextView)inflater_check.inflate(R.xml.keyboard_letter_bitmap_background_kindlefire, null);
	}
}
