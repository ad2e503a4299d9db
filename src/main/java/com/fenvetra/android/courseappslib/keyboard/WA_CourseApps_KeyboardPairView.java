/*
 * Wraps the lower keyboard view in an inflated linear layout and connects it to a WidgetView.
 * createFromXML inflates the layout. initialize must run before resetKeyboard, because it stores
 * the layout resource and places the lower keyboard view it finds in the WidgetView's
 * lowerKeyboardView field.
 */
package com.fenvetra.android.courseappslib.keyboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.view.EditText_CourseAppsView;
import com.fenvetra.android.courseappslib.view.WidgetView;

import java.util.concurrent.CopyOnWriteArrayList;

public class WA_CourseApps_KeyboardPairView extends LinearLayout {

	public int xmlResId;
	private WidgetView widgetView;

	public WA_CourseApps_KeyboardPairView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The tag is set in the constructor, so it applies both when the view is inflated from XML
		// and when it is constructed directly.
		this.setTag("keyboard");
	}

	public static WA_CourseApps_KeyboardPairView createFromXML(Context context) {
		// The view is inflated without a parent, so no parent layout params are applied. The cast
		// throws ClassCastException if the layout's root is not this class.
		WA_CourseApps_KeyboardPairView v = (WA_CourseApps_KeyboardPairView) LayoutInflater.from(context).inflate(R.layout.keyboards_courseapps_view, null);
		return v;
	}


	/**
	 * The inflated layout must contain R.id.lower_courseapps_keyboard. If it does not,
	 * findViewById returns null and the setKeyboardResource call throws.
	 */
	public void initialize(int xmlResId, WidgetView widgetView) {
		this.xmlResId = xmlResId;
		this.widgetView = widgetView;
		widgetView.lowerKeyboardView = (WA_CourseApps_LowerKeyboardView) findViewById(R.id.lower_courseapps_keyboard);
		widgetView.lowerKeyboardView.setKeyboardResource(xmlResId, widgetView);
	}

	/**
	 * Reuses the xmlResId stored by initialize, and reads widgetView, which is unset until
	 * initialize has run.
	 */
	public void resetKeyboard() {
		if(widgetView.lowerKeyboardView != null) {
			widgetView.lowerKeyboardView.resetKeyboard(xmlResId);
		}
	}

	public static void initialize_application_variables() {
	}

	public static void free_eqn_recognition_resources() {
	}

	public static void updating_edittext_cursor_pos_drawing_canvas(EditText_CourseAppsView edittext, boolean new_editText_bool, boolean init_app_bool) {
	}

	public static void changeToDrawingCanvas(View view, boolean fromKeyboard_btnClick) {
	}

	public static volatile CopyOnWriteArrayList<PointF[]> points_NON_Eraser_list;

	public static void update_textview_empty()
	{
	}

	public static void freeCanvasResources(WidgetView widgetView) {
	}
}
