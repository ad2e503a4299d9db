package com.fenvetra.android.courseappslib.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.view.WidgetView;

import java.util.Locale;

/**
 * Lower half of the paired keyboard; intercepts layout-switch and drawing-canvas keys before
 * handing other keys to the base keyboard view.
 */
public class WA_CourseApps_LowerKeyboardView extends WA_CourseApps_KeyboardView {

    /**
     * Set only while the symbolic controller key switches to the drawing canvas, so code reached
     * during that call can tell it apart from the draw key.
     */
    public static boolean isChangedToDrawingCanvas = false;

    private static CourseAppsApplication app = CourseAppsApplication
            .getCourseAppsApplication();

    public WA_CourseApps_LowerKeyboardView(Context context,
            AttributeSet attrs) {
        super(context, attrs);

        // The context must be an Activity, otherwise this cast throws during inflation.
        activity = (Activity) context;
    }

    /* (non-Javadoc)
     * This method sets keyboard and keyboard view resource. First it sets keyboard.xml id resource
     * then it initialize keyboard layout. After that it change the current keyboard to this
     * new keyboard.
     */
    void setKeyboardResource(int xmlResID, WidgetView widgetView){
        this.widgetView = widgetView;

        // The mode id is derived from the layout resource, so a switched layout also picks its
        // canvas or Samsung mode.
        keyboard = new WA_CourseApps_Keyboard_Auto(getContext(),
                xmlResID, modeId_decide(xmlResID), widgetView);

        setKeyboard(keyboard);
    }

    /**
     * Canvas keyboard always gets complete recognition mode; any other layout gets Samsung mode on
     * Samsung market builds and normal mode otherwise.
     */
    public static int modeId_decide(int xmlResID){
        int modeId = R.id.mode_normal;

        if (xmlResID == R.xml.canvas_keyboard) {
            modeId = R.id.mode_complete_recognition;
        } else {
            /* Samsung App Market Build */
            if (app.is_samsung_market_build_type()) {
                modeId = R.id.mode_samsung;
            }
        }

        return modeId;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        TypedArray typedArray_individual_key_matched = match_individual_key(primaryCode);

        // A key whose properties name a non-zero target layout swaps the whole keyboard instead of
        // typing anything.
        if (typedArray_individual_key_matched != null &&
                typedArray_individual_key_matched.getResourceId(WA_CourseApps_Keyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0) != 0) {
            setKeyboardResource(typedArray_individual_key_matched.getResourceId(WA_CourseApps_Keyboard_Auto.CHANGE_TO_LAYOUT_NAME_ID, 0), widgetView);
        }
        /* Samsung: switch to the drawing canvas (draw controller key). */
        else if (app.is_samsung_market_build_type() &&
                ("0x" + Integer.toHexString(primaryCode).toUpperCase(Locale.US)).equals("0xFF712")) {

            /* if anything has been drawn, update the edittext cursor position on the canvas first */
            if (WA_CourseApps_KeyboardPairView.points_NON_Eraser_list != null && WA_CourseApps_KeyboardPairView.points_NON_Eraser_list.size() > 0) {
                // Cursor sync runs only when strokes exist and the field has text, since there is
                // no position to map otherwise.
                if (widgetView.targetView.getText().length() > 0) {
                    WA_CourseApps_KeyboardPairView.updating_edittext_cursor_pos_drawing_canvas(widgetView.targetView, false, false);
                }
            }

            WA_CourseApps_KeyboardPairView.changeToDrawingCanvas(widgetView.targetView, false);
        }
        /* Samsung: switch to the drawing canvas (symbolic controller key). */
        else if (app.is_samsung_market_build_type() &&
                ("0x" + Integer.toHexString(primaryCode).toUpperCase(Locale.US)).equals("0xFF713") ) {
            // The flag is reset right after the switch, so it is true only for the duration of
            // this call.
            isChangedToDrawingCanvas = true;
            WA_CourseApps_KeyboardPairView.changeToDrawingCanvas(widgetView.targetView, true);
            isChangedToDrawingCanvas = false;
        }
        /*Normal type of keys like -,#,%... etc */
        else {
            super.onKey(primaryCode, keyCodes);
        }

    }

    /**
     * Returns null when the key has no entry. Enter and delete are looked up by decimal string,
     * all other keys by upper-case hex such as "0xFF712".
     */
    public static TypedArray match_individual_key(int primaryCode) {
        TypedArray typedArray_individual_key_matched = null;

        if (primaryCode == KeyEvent.KEYCODE_ENTER || primaryCode == KeyEvent.KEYCODE_DEL) {
            typedArray_individual_key_matched = CourseAppsApplication.key_individual_properties_hashmap.get(Integer.toString(primaryCode));
        } else {
            // Locale.US keeps the hex letters upper-case regardless of device locale, matching the
            // map keys.
            typedArray_individual_key_matched = CourseAppsApplication.key_individual_properties_hashmap.get("0x" + Integer.toHexString(primaryCode).toUpperCase(Locale.US));
        }

        return typedArray_individual_key_matched;
    }

    /* this method use the setKeyboardResource but primarily use for clear keyboard*/
    void resetKeyboard(int xmlResID){
        // Keeps the current widget view; only the layout is rebuilt.
        setKeyboardResource(xmlResID, widgetView);
    }
}
