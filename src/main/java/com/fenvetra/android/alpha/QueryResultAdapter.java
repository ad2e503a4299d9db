/*
 * Builds the rows of the result list from one query result: a query input row, then optional
 * warnings, assumptions, formula and weather-banner rows, then one row per pod (or the no-answer
 * rows), then trailing recalculate, generalization, computation and related-queries rows and a
 * footer. setQueryResult sets the section flags and the row count and allocates the views cache.
 * getView then tests a position against those flags in a fixed order, and builds and caches the
 * matching view only when it is first asked for. positionToPodIndex turns a list position into a
 * pod index by subtracting the header rows. appendPods, appendgeneralizationPods and
 * appendRelatedQueries later reshape the pods, views and hash-code arrays when follow-up results
 * arrive for the same result.
 */
package com.fenvetra.android.alpha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvetra.alpha.WAAssumption;
import com.fenvetra.alpha.WABanner;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WAReinterpretWarning;
import com.fenvetra.alpha.WARelatedExample;
import com.fenvetra.alpha.WARelatedLink;
import com.fenvetra.alpha.WARelatedQuery;
import com.fenvetra.alpha.WASourceInfo;
import com.fenvetra.alpha.WASubpod;
import com.fenvetra.alpha.WAWarning;
import com.fenvetra.alpha.impl.WAPodImpl;
import com.fenvetra.android.alpha.activity.ExamplesActivity;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.AssumptionsView;
import com.fenvetra.android.alpha.view.FlowLayout;
import com.fenvetra.android.alpha.view.PodView;
import com.fenvetra.android.alpha.view.QueryInputView;
import com.fenvetra.android.alpha.view.WeatherBannerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The public mutators and getView are synchronized on the adapter, so the flags, pods, views and
 * podHashCodes are read and replaced together under one lock.
 */
public class QueryResultAdapter extends BaseAdapter {
	
	/**
	 * Inflater for every row layout the adapter builds.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Hosting activity: the Context for new views, and the owner of the docked input field, the
	 * title bar list and the powered-by footer view.
	 */
	private WolframAlpha wolframAlphaActivity;

	/**
	 * Array containing Pod instances representing the current result
	 */
	private WAPod[] pods;

	/**
	 * Array containing views representing the current result
	 */
	private View[] views;

	/**
	 * Contains hash codes of Pods currently displayed in the ListView
	 */
	private int[] podHashCodes;

	/**
	 * Row count reported to the list. setQueryResult makes it equal to views.length, and the
	 * append methods adjust the two together.
	 */
	private int numItems;

	private WAQueryResult queryResult;

	private boolean hasQueryInputView;

	private boolean hasAssumptionsView;

	private boolean hasFormulaView;

	private boolean hasFooterView;

	private boolean hasWarningsView;

	/**
	 * True when the result is neither a success nor an error, that is, there is no answer; getView
	 * then hands the body rows to getViewForSplat.
	 */
	private boolean isSplat;

	/**
	 * True only for a no-answer result whose first data type is a non-empty string; it selects
	 * which splat slot appears.
	 */
	private boolean hasDataTypesinSplatView;

	private boolean hasDidYouMeanView;

	private boolean hasExamplePageView;

	private boolean hasRelatedExamplesView;

	private boolean hasLanguageMsgView;

	private boolean hasRecalculateView;

	private boolean hasComputationView;

	/**
	 * Set by getView when it places the recalculate row, so the computation row shares that slot;
	 * 0 means it has not been placed yet.
	 */
	private int computationViewPosition;

	private boolean hasGeneralizationView;
	
	private boolean hasGeneralizationComputationView;

	private boolean hasWeatherBannerView;
	
	private boolean hasRelatedQueriesView;

	private boolean isRestore;

	/**
	 * Logical slot numbers of the no-answer layout in display order. getViewForSplat moves a
	 * position up past absent slots until it lands on one of these values.
	 */
	private static final int SPLAT_VIEW_NO_DATATYPES = 1;
	private static final int DIDYOUMEAN_VIEW = 2;
	private static final int ASSUMPTIONS_VIEW = 3;
	private static final int SPLAT_VIEW_WITH_DATATYPES = 4;
	private static final int RELATEDEXAMPLES_VIEW = 5;
	private static final int EXAMPLEPAGE_VIEW = 6;
	private static final int FOOTER_VIEW = 7;
	
	/**
	 * Static, so every adapter instance shares it. setQueryResult resets it to 0, getView records
	 * the banner row here, and swapBanner clears the cached view at it.
	 */
	public static int weatherBannerPosition;
	/**
	 * Only the first banner is ever shown or swapped.
	 */
	private WABanner[] banners;

	/**
	 * Stays 0 until getView builds the recalculate row. appendPods acts only when this is
	 * positive, or when the app runs as an SDK project.
	 */
	private int recalculateViewPosition;

	/**
	 * Read from the query result and written back to it when the placeholder row is built, so a
	 * restored result places the generalization header at the same position.
	 */
	private int generalizationViewPosition;

	private boolean hasSourceInformationView;

	private boolean hasRelatedLinksView;

	private boolean hasCopyrightView;

	private boolean hasFeedback_RecommendView;

	/**
	 * Becomes true once generalization pods are merged, or at once for a restored result. Only
	 * then does getView show the generalization header and positionToPodIndex skip over it.
	 */
	private boolean isComputationGeneralizationDone = false;

	/**
	 * Upper limit on the related-query buttons that getRelatedQueriesView adds.
	 */
	private int No_of_RelatedQueries_to_display = 4;

	private WolframAlphaApplication app;

	private int relatedQueriesViewPosition;

	/**
	 * Starts with no result, so the list holds only the query input row, or no rows when the app
	 * runs as an SDK project.
	 */
	public QueryResultAdapter(WolframAlpha context) {
		app = WolframAlphaApplication.getWolframAlphaApplication();
		wolframAlphaActivity = context;
		// The inflater is created through the app's own LayoutInflater_modified helper rather than
		// LayoutInflater.
		inflater = LayoutInflater_modified.from(context);
		setQueryResult(null);
	}

	public synchronized WAQueryResult getQueryResult() {
		return queryResult;
	}

	public synchronized void setQueryResult(WAQueryResult queryResult) {
		setQueryResult(queryResult, false);
	}
	
