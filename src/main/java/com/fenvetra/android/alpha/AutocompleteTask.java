/*
 * The background step reads the engine's reply as raw bytes, decodes them as UTF-8 and parses them
 * into one JSON object. The progress step runs on the UI thread and copies each suggestion's
 * "input" string into the shared list. The post-execute step then hands that list to the input
 * field. The JSON object and the list are written on one thread and read on another, and both are
 * volatile fields.
 */
package com.fenvetra.android.alpha;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.fenvetra.alpha.WAEngine;
import com.fenvetra.alpha.WAException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one autocomplete request off the UI thread and collects the suggested inputs from the
 * "results" array of the JSON reply into autocomplete_queries, which then fill the drop-down of
 * the input field it was made for.
 */
public class AutocompleteTask extends AsyncTask<String, /*progress*/ Integer, Object> {
	
	private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

	/**
	 * Stays null when the fetch or the parse fails, so the progress step then adds nothing.
	 */
	private volatile JSONObject autocomplete_bytes_JSON;
	/**
	 * Filled only in onProgressUpdate. An empty list still reaches the adapter and gives an empty
	 * drop-down.
	 */
	private volatile ArrayList<String> autocomplete_queries = new ArrayList<String>();

	private static final Integer PROGRESS_QUERYRESULT_DONE = 1;

	private final AutoCompleteTextView queryInputView;

	public AutocompleteTask(AutoCompleteTextView queryInputView) {
		this.queryInputView = queryInputView;
	}

	@Override
	protected Object doInBackground(String... AutocompleteURLSequence) {
		// Only the first URL passed to execute() is used.
		String AutocompleteURL = AutocompleteURLSequence[0];
		
		
		WAEngine alphaEngine = app.getWAEngine();
		Object o = null;
		try {

			// The engine result is cast to a byte array, so for this request the call must return
			// raw bytes.
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream( (byte[]) alphaEngine.performQuery(null, AutocompleteURL, 6 ));
			BufferedReader streamReader = new BufferedReader(new InputStreamReader(byteArrayInputStream, "UTF-8")); 
			StringBuilder responseStrBuilder = new StringBuilder();

			String inputStr;
			// readLine drops the line breaks, so the lines are joined without them before parsing.
			while ((inputStr = streamReader.readLine()) != null)
			    responseStrBuilder.append(inputStr);

			
			autocomplete_bytes_JSON = new JSONObject(responseStrBuilder.toString());
			// Tells the UI thread to extract the suggestions. If parsing fails this call is
			// skipped, and the list stays empty.
			publishProgress(PROGRESS_QUERYRESULT_DONE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (WAException e) {
			Log.e("Wolfram|Alpha", "AutocompleteTask: " + AutocompleteURL + "  Exception: " + e);
			// The exception is returned instead of the JSON. Progress is still published, but the
			// JSON field is null here, so nothing is collected.
			o = e;
			publishProgress(PROGRESS_QUERYRESULT_DONE);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// onPostExecute ignores this value and reads only the list.
		return (o != null) ? o : autocomplete_bytes_JSON;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// For example, a reply {"results":[{"input":"pi"},{"input":"pie"}]} adds "pi" and then
		// "pie". A reply without "results" adds nothing.
		if (progress[0].equals(PROGRESS_QUERYRESULT_DONE))
		{
			if (autocomplete_bytes_JSON != null)
			{
				JSONArray autocomplete_queries_JSONArray = autocomplete_bytes_JSON.optJSONArray("results");
				if (autocomplete_queries_JSONArray != null)
				{
					for(int i=0; i<autocomplete_queries_JSONArray.length(); i++)
						// collect the suggested input query strings
						autocomplete_queries.add(autocomplete_queries_JSONArray.optJSONObject(i).optString("input"));
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Object queryResultOrException) {
		// The suggestions go to the input field's drop-down, filtered by its text as typing does.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(queryInputView.getContext(),
				android.R.layout.simple_dropdown_item_1line, autocomplete_queries);
		queryInputView.setAdapter(adapter);
		// Passing the view as the filter listener lets it update its drop-down with the matches
		// for the current text once filtering finishes.
		adapter.getFilter().filter(queryInputView.getText(), queryInputView);
	}
}
