/*
 * Keyboard view that is its own action listener and turns key actions into KeyEvents sent to a
 * target view. Single key codes go out as a down and up pair, except the voice key, which starts
 * voice recognition in the hosting activity. Text keys are sent one character at a time. After
 * that, the last released key code may select another keyboard layout. setTargetView must be
 * called before any key reaches onKey or onText.
 */
package com.fenvetra.android.alpha.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.fenvetra.android.alpha.activity.WolframAlpha;

import java.util.Locale;

public class WAKeyboardView extends KeyboardView implements
		KeyboardView.OnKeyboardActionListener {
	private WolframAlpha	wolframAlphaActivity;
	private View			targetView;

	/**
	 * Static, so all instances share it; WAKey.onReleased writes it and onText reads it and sets
	 * it back to 0 after a layout switch.
	 */
	public static int keyCode_released=0; 
	protected int			xmlResID;
	protected WAKeyboard_Auto	keyboard;

	public WAKeyboardView(Context c, AttributeSet as) {
		super(c, as);

		// The view must be inflated with the WolframAlpha activity as its context, or this cast
		// throws ClassCastException.
		wolframAlphaActivity = (WolframAlpha) c;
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
	}

	@Override
	public void onRelease(int primaryCode) {		
	}

	// KeyboardView.OnKeyboardActionListener
	public void onKey(int primaryCode, int[] keyCodes) {
		// Compares upper-case hex text: 0xFE029 (decimal 1040425) gives "0xFE029"; a negative code
		// such as -5 gives "0xFFFFFFFB" and never matches.
		String key_i = "0x"+Integer.toHexString(primaryCode).toUpperCase(Locale.US);
		
		String voice_key = "0xFE029";
		
		// voice input key
		if(key_i.equals(voice_key))
		{
			wolframAlphaActivity.startVoiceRecognitionActivity(getId());
		}
		else
		{
		targetView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				primaryCode));
		targetView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
				primaryCode));
		}
	}

	// KeyboardView.OnKeyboardActionListener

	public void onText(CharSequence text) {
		// Each character is dispatched as its own KeyEvent built from a string rather than a key
		// code, so characters with no key code still reach the target.
		setText(text,targetView);
		
		// A single space never triggers a layout change; any other text checks whether the last
		// released key names a layout to switch to.
		if(!text.equals(" "))
		{
			TypedArray typedArray_individual_key_matched = WALowerKeyboardView.match_individual_key(keyCode_released);
			if(typedArray_individual_key_matched!=null)
			{
				if(typedArray_individual_key_matched.getResourceId (WAKeyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0)!=0)
				{
					int xmlResID = typedArray_individual_key_matched.getResourceId (WAKeyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0);
					keyboard = new WAKeyboard_Auto(getContext(), xmlResID,WALowerKeyboardView.modeId_decide());

					setKeyboard(keyboard);
					keyCode_released = 0;
				}
			}
		}
	}
	
	public static void setText(CharSequence text, View target_textView) {
		for (int i = 0; i < text.length(); i++) {
			KeyEvent kEv = new KeyEvent(SystemClock.uptimeMillis(),
					text.subSequence(i, i + 1).toString(), 0, 0);
			target_textView.dispatchKeyEvent(kEv);
		}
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
