package com.fenvetra.android.alpha;

import android.widget.ImageView;

/*
 * Purpose: Defining a structure, which stores the data of the button on an ImageMap
 */

public class ImageMap_ButtonData {
	
	// The query input for this button
	public String QueryInput;
	
	// The web url which will be opened for this button
	public String WebURL;
	
	// The assumption parameter for this button
	public String Assumption;
	
	// The title caption for this button
	public String Title;
	
	// A flag indicating if the assumption appears on the standard bar
	public boolean oneclick;
	
	// A reference to the bottom line ImageView of the current button
	public ImageView imagemap_bottom_line = null;

	/*
	 * Sets all the properties of the object
	 */
	public ImageMap_ButtonData(String query, String web, String assump, String title, boolean o, ImageView b)
	{
		// Fields are stored as given; null values are kept.
		QueryInput = query;
		WebURL = web;
		Assumption = assump;
		Title = title;
		oneclick = o;
		imagemap_bottom_line = b;
	}
}
