/*
 * Keyboard view that listens to its own key actions and writes into the WidgetView's targetView
 * edit text. Text from combo keys goes through update_editText, which splices it in at the cursor
 * and gives each character a font. Single keys are sent as key down and up events, and the enter
 * code fires a WidgetView query instead. After text input, the static keyCode_released value,
 * written when a key is released, decides whether to load another keyboard layout.
 */
package com.fenvetra.android.courseappslib.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.view.EditText_CourseAppsView;
import com.fenvetra.android.courseappslib.view.WidgetView;

public class WA_CourseApps_KeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

	protected WA_CourseApps_Keyboard_Auto keyboard;
	public WidgetView widgetView;
	protected Activity activity;

	private CourseAppsApplication app = CourseAppsApplication.getCourseAppsApplication();
	/**
	 * Shared static state: the keyboard's key class writes it on release, and onText reads it and
	 * clears it to 0 after switching layouts.
	 */
	public static int keyCode_released;

	public WA_CourseApps_KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers this view as its own listener, so onKey and onText for every key arrive here.
		this.setOnKeyboardActionListener(this);

	}
	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeUp() {
	}


	@Override
	public void onText(CharSequence text) {
		// from combo key
		if (text != null) {
			// fromCanvas is false, so the caret ends up after the inserted text instead of
			// selecting it.
			update_editText(widgetView.targetView.getText().toString(), text.toString(), false, widgetView);
		}

		if (app.is_samsung_market_build_type()) {
			// update EditText view cursor
			WA_CourseApps_KeyboardPairView.updating_edittext_cursor_pos_drawing_canvas(widgetView.targetView, false, false);
		}

		// switch layout if the released key names one
		TypedArray typedArray_individual_key_matched = WA_CourseApps_LowerKeyboardView.match_individual_key(keyCode_released);
		// getResourceId defaults to 0, so a key with no matched attributes, or no layout entry,
		// causes no switch.
		if (typedArray_individual_key_matched != null && typedArray_individual_key_matched.getResourceId(WA_CourseApps_Keyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0) != 0) {
			//change the keyboard layout
			int xmlResID = typedArray_individual_key_matched.getResourceId(WA_CourseApps_Keyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0);
			// Builds the new layout together with the mode chosen for it and the same WidgetView,
			// so the new keys keep their preview handling.
			keyboard = new WA_CourseApps_Keyboard_Auto(this.getContext(), xmlResID, WA_CourseApps_LowerKeyboardView.modeId_decide(xmlResID), widgetView);
			this.setKeyboard(keyboard);
			// Cleared so a later onText call without a new key release does not switch the layout
			// again.
			keyCode_released = 0;
		}
	}

	/**
	 * Span that applies a given Typeface object instead of only a family name. Where the old paint
	 * has a style the new face lacks, the span synthesizes that style.
	 */
	public static class CustomTypefaceSpan extends TypefaceSpan {

		private final Typeface newType;

		public CustomTypefaceSpan(String family, Typeface type) {
			super(family);
			newType = type;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			applyCustomTypeFace(ds, newType);
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			applyCustomTypeFace(paint, newType);
		}

		private void applyCustomTypeFace(Paint paint, Typeface tf) {
			Typeface old = paint.getTypeface();
			int oldStyle = (old == null) ? 0 : old.getStyle();
			// Example: the old style is BOLD_ITALIC (3) and the new face is BOLD (1). Then fake =
			// 3 & ~1 = 2, so only the italic skew is faked.
			int fake = oldStyle & ~tf.getStyle();
			if ((fake & Typeface.BOLD) != 0) {
				paint.setFakeBoldText(true);
			}
			if ((fake & Typeface.ITALIC) != 0) {
				paint.setTextSkewX(-0.25f);
			}
			paint.setTypeface(tf);
		}
	}

	/**
	 * Splices text into the current string at the cursor or over the selection, then resets the
	 * whole content with per-character fonts. Examples: "ab" with the cursor at 1 and "x" inserted
	 * gives "axb". "abc" with positions 1 to 2 selected gives "axc".
	 */
	public static void update_editText(String present_editText_string, String text, boolean fromCanvas, WidgetView widgetView) {

		int cursor_start_pos = widgetView.targetView.getSelectionStart();
		int cursor_end_pos = widgetView.targetView.getSelectionEnd();

		String effective_Text = "";
		// no selection, normal cursor
		if (cursor_start_pos == cursor_end_pos) {
			// A cursor at 0, or a negative selection value, falls through to prepending the text.
			if (cursor_start_pos >= 1) {
				effective_Text = present_editText_string.substring(0, cursor_start_pos) + text + present_editText_string.substring(cursor_start_pos);
			} else {
				effective_Text = text.toString() + present_editText_string;
			}
		} else
			// there is selection, to replace them
		{
			effective_Text = present_editText_string.substring(0, cursor_start_pos) + text + present_editText_string.substring(cursor_end_pos);
		}

		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(effective_Text);

		// Each character gets its own one-character span. The cube root and fourth root signs use
		// the radical font and everything else uses the regular font. If a font field is null, the
		// character keeps the default face.
		for (int count = 0; count < effective_Text.length(); count++) {
			// Text of 'radical'
			if (effective_Text.toCharArray()[count] == '\u221B' || effective_Text.toCharArray()[count] == '\u221C') {
				if (WolframAlphaApplication.font_Robotorad_Regular != null) {
					stringBuilder.setSpan(new CustomTypefaceSpan("sans-serif", WolframAlphaApplication.font_Robotorad_Regular), count, count + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			// Text of anything else
			else {
				if (WolframAlphaApplication.font_Roboto_Regular != null) {
					stringBuilder.setSpan(new CustomTypefaceSpan("sans-serif", WolframAlphaApplication.font_Roboto_Regular), count, count + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		// setText replaces the content, so the selection is set again below from the positions
		// saved before the change.
		widgetView.targetView.setText(stringBuilder);

		widgetView.targetView.setCursorVisible(true);

		// From the canvas, the inserted text is left selected; otherwise the caret goes just after
		// it. Example: cursor 3 and text "xy" give selection 3 to 5, or a caret at 5.
		if (fromCanvas) {
			if (cursor_start_pos >= 1) {
				widgetView.targetView.setSelection(cursor_start_pos, text.length() + cursor_start_pos);
			} else {
				widgetView.targetView.setSelection(0, text.length() + cursor_start_pos);
			}
		} else {
			if (cursor_start_pos >= 1) {
				widgetView.targetView.setSelection(text.length() + cursor_start_pos);
			} else {
				widgetView.targetView.setSelection(text.length());
			}
		}
	}


	@Override
	public void onKey(int primaryCode, int[] keyCodes) {

		// Action 0 is ACTION_DOWN and 1 is ACTION_UP. Sending both lets the edit text handle the
		// code like a full hardware key press.
		if(primaryCode != KeyEvent.KEYCODE_ENTER) {
			// fire Key event in edittext view
			widgetView.targetView.dispatchKeyEvent(new KeyEvent(0, primaryCode));
			widgetView.targetView.dispatchKeyEvent(new KeyEvent(1, primaryCode));

			if (app.is_samsung_market_build_type()) {
				// update EditText view cursor
				WA_CourseApps_KeyboardPairView.updating_edittext_cursor_pos_drawing_canvas(widgetView.targetView, false, false);
			}
			
		} else if(primaryCode == KeyEvent.KEYCODE_ENTER) {
		
			EditText_CourseAppsView editText_CourseAppsView = widgetView.targetView;
			// Enter is never dispatched to the edit text. It fires a query for the edit text's
			// keyboard container view instead.
			WidgetView.fire_query(editText_CourseAppsView.widget_keyboard_container_view, activity, null, null, WidgetView.myCanvasEachNoteInfo);
		}
	}
}
