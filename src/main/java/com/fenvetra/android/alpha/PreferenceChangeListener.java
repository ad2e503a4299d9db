package com.fenvetra.android.alpha;

/**
 * Interface for clients to listen for preference change events.
 */
public interface PreferenceChangeListener {
	/**
	 * Called after a preference has changed; the listener must read the new values itself.
	 */
	void preferenceChanged();
}
