package com.fenvetra.android.alpha;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's inflater. On a Kindle Fire a layout is replaced by its "_kindlefire" twin where the
 * resources hold one. Unqualified framework tags are looked up the way the platform's own
 * inflater does.
 */
public class LayoutInflater_modified extends LayoutInflater {
	/**
	 * Tried in this order for a tag with no package; the platform's own lookup in onCreateView
	 * runs only when none of these yields a view.
	 */
	private static final String[] CLASS_PREFIXES = { "android.widget.", "android.webkit.", "android.app." };

	public LayoutInflater_modified(LayoutInflater original, Context newContext) {
		super(original, newContext);
	}

	public static LayoutInflater_modified from(Context context) {
		return new LayoutInflater_modified(LayoutInflater.from(context), context);
	}

	@Override
	public LayoutInflater cloneInContext(Context newContext) {
		// Clones keep this class, so inflaters made for another context still swap layouts and
		// resolve tags the same way.
		return new LayoutInflater_modified(this, newContext);
	}

	@Override
	public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
		if (WolframAlphaApplication.getWolframAlphaApplication().isKindleFire()) {
			Resources res = getContext().getResources();
			// Example: layout "main" looks for "main_kindlefire" of the same type and package;
			// getIdentifier returns 0 when there is none, and the original id stays.
			int twin = res.getIdentifier(res.getResourceEntryName(resource) + "_kindlefire",
					res.getResourceTypeName(resource), res.getResourcePackageName(resource));
			if (twin != 0)
				resource = twin;
		}
		return super.inflate(resource, root, attachToRoot);
	}

	@Override
	protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
		// A ClassNotFoundException here only moves on to the next prefix; only the final super
		// call can throw one out.
		for (String prefix : CLASS_PREFIXES) {
			try {
				View view = createView(name, prefix, attrs);
				if (view != null)
					return view;
			} catch (ClassNotFoundException e) {
				// try the next prefix
			}
		}
		return super.onCreateView(name, attrs);
	}
}
