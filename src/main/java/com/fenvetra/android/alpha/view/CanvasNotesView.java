/*
 * Declares a canvas-notes type whose constructor and methods all have empty bodies, so every call
 * returns without effect. Nothing here changes the static flag from false.
 */
package com.fenvetra.android.alpha.view;

import android.app.Activity;

import com.fenvetra.android.alpha.activity.WolframAlpha;

public class CanvasNotesView {
	public static boolean isCanvasViewAdded = false;
	
	public CanvasNotesView(WolframAlpha wolframAlphaActivity){}
	
	public void handleCanvas(){}

	public void loadCanvasData(){}
	
	public void AddCanvasView(boolean touchFlag){}

	public void closeCanvasView(){}

	public void shareResultsWithCanvasData(){}

	public void saveResultsWithCanvasData(){}

	public void scrollCanvasView(){}

    public void setWritingMode(){}
    
    public static void loadPreviousCachedResults(Activity activity) {}

}
