package com.fenvetra.android.alpha;

/*
 * Purpose: Defining a structure, which stores the title/type information for a pod
 */

public class InfoButtonData {
	
	// The title of the pod
	public String podTitle;
	
	// The info type of the pod (such as Date: \n, Location: \n)
	public String infoType;
	
	/*
	 * Sets the properties of the object
	 */
	public InfoButtonData(String title, String type) {
		// Both values are stored as given.
		podTitle = title; infoType = type;
	}
}
