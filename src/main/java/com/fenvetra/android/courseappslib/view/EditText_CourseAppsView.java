package com.fenvetra.android.courseappslib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.fenvetra.android.alpha.keyboard.WAKeyListener;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_KeyboardPairView;

/**
 * Text field that drives the custom widget keyboard instead of the system soft keyboard and shows
 * a clear icon while it has text.
 */
public class EditText_CourseAppsView extends AutoCompleteTextView{

    public String keyboard;
    public int extra_tab_space;
    public View widget_keyboard_container_view;
    public boolean isShowingClearIcon = false;

    private CourseAppsApplication app =
            CourseAppsApplication.getCourseAppsApplication();

    public EditText_CourseAppsView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditText_CourseAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText_CourseAppsView(Context context) {
        super(context);
    }

    public void setWITopView(View _widget_keyboard_container_view, int extra_space, String kb, Activity activity) {
        this.widget_keyboard_container_view = _widget_keyboard_container_view;
        this.extra_tab_space = extra_space;
        this.keyboard = kb;
        // Replaces the key listener so typed keys go through WAKeyListener.
        super.setKeyListener(new WAKeyListener());
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean consumed = false;

        // Back only hides the custom keyboard when one is attached and visible; otherwise the
        // event goes to normal dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK ) && (widget_keyboard_container_view != null)
                 && (WidgetView.findWA_CourseApps_Keyboard(widget_keyboard_container_view) != null)
          ){
            WidgetView.hideWA_CourseApps_Keyboard(widget_keyboard_container_view, this);

            /* Explicitly call this method, just after hiding keyboard,
             * this is needed to apply to samsung pen window and also it will
             * clear any drawing as well.
             */
            if (app.is_samsung_market_build_type()) {
                canvas_clear_method_postRunnable();
            }

            // Consuming Back here stops it from also closing the activity while the keyboard is
            // hidden.
            consumed = true;
        }
        else {
            consumed = super.dispatchKeyEvent(event); /* For hardware QWERTY keyboard, both HKT and Samsung.*/
        }

        return consumed;
    }

    /*
     * This method will add a clear icon on EditText (only if it contains text).
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // Runs on every text change, including setText("") from the clear icon, so the icon always
        // matches whether the field is empty.
        setClearIcon();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        /* Only reported as a text editor on Honeycomb and above. */
        return (app == null) ? false : app.isHoneycombDeviceandAbove();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clear-icon handling runs before the base class so a tap on the icon empties the text
        // first.
        method_onTouch(event);
        super.onTouchEvent(event);

        /* Samsung app market build case, special handle for pen
         * window, i.e update the canvas cursor each time it is touched.
         */
        if (app.is_samsung_market_build_type()) {
            /* Honeycomb and above: the cursor update is delayed. */
            if (app.isHoneycombDeviceandAbove()) {
                // The third argument selects the delayed cursor update on Honeycomb and above.
                WA_CourseApps_KeyboardPairView.updating_edittext_cursor_pos_drawing_canvas(this, false, true);
            }
            /* otherwise update the canvas cursor immediately */
            else {
                WA_CourseApps_KeyboardPairView.updating_edittext_cursor_pos_drawing_canvas(this, false, false);
            }
        }
        // only trigger the keyboard if it is not for Samsung Market build or HTC
        else if (!CourseAppsApplication.is_QWERTY_Keyboard_HTC && (widget_keyboard_container_view != null)
                && (event.getAction() == MotionEvent.ACTION_UP)) {
            WidgetView.showWA_CourseApps_Keyboard(widget_keyboard_container_view, extra_tab_space, keyboard, this);
        }

        // Always reports the touch as handled, whatever the branches did.
        return true;
    }

    /*
     * Clear button which helps to clear text in EditText, will trigger on Clear Icon.
     */
    public void method_onTouch(MotionEvent event) {
        if (isShowingClearIcon && (event.getAction() == MotionEvent.ACTION_UP) && (this.getText().length() > 0) &&
                (event.getX() > this.getWidth() - this.getHeight() + 8)) {
            this.setText("");
                /* this is needed for when editText is cleared, and if the drawing canvas was touched,
                 * then this code block will remove the canvas stuffs
                 * */
            if (app.is_samsung_market_build_type()) {
                /* update textview when edittext is cleared */
                WA_CourseApps_KeyboardPairView.update_textview_empty();

                /* clear the drawing canvas */
                canvas_clear_method_postRunnable();
            }
        }

        setClearIcon();
    }

    /*
     * <---CLEAR ICON CODE---->
     *
     * CODE TO SHOW THE CLEAR BUTTON WHEN TEXT IS ENTERED IN EDITTEXT
     * TEXT IS DELETED ON PRESSING THE CLEAR BUTTON
     */
    private void setClearIcon() {
        if(this.getText().length() > 0) {
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.clear_button, 0);
            isShowingClearIcon = true;
        }
        else {
            // Remove the clear icon
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            isShowingClearIcon = false;
        }
    }

    /**
     * Does nothing here; callers invoke it after hiding the keyboard or clearing text.
     */
    public void canvas_clear_method_postRunnable() {

    }
}
