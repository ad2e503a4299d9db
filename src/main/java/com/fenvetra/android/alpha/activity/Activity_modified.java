/*
 * Base activity for the app's screens that hands out LayoutInflater_modified wrappers and treats
 * long presses of the menu key as handled.
 */
package com.fenvetra.android.alpha.activity;

import android.app.Activity;
import android.view.KeyEvent;

import com.fenvetra.android.alpha.LayoutInflater_modified;

public abstract class Activity_modified extends Activity {

       @Override
            public void setContentView(int layoutResID) {
               super.setContentView(layoutResID);
           }


       

		@Override
		public LayoutInflater_modified getLayoutInflater() {
			// Each call wraps the window's inflater in a new object.
			return new LayoutInflater_modified(getWindow().getLayoutInflater(), this);
			
		}
	

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The superclass result is kept for every key; only a long menu press is forced to
			// true, so it is consumed even if super did not handle it.
			boolean handled = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				// Consume long presses of the menu key
				if (event.isLongPress()) {

					handled = true;
				}
			
			}
			return handled;
		}	

}
