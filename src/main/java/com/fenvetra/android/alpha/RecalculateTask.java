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

/**
 * Recalculates the query and merges the result into the application.  In the case of
 * an exception it will return that exception.  This must be passed in a
 * non-null reference to the ListView with a QueryResultAdapter attached.
 */
public class RecalculateTask extends AsyncTask<String, Integer, Object> {
	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
	private QueryResultAdapter adapter;
	private QueryResultView queryResultsView;
	private WAQueryResult origQueryResult;
	private volatile WAQueryResult queryResult;
	private boolean isTryAgain;

	
	private static final Integer PROGRESS_QUERYRESULT_DONE = 1;
	private static final Integer PROGRESS_IMAGES_PARTIAL = 2;
	
	/* Constructor */
	
	/**
	 * Cannot be null or will throw a null pointer exception.  Assumes
	 * the list view for the constructor is already displaying a query
	 * result view and the associated QueryResultAdapter.
	 */
	public RecalculateTask(ListView queryResultsView, WAQueryResult origQueryResult, boolean isTryAgain) {
		adapter = (QueryResultAdapter)queryResultsView.getAdapter();
		this.queryResultsView = (QueryResultView)queryResultsView;
		this.origQueryResult = origQueryResult;
		this.isTryAgain = isTryAgain;
	}
	
	/* Methods */
	@Override protected Object doInBackground(String... params) {

		final String recalcURL = params[0];

		WAEngine alphaEngine = app.getWAEngine();
		// Short scan timeout for the recalculation request.
		alphaEngine.setScanTimeout(5.0);
		Object queryResultOrException = null;
		try {
			// The recalc URL is queried with null query parameters.
			queryResult = (WAQueryResult)alphaEngine.performQuery(null, recalcURL, 4);
                	// The merge runs before the UI is told, so the adapter sees the merged result.
                	app.mergeRecalculateResult(queryResult);
			publishProgress(PROGRESS_QUERYRESULT_DONE); // notify that we've completed the query

			WAPod[] pods = queryResult.getPods();

			List<Thread> runningThreads = new ArrayList<Thread>(pods.length);

			for (int i=0;i<pods.length;i++) {

				// we're running each pod's acquireImages call on its own thread
				final WAPod pod = pods[i];
				// One thread per pod lets slow image downloads overlap; an exception in one pod
				// only stops that pod.
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							pod.acquireImages();
							// Called from worker threads; AsyncTask still delivers
							// onProgressUpdate on the UI thread.
							publishProgress(PROGRESS_IMAGES_PARTIAL); // notify that the images of a pod are loaded
							// finish the asynchronous part of the pod, if it has one
							if (pod.getAsyncURL() != null) {
								pod.finishAsync();
								publishProgress(PROGRESS_IMAGES_PARTIAL); // notify that the images of a pod are loaded
							}
						} catch (WAException e) {}
					}
				});
				t.start();
				runningThreads.add(t);
			}
			
			// wait for all to finish
			for (Thread t : runningThreads) {
				try {
					t.join();
				} catch (InterruptedException e) {}
			}

		} catch (WAException e) {
			Log.e("Wolfram|Alpha", "RecalculateTask: " + recalcURL + "  Exception: " + e);
			queryResultOrException = e;

			// Progress is still published so the adapter gets an empty append and leaves its
			// pending state.
			publishProgress(PROGRESS_QUERYRESULT_DONE); // notify that we've completed the query
		}

		return (queryResultOrException == null) ? queryResult : queryResultOrException;
	}
	
	@Override protected void onProgressUpdate(Integer... values) {

		// Skip updates when a newer query result has replaced the one this task was started for.
		if (origQueryResult == adapter.getQueryResult()) {

			if (values[0].equals(PROGRESS_QUERYRESULT_DONE)) {
				if (queryResult != null) {
					adapter.appendPods(queryResult.getPods(), isTryAgain);
				} else {
					// An empty array still lets the adapter finish the append for a failed query.
					adapter.appendPods(new WAPod[0], isTryAgain);
				}
			}
				
			adapter.notifyDataSetChanged();
		}
	}

	@Override protected void onPostExecute(Object queryResultOrException) {

		if (origQueryResult == adapter.getQueryResult()) {
			adapter.notifyDataSetChanged();
		}
		
		// load the related queries after the recalculation
		String relatedQueries = this.origQueryResult.getRelatedQueriesURL();
		// Related queries are fetched only after recalculation so their rows are added after the
		// pods.
		if (!relatedQueries.equals("") && !app.isWAQueryOptionHideRelatedQueriesKey())	{
			RelatedQueriesTask relatedQueriesTask = new RelatedQueriesTask(queryResultsView, this.origQueryResult);
			relatedQueriesTask.execute(relatedQueries);
		}
		
	}
}
