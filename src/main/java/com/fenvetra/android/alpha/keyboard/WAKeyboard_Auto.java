/*
 * Builds keyboard keys whose faces are painted into bitmaps from per-key attribute arrays, found
 * by key code through WALowerKeyboardView.match_individual_key. During parsing, createKeyFromXml
 * paints the background, then the text or icon, into one bitmap used as the key icon. It then
 * paints the preview into a second, fresh bitmap. All painting shares the bitmap, canvas, paint
 * and text fields, so Init_key_params must run before each face is drawn. WAKey repaints its icon
 * on press and release and records the released code for WAKeyboardView.onText.
 */
package com.fenvetra.android.alpha.keyboard;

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

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.Resources_modified;
import com.fenvetra.android.alpha.WolframAlphaApplication;

/**************************************************************************************************************************************
 * WAKeyboard_Auto (extends Keyboard). This overrides some of the Keyboard class functions.
 * 
 * a. protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser). Builds the key's icon and
 *     icon preview from the attributes matched for the key. The keys themselves (WAKey) redraw their icon when pressed and released.
 *     
 * b. some other methods to help along.
 */
public class WAKeyboard_Auto extends Keyboard {
	private String display_text_key;
	private Bitmap bitmap_key;
	private Canvas canvas_key;
	private Paint paint_key;

	/**
	 * Both fields are first set in createKeyFromXml, so every key exists only after they are set,
	 * and WAKey and DecideResources can rely on them.
	 */
	private WolframAlphaApplication app;	
	private Resources_modified res;
	
	/**
	 * Indices into the attribute array returned by match_individual_key. getResourceId with
	 * default 0 is used everywhere, so a 0 means the attribute is absent.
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
	
	public WAKeyboard_Auto(Context context, int xmlLayoutResId) {
		this(context, xmlLayoutResId, 0);
	}

	public WAKeyboard_Auto(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
	}

	@Override
	public int getVerticalGap() {
		return super.getVerticalGap();
	}

	protected Key createKeyFromXml(Resources res_main, Row parent, int x,
			int y, XmlResourceParser parser) {
		// Recreated for each key; WAKey's handlers use this outer field, not the constructor
		// argument.
		res = new Resources_modified(res_main.getAssets(), res_main.getDisplayMetrics(), res_main.getConfiguration());
		Key key_i = new WAKey(res_main, parent, x, y, parser);

		app = WolframAlphaApplication.getWolframAlphaApplication();
		TypedArray typedArray_individual_key_matched = WALowerKeyboardView.match_individual_key(key_i.codes[0]);
		
		// Allocates a new transparent bitmap of the key's size and clears the display text, so
		// nothing from the previous key carries over.
		Init_key_params(key_i.width, key_i.height);
		
		if(typedArray_individual_key_matched!=null)
		{
			if(typedArray_individual_key_matched.getResourceId (KEYBACKGROUND_DRAWABLE_ID, 0)!=0){
				// The background is stretched over the whole key first so that text and icon drawn
				// afterward sit on top of it.
				add_drawable_to_canvas_entire(res_main.getDrawable(DecideResources(typedArray_individual_key_matched.getResourceId (KEYBACKGROUND_DRAWABLE_ID, 0))), key_i.width, key_i.height);
			}
		}
		
		// With no matched attributes, nothing is drawn and the icon is a blank bitmap.
		keyboard_icon_drawable_canvas(key_i.codes, key_i.width, key_i.height, typedArray_individual_key_matched);
		
		key_i.icon = new BitmapDrawable(res_main, bitmap_key);
				
		if (key_i.icon != null) {
			key_i.icon.setBounds(0, 0, key_i.icon.getIntrinsicWidth(), key_i.icon.getIntrinsicHeight());
		}
		
		// A second allocation keeps the preview from drawing over the icon bitmap just wrapped; it
		// also resets paint, so font and colour are applied again.
		Init_key_params(key_i.width, key_i.height);
		
		keyboard_icon_preview_drawable_canvas(key_i.codes, key_i.width, key_i.height, typedArray_individual_key_matched);
		
		key_i.iconPreview = new BitmapDrawable(res_main, bitmap_key);
		
		if (key_i.iconPreview != null) {
			key_i.iconPreview.setBounds(0, 0, key_i.iconPreview.getIntrinsicWidth(), key_i.iconPreview.getIntrinsicHeight());
		}
				
		return key_i;
	}
	
	private void Init_key_params(int width, int height)
	{
		bitmap_key = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas_key = new Canvas(bitmap_key);
		paint_key = new Paint();
		paint_key.setAntiAlias(true);
		paint_key.setTextAlign(Paint.Align.CENTER);
		display_text_key = null;
	}
    
	/**
	 * On xlarge devices the highlight icon is centred in a box 1.5 times the key height; for
	 * height 80 and a 40-pixel icon, the top offset is (120-40)/2 = 40 instead of (80-40)/2 = 20,
	 * which moves it toward the bottom.
	 */
	public void keyboard_icon_preview_drawable_canvas(int[] codes, int width, int height, TypedArray typedArray_individual_key_matched)
	{
		if(typedArray_individual_key_matched!=null)
		{
			Rect bounds = common_properties_key_icon_iconpreview_canvas(width, height, typedArray_individual_key_matched);
			
			if(typedArray_individual_key_matched.getResourceId (DISPLAYICONHIGHLIGHT_ID, 0)!=0)
			{
				if(app.isXlargeDevice())
				{
					add_drawable_to_canvas_centered(res.getDrawable(typedArray_individual_key_matched.getResourceId (DISPLAYICONHIGHLIGHT_ID, 0)), width, height*3/2);
				}
				else
				{
					add_drawable_to_canvas_centered(res.getDrawable(typedArray_individual_key_matched.getResourceId (DISPLAYICONHIGHLIGHT_ID, 0)), width, height);
				}
			}
			else
			{
				// Without a highlight icon, a key with text uses the preview colour, which
				// replaces any FONTCOLOR already set.
				if(typedArray_individual_key_matched.getResourceId (DISPLAYTEXT_ID, 0)!=0)
				{
					paint_key.setColor(res.getColor(R.color.keyboard_key_preview_general_color));
				}
			}
		
			if(display_text_key!=null)
			{
				if(app.isXlargeDevice())
				{
					// The baseline moves down by half the measured text height: for height 80 and
					// a text height of 20, xlarge gives 60+10 = 70 and other devices 40+10 = 50.
					canvas_key.drawText(display_text_key, width/2, height*3/4 + (bounds.bottom-bounds.top)/2, paint_key);
				}
				else
				{
					canvas_key.drawText(display_text_key, width/2, height/2 + (bounds.bottom-bounds.top)/2, paint_key);
				}
			}
		}
	}
	
