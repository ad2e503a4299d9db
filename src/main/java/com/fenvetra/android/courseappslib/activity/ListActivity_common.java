package com.fenvetra.android.courseappslib.activity;

import android.app.ListActivity;
import android.view.KeyEvent;

/**
 *	Common base ListActivity for the course app list screens
 */
public class ListActivity_common extends ListActivity{

	
	/**
	 * 	Consumes a long press of the menu key
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass runs first so that normal key handling still happens; only its result is
        // overridden for a long menu press.
        boolean result = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
            result = true;
        }
        return result;
    }

}
