package com.fenvetra.android.alpha;

/**
 * Additional state of a pod: whether it is reloading, and the exception
 * of its last load, if any.
 */
public class PodExtraData {
	/**
	 * Both fields are volatile because background loader threads write them while the UI thread
	 * reads them.
	 */
	public volatile boolean isReloading = false;
	public volatile Throwable exception = null;
}
