/*
 * Keyboard whose key faces are painted into bitmaps from per-key attribute arrays, which are
 * looked up by each key's first code. createKeyFromXml draws a key's background, text and icon
 * into a fresh bitmap and stores the result as the key icon, then repeats the steps for the
 * preview image. The inner key class repaints the icon on press and on release, records the
 * released code for the keyboard view, and turns the preview popup off for some keys. All drawing
 * goes through the shared bitmap, canvas and paint fields, which Init_key_params must renew before
 * each image.
 */
package com.fenvetra.android.courseappslib.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;

import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.view.WidgetView;

import java.util.Locale;

public class WA_CourseApps_Keyboard_Auto extends Keyboard {
	
	/**
	 * Scratch state for drawing one key image at a time. It is overwritten by every
	 * Init_key_params call.
	 */
	private Bitmap bitmap_key;
	private Canvas canvas_key;
	private Paint paint_key;
	private String display_text_key;
	/**
	 * Captured in createKeyFromXml and reused later by the key press and release handlers.
	 */
	private Resources res;
	
	/**
	 * Positions read from the per-key TypedArray. Each read below uses getResourceId with a
	 * default of 0, so a missing entry reads as 0 and its feature is skipped.
	 */
	public static int KEYCODE_ID = 0;
	public static int DISPLAYTEXT_ID = 1;
	public static int DISPLAYICON_ID = 2;
	public static int DISPLAYICONHIGHLIGHT_ID = 3;
	public static int FONTFAMILY_ID = 4;
	public static int FONTSIZE_ID = 5;
	public static int FONTSTYLE_ID = 6;
	public static int FONTCOLOR_ID = 7;
	public static int KEYBACKGROUND_DRAWABLE_ID = 8;
	public static int KEY_ONPRESSED_DRAWABLE_ID = 9;
	public static int CHANGE_TO_LAYOUT_NAME_ID = 10;
	
	private WidgetView widgetView;
	
	private CourseAppsApplication app;

	public WA_CourseApps_Keyboard_Auto(Context context, int xmlLayoutResId) {
		// With a null widgetView, the key class skips enabling and disabling the preview.
		this(context, xmlLayoutResId, 0, null);
	}

	public WA_CourseApps_Keyboard_Auto(Context context, int xmlLayoutResId, int modeId, WidgetView widgetView) {
		super(context, xmlLayoutResId, modeId);
		if(widgetView != null)
			this.widgetView = widgetView;
	}
	
	@Override
	public int getVerticalGap() {
		return super.getVerticalGap();
	}

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
    	// Stored here because the key callbacks have no Resources of their own.
    	this.res = res;
        Key key = new WAKey(res, parent, x, y, parser);
        app = CourseAppsApplication.getCourseAppsApplication();
        // Only the first code of the key selects its attributes. A null result leaves the bitmap
        // blank, or showing only the background.
        TypedArray typedArray_individual_key_matched = WA_CourseApps_LowerKeyboardView.match_individual_key(key.codes[0]);
        
        // init params
        Init_key_params(key.width, key.height);
    	
    	if(typedArray_individual_key_matched != null && typedArray_individual_key_matched.getResourceId(KEYBACKGROUND_DRAWABLE_ID, 0) != 0) {
    		// The background is stretched over the whole key before the text and icon are drawn on
    		// top of it.
    		add_drawable_to_canvas_entire(res.getDrawable(typedArray_individual_key_matched.getResourceId(KEYBACKGROUND_DRAWABLE_ID, 0)), key.width, key.height);
    	}
    	
    	keyboard_icon_drawable_canvas(key.codes, key.width, key.height, typedArray_individual_key_matched);
    	key.icon = new BitmapDrawable(res, bitmap_key);
    	if(key.icon != null)
    		key.icon.setBounds(0, 0, key.icon.getIntrinsicWidth(), key.icon.getIntrinsicHeight());
    	
