/*
 * Shows query result rows in a list and drives a docked header that shows the pod currently at the
 * top. A scroll listener inspects the first visible row from QueryResultAdapter and decides
 * whether the activity's pod_docked_title_bar_listview is shown, which view it docks through
 * pod_view_docked, and how far the header is scrolled so the next row can push it up. It then
 * refreshes the header's adapter. The scrollbar is built from row heights: layoutChildren sums
 * them into totalDrawingHeight for the range, and computeVerticalScrollOffset sums those above the
 * first visible row.
 */
package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.fenvetra.android.alpha.DockedPodHeaderAdapter;
import com.fenvetra.android.alpha.QueryResultAdapter;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.activity.WolframAlpha;

public class QueryResultView extends ListView {
    private WolframAlphaApplication app;
    private QueryResultAdapter adapter;
    /**
     * Sum of all row heights, rebuilt in every layoutChildren pass and returned as the vertical
     * scroll range.
     */
    public int totalDrawingHeight = 0;


    public QueryResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = WolframAlphaApplication.getWolframAlphaApplication();
        this.setItemsCanFocus(true);
        this.setScrollingCacheEnabled(false);
        // The context must be the WolframAlpha activity; both the adapter and the scroll listener
        // cast it.
        this.setAdapter(new QueryResultAdapter((WolframAlpha) context));
        final WolframAlpha wolframAlphaActivity = (WolframAlpha) context;
        setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (app.getQueryResult() != null) {
                    adapter = (QueryResultAdapter) getAdapter();
                    if (visibleItemCount != 0) {
                        // getView is called with no convertView and no parent; the logic uses the
                        // returned view's current height and top, and measures it without
                        // constraints if its height is still 0.
                        View v = adapter.getView(firstVisibleItem, null, null);
                        if (v != null) {
                            int height = v.getHeight();
                            int top = v.getTop();
                            if (height == 0) {
                                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                height = v.getMeasuredHeight();
                            }
                            // Shows the hidden header when the first row isn't the generalization
                            // row (position 0 excepted), the generalization row isn't next with
                            // the first row already ending inside the header, and either the
                            // hide-query-bar option is set or the first row has scrolled above the
                            // top. Only a PodView or a WeatherBannerView gets docked.
                            if (wolframAlphaActivity.pod_docked_title_bar_listview.getVisibility() == View.GONE &&
                                    (firstVisibleItem == 0 || firstVisibleItem != app.getQueryResult().getGeneralizationViewPosition()) &&
                                    (firstVisibleItem + 1 != app.getQueryResult().getGeneralizationViewPosition() ||
                                            top + height > wolframAlphaActivity.pod_docked_title_bar_listview.getHeight()) && (app.isWAQueryOptionHideQueryBarKey() || top < 0)) {
                                if (v instanceof PodView) {
                                    wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.VISIBLE);
                                    wolframAlphaActivity.pod_view_docked = v;
                                    return;
                                } else if (v instanceof WeatherBannerView) {
                                    wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.VISIBLE);
                                    wolframAlphaActivity.pod_view_docked = adapter.getView(adapter.weatherBannerPosition, null, null);
                                    return;
                                }
                            } else if (wolframAlphaActivity.pod_docked_title_bar_listview.getVisibility() == View.GONE &&
                                    (firstVisibleItem + 1 == app.getQueryResult().getGeneralizationViewPosition())) {
                                // The next row is the generalization row, so the header is shown
                                // and pushed up by how far that row reaches into it.
                                wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.VISIBLE);
                                wolframAlphaActivity.pod_view_docked = v;
                                // Example: a header 120 high and a next row whose top is at 90
                                // scroll the header by 30.
                                wolframAlphaActivity.pod_docked_title_bar_listview.scrollTo(0, (wolframAlphaActivity.pod_docked_title_bar_listview.getHeight() - adapter.getView(firstVisibleItem + 1, null, null).getTop()));
                            }
                            // Once visible, the header is hidden at the very top of the list (row
                            // 0 with zero top and height) or when the generalization row comes
                            // first.
                            if (wolframAlphaActivity.pod_docked_title_bar_listview.getVisibility() == View.VISIBLE) {
                                if (firstVisibleItem == 0 && top == 0 && height == 0) {
                                    wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);
                                } else if (firstVisibleItem != 0 && firstVisibleItem == app.getQueryResult().getGeneralizationViewPosition()) {
                                    wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);
                                } else if (top + height <= wolframAlphaActivity.pod_docked_title_bar_listview.getHeight()) {
                                    // The first row's bottom is inside the header area, so the top
                                    // of the following row decides what is docked.
                                    if (adapter.getView(firstVisibleItem + 1, null, null).getTop() > wolframAlphaActivity.pod_docked_title_bar_listview.getHeight()) {
                                        // The top listed pod in the query result view is spilling over the bottom of the docked header view.
                                        // So just display the pod (or its header region) of the *second attached* pod:
                                        if (firstVisibleItem + 1 == app.getQueryResult().getGeneralizationViewPosition()) {
                                            wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);
                                            return;
                                        }
                                        if (adapter.positionToPodIndex(firstVisibleItem + 1) >= 0) {
                                            wolframAlphaActivity.pod_view_docked = adapter.getView(firstVisibleItem + 1, null, null);
                                        } else {
                                            wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);
                                        }
                                    } else if (adapter.positionToPodIndex(firstVisibleItem) >= 0 || v instanceof WeatherBannerView) {
                                        wolframAlphaActivity.pod_view_docked = v;
                                        wolframAlphaActivity.pod_docked_title_bar_listview.scrollTo(0, (wolframAlphaActivity.pod_docked_title_bar_listview.getHeight() - adapter.getView(firstVisibleItem + 1, null, null).getTop()));
                                    } else {
                                        wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The top pod in the query result view overlaps the bottom of the docked header view
                                    // Just fully display the top pod ("top attached pod"), unless it is not a pod (then don't display anything)
                                    if (!app.isWAQueryOptionHideQueryBarKey() && firstVisibleItem == 0) {
                                        // "top attached pod" is not a pod
                                        wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);
                                    } else if (adapter.positionToPodIndex(firstVisibleItem) >= 0) {
                                        // Scroll is reset to 0 so a header pushed up earlier shows
                                        // in full again.
                                        wolframAlphaActivity.pod_view_docked = v;
                                        wolframAlphaActivity.pod_docked_title_bar_listview.scrollTo(0, 0);
                                    } else if (v instanceof WeatherBannerView) {
                                        wolframAlphaActivity.pod_view_docked = adapter.getView(adapter.weatherBannerPosition, null, null);
                                        wolframAlphaActivity.pod_docked_title_bar_listview.scrollTo(0, 0);
                                    } else {
                                        wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                    // The header adapter is refreshed on every scroll while a result exists, even
                    // when nothing above changed.
                    if (wolframAlphaActivity.pod_docked_title_bar_listview != null) {
                        ((DockedPodHeaderAdapter) wolframAlphaActivity.pod_docked_title_bar_listview.getAdapter()).notifyDataSetChanged();
                    }
                    // Keeps the notes canvas in line with the list scroll in that build type.
                    if (app.is_samsung_market_build_type() && wolframAlphaActivity.canvasNotesView != null) {
                        wolframAlphaActivity.canvasNotesView.scrollCanvasView();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });

    }

    @Override
    protected int computeVerticalScrollExtent() {
        // Extent is the view's own height in pixels, in the same units as the offset and range
        // below.
        return getHeight();
    }

    @Override
    public int computeVerticalScrollOffset() {

        // Offset in pixels is the sum of the heights of all rows above the first visible one,
        // minus that row's top. Example: two rows of 200 above and a top of -50 give 450.
        Adapter adapter = getAdapter();

        int numViews = adapter.getCount();
        if (numViews > 0) {
            int firstVisible = getFirstVisiblePosition();
            int result = 0;
            for (int i = 0; i < firstVisible; ++i) {
                int h = adapter.getView(i, null, null).getHeight();
                result += h;
            }
            int t = adapter.getView(firstVisible, null, null).getTop();
            result -= t;
            return result;
        }
        return 0;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return totalDrawingHeight;
    }

    @Override
    protected void layoutChildren() {
        // Relayout can move focus, so whether the query text field had focus is recorded here and
        // focus is restored afterwards.
        boolean queryTextViewHadFocus = false;
        View queryTextView = findViewById(R.id.query_text_view);
        if (null != queryTextView && queryTextView.hasFocus()) {
            queryTextViewHadFocus = true;
        }
        super.layoutChildren();
        // Reset before summing so the range covers only the current rows; rows not yet laid out
        // are measured without constraints.
        totalDrawingHeight = 0;

        Adapter adapter = getAdapter();
        int numViews = adapter.getCount();
        for (int i = 0; i < numViews; ++i) {
            View v = adapter.getView(i, null, null);
            int height = v.getHeight();
            if (height == 0) {
                // Some elements may not have been laid out yet
                v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = v.getMeasuredHeight();
            }
            totalDrawingHeight += height;
        }

        if (queryTextViewHadFocus) {
            queryTextView.requestFocus();
        }
    }
}
