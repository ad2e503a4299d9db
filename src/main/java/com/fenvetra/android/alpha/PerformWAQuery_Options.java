package com.fenvetra.android.alpha;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvetra.android.alpha.activity.WolframAlpha;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Performs a query by sending an intent to the Alpha activity, together with display options.
 */
public class PerformWAQuery_Options {

	/**
	 * Request code for startActivityForResult; the calling activity's onActivityResult must
	 * compare against 48 to recognise results from this activity.
	 */
	public static final int WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE = 48;
	
	/**
	 * Each flag is sent as a boolean extra under the matching HIDE... key below; all are true
	 * except source information and the powered-by footer.
	 */
	private static boolean WAQueryOptionHideTopWolframAlphaLogoKey = true;
	private static boolean WAQueryOptionHideQueryResultFadingKey = true;
	private static boolean WAQueryOptionHideQueryBarKey = true;
	private static boolean WAQueryOptionHideWarningsKey = true;
	private static boolean WAQueryOptionHideAssumptionsKey = true;
	private static boolean WAQueryOptionHideFormulasKey = true;
	private static boolean WAQueryOptionHideWeatherBannerKey = true;
	private static boolean WAQueryOptionHideRelatedQueriesKey = true;
	private static boolean WAQueryOptionHideRelatedLinksKey = true;
	private static boolean WAQueryOptionHideSourceInformationKey = false;
	private static boolean WAQueryOptionHideFeedback_RecommendKey = true;
	private static boolean WAQueryOptionHideCopyrightKey = true;
	private static boolean WAQueryOptionHideComputationTimedKey = true;
	private static boolean WAQueryOptionHideCreateOptionsMenuKey = true;
	private static boolean WAQueryOptionHideImageMapLinksKey = true;
	private static boolean WAQueryOptionHidePoweredByWolframAlphaFooterKey = false;

	// tells the activity that it runs in SDK mode
	private static boolean WAIsUsedAsSDKKey = true;
	
	/**
	 * Starts the WolframAlpha activity in SDK mode for queryInput, passing the pod selection,
	 * the display options and canvasEachNoteInfo along.
	 */
	public static void performQuery_WolframAlphaSDK (Activity activity, String queryInput, String podSelect, MyCanvasEachNoteInfo canvasEachNoteInfo)	{
		String wolframalphaURLPrefix = "wolframalpha:///?i=";		// "i" means "input" query string
		// If queryInput is null or encoding throws, this stays empty and that empty string is what
		// Uri.parse receives later.
		String wolframalphaURLResult = "";
		
		if (queryInput != null)	{
			try {
				wolframalphaURLResult = wolframalphaURLPrefix + URLEncoder.encode(queryInput, "UTF-8");
			} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
		}
		
		// Collects every extra so that putExtras can copy them onto the intent in one step.
		Bundle bundledInfo = new Bundle();
		
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEWOLFRAMALPHALOGOKEY", WAQueryOptionHideTopWolframAlphaLogoKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEQUERYRESULTFADINGKEY", WAQueryOptionHideQueryResultFadingKey);

		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEQUERYBARKEY", WAQueryOptionHideQueryBarKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEWARNINGSKEY", WAQueryOptionHideWarningsKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEASSUMPTIONSKEY", WAQueryOptionHideAssumptionsKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEFORMULASKEY", WAQueryOptionHideFormulasKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEWEATHERBANNERKEY", WAQueryOptionHideWeatherBannerKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDERELATEDQUERIESKEY", WAQueryOptionHideRelatedQueriesKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDERELATEDLINKSKEY", WAQueryOptionHideRelatedLinksKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDESOURCEINFORMATIONKEY", WAQueryOptionHideSourceInformationKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEFEEDBACK_RECOMMENDKEY", WAQueryOptionHideFeedback_RecommendKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDECOPYRIGHTKEY", WAQueryOptionHideCopyrightKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDECOMPUTATIONTIMEDKEY", WAQueryOptionHideComputationTimedKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDECREATEOPTIONSKEY", WAQueryOptionHideCreateOptionsMenuKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEIMAGEMAPLINKSKEY", WAQueryOptionHideImageMapLinksKey);
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.HIDEPOWEREDBYWOLFRAMALPHAFOOTERKEY", WAQueryOptionHidePoweredByWolframAlphaFooterKey);
		
		// Sent alongside the USED_AS_SDK action set on the intent below.
		bundledInfo.putBoolean("com.fenvetra.android.alpha.activity.WolframAlpha.ISUSEDASSDKKEY", WAIsUsedAsSDKKey);

		bundledInfo.putString("com.fenvetra.android.alpha.activity.WolframAlpha.PODSELECTKEY", podSelect);

		// Stored via Java serialization, so every non-transient field reachable from
		// canvasEachNoteInfo must itself be Serializable, or writing the bundle fails.
		bundledInfo.putSerializable("com.fenvetra.android.alpha.activity.WolframAlpha.CANVASEACHNOTEINFOKEY", canvasEachNoteInfo);
		
		// Explicit intent naming the WolframAlpha class, so it resolves to that activity rather
		// than to any other handler of the URI.
		Intent WolframAlpha_UI = new Intent(activity, WolframAlpha.class);
		WolframAlpha_UI.setAction("com.fenvetra.android.alpha.activity.WolframAlpha.USED_AS_SDK");
		
		WolframAlpha_UI.putExtras(bundledInfo);
		
		// the query itself is sent as the intent's data URI
		WolframAlpha_UI.setData(Uri.parse(wolframalphaURLResult));
		
		// The started activity's result comes back to the caller's onActivityResult with
		// requestCode 48.
		activity.startActivityForResult(WolframAlpha_UI, WOLFRAMALPHA_ACTIVITY_CHOOSER_CODE);
	}

}
