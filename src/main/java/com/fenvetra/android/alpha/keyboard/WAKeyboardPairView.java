/*
 * Pairs an upper and a lower keyboard view from the keyboards_view layout and passes target-view
 * and reset calls to both. initialize must run after inflation, because until it finds the two
 * children, setTargetView and resetKeyboard do nothing.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvetra.android.alpha.R;

public class WAKeyboardPairView extends LinearLayout {
	private WALowerKeyboardView	lowerKeyboardView;
	private WAUpperKeyboardView	upperKeyboardView;

	/**
	 * Inflates with no parent, so the caller must attach the returned view itself; the layout's
	 * root must be this class or the cast throws.
	 */
	public static WAKeyboardPairView createFromXML(Context context) {
		return (WAKeyboardPairView)LayoutInflater.from(context).inflate(R.layout.keyboards_view, null);
	}

	public WAKeyboardPairView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTag("keyboard");
	}

	public void initialize(int maxKeyboardHeightInPixels) {
		upperKeyboardView = (WAUpperKeyboardView) findViewById(R.id.upper_keyboard);
		lowerKeyboardView = (WALowerKeyboardView) findViewById(R.id.lower_keyboard);
		upperKeyboardView.setKeyboardResource(R.xml.upperkeyboard1);
		lowerKeyboardView.setKeyboardResource(R.xml.lowerkeyboard1);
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
}