	/**
	 * Recomputes every section flag and the row count from the result, and discards all cached
	 * rows except the query input row. Trailing-row positions are reset to 0 so that getView
	 * records them again.
	 */
	public synchronized void setQueryResult(WAQueryResult queryResult, boolean isRestore) {
		this.queryResult = queryResult;
		this.isRestore = isRestore;
		// The old input row is kept so the input field survives a new result. views[0] is read
		// only when an earlier call produced rows.
		View oldQueryInputView = null;
		if (numItems > 0) {
			oldQueryInputView = views[0];
		}
		int numPods;
		if (queryResult != null) {
			hasQueryInputView = !app.is_used_as_sdk_project();
			// Example: a result with isSuccess false and isError false is a splat, and gets the
			// no-answer layout instead of pod rows.
			isSplat = !queryResult.isSuccess() && !queryResult.isError();
			// The length test runs before the index, so an empty data-type array never reaches the
			// [0] access.
			hasDataTypesinSplatView = isSplat && queryResult.getDataTypes().length > 0
					&& !queryResult.getDataTypes()[0].equals("");
			pods = queryResult.getPods();
			banners = queryResult.getBanners();
			// Needs a non-empty banner array and the hide-weather-banner option switched off.
			hasWeatherBannerView = banners != null && queryResult.getBanners().length > 0 && !app.isWAQueryOptionHideWeatherBannerKey();
			weatherBannerPosition = 0;
			
			hasFormulaView = false;
			hasAssumptionsView = false;
			// Assumption types that start with "Formula", or equal "Diagram", feed the formula
			// row; any other type feeds the assumptions row, so one result can get both rows.
			for (WAAssumption assumption : queryResult.getAssumptions()) {
				if (assumption.getType().startsWith("Formula") || assumption.getType().equals("Diagram")) {
					hasFormulaView = true;
				} else {
					hasAssumptionsView = true;
				}
			}
			// The user's hide options are applied only after detection, so a hidden section
			// contributes no row.
			hasFormulaView = hasFormulaView && !app.isWAQueryOptionHideFormulasKey();
			hasAssumptionsView = hasAssumptionsView && !app.isWAQueryOptionHideAssumptionsKey();
			
			for (WAWarning w : queryResult.getWarnings()) {
				if (w.getType().equals("reinterpret")) {
					break;
				}
			}
			hasWarningsView = queryResult.getWarnings().length > 0 && !app.isWAQueryOptionHideWarningsKey();
			
			numPods = pods.length;
			// A successful result with zero pods gets no footer row; a no-answer result always
			// gets one.
			hasFooterView = isSplat || numPods > 0;
			podHashCodes = new int[numPods];
			hasDidYouMeanView = isSplat && queryResult.getDidYouMeans().length > 0;
			hasRelatedExamplesView = isSplat && queryResult.getRelatedExamples().length > 0;
			// Needs at least two entries, because the language row shows the first as English text
			// and the second as foreign text.
			hasLanguageMsgView = queryResult.getLanguageMessage().length > 1;
			hasExamplePageView = queryResult.getExamplePage() != null;
			// The recalculate placeholder appears only for a fresh result when recalculation is
			// enabled and the recalculate URL is non-empty.
			hasRecalculateView = app.isRecalculate() && queryResult.getRecalculateURL().length() > 0 && !isRestore;
			recalculateViewPosition = 0;
			hasGeneralizationView = !app.is_used_as_sdk_project() && queryResult.getGeneralization() != null && queryResult.getGeneralization().getDescription() != null;
			// A restored result keeps the header flag but skips the placeholder that waits for
			// generalization pods.
			hasGeneralizationComputationView = hasGeneralizationView && !isRestore; // if it is restored page no need of do you mean
			generalizationViewPosition = queryResult.getGeneralizationViewPosition();
			// A restored result already carries its generalization pods, so the header counts as
			// done at once.
			isComputationGeneralizationDone = isRestore;
			hasComputationView =  queryResult.getComputationView() && !app.isWAQueryOptionHideComputationTimedKey();
			computationViewPosition = 0;
			if (!isRestore) // restored results use the saved related-queries state
				hasRelatedQueriesView = queryResult.getRelatedQueriesURL().length() > 0;
			else
				hasRelatedQueriesView = app.getRelatedQueriesView();
			// The hide option wins over both the fresh URL check and the restored state.
			hasRelatedQueriesView = hasRelatedQueriesView && !app.isWAQueryOptionHideRelatedQueriesKey();
			relatedQueriesViewPosition = 0;
			hasSourceInformationView = !app.isWAQueryOptionHideSourceInformationKey();
			hasRelatedLinksView = !app.isWAQueryOptionHideRelatedLinksKey();
			hasCopyrightView = !app.isWAQueryOptionHideCopyrightKey();
			hasFeedback_RecommendView = !app.isWAQueryOptionHideFeedback_RecommendKey();
		} else {
			hasQueryInputView = !app.is_used_as_sdk_project();
			numPods = 0;
			isSplat = false;
			hasDataTypesinSplatView = false;
			pods = null;
			podHashCodes = null;
			hasWeatherBannerView = false;
			weatherBannerPosition = 0;
			hasWarningsView = false;
			hasFormulaView = false;
			hasAssumptionsView = false;
			hasFooterView = false;
			hasDidYouMeanView = false;
			hasRelatedExamplesView = false;
			hasLanguageMsgView = false;
			hasExamplePageView = false;
			hasRecalculateView = false;
			recalculateViewPosition = 0;
			hasGeneralizationView = false;
			hasGeneralizationComputationView = false;
			generalizationViewPosition = 0;
			hasComputationView = false;
			computationViewPosition = 0;
			hasRelatedQueriesView = false;
			relatedQueriesViewPosition = 0;
			hasSourceInformationView = false;
			hasRelatedLinksView = false;
			hasCopyrightView = false;
			hasFeedback_RecommendView = false;
		}
		// The splat count starts at 1 for the message row and has no pod or related-query term.
		// Example of the other branch: input row, assumptions, 3 pods, footer and recalculate give
		// 1+1+3+1+1 = 7 rows.
		if (isSplat) {
			numItems = SPLAT_VIEW_NO_DATATYPES + (hasQueryInputView ? 1 : 0) + (hasWeatherBannerView ? 1 : 0) + (hasWarningsView ? 1 : 0) + (hasDidYouMeanView ? 1 : 0)
					+ (hasAssumptionsView ? 1 : 0) + (hasRelatedExamplesView ? 1 : 0) + (hasExamplePageView ? 1 : 0) + (hasFooterView ? 1 : 0)
					+ (hasRecalculateView ? 1 : 0) + (hasGeneralizationView || hasGeneralizationComputationView ? 1 : 0) + (hasComputationView ? 1 : 0);
		} else {
			numItems = (hasQueryInputView ? 1 : 0) + (hasWeatherBannerView ? 1 : 0) + (hasWarningsView ? 1 : 0)
					+ (hasAssumptionsView ? 1 : 0) + (hasFormulaView ? 1 : 0) + numPods + (hasFooterView ? 1 : 0)
					+ (hasRecalculateView ? 1 : 0) + (hasGeneralizationView || hasGeneralizationComputationView ? 1 : 0) + (hasComputationView ? 1 : 0) + (hasRelatedQueriesView? 1: 0);
		}
		// Every other slot starts null, so getView builds those rows lazily.
		views = new View[numItems];
		if (hasQueryInputView) {
			views[0] = oldQueryInputView;
		}
	}

