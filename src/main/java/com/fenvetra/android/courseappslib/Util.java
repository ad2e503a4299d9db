/*
 * Writes the exception and its stack trace to the error log under the tag CourseApps.
 */
package com.fenvetra.android.courseappslib;

import android.util.Log;

public class Util {
	public static void logException(Exception e) {
		Log.e("CourseApps", "exception", e);
	}
}