    	/* Preview drawables */
        // init params
        Init_key_params(key.width, key.height);
    	keyboard_icon_preview_drawable_canvas(key.codes, key.width, key.height, typedArray_individual_key_matched);
    	key.iconPreview = new BitmapDrawable(res, bitmap_key);
    	if(key.iconPreview != null)
    		key.iconPreview.setBounds(0, 0, key.iconPreview.getIntrinsicWidth(), key.iconPreview.getIntrinsicHeight());
    	
        return key;
    }
    
	class WAKey extends Keyboard.Key {

		public WAKey(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
			super(res, parent, x, y, parser);
		}
		
		@Override
		public void onPressed() {
			
			// init stuff
	        Init_key_params(width, height);
	    	// The attributes are looked up again on every press; nothing is cached on the key.
	    	TypedArray typedArray_individual_key_matched = WA_CourseApps_LowerKeyboardView.match_individual_key(codes[0]);
	    	
			// The icon is repainted only when a pressed drawable is configured; otherwise the icon
			// stays unchanged.
			if (typedArray_individual_key_matched != null && typedArray_individual_key_matched.getResourceId(KEY_ONPRESSED_DRAWABLE_ID, 0) != 0) {
				add_drawable_to_canvas_entire(res.getDrawable(typedArray_individual_key_matched.getResourceId(KEY_ONPRESSED_DRAWABLE_ID, 0)), width, height);
				keyboard_icon_drawable_canvas(codes, width, height, typedArray_individual_key_matched);
				icon = new BitmapDrawable(res, bitmap_key);
			} 
			
			// The preview popup is suppressed for enter, for keys that switch layouts, and, in the
			// special build type, for three fixed codes. Those codes are compared as upper-case
			// hex strings.
			if (codes[0] == KeyEvent.KEYCODE_ENTER
					|| 
					(typedArray_individual_key_matched != null && typedArray_individual_key_matched.getResourceId(CHANGE_TO_LAYOUT_NAME_ID, 0) != 0)
					|| 
					(app.is_samsung_market_build_type()
							&& (("0x" + Integer.toHexString(codes[0]).toUpperCase(Locale.US)).equals("0xFF712") || ("0x" + Integer.toHexString(codes[0]).toUpperCase(Locale.US)).equals("0xFF713") || ("0x" + Integer.toHexString(codes[0]).toUpperCase(Locale.US)).equals("0xFF715")))) {
			
				// widgetView is null for keyboards built with the two-argument constructor.
				if (widgetView != null)
					widgetView.lowerKeyboardView.setPreviewEnabled(false);
			}
			
			super.onPressed();
		}

		@Override
		public void onReleased(boolean inside) {
			
			// Recorded first, so onText in the keyboard view can read which key was released.
			WA_CourseApps_KeyboardView.keyCode_released = codes[0];

			// init stuff
			Init_key_params(width, height);
			TypedArray typedArray_individual_key_matched = WA_CourseApps_LowerKeyboardView.match_individual_key(codes[0]);
			
			if (typedArray_individual_key_matched != null && typedArray_individual_key_matched.getResourceId(KEYBACKGROUND_DRAWABLE_ID, 0) != 0) {
				add_drawable_to_canvas_entire(res.getDrawable(typedArray_individual_key_matched.getResourceId(KEYBACKGROUND_DRAWABLE_ID, 0)), width, height);
				keyboard_icon_drawable_canvas(codes, width, height, typedArray_individual_key_matched);
				icon = new BitmapDrawable(res, bitmap_key);
			}
			// The preview is enabled again on every release, undoing any suppression from the
			// press.
			if (widgetView != null)
				widgetView.lowerKeyboardView.setPreviewEnabled(true);
			super.onReleased(inside);
		}
	}


	//Preview drawables
	public void keyboard_icon_preview_drawable_canvas(int[] codes, int keyboardWidth, int keyboardHeight, TypedArray typedArray_individual_key_matched) {
		
		// Without matched attributes, the preview bitmap stays blank.
		if(typedArray_individual_key_matched != null){
				
				Rect bounds = common_properties_key_icon_iconpreview_canvas(keyboardWidth, keyboardHeight, typedArray_individual_key_matched);
				
				// Compensating icon_highlight_drawable height
				if(typedArray_individual_key_matched.getResourceId(DISPLAYICONHIGHLIGHT_ID, 0) != 0) {
					if(app.isXlargeDevice()) {
						// On extra-large devices the highlight is centered in a box 1.5 times the
						// key height. Example: for a key 80 high, the box is 120, which moves the
						// drawable 20 pixels lower than normal centering.
						add_drawable_to_canvas_centered(res.getDrawable(typedArray_individual_key_matched.getResourceId(DISPLAYICONHIGHLIGHT_ID, 0)), keyboardWidth, keyboardHeight * 3 / 2);
					} else
						add_drawable_to_canvas_centered(res.getDrawable(typedArray_individual_key_matched.getResourceId(DISPLAYICONHIGHLIGHT_ID, 0)), keyboardWidth, keyboardHeight);
				} else if(typedArray_individual_key_matched.getResourceId(DISPLAYTEXT_ID, 0) != 0) {
					// Text-only previews take the general preview color, which overrides any font
					// color already set.
					paint_key.setColor(res.getColor(R.color.keyboard_courseapps_key_preview_general_color));					
				}
				// Example: for a key 80 high whose text bounds are 20 high, the baseline is 60 +
				// 10 = 70 on extra-large devices and 40 + 10 = 50 otherwise.
				if(display_text_key != null) {
					if(app.isXlargeDevice())
						canvas_key.drawText(display_text_key, keyboardWidth / 2, keyboardHeight * 3 / 4 + (bounds.bottom - bounds.top) / 2, paint_key);
					else
						canvas_key.drawText(display_text_key, keyboardWidth / 2, keyboardHeight / 2 + (bounds.bottom - bounds.top) / 2, paint_key);
				}
			}
	}
	
	
	/**
	 * createBitmap throws if the width or height is not positive. The text is cleared so a key
	 * without display text draws none.
	 */
	private void Init_key_params(int keyboardWidth, int keyboardHeight) {
		
    	bitmap_key = Bitmap.createBitmap(keyboardWidth, keyboardHeight, Bitmap.Config.ARGB_8888);
        canvas_key = new Canvas(bitmap_key); // each canvas has to bind to new bitmap
        paint_key = new Paint();
    	paint_key.setAntiAlias(true);
    	paint_key.setTextAlign(Paint.Align.CENTER);
    	
    	display_text_key = null;
	}

	/**
	 * Stretches the drawable to fill the whole key.
	 */
	public void add_drawable_to_canvas_entire(Drawable draw_key, int keyboardWidth, int keyboardHeight) {
		draw_key.setBounds(0, 0, keyboardWidth, keyboardHeight);
		draw_key.draw(canvas_key);
	}

	public void add_drawable_to_canvas_centered(Drawable draw_key, int keyboardWidth, int keyboardHeight) {
		
		// Example: a 40x40 icon on a 100x80 key is shifted by (30, 20). If the icon is larger than
		// the key, the offsets are negative and the icon is cropped evenly on both sides.
		int drawableX = (keyboardWidth - draw_key.getIntrinsicWidth()) / 2;
		int drawableY = (keyboardHeight - draw_key.getIntrinsicHeight()) / 2;
		draw_key.setBounds(0, 0, draw_key.getIntrinsicWidth(), draw_key.getIntrinsicHeight());
		canvas_key.translate(drawableX, drawableY);
		draw_key.draw(canvas_key);
		// Translating back restores the canvas, so later drawing is not offset.
		canvas_key.translate(-drawableX, -drawableY);
	}
	

	
	//keys drawable
	public void keyboard_icon_drawable_canvas(int[] codes, int keyboardWidth, int keyboardHeight, TypedArray typedArray_individual_key_matched) {
		
		if(typedArray_individual_key_matched != null){
		
			common_properties_key_icon_iconpreview_canvas(keyboardWidth, keyboardHeight, typedArray_individual_key_matched);
			
			if(display_text_key != null)
				canvas_key.drawText(display_text_key, keyboardWidth / 2, (int) (keyboardHeight + paint_key.getTextSize() - (int) paint_key.descent()) / 2, paint_key);
			
			// Drawn after the text, so the icon appears on top of it.
			if(typedArray_individual_key_matched.getResourceId(DISPLAYICON_ID, 0) != 0)
				add_drawable_to_canvas_centered(res.getDrawable(typedArray_individual_key_matched.getResourceId(DISPLAYICON_ID, 0)), keyboardWidth, keyboardHeight);


		}
	}
	
	
	/**
	 * Sets up the paint in a fixed order: the text typeface, then size, color, family and style. A
	 * later typeface setting replaces an earlier one. Returns the text bounds measured when
	 * display text exists, otherwise an empty Rect.
	 */
	private Rect common_properties_key_icon_iconpreview_canvas(int keyboardWidth, int keyboardHeight, TypedArray typedArray_individual_key_matched) {
		Rect bounds = new Rect();
		
		if(typedArray_individual_key_matched.getResourceId(DISPLAYTEXT_ID, 0) != 0) {
			display_text_key = res.getString(typedArray_individual_key_matched.getResourceId(DISPLAYTEXT_ID, 0));
			// A key counts as enter when its code string resource equals the decimal value of
			// KEYCODE_ENTER. Its text is then translated.
			if(Integer.toString(KeyEvent.KEYCODE_ENTER).equals(res.getString(typedArray_individual_key_matched.getResourceId(KEYCODE_ID, 0)))) {
				//"Compute" string to be shown in proper locale
				display_text_key = app.translated_string(display_text_key, 2);
			}
			paint_key.getTextBounds(display_text_key, 0, display_text_key.length(), bounds);
			
			// shadow for compute text
			if(Integer.toString(KeyEvent.KEYCODE_ENTER).equals(res.getString(typedArray_individual_key_matched.getResourceId(KEYCODE_ID, 0)))) {
				// Zero-radius shadow offset one pixel right and down.
				paint_key.setShadowLayer(0.0f, 1.0f, 1.0f, res.getColor(R.color.keyboard_courseapps_key_compute_general_color));
			}

			if (WolframAlphaApplication.font_Roboto_Bold != null) {
		    	paint_key.setTypeface(WolframAlphaApplication.font_Roboto_Bold);
		     }
		}
		
		if(typedArray_individual_key_matched.getResourceId(FONTSIZE_ID, 0) != 0) {
			paint_key.setTextSize(res.getDimensionPixelSize(typedArray_individual_key_matched.getResourceId(FONTSIZE_ID, 0)));
		}
		
		if(typedArray_individual_key_matched.getResourceId(FONTCOLOR_ID, 0) != 0) {
			paint_key.setColor(res.getColor(typedArray_individual_key_matched.getResourceId(FONTCOLOR_ID, 0)));
		}
		
		if(typedArray_individual_key_matched.getResourceId(FONTFAMILY_ID, 0) != 0) {
			// The font is loaded from the assets "fonts/" folder on every call, using the file
			// name from the string resource.
			Typeface font = Typeface.createFromAsset(res.getAssets(), "fonts/" + (res.getString(typedArray_individual_key_matched.getResourceId(FONTFAMILY_ID, 0))));
			paint_key.setTypeface(font);
		}
		
		// Style strings other than bold, italic and bolditalic leave the typeface as it is.
		if(typedArray_individual_key_matched.getResourceId(FONTSTYLE_ID, 0) != 0) {
			if(res.getString(typedArray_individual_key_matched.getResourceId(FONTSTYLE_ID, 0)).equals("bold")) {
				paint_key.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else if(res.getString(typedArray_individual_key_matched.getResourceId(FONTSTYLE_ID, 0)).equals("italic")) {
				paint_key.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
			} else if(res.getString(typedArray_individual_key_matched.getResourceId(FONTSTYLE_ID, 0)).equals("bolditalic")) {
				paint_key.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
			}
		}
				
		return (bounds);
	}
}
