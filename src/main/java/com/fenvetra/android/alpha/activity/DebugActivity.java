/*
 * Shows diagnostic information in four text views: the app version, the device build and display
 * metrics, the URL built for the application's debug query, and the XML of its debug query result.
 * onCreate fills the views from the application object and system services. onCopyButtonClick
 * reads the same four views back, so it copies exactly what onCreate displayed, including any
 * fallback text. It joins them into one string for the clipboard and then shows a confirmation
 * dialog.
 */
package com.fenvetra.android.alpha.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.view.CustomDialog_CourseApps;

public class DebugActivity extends Activity_modified {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.debug_activity);
        
        WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
        DisplayMetrics metrics = new DisplayMetrics();
        // The display metrics supply the density, height and width lines of the device text below.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        TextView appInfoView = (TextView) findViewById(R.id.app_info_view);
        PackageInfo pi = null;
        // If the lookup throws NameNotFoundException, pi stays null and the version line is
        // skipped, so the view keeps its layout text.
        try {
        	pi = getPackageManager().getPackageInfo("com.fenvetra.android.alpha", 0);
        } catch (PackageManager.NameNotFoundException nnfe) {};
        if (pi != null) {
        	String text = "App version:     " + pi.versionName;
        	appInfoView.setText(text);
        }
        
        TextView deviceInfoView = (TextView) findViewById(R.id.device_info_view);
        // The text variable is reused below for the URL and XML views, each assignment replacing
        // the previous string.
        String text = "Android version: " + Build.VERSION.SDK_INT + "\n"
        		+ "Manufacturer:    " + Build.MANUFACTURER + "\n"
        		+ "Model:           " + Build.MODEL + "\n"
        		+ "Device:          " + Build.DEVICE + "\n"
        		+ "Product:         " + Build.PRODUCT + "\n"
        		+ "Display density: " + metrics.densityDpi + "\n"
        		+ "Display height:  " + metrics.heightPixels + "\n"
        		+ "Display width:   " + metrics.widthPixels;
        deviceInfoView.setText(text);
        
        TextView urlView = (TextView) findViewById(R.id.url_view);
		// Without a debug query, a placeholder is shown instead of a URL.
		if (app.getDebugQuery() != null)
			text = app.getWAEngine().toURL(app.getDebugQuery(), "", 0);
		else
			text = "no query available";
		urlView.setText(text);
		
		TextView xmlView = (TextView) findViewById(R.id.xml_view);
		// Without a debug result, a placeholder is shown instead of XML.
		if (app.getDebugQueryResult() != null)
			text = app.getDebugQueryResult().getXML();
		else
			text = "no XML available";
		xmlView.setText(text);
    }
	
	public void onCopyButtonClick(View copyButton) {	
		TextView appInfoView = (TextView) findViewById(R.id.app_info_view);
        TextView deviceInfoView = (TextView) findViewById(R.id.device_info_view);
        TextView urlView = (TextView) findViewById(R.id.url_view);
        TextView xmlView = (TextView) findViewById(R.id.xml_view);
        
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Each section is separated by a blank line, in the same order as on screen.
        String text = appInfoView.getText() + "\n\n" + deviceInfoView.getText() + "\n\n" +
        		urlView.getText() + "\n\n" + xmlView.getText();
		clipboard.setText(text);
		
		String msg = "Information copied to clipboard";
        // The dialog has one button, which only dismisses it.
        CustomDialog_CourseApps.Builder customBuilder = new CustomDialog_CourseApps.Builder(this)
			.setMessage(msg)
			.setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			        dialog.dismiss();
			    }
			});
        Dialog dialog = customBuilder.create();
        dialog.show();
	}

}
