package com.fenvetra.android.alpha;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.fenvetra.alpha.WAEngine;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.impl.WARelatedQueryImpl;

/**
 * Fetches the related queries for origQueryResult and appends them to the adapter.
 * In the case of an exception it will return that exception.
 */
public class RelatedQueriesTask extends AsyncTask<String, Integer, Object> {

    private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

	private QueryResultAdapter adapter;

	private WAQueryResult origQueryResult;
	private volatile WAQueryResult queryResult;

	private static final Integer PROGRESS_QUERYRESULT_DONE = 1;
	
	/* Constructor */
	
	public RelatedQueriesTask (ListView queryResultsView, WAQueryResult origQueryResult) {
		adapter = (QueryResultAdapter)queryResultsView.getAdapter();
		this.origQueryResult = origQueryResult;
	}
	
	/* Methods */
	
	@Override protected Object doInBackground (String... Params) {
		
		final String relatedQueriesURL = Params[0];

		WAEngine alphaEngine = app.getWAEngine();
		Object queryResultOrException = null;
		try {
			// Same request form as the recalculation: null query parameters and the given URL.
			queryResult = (WAQueryResult)alphaEngine.performQuery(null, relatedQueriesURL, 4);
        	app.mergeRelatedQueriesResult(queryResult);
			publishProgress(PROGRESS_QUERYRESULT_DONE); // notify that we've completed the query
		} catch (WAException e) {
			Log.e("Wolfram|Alpha", "RelatedQueriesTask: " + relatedQueriesURL + "  Exception: " + e);
			queryResultOrException = e;
			// Progress is published on failure too, so the adapter receives an empty list.
			publishProgress(PROGRESS_QUERYRESULT_DONE); // notify that we've completed the query
		}
		return (queryResultOrException == null) ? queryResult : queryResultOrException;
	}
	
	@Override protected void onProgressUpdate(Integer... values) {
		// skip if a new query result has replaced the original one meanwhile
		if (origQueryResult == adapter.getQueryResult()) {
			if (values[0].equals(PROGRESS_QUERYRESULT_DONE)) {
				if (queryResult != null) {
					adapter.appendRelatedQueries(queryResult.getRelatedQueries());
				} else {
					// An empty array clears the pending state for a failed fetch.
					adapter.appendRelatedQueries(new WARelatedQueryImpl[0]);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override protected void onPostExecute(Object queryResultOrException) {
		// Refresh only if the adapter still shows the original result.
		if (origQueryResult == adapter.getQueryResult()) {
			adapter.notifyDataSetChanged();
		}
	}
}