	public void add_drawable_to_canvas_entire(Drawable drawable, int width, int height)
	{
         drawable.setBounds(0, 0, width, height);
         drawable.draw(canvas_key);
	}

	public void add_drawable_to_canvas_centered(Drawable drawable, int width, int height)
	{
        // For width 100 and a 40-wide drawable the offset is 30; a drawable wider than the box
        // gets a negative offset and is clipped by the bitmap.
        int icon_starting_width = (width - drawable.getIntrinsicWidth()) / 2;// buffer area width - icon width
        int icon_starting_height = (height - drawable.getIntrinsicHeight()) / 2;// buffer area height - icon height
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Translating back restores the canvas origin, so later drawing on the same shared canvas
		// is not shifted.
		canvas_key.translate(icon_starting_width, icon_starting_height);// move to where the centered icon starts
		drawable.draw(canvas_key);
		canvas_key.translate(-icon_starting_width, -icon_starting_height);// back to original position
	}
	
	public void keyboard_icon_drawable_canvas(int[] codes, int width, int height, TypedArray typedArray_individual_key_matched)
	{
		if(typedArray_individual_key_matched!=null)
		{
		common_properties_key_icon_iconpreview_canvas(width,height,typedArray_individual_key_matched);
		if(display_text_key!=null)
		{
			// The baseline is (height + textSize - descent)/2: height 80, size 30, descent 8 gives
			// 51, which roughly centres the glyphs vertically.
			canvas_key.drawText(display_text_key, width/2, (int) (height + paint_key.getTextSize() - (int) paint_key.descent())/2, paint_key);
		}
		
		// The icon is drawn after the text, so it covers the text where the two overlap.
		if(typedArray_individual_key_matched.getResourceId (DISPLAYICON_ID, 0)!=0)
		{
			add_drawable_to_canvas_centered(res.getDrawable(typedArray_individual_key_matched.getResourceId (DISPLAYICON_ID, 0)), width, height);
		}
		}
	}
    