	/**
	 * The loop starts at index 1, so the query input row keeps its look while the old result
	 * fades. The docked title bar list fades too, but only when it is visible.
	 */
	public void fade_Old_ResultsView(Animation FadeOut) {
		for (int i = 1; i < views.length; i++)
			if (views[i] != null)
				views[i].startAnimation(FadeOut);
		if(wolframAlphaActivity.pod_docked_title_bar_listview != null && wolframAlphaActivity.pod_docked_title_bar_listview.getVisibility() == View.VISIBLE)
			wolframAlphaActivity.pod_docked_title_bar_listview.startAnimation(FadeOut);
	}
	
	@Override
	public int getCount() {
		return numItems;
	}

	@Override
	public synchronized Object getItem(int position) {
		int podIndex = positionToPodIndex(position);
		// Header and trailing positions map outside 0..pods.length-1, so they return null instead
		// of a pod.
		return podIndex >=0 && podIndex < pods.length ? pods[podIndex] : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, which hasStableIds below reports as stable.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getItemViewType(int position) {
		// -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle these rows into
		// convertView. The adapter depends on its own views cache instead, and convertView is
		// never used.
		return -1;
	}

	/**
	 * Resolves a position by checking the sections in this order: input, warnings, splat body,
	 * assumptions, formula, weather banner, generalization header, then pods and the trailing
	 * rows. Trailing rows are matched by how far the pod index lies past the last pod. A built
	 * view is stored in views, so later calls for the same position return it unchanged.
	 */
	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Positions outside the cache start from null and fall through to the empty placeholder at
		// the end.
		if (views.length != 0 && position < views.length) {
			view = views[position];
		}

		// make the powered by wolframalpha footer visible shortly afterwards
		if (wolframAlphaActivity.powered_by_wolframalpha_view != null) {
			// A delayed show is posted on every getView call while the view exists; each post only
			// sets it to VISIBLE after 100 ms.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					wolframAlphaActivity.powered_by_wolframalpha_view.setVisibility(View.VISIBLE);
				}
			}, 100);
		}

		// Position 0 is always the input row unless the app runs as an SDK project.
		if (!app.is_used_as_sdk_project() && position == 0) {
			if (view == null) {
				// With the docked input field the real field lives in the activity layout, so this
				// row is an invisible placeholder and the activity's field is bound to it.
				if (app.useDockedInputField()) {
					view = new View(wolframAlphaActivity);
					view.setVisibility(View.GONE);
					views[position] = view;
					QueryInputView qv = (QueryInputView) wolframAlphaActivity.findViewById(R.id.query_text_view);
					if (qv != null) {
						qv.setwolframAlphaActivity(wolframAlphaActivity, view);
					}
				} else {
					view = inflater.inflate(R.layout.query_input, null);
					QueryInputView qv = (QueryInputView) view.findViewById(R.id.query_text_view);
					if (qv != null) {
						qv.setwolframAlphaActivity(wolframAlphaActivity, view);
					}
				}
				views[position] = view;
			}
		} else if (hasWarningsView && (position == 0 || position == 1 && hasQueryInputView)) {
			if (view == null) {
				WAWarning[] warnings = queryResult.getWarnings();
				// Only a reinterpret warning in first place gets the rich layout, showing its
				// text, the closest reading, and one button per alternative after a label.
				if (warnings.length > 0 && warnings[0] instanceof WAReinterpretWarning) {
					WAReinterpretWarning warning = (WAReinterpretWarning) warnings[0];
					view = inflater.inflate(R.layout.warning_reinterpret_view, null);
					((TextView) view.findViewById(R.id.reinterpret_text)).setText(warning.getText());
					((TextView) view.findViewById(R.id.reinterpret_closest)).setText(warning.getNew());
					String[] alternatives = warning.getAlternatives();
					// With no alternatives, the separator and the empty alternatives area are
					// hidden.
					if (alternatives.length > 0) {
						FlowLayout alternativesView = (FlowLayout) view.findViewById(R.id.reinterpret_alternatives);
						TextView moreInterpretationsLabel = new TextView(wolframAlphaActivity);
						moreInterpretationsLabel.setText(R.string.more_interpretations_label);
						moreInterpretationsLabel.setTextColor(app.getResources().getColor(R.color.assumptions_row_text));
						moreInterpretationsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,  wolframAlphaActivity.getResources().getDimension(R.dimen.warningview_textview_more_interpretations_label_textSize));
						moreInterpretationsLabel.setPadding(0,5,6,0);
						
						alternativesView.addView(moreInterpretationsLabel);
						for (String alt : alternatives) {
							Button b = (Button) inflater.inflate(R.layout.reinterpret_button, null);
							b.setText(alt);
							alternativesView.addView(b);
						}
					} else {
						((View) view.findViewById(R.id.reinterpret_separator)).setVisibility(View.GONE);
						((View) view.findViewById(R.id.reinterpret_alternatives)).setVisibility(View.GONE);
					}
				} else {
					// Otherwise every warning's text is joined with a blank line between entries;
					// for example, two warnings give "A\n\nB".
					view = inflater.inflate(R.layout.warnings_view, null);
					TextView textView = (TextView) view.findViewById(R.id.warning_text);
					String text = "";
					for (int i = 0; i < warnings.length; i++) {
						text += warnings[i].getText();
						if (i < warnings.length - 1) {
							text += "\n\n";
						}
					}
					textView.setText(text);
				}
				views[position] = view;
			}
		} else if (isSplat) {
			if (view == null) {
				views[position] = view = getViewForSplat(position);
			}
		} else if (hasAssumptionsView
				&& (position == 0 || position == 1 && (hasQueryInputView || hasWarningsView) || position == 2
						&& hasQueryInputView && hasWarningsView)) {
			if (view == null) {
				if (!app.useDockedInputField())
					view = AssumptionsView.createFromXML(wolframAlphaActivity, queryResult.getAssumptions());
				else
					view = AssumptionsView.createFromXML(wolframAlphaActivity, queryResult.getAssumptions());
				// to reduce the spacing between assumptions view and first pod,
				// adjusting padding array of assumptions view by making half
				// the distance of its previous bottom padding
				if (hasFormulaView) {
					view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() / 2);
				}
				views[position] = view;
			}
		} else if (hasFormulaView
				&& (position == 0
						|| position == 1 && (hasQueryInputView || hasWarningsView || hasAssumptionsView)
						|| position == 2 && (hasQueryInputView && hasWarningsView || hasWarningsView && hasAssumptionsView || hasQueryInputView && hasAssumptionsView) || position == 3
						&& hasQueryInputView && hasWarningsView && hasAssumptionsView)) {
			if (view == null) {
				view = inflater.inflate(R.layout.formula_view, null);
				views[position] = view;
			}
		} else if (hasWeatherBannerView
				&& (position == 0
						|| position == 1 && (hasQueryInputView || hasWarningsView || hasAssumptionsView || hasFormulaView)
						|| position == 2 && (hasQueryInputView && hasWarningsView || hasQueryInputView && hasAssumptionsView || hasQueryInputView && hasFormulaView || hasWarningsView
								&& hasAssumptionsView || hasWarningsView && hasFormulaView || hasAssumptionsView && hasFormulaView)
						|| position == 3
						&& (hasQueryInputView && hasWarningsView && hasAssumptionsView || hasQueryInputView && hasWarningsView && hasFormulaView || hasQueryInputView && hasAssumptionsView
								&& hasFormulaView || hasWarningsView && hasAssumptionsView && hasFormulaView) || position == 4 && hasQueryInputView && hasFormulaView
						&& hasWarningsView && hasAssumptionsView)) {
			// The position is recorded so that swapBanner can clear this exact slot later.
			if (view == null && banners.length > 0) {
				WABanner banner = banners[0];
				WeatherBannerView bannerView = (WeatherBannerView) inflater.inflate(R.layout.weatherbanner, null);
				bannerView.populate(banner);
				view = bannerView;
				weatherBannerPosition = position;
				views[weatherBannerPosition] = view;
			}
		} else if (hasGeneralizationView && isComputationGeneralizationDone && position == generalizationViewPosition) {
			/*
			 * fetch the related View and set it.
			 */
			if (view == null) {
				view = inflater.inflate(R.layout.generalization_view, null);
				TextView generalization_header_desc = (TextView) view.findViewById(R.id.generalization_header_desc);
				generalization_header_desc.setText(queryResult.getGeneralization().getDescription() + "  ");
				TextView generalization_header_topic = (TextView) view.findViewById(R.id.generalization_header_topic);
				generalization_header_topic.setText(queryResult.getGeneralization().getTopic());
				views[position] = view;
			}
		} else {
			// Every other position is measured from the end of the header rows. Index pods.length
			// is the first row after the pods, pods.length + 1 the next, and so on.
			int podIndex = positionToPodIndex(position);
			if (pods != null && podIndex < pods.length && podIndex >= 0) {
				WAPod pod = pods[podIndex];
				int cachedHashCode = podHashCodes[podIndex];
				int newHashCode = pod.hashCode();
				// Besides first build, a changed pod hash (for example after swapPod) forces a new
				// PodView for this slot.
				if (view == null || newHashCode != cachedHashCode) {
					/*
					 * set invisible if the plain text contents of this pod only say "(requires interactivity)"
					 */
					boolean all_subpods_require_interactivity = false;
					for (WASubpod subpod : pod.getSubpods()) {
						if (subpod != null) {
							Object[] contents = subpod.getContents();
							for (Object obj : contents) {
								if (obj instanceof WAPlainText) {
									String alt_text = ((WAPlainText) obj).getText();
									if (alt_text.equals("(requires interactivity)")) {
										all_subpods_require_interactivity = true;
									} else {
										all_subpods_require_interactivity = false;
										break;
									}
								}
							}
						}
					}
					PodView podView = (PodView) inflater.inflate(R.layout.pod, null);
					podView.populate(pod, this, position);
					view = podView;
					views[position] = view;
					// The stored code is updated so the same pod is not rebuilt on the next
					// scroll.
					podHashCodes[podIndex] = newHashCode;
					// hide error pods and pods that only require interactivity
					if (pod.isError() || all_subpods_require_interactivity) {
						// The row count is fixed, so error pods and interaction-only pods stay in
						// the list collapsed to 1 pixel and hidden rather than removed.
						view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
						view.setVisibility(View.GONE);
					}
				}
			} else if (hasRecalculateView
					&& (podIndex == pods.length)) {
				if (view == null) {
					// re-use R.layout.recalculate_view.xml
					view = inflater.inflate(R.layout.recalculate_view, null);
					views[position] = view;
					// The computation row reuses the recalculate slot, so both positions record
					// the same row.
					recalculateViewPosition = position;
					// here computation and recalculate view both are same which come above footer view.
					computationViewPosition = position;
				}
			} else if (hasGeneralizationComputationView
					&& (podIndex == pods.length
					|| podIndex == pods.length + 1 && hasRecalculateView)) {
				if (view == null) {
					// re-use R.layout.recalculate_view.xml
					view = inflater.inflate(R.layout.recalculate_view, null);
					views[position] = view;
					generalizationViewPosition = position;
					queryResult.setGeneralizationViewPosition(generalizationViewPosition);
				}
			} else if (hasComputationView 
					&& app.getComputationTimedOutResultsAvailable() 
					&& ((podIndex == pods.length) 
					|| podIndex == pods.length + 1 && hasRecalculateView)) {
				if (view == null) {
					view = inflater.inflate(R.layout.timedout_view, null);
					views[position] = view;
				}
			} else if (hasComputationView 
					&& !app.getComputationTimedOutResultsAvailable() 
					&& hasComputationView 
					&& ((podIndex == pods.length) 
					|| podIndex == pods.length + 1 && hasRecalculateView)) {
				if (view == null) {
					view = inflater.inflate(R.layout.timed_out_noresults, null);
					views[position] = view;
				}
			} else if (hasRelatedQueriesView &&
					(podIndex == pods.length
					|| podIndex == pods.length + 1 && (hasRecalculateView || hasComputationView)
					|| podIndex == pods.length + 2 && hasRecalculateView && (hasGeneralizationView || hasComputationView))) {
				if (view == null) {
					// re-use R.layout.recalculate_view.xml
					if (isRestore) {
						view = getRelatedQueriesView(queryResult.getRelatedQueries());
					}else
						view = inflater.inflate(R.layout.recalculate_view, null);
					views[position] = view;
					relatedQueriesViewPosition = position;
				}
			} else if (hasRelatedQueriesView 
					&& podIndex == pods.length + 1
					&& !isRestore
					&& relatedQueriesViewPosition == 0) {
				if (view == null) {
					// re-use R.layout.recalculate_view.xml
					view = inflater.inflate(R.layout.recalculate_view, null);
					views[position] = view;
				}
			} else { // it should be the footer
				if (view == null && queryResult != null)
					views[position] = view = getFooterView();
			}
		}
		// The list must never receive null, so an unbuilt or empty slot gets a blank View that is
		// not cached.
		if (view == null) {
			view = new View(wolframAlphaActivity);

		}
		return view;
	}

	/**
	 * Substitutes the Pod at the specified position with the one specified
	 * @param position position of WAPod to replace
	 * @param pod the replacement WAPod instance
	 */
	public synchronized void swapPod(int position, WAPod pod) {
		int podIndex = positionToPodIndex(position);
		if (pods != null)
			pods[podIndex] = pod;
	}
	
	/**
	 * Substitutes the first Banner with the one specified
	 * @param banner the replacement WABanner instance
	 */
	public synchronized void swapBanner(WABanner banner) {
		// Clearing the cached slot makes the next getView call build a banner from the new data.
		banners[0] = banner;
		views[weatherBannerPosition] = null;
	}

	/**
	 * Causes the given WAPods to be merged into the current mix of pods
	 * represented by this adapter. Will also update numItems and all other
	 * structures related to recalculating, generalizing and computing more
	 * pods.
	 * 
	 * @param recalcPods
	 *            the pods which will be merged into existing pod set
	 */
	public synchronized void appendPods(WAPod[] recalcPods, boolean isTryAgain) {
		// The merge already subtracted one from numItems for every pod that replaced an existing
		// one.
		WAPod[] allPods = mergeRecalculateResultXML(recalcPods);

		// Example: 7 rows and 2 recalculated pods, one of them replacing an old pod: the merge
		// leaves 6, so the new count is 8.
		int newNumItems = numItems + recalcPods.length;
		int newNumPods = allPods.length;
		// Runs only when the recalculate row has been placed, or when the app runs as an SDK
		// project with the slot still at 0.
		if (recalculateViewPosition > 0 || app.is_used_as_sdk_project() && recalculateViewPosition == 0) {
			View view = views[recalculateViewPosition];
			// A try-again request forces the computation row on.
			if (isTryAgain)
				hasComputationView = isTryAgain;
			// No pods at all, or no new pods when the computation row is absent or not yet placed:
			// the recalculate slot becomes a timed-out row, or the no-answer view for a splat.
			if ((hasComputationView && computationViewPosition == 0 || !hasComputationView) && recalcPods.length == 0 && newNumPods != 0 || newNumPods == 0) {
				queryResult.setComputationView(true);
				hasComputationView = queryResult.getComputationView() && !app.isWAQueryOptionHideComputationTimedKey();
				if(isSplat) {
					view = views[recalculateViewPosition] = getViewForSplat(recalculateViewPosition);
				} else {
					view = inflater.inflate(R.layout.timedout_view, null);
					views[recalculateViewPosition] = view;
				}
			} else {
				// The recalculate row is used up from here on, which also removes it from the
				// trailing-row count below.
				hasRecalculateView = false;
				// When timed-out scanners remain, the computation slot, which shares the
				// recalculate position, gets the timed-out row or the no-results row.
				if (queryResult.getTimedoutScanners().length != 0 && hasComputationView) {
					View view1 = views[computationViewPosition];
					WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
					if(isTryAgain)
						app.setComputationTimedOutResultsAvailable(false);
					queryResult.setComputationView(true);
					hasComputationView = queryResult.getComputationView() && !app.isWAQueryOptionHideComputationTimedKey();
					if (!isRestore && !app.getComputationTimedOutResultsAvailable())
						view = inflater.inflate(R.layout.timed_out_noresults, null);
					else
						view = inflater.inflate(R.layout.timedout_view, null);

					views[computationViewPosition] = view;
				} else {
					// Otherwise the slot becomes a hidden 1-pixel line, and one row is dropped
					// when a footer exists.
					view = inflater.inflate(R.layout.black_1_px_horizontal_line, null);
					view.setVisibility(View.GONE);
					if(hasFooterView) newNumItems--;
					views[recalculateViewPosition] = view;
				}
			}
			// Hash codes for new pods start at 0; their null view slots make getView build them
			// anyway.
			int[] newPodHashCodes = new int[newNumPods];
			System.arraycopy(podHashCodes, 0, newPodHashCodes, 0, podHashCodes.length);

			boolean addedFooter = false;
			// A result that had no footer gains one when rows were added. An extra slot is
			// reserved when a recalculate or computation row is still counted.
			if (hasFooterView == false && newNumItems != numItems) {
				hasFooterView = true;
				if(hasRecalculateView || hasComputationView)
					newNumItems++;
				addedFooter = true;
			}
			View[] allViews = new View[newNumItems];

			int positionOfFirstViewAfterPods;
			// pods still holds the old array here, so the loop stops at the first position after
			// the old pod rows. Everything before it is copied unchanged.
			for (positionOfFirstViewAfterPods = 0; positionToPodIndex(positionOfFirstViewAfterPods) < pods.length; positionOfFirstViewAfterPods++);
			System.arraycopy(views, 0, allViews, 0, positionOfFirstViewAfterPods);

			// Trailing rows are copied from the end of the old array to the end of the new one.
			// The gap between them is left null for the new pod rows.
			int numViewsAfterPods = (hasRecalculateView ? 1 : 0) + (hasComputationView ? 1 : 0) + (hasFooterView && !addedFooter ? 1 : 0) + (hasRelatedQueriesView? 1: 0);
			System.arraycopy(views, views.length - numViewsAfterPods, allViews,
					allViews.length - numViewsAfterPods, numViewsAfterPods);

			numItems = newNumItems;
			// A newly added footer slot is left null so that getView builds the footer.
			if (addedFooter)
				allViews[allViews.length - 1] = null;
			pods = allPods;
			views = allViews;
			podHashCodes = newPodHashCodes;
			// The updated result is handed to the application.
			app.setQueryResult(queryResult);
		}
	}

	/**
	 * Inserts each recalculated pod after the last existing pod whose position attribute is at or
	 * below its own. A pod with the same position and ID replaces the old one and lowers numItems
	 * by one. Example: positions 100, 200, 300 and a new pod at 250 gives 100, 200, 250, 300.
	 * Every pod must be a WAPodImpl because of the casts.
	 */
	private synchronized WAPod[] mergeRecalculateResultXML(WAPod[] recalcPods) {
		WAPod[] oldPods = pods;
		List<WAPodImpl> allPodsList = new ArrayList<WAPodImpl>();
		for (WAPod oldPod : oldPods) {
			allPodsList.add((WAPodImpl) oldPod);
		}
		if (recalcPods.length > 0) {
			for (WAPod recalcPod : recalcPods) {
				// insert each pod according to its position attribute;
				// a pod with the same position and id in old pods is replaced
				int i;
				boolean recalcPodinserted = false;
				loadInsertion: for (i = 0; i < allPodsList.size(); i++) {
					// find position of insertion in pods, depending on position of pod
					if (allPodsList.get(i).getPosition() <= recalcPod.getPosition()
							&& (i < allPodsList.size() - 1 && allPodsList.get(i + 1).getPosition() > recalcPod.getPosition() || i == allPodsList.size() - 1)) {
						// compares id of the 2 pods having same position
						if (allPodsList.get(i).getPosition() == recalcPod.getPosition() && allPodsList.get(i).getID().equals(recalcPod.getID())) {
							allPodsList.set(i, (WAPodImpl) recalcPod);
							numItems--;
						} else
							allPodsList.add(i + 1, (WAPodImpl) recalcPod);
						recalcPodinserted = true;
						break loadInsertion;
					}
				}
				// If no insertion point was found, the pod goes at the end of the list.
				if (!recalcPodinserted)
					allPodsList.add((WAPodImpl) recalcPod);
			}
		}
		WAPodImpl[] allpods = new WAPodImpl[allPodsList.size()];
		for (int i = 0; i < allPodsList.size(); i++)
			allpods[i] = allPodsList.get(i);
		return allpods;
	}
	
	/**
	 * Causes the given WAPods to be merged into the current mix of pods
	 * represented by this adapter. Will also update numItems and all other
	 * structures related to recalculating, generalizing and computing more
	 * pods.
	 * 
	 * @param genPods
	 *            the pods which will be merged into existing pod set
	 */
	public synchronized void appendgeneralizationPods(WAPod[] genPods) {
		WAPod[] allPods = mergeGeneralizationResultXML(genPods);
		// The placeholder that waited for these pods is retired whatever the outcome.
		hasGeneralizationComputationView = false;
		int newNumItems = numItems + genPods.length;
		int newNumPods = allPods.length;
		if (generalizationViewPosition > 0) {
			View view = views[generalizationViewPosition];
			// mergeGeneralizationResultXML returns an empty array whenever genPods is empty, so
			// this branch covers exactly the no-pods reply.
			if(newNumPods == 0) {
				view = inflater.inflate(R.layout.timedout_view, null);
				views[generalizationViewPosition] = view;
				hasGeneralizationView = false;
				return;
			}
			else
				isComputationGeneralizationDone = true;
				
		}
		int[] newPodHashCodes = new int[newNumPods];
		System.arraycopy(podHashCodes, 0, newPodHashCodes, 0, podHashCodes.length);
		View[] allViews = new View[newNumItems];
		// The last row, the footer, is copied to the end of the new array only when
		// hasGeneralizationView is false.
		int i = hasGeneralizationView ? 0 : 1;
		System.arraycopy(views, 0, allViews, 0, generalizationViewPosition);
		System.arraycopy(views, views.length - i, allViews,
				allViews.length - i, i);
		numItems = newNumItems;
		pods = allPods;
		views = allViews;
		podHashCodes = newPodHashCodes;
	}

	/**
	 * Returns the old pods followed by genPods. An empty genPods gives an empty array rather than
	 * the old pods, which appendgeneralizationPods treats as no result.
	 */
	private synchronized WAPod[] mergeGeneralizationResultXML(WAPod[] genPods) {
		WAPod[] oldPods = pods;
		WAPodImpl[] allPods = new WAPodImpl[0];

		if (genPods.length > 0) {
			allPods = new WAPodImpl[oldPods.length + genPods.length];
			System.arraycopy(oldPods, 0, allPods, 0, oldPods.length);
			System.arraycopy(genPods, 0, allPods, oldPods.length,
					genPods.length);
		}

		return allPods;
	}

	/**
	 * Causes the given WARelatedQuery instances to be displayed on the
	 * QueryResult view at the position previously set for that purpose
	 * 
	 * @param relatedQueries
	 *            the array of related query instances to append
	 */
	public synchronized void appendRelatedQueries(WARelatedQuery[] relatedQueries) {
		int newNumItems = numItems;
		View[] allViews = new View[newNumItems];
		View view = null;
		if (relatedQueries.length > 0) {
			view = getRelatedQueriesView(relatedQueries);
			app.setRelatedQueriesView(true);
		} else {
			view = inflater.inflate(R.layout.black_1_px_horizontal_line, null);
			view.setVisibility(View.GONE);
			app.setRelatedQueriesView(false);
		}

		// With pods present the footer stays last and the related-queries row takes the
		// second-to-last slot; without pods it takes the last slot.
		if (this.pods.length != 0) {
			if (allViews.length >= views.length - 1) {
				System.arraycopy(views, 0, allViews, 0, views.length - 1);
				allViews[allViews.length - 2] = view; // this is the view to be placed at 2nd last position in
														// listviews.
				allViews[allViews.length - 1] = views[views.length - 1]; // this is the footerview
			}
		} else {
			if (allViews.length >= views.length - 1) {
				System.arraycopy(views, 0, allViews, 0, views.length - 1);
				allViews[allViews.length - 1] = view; // this is the view to be placed at last position in listviews.
			}
		}
		numItems = newNumItems;
		views = allViews;
	}

	/**
	 * Shows up to No_of_RelatedQueries_to_display buttons, each tagged with its query text. With
	 * the docked input field the buttons are paired two to a table row with equal weight. Example:
	 * 3 queries docked give one row holding the first two and a third button alone.
	 */
	private View getRelatedQueriesView(WARelatedQuery[] relatedQueries) {
		View view;
		view = inflater.inflate(R.layout.related_queries_view, null);
		// show max of four related queries
		TableLayout panel = (TableLayout) view.findViewById(R.id.relatedqueries_panel_table);
		for (int i = 0; i < Math.min(No_of_RelatedQueries_to_display, relatedQueries.length); i++) {
			String relatedQuery = relatedQueries[i].getInput();
			View relatedQueryView = inflater.inflate(R.layout.relatedqueries_button, null);
			TextView query = (TextView) relatedQueryView.findViewById(R.id.relatedquery);
			query.setText(relatedQuery);
			relatedQueryView.setTag(relatedQuery);
			
			TableLayout.LayoutParams TLParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
			TLParams.setMargins(10, 3, 10, 3);
			
			TableRow.LayoutParams trParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			trParams.setMargins(10, 3, 10, 3);
			
			if(i+1 < Math.min(No_of_RelatedQueries_to_display, relatedQueries.length) && app.useDockedInputField()){
				TableRow tr = new TableRow(panel.getContext());
				View relatedQueryView_next = inflater.inflate(R.layout.relatedqueries_button, null);
				TextView query_next = (TextView) relatedQueryView_next.findViewById(R.id.relatedquery);
				query_next.setText(relatedQueries[i+1].getInput());
				relatedQueryView_next.setTag(relatedQueries[i+1].getInput());
				
				trParams.weight = 0.5f;
				tr.addView(relatedQueryView, trParams);
				tr.addView(relatedQueryView_next, trParams);
				panel.setStretchAllColumns(true);
				panel.addView(tr);
				// The extra increment skips the query that was just paired into this row.
				i++;
			}else
				panel.addView(relatedQueryView, TLParams);

		}
		return view;
	}

	/**
	 * Maps a position to a splat slot: the warnings row is subtracted, then the slot moves up past
	 * each absent section. Example with input row, no warnings, no data types, did-you-mean,
	 * related examples or example page, but with assumptions: position 1 is the message row,
	 * position 2 becomes slot 3 (assumptions), and position 3 becomes slot 7 (footer).
	 */
	private View getViewForSplat(int position) {
		View view = null;
		int viewType = position;
		if (hasWarningsView)
			viewType--;
		// When data types exist, the slot is pushed past the plain message row to the data-types
		// slot.
		if (viewType >= SPLAT_VIEW_NO_DATATYPES && hasDataTypesinSplatView)
			viewType++;
		if (viewType >= DIDYOUMEAN_VIEW && !hasDidYouMeanView)
			viewType++;
		if (viewType >= ASSUMPTIONS_VIEW && !hasAssumptionsView)
			viewType++;
		if (viewType >= SPLAT_VIEW_WITH_DATATYPES && !hasDataTypesinSplatView)
			viewType++;
		if (viewType >= RELATEDEXAMPLES_VIEW && !hasRelatedExamplesView)
			viewType++;
		if (viewType >= EXAMPLEPAGE_VIEW && !hasExamplePageView)
			viewType++;
		switch (viewType) {
		case SPLAT_VIEW_NO_DATATYPES: {
			// A two-part language message takes the place of the message; an example page leaves
			// only a transparent spacer; otherwise the tips are listed.
			if (queryResult.getLanguageMessage().length > 1) {
				view = inflater.inflate(R.layout.languagemsg_view, null);
				TextView englishText = (TextView) view.findViewById(R.id.languagemsg_english);
				TextView foreignText = (TextView) view.findViewById(R.id.languagemsg_foreign);
				englishText.setText(queryResult.getLanguageMessage()[0]);
				foreignText.setText(queryResult.getLanguageMessage()[1]);
			} else if (queryResult.getExamplePage() != null) {
				view = inflater.inflate(R.layout.black_1_px_horizontal_line, null);
				view.setBackgroundResource(android.R.color.transparent);
			} else {
				view = inflater.inflate(R.layout.splat_view, null);
				LinearLayout tipsColumn = (LinearLayout) view.findViewById(R.id.tips_list);
				for (String tip : queryResult.getTips()) {
					View tipView = inflater.inflate(R.layout.splat_custom_tip_view, null);
					TextView tipTextView = (TextView) tipView.findViewById(R.id.splat_tip_text);
					tipTextView.setText(tip);
					tipsColumn.addView(tipView);
				}
			}
			break;
		}
		case SPLAT_VIEW_WITH_DATATYPES: {
			// Without a future topic this slot returns null, and getView falls back to an empty
			// View.
			if (queryResult.getFutureTopic() != null) {
				view = inflater.inflate(R.layout.futuretopic_view, null);
				((TextView) view.findViewById(R.id.futuretopic_topic)).setText(queryResult.getFutureTopic().getTopic());
				((TextView) view.findViewById(R.id.futuretopic_msg)).setText(queryResult.getFutureTopic().getMessage());
			}
			break;
		}
		case DIDYOUMEAN_VIEW: {
			view = inflater.inflate(R.layout.didyoumean_view, null);
			TextView textView = (TextView) view.findViewById(R.id.didyoumean_text);
			textView.setText(queryResult.getDidYouMeans()[0]);
			textView.setTag(queryResult.getDidYouMeans()[0]);
			break;
		}
		case ASSUMPTIONS_VIEW: {
			view = AssumptionsView.createFromXML(wolframAlphaActivity, queryResult.getAssumptions());
			break;
		}
		case RELATEDEXAMPLES_VIEW: {
			view = inflater.inflate(R.layout.relatedexamples_view, null);
			for (WARelatedExample re : queryResult.getRelatedExamples()) {
				if (re.getCategory() != null) {
					View reView = inflater.inflate(R.layout.relatedexample_view, null);
					TextView titleView = (TextView) reView.findViewById(R.id.relatedexample_title);
					TextView linkView = (TextView) reView.findViewById(R.id.relatedexample_link);
					TextView descView = (TextView) reView.findViewById(R.id.relatedexample_desc);
					titleView.setText(re.getCategory() + ":");
					linkView.setText(re.getInput());
					linkView.setTag(re.getInput());
					descView.setText(re.getDescription());
					ImageView thumbView = (ImageView) reView.findViewById(R.id.relatedexample_image);
					thumbView.setTag(re.getCategory());
					WAImage image = re.getCategoryThumb();
					// The thumbnail is fetched before its file is read. A missing file, or a
					// bitmap that fails to decode, leaves the thumbnail unset.
					image.acquireImage();
					File imageFile = image.getFile();
					if (imageFile != null) {
						Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
						if (bmp != null) {
							thumbView.setImageBitmap(bmp);
						}
					}
					((LinearLayout) view).addView(reView);
				}
			}
			break;
		}
		case EXAMPLEPAGE_VIEW: {
			String category = queryResult.getExamplePage().getCategory();
			view = inflater.inflate(R.layout.examplepage_view, null);
			// Any exception while filling in the examples is swallowed, leaving the inflated
			// layout as it is.
			try {
				ExamplesActivity.populateExamples(wolframAlphaActivity, (LinearLayout) view, null, category);
			} catch (Exception e) {
			}
			break;
		}
		case FOOTER_VIEW: {
			view = getFooterView();
			break;
		}
		}
		return view;
	}

	private View getFooterView() {
		ViewGroup resultsFooter;
		if (app.useDockedInputField()) {
			resultsFooter = (ViewGroup) inflater.inflate(R.layout.results_footer_docked_input, null);
		} else {
			resultsFooter = (ViewGroup) inflater.inflate(R.layout.results_footer, null);
		}
		if (queryResult != null) {
			WASourceInfo[] sources = queryResult.getSources();
			if (sources.length > 0 && hasSourceInformationView) {
				TextView sourcesText = (TextView) inflater.inflate(R.layout.results_footer_text, null);
				sourcesText.setText(R.string.sourceinfo_label);
				// The tag under results_footer_type_key tells the activity which footer entry this
				// is.
				sourcesText.setTag(R.integer.results_footer_type_key, WolframAlpha.TYPE_SOURCE_INFORMATION);
				resultsFooter.addView(sourcesText, 1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) 1);
				params.leftMargin = 10;
				params.rightMargin = 10;
				resultsFooter.addView(inflater.inflate(R.layout.results_footer_separator, null), 2, params);
			}
			WARelatedLink[] relatedLinks = queryResult.getRelatedLinks();
			if (relatedLinks.length > 0 && hasRelatedLinksView) {
				TextView relatedLinksText = (TextView) inflater.inflate(R.layout.results_footer_text, null);
				relatedLinksText.setText(R.string.related_links_label);
				relatedLinksText.setTag(R.integer.results_footer_type_key, WolframAlpha.TYPE_RELATED_LINKS);
				resultsFooter.addView(relatedLinksText, sources.length > 0 ? 2 : 1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) 1);
				params.leftMargin = 10;
				params.rightMargin = 10;
				resultsFooter.addView(inflater.inflate(R.layout.results_footer_separator, null), 2, params);
			}
		}

		TextView copyRightLink = (TextView) resultsFooter.findViewById(R.id.copyright_text1_link);
		String link = "www.fenvetra.com/language/";
		Pattern pattern = Pattern.compile(link);
		Linkify.addLinks(copyRightLink, pattern, "http://");
		stripUnderlines(copyRightLink);
		copyRightLink.setMovementMethod(LinkMovementMethod.getInstance());
		copyRightLink.setLinkTextColor(Color.parseColor("#f58120"));

		TextView copyRightLink2 = (TextView) resultsFooter.findViewById(R.id.copyright_text2_link);
		copyRightLink2.setText((wolframAlphaActivity.getResources().getString(R.string.copyright_text2))
				.concat(" " +Calendar.getInstance().get(Calendar.YEAR)) + " Wolfram Alpha LLC");
		if (!hasCopyrightView) {
			if (app.useDockedInputField()) {
				resultsFooter.findViewById(R.id.results_footer_docked_input_copyrightline).setBackgroundColor(app.getResources().getColor(android.R.color.transparent));
				resultsFooter.findViewById(R.id.results_footer_docked_input_copyrightline).setVisibility(View.GONE);
			} else {
				resultsFooter.findViewById(R.id.results_footer_input_copyrightline).setBackgroundColor(app.getResources().getColor(android.R.color.transparent));
				resultsFooter.findViewById(R.id.results_footer_input_copyrightline).setVisibility(View.GONE);
			}
			copyRightLink.setVisibility(View.GONE);
			copyRightLink2.setVisibility(View.GONE);
		}
		TextView give_us_feedback = (TextView) resultsFooter.findViewById(R.id.give_feedback_bottom);
		give_us_feedback.setText(R.string.give_feedback_label);
		give_us_feedback.setTag(R.integer.results_footer_type_key, WolframAlpha.TYPE_GIVE_FEEDBACK);
		TextView recommend_this_app = (TextView) resultsFooter.findViewById(R.id.recommend_this_app);
		recommend_this_app.setText(R.string.recommend_this_app);
		recommend_this_app.setTag(R.integer.results_footer_type_key, WolframAlpha.TYPE_RECOMMEND_THIS_APP);
		// hide feedback and recommend links if chosen
		if (!hasFeedback_RecommendView) {
			resultsFooter.findViewById(R.id.recommend_footer_layout).setBackgroundColor(app.getResources().getColor(android.R.color.transparent));
			resultsFooter.findViewById(R.id.recommend_footer_layout).setVisibility(View.GONE);
			give_us_feedback.setVisibility(View.GONE);
			recommend_this_app.setVisibility(View.GONE);
		}
		// When the separate powered-by view is present and not hidden, the border is removed and
		// an invisible spacer of that view's unmeasured height is added, and the footer row itself
		// is made invisible.
		if (!app.isWAQueryOptionHidePoweredByWolframAlphaFooterKey() && wolframAlphaActivity.powered_by_wolframalpha_view != null) {
			resultsFooter.findViewById(R.id.results_footer_border_view).setVisibility(View.GONE);
			View view_empty = resultsFooter.findViewById(R.id.emptyview_poweredbywolframalpha);
			wolframAlphaActivity.powered_by_wolframalpha_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view_empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, wolframAlphaActivity.powered_by_wolframalpha_view.getMeasuredHeight()));
			view_empty.setVisibility(View.INVISIBLE);
			resultsFooter.setVisibility(View.INVISIBLE);
		}
		return resultsFooter;
	}

	/**
	 * The text is copied into a SpannableString so its spans can be edited. Each URLSpan is
	 * swapped at the same range for a subclass that keeps the URL without the underline, and the
	 * text is set back.
	 */
	private void stripUnderlines(TextView textView) {
		Spannable s = new SpannableString(textView.getText());
		URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = s.getSpanStart(span);
			int end = s.getSpanEnd(span);
			s.removeSpan(span);
			span = new URLSpanNoUnderline(span.getURL());
			s.setSpan(span, start, end, 0);
		}
		textView.setText(s);
	}

	/**
	 * Subtracts one for each header row present, plus one for the generalization header once it is
	 * placed and the position lies after it. Header positions give negative results. Example:
	 * input, assumptions and banner present turn position 3 into pod 0.
	 */
	public int positionToPodIndex(int position) {
		if (hasGeneralizationView && isComputationGeneralizationDone && generalizationViewPosition != 0 && position > generalizationViewPosition) {
			position--;
		}
		if (hasQueryInputView) {
			position--;
		}
		if (hasWarningsView) {
			position--;
		}
		if (hasAssumptionsView) {
			position--;
		}
		if (hasFormulaView) {
			position--;
		}
		if (hasWeatherBannerView) {
			position--;
		}
		return position;
	}

	/**
	 * Link span that keeps the standard link drawing except for the underline.
	 */
	private class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		/**
		 * The superclass applies link color and underline first, so the underline is switched off
		 * afterwards.
		 */
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}
}
