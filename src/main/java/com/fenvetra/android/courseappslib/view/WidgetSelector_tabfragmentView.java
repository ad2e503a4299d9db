package com.fenvetra.android.courseappslib.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.courseappslib.CourseAppsApplication;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.activity.WidgetSelector_TabsFragmentActivity;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_KeyboardPairView;

/**
 * One tab of the widget selector; builds its widgets and saves or restores their values per tab
 * tag.
 */
public class WidgetSelector_tabfragmentView extends Fragment{

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            // No container means the fragment is not displayed, so no view is built.
            return null;
        }

        // Create, or inflate the Fragment's UI, and return it.
        view = (RelativeLayout) inflater.inflate(R.layout.widget_view, container, false);

        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        view.findViewById(R.id.widget_framelayout_view).setBackgroundColor(getResources().getColor(android.R.color.transparent));

        WidgetSelector_TabsFragmentActivity activity = (WidgetSelector_TabsFragmentActivity)getActivity();

        /* strip any tab suffix (after "_") already appended to the window label */
        String window_property = activity.myCanvasEachNoteInfo.entirePath_Info.get(
                activity.myCanvasEachNoteInfo.entirePath_Info.size()-1).window_label;

        // Only the part before the first "_" is kept, so repeated creation does not pile up
        // suffixes. For example "Plot_tab1" becomes "Plot".
        if (window_property.contains("_")) {
            window_property = window_property.substring(0, window_property.indexOf("_"));
            activity.myCanvasEachNoteInfo.entirePath_Info.get(
                    activity.myCanvasEachNoteInfo.entirePath_Info.size()-1).window_label =window_property;
        }

        /*This is for each extra tab from tab name*/
        String toUse_extra_tab_identity =  getTag();
        // The label is then re-suffixed with this tab's tag, such as "Plot_tab2".
        activity.myCanvasEachNoteInfo.entirePath_Info.get(
                activity.myCanvasEachNoteInfo.entirePath_Info.size()-1).window_label =
                window_property+"_"+toUse_extra_tab_identity;

        // This is for main tab widget
        WidgetView.create(activity, view, activity.labelsToLinks.get(activity.links_labels_pos),
                activity.myCanvasEachNoteInfo);

        /* for preloading of more info from the saved tab state */
        boolean isMoreInfo_plus_or_minus;
        if (activity.widget_all_values_allTabs.get(getTag()) != null) {
            // Index 3 of the saved values holds the more-info toggle; tabs with no saved state
            // default to true.
            isMoreInfo_plus_or_minus = (boolean) activity.widget_all_values_allTabs.get(getTag()).get(3).get(0);
        }
        else {
            isMoreInfo_plus_or_minus = true;
        }

        // now create the widgets for more info
        WidgetView.createMoreInfoView(activity, view, activity.labelsToLinks.get(activity.links_labels_pos), isMoreInfo_plus_or_minus);

        WidgetView.createComputeButtonView(activity, view, WidgetView.IsComputeButton_view);

        if (WidgetSelector_TabsFragmentActivity.has_saved_instance) {
            // The static flag is cleared after one restore, so only the first tab created after a
            // saved instance is restored.
            restoreFragmentState( getTag() );

            /* set this to false after restore State as its consumed */
            WidgetSelector_TabsFragmentActivity.has_saved_instance = false;
        }

        return view;
    }

    /* this method will save the current tab state */
    public void saveFragmentState(String tag_identifier) {
        // When a query was just fired, the values are not repackaged and the flag is reset, so the
        // last packaged values are stored instead.
        if (!CourseAppsApplication.getCourseAppsApplication().getIs_query_fired()) {
            // start package all the widget values
            if (view != null)
                WidgetView.packageAllWidgetValues(view);
        }
        else {
            CourseAppsApplication.getCourseAppsApplication().setIs_query_fired(false);
        }

        ((WidgetSelector_TabsFragmentActivity) getActivity()).widget_all_values_allTabs.put(tag_identifier,
                WidgetView.widget_all_values);
    }

    /* this method will retrieve the current tab state */
    public void restoreFragmentState(String tag_identifier) {
        if (view != null && ((WidgetSelector_TabsFragmentActivity)getActivity()).widget_all_values_allTabs.get(tag_identifier) != null)
            WidgetView.populateAllWidgetValues(view, ((WidgetSelector_TabsFragmentActivity)getActivity()).widget_all_values_allTabs.get(tag_identifier), false);

    }

    /* this method will restore everything to default */
    public void restoreDefaultFragmentState() {
        if (view != null)
            WidgetView.populateAllWidgetValues(view, WidgetView.widget_default_all_values, true);
    }

    /*
     * With the HTC QWERTY keyboard, hide the soft keyboard for this tab.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(CourseAppsApplication.is_QWERTY_Keyboard_HTC)
        {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // getView() is available here because onActivityCreated runs after onCreateView
            // returned the view.
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        /* Explicitly free the canvas resources of the widget view. */
        if (view != null)
            WA_CourseApps_KeyboardPairView.freeCanvasResources((WidgetView)view.findViewById(R.id.the_widget_view));
    }
}
