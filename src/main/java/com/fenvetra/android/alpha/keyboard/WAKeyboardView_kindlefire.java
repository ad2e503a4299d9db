package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.fenvetra.android.alpha.activity.WolframAlpha;

/**************************************************************************************************************************************
 * WAKeyboardView_kindlefire (extends KeyboardView). This is to manipulate the custom WA keyboard on the Kindle Fire.
 * 
 * a. public WAKeyboardView_kindlefire(Context c, AttributeSet as). Sets this as the onKeyboardActionListener for this view.
 * 
 * b. public void onKey(int primaryCode, int[] keyCodes). This overriden method takes care of 2 of the needs when typing: key press, and key release.
 *    This also takes care of special cases that arise due to special keys in the keyboard.
 *    
 * c. others.
 */
public class WAKeyboardView_kindlefire extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
	WolframAlpha wolframAlphaActivity;
	protected WAKeyboard_kindlefire	keyboard;
	View targetView;
	int xmlResID;
	public WAKeyboardView_kindlefire(Context c, AttributeSet as) {
		super(c, as);
		wolframAlphaActivity = (WolframAlpha)c;
		setOnKeyboardActionListener(this);
	}

	void setTargetView(View targetView) {
		this.targetView = targetView;
		
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPress(int primaryCode) {
		// The preview popup is turned off while these special keys are held; onRelease always
		// turns it back on.
		switch (primaryCode) {
		case 10020:
		case 10030:
		case 100000:
		case 100001:
		case 100011:
		{
			setPreviewEnabled(false);
		}
		break;
		case 100002:
		case 100003:
		case 100020:
		case 100021:
		case 100025:
		case 100026:
		{
			setPreviewEnabled(false);
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void onRelease(int primaryCode) {
		setPreviewEnabled(true);
		switch (primaryCode) {
		// Releasing this key hides the custom keyboard.
		case 1000022:
			wolframAlphaActivity.hideWAKeyboard();
			break;
		default:
			;
		}
	}

	// KeyboardView.OnKeyboardActionListener
	public void onKey(int primaryCode, int[] keyCodes) {	
		
		long eventTime = SystemClock.uptimeMillis();	
		int metaState=0;
		
		// A meta state of 1 is sent with every event while shifted.
		if (isShifted())
			metaState=1;
				
			// letter keys A-Z while shifted are wrapped in a shift press
			if (isShifted() && primaryCode>=29 && primaryCode<=54) {
				targetView.dispatchKeyEvent(new KeyEvent(
						eventTime, eventTime, 
						KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
				
				targetView.dispatchKeyEvent(new KeyEvent(
						eventTime, eventTime, 
						KeyEvent.ACTION_DOWN, primaryCode, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
				targetView.dispatchKeyEvent(new KeyEvent(
						eventTime, eventTime, 
						KeyEvent.ACTION_UP, primaryCode, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
				
				targetView.dispatchKeyEvent(new KeyEvent(
						eventTime, eventTime, 
						KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
			} else if (primaryCode == 100010) {
				wolframAlphaActivity.startVoiceRecognitionActivity(getId());
			} else {	
				targetView.dispatchKeyEvent(new KeyEvent(
						eventTime, eventTime, 
						KeyEvent.ACTION_DOWN, primaryCode, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
				targetView.dispatchKeyEvent(new KeyEvent(
						eventTime, eventTime, 
						KeyEvent.ACTION_UP, primaryCode, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
			}

		// shift key, or a key typed while shift is on but not locked: toggle the shift state
		if (primaryCode == Keyboard.KEYCODE_SHIFT || isShifted() && !keyboard.isShiftLocked()){
			WAKeyboard_kindlefire keyboardObject = ((WAKeyboard_kindlefire) getKeyboard());
				keyboardObject.shiftPressed();
				invalidateAllKeys();
		}
		
	}
	
	/**
	 * Posts the event as message 1005 to the target view's handler and always returns false;
	 * nothing is sent when the view is not attached.
	 */
	public boolean sendKeyEvent(KeyEvent event) {
		Handler targetHandler = targetView.getHandler();
		if (targetHandler != null) {
	        Message msg = targetHandler.obtainMessage(1005, event);
	        targetHandler.sendMessage(msg);
		}
	    return false;
	}
	
	// KeyboardView.OnKeyboardActionListener
	public void onText(CharSequence text) {
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}
}
