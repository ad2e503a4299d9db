/*
 * Fetches a generalization result off the UI thread, merges it into the application and appends
 * its pods to the list adapter that showed the original result. After the main result arrives,
 * each pod gets its own thread. That thread loads the pod's images and, when the pod has an async
 * URL, finishes its asynchronous content. The background step waits for every thread before it
 * returns. Afterwards the task may start a RelatedQueriesTask for the original result.
 */
package com.fenvetra.android.alpha;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.fenvetra.alpha.WAEngine;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.android.alpha.view.QueryResultView;

import java.util.ArrayList;
import java.util.List;

public class GeneralizationTask extends AsyncTask<String, /*progress*/ Integer, Object> {
	
	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

	private QueryResultAdapter adapter;
	/**
	 * Used as an identity check, so updates reach the adapter only while it still shows this same
	 * result.
	 */
	private WAQueryResult origQueryResult;
	private QueryResultView queryResultsView;

	private volatile WAQueryResult queryResult;

	private static final Integer PROGRESS_QUERYRESULT_DONE = 1;
	private static final Integer PROGRESS_IMAGES_PARTIAL = 2;

	public GeneralizationTask(ListView queryResultsView, WAQueryResult origQueryResult) {
		super();
		this.adapter = (QueryResultAdapter) queryResultsView.getAdapter();
		this.origQueryResult = origQueryResult;
		this.queryResultsView = (QueryResultView)queryResultsView;
	}

	@Override
	protected Object doInBackground(String... generalizationURLSequence) {
		String generalizationURL = generalizationURLSequence[0];
		
		
		WAEngine alphaEngine = app.getWAEngine();
		Object o = null;
		try {
			queryResult = (WAQueryResult) alphaEngine.performQuery(null, generalizationURL, 5);
			// The merge happens before the first progress is published, so the UI receives the
			// pods after the application holds them.
			app.mergeGeneralizationResult(queryResult);
			publishProgress(PROGRESS_QUERYRESULT_DONE);
			WAPod[] pods = queryResult.getPods();
			List<Thread> runningThreads = new ArrayList<Thread>(pods.length);
			for (int i = 0; i < pods.length; ++i) {
				final WAPod pod = pods[i];
				// One thread per pod loads the images in parallel. Each finished step publishes
				// PROGRESS_IMAGES_PARTIAL so the list redraws. A WAException from one pod is
				// swallowed, and the other pods carry on.
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							pod.acquireImages();
							publishProgress(PROGRESS_IMAGES_PARTIAL);
							if (pod.getAsyncURL() != null) {
								pod.finishAsync();
								publishProgress(PROGRESS_IMAGES_PARTIAL);
							}
						} catch (WAException e) {
						}
					}
				});
				t.start();
				runningThreads.add(t);
			}
			// Joining keeps the task from finishing until every pod thread ends. An interrupt only
			// skips the wait for that one thread.
			for (Thread t : runningThreads) {
				try {
					t.join();
				} catch (InterruptedException e) {
				}
			}
		} catch (WAException e) {
			Log.e("Wolfram|Alpha", "generalizationResultTask: " + generalizationURL + "  Exception: " + e);
			o = e;
			// Progress is still published here. If the query itself failed, queryResult is still
			// null, so an empty pod array is appended.
			publishProgress(PROGRESS_QUERYRESULT_DONE);
		}
		return (o != null) ? o : queryResult;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {		
			// Every progress code triggers a redraw, but only PROGRESS_QUERYRESULT_DONE also
			// appends pods.
			if (origQueryResult == adapter.getQueryResult()) {
				if (progress[0].equals(PROGRESS_QUERYRESULT_DONE)) {
					if (queryResult != null) {
						adapter.appendgeneralizationPods(queryResult.getPods());
					} else {
						adapter.appendgeneralizationPods(new WAPod[0]);
					}
				}
				adapter.notifyDataSetChanged();
			}
	}

	@Override
	protected void onPostExecute(Object queryResultOrException) {		
		if (origQueryResult == adapter.getQueryResult()) {
			adapter.notifyDataSetChanged();  // just to be thorough, though should be unnecessary
		}
		// && binds tighter than ||. Related queries are therefore fetched when there is no
		// recalculate URL, or when recalculation is off and related queries are not hidden. An
		// empty related-queries URL skips the task in either case.
		if (origQueryResult.getRecalculateURL().equals("")
				|| !app.isRecalculate() && !app.isWAQueryOptionHideRelatedQueriesKey()) {
			String relatedQueries = origQueryResult.getRelatedQueriesURL();
			if (!relatedQueries.equals(""))
			{
				RelatedQueriesTask	relatedQueriesTask = new RelatedQueriesTask(queryResultsView,
						origQueryResult);
				relatedQueriesTask.execute(relatedQueries);
			}
		}
		
	}
}
