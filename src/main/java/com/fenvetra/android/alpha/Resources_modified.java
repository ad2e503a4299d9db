package com.fenvetra.android.alpha;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The app's Resources. Keyboard XML ids pass through unchanged: the callers already pick the
 * portrait or landscape keyboard.
 */
public class Resources_modified extends Resources {

	public Resources_modified(AssetManager assets, DisplayMetrics metrics, Configuration config) {
		super(assets, metrics, config);
	}

	/**
	 * Returns its argument unchanged for every id, 0 included.
	 */
	public static int getXmlKeyboardId(int xmlResId) {
		return xmlResId;
	}
}