	/**
	 * Loads the display text and applies paint settings in a fixed order, so later settings win: a
	 * key with both a font family and a style ends up with the default typeface in that style. A
	 * key with display text must also have a KEYCODE entry, or getString(0) throws.
	 */
	private Rect common_properties_key_icon_iconpreview_canvas(int width, int height, TypedArray typedArray_individual_key_matched)
	{
		Rect bounds = new Rect();
		if(typedArray_individual_key_matched.getResourceId (DISPLAYTEXT_ID, 0)!=0)
		{
			display_text_key = res.getString(typedArray_individual_key_matched.getResourceId (DISPLAYTEXT_ID, 0));
			
        	// KEYCODE_ID holds a string resource; for the Enter key it equals "66", and only then
        	// is the label passed through translated_string.
        	if (Integer.toString(KeyEvent.KEYCODE_ENTER).equals(res.getString(typedArray_individual_key_matched.getResourceId (KEYCODE_ID, 0)))) {
        		display_text_key = app.translated_string(display_text_key, 2);
        	}
			
			// bounds is returned so the preview can offset its baseline by the text height.
			paint_key.getTextBounds(display_text_key, 0, display_text_key.length(), bounds);
        	
    		if (Integer.toString(KeyEvent.KEYCODE_ENTER).equals(res.getString(typedArray_individual_key_matched.getResourceId (KEYCODE_ID, 0)))) {
    			paint_key.setShadowLayer(0, 1, 1, res.getColor(R.color.keyboard_key_compute_general_color));
			}
    		
	    	// The Roboto Bold typeface is applied only when the text has a label and the font has
	    	// been loaded; FONTFAMILY or FONTSTYLE below replace it.
	    	if (WolframAlphaApplication.font_Roboto_Bold != null) {
	        	paint_key.setTypeface(WolframAlphaApplication.font_Roboto_Bold);
        	}
		}

		if(typedArray_individual_key_matched.getResourceId (FONTSIZE_ID, 0)!=0)
		{
			paint_key.setTextSize(res.getDimensionPixelSize(typedArray_individual_key_matched.getResourceId (FONTSIZE_ID, 0)));
		}

		if(typedArray_individual_key_matched.getResourceId (FONTCOLOR_ID, 0)!=0)
		{
			paint_key.setColor(res.getColor(typedArray_individual_key_matched.getResourceId (FONTCOLOR_ID, 0)));
		}

		if(typedArray_individual_key_matched.getResourceId (FONTFAMILY_ID, 0)!=0)
		{
			// The family value is a file name under the assets fonts folder; a missing file makes
			// createFromAsset throw.
			Typeface font = Typeface.createFromAsset(res.getAssets(), "fonts/" + res.getString(typedArray_individual_key_matched.getResourceId (FONTFAMILY_ID, 0)));
			paint_key.setTypeface(font);
		}

		if(typedArray_individual_key_matched.getResourceId (FONTSTYLE_ID, 0)!=0)
		{
			// Only "bold", "italic" and "bolditalic" change the typeface; any other value leaves
			// it as it was.
			if (res.getString(typedArray_individual_key_matched.getResourceId (FONTSTYLE_ID, 0)).equals("bold")) {
				paint_key.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else if (res.getString(typedArray_individual_key_matched.getResourceId (FONTSTYLE_ID, 0)).equals("italic")) {
				paint_key.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
			} else if (res.getString(typedArray_individual_key_matched.getResourceId (FONTSTYLE_ID, 0)).equals("bolditalic")) {
				paint_key.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
			}
		}
		
		return bounds;
	}
	
	/**
	 * Only on Kindle Fire devices: the light, dark and go backgrounds map to their kindle_keyboard
	 * variants, and any other resource falls back to the light grey one. On other devices the id
	 * is returned unchanged.
	 */
	private int DecideResources(int orig_res)
	{
		if (app.isKindleFire()) {
			if (orig_res == R.drawable.keyboard_light) {
				orig_res = R.drawable.kindle_keyboard_lightgrey;
			} else if (orig_res == R.drawable.keyboard_dark) {
				orig_res = R.drawable.kindle_keyboard_darkgrey;
			} else if (orig_res == R.drawable.keyboard_go) {
				orig_res = R.drawable.kindle_keyboard_orange;
			} else {
				orig_res = R.drawable.kindle_keyboard_lightgrey;
			}
		}
		return orig_res;
	}
	
	class WAKey extends Keyboard.Key {
		public WAKey(Resources res, Keyboard.Row parent, int x, int y,
				XmlResourceParser parser) {
			super(res, parent, x, y, parser);
		}

		@Override
		public void onPressed() {
			// A fresh bitmap is needed because the current icon wraps the previous one; clearing
			// that one would also erase the key face shown now.
			Init_key_params(width, height);
			TypedArray typedArray_individual_key_matched = WALowerKeyboardView.match_individual_key(codes[0]);
			if(typedArray_individual_key_matched!=null)
			{
				// The icon is replaced only when a pressed drawable is set; otherwise the key
				// keeps its existing face.
				if(typedArray_individual_key_matched.getResourceId (KEY_ONPRESSED_DRAWABLE_ID, 0)!=0)
				{
					add_drawable_to_canvas_entire(res.getDrawable(DecideResources(typedArray_individual_key_matched.getResourceId (KEY_ONPRESSED_DRAWABLE_ID, 0))), width, height);
					keyboard_icon_drawable_canvas(codes, width, height, typedArray_individual_key_matched);
					icon = new BitmapDrawable(res, bitmap_key);
				}
			} 
			super.onPressed();
		}

		@Override
		public void onReleased(boolean inside) {
			// Recorded before anything else so that WAKeyboardView.onText can look up whether this
			// key switches the layout.
			WAKeyboardView.keyCode_released = codes[0];
			Init_key_params(width, height);
			TypedArray typedArray_individual_key_matched = WALowerKeyboardView.match_individual_key(codes[0]);
			if(typedArray_individual_key_matched!=null)
			{
				// Repaints the normal face, using the same background id and the same Kindle
				// mapping as createKeyFromXml.
				if(typedArray_individual_key_matched.getResourceId (KEYBACKGROUND_DRAWABLE_ID, 0)!=0)
				{
					add_drawable_to_canvas_entire(res.getDrawable(DecideResources(typedArray_individual_key_matched.getResourceId (KEYBACKGROUND_DRAWABLE_ID, 0))), width, height);
					keyboard_icon_drawable_canvas(codes, width, height, typedArray_individual_key_matched);
					icon = new BitmapDrawable(res, bitmap_key);
				}
			}
			super.onReleased(inside);
		}
	}

}
