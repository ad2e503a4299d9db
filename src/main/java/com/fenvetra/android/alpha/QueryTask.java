/*
 * Runs one query against the engine on a background thread and then pushes the result into the
 * shared results list adapter, the application object and the history. The work runs in AsyncTask
 * order. The constructor snapshots the previous result, onPreExecute prepares the views and a ping
 * thread, and doInBackground signs and performs the query, merges or stores the result, and loads
 * pod and banner images in parallel. onProgressUpdate and onPostExecute then update the UI or show
 * error dialogs. A pod-state change (non-null PodStateButtonData) skips the progress overlay and
 * patches one pod or banner into the stored result instead of replacing it. The volatile flags
 * wasCancelled, wasStopped and isProgress_QueryResult_Done are shared between the UI thread, the
 * worker and the ping thread, and they stop the ping loop and suppress stale updates.
 */
package com.fenvetra.android.alpha;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WABanner;
import com.fenvetra.alpha.WAEngine;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryParameters;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.WAWarning;
import com.fenvetra.alpha.net.WAHttpException;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.CustomDialog_CourseApps;
import com.fenvetra.android.alpha.view.QueryInputView;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

/**
 * The result passed to onPostExecute is the WAQueryResult, the WAException caught during the
 * query, or null when the task was cancelled before finishing.
 */
public class QueryTask extends AsyncTask<WAQuery, Integer, Object> {
	
	/**
	 * Static, so it outlives this task. It is set true once a result has been delivered without a
	 * stop(), and nothing in this class resets it.
	 */
	public static boolean isProgress_QueryResult_Done_powered_by_wolframalpha_view;
	
	/**
	 * Of these codes, only PROGRESS_QUERYRESULT_DONE and PROGRESS_IMAGES_PARTIAL are published
	 * here. onProgressUpdate treats every code other than DONE alike and just refreshes the
	 * adapter.
	 */
	private static final Integer PROGRESS_QUERYRESULT_DONE = 1;
	private static final Integer PROGRESS_IMAGES_DONE = 2;
	private static final Integer PROGRESS_IMAGES_PARTIAL = 3;
	private static final Integer PROGRESS_ASYNC_DONE = 4; 
	
	/**
	 * Bottom edge in screen pixels of the first list row, used to size the progress overlay. It is
	 * measured in setAllRunnables only while it equals edittext_bottom_Default, and being static
	 * the measured value is then reused by later tasks.
	 */
	public static int edittext_bottom;
	public static int edittext_bottom_Default = -1000;
	
	private int mWidth;
	private int mMaxWidth;
	private double mMagnification;
	
	private WolframAlpha wolframAlphaActivity;
	private QueryInputView queryInputView;
	private ListView queryResultsView;
	private String input;
	private QueryResultAdapter adapter;
	private WAQuery query;
	
	/**
	 * Volatile because the worker thread writes it and the UI thread reads it in onProgressUpdate
	 * and onPostExecute. showDialog_onInvalidInput_CourseApps may also reset it to null.
	 */
	private volatile WAQueryResult queryResult;
	private WolframAlphaApplication app;
	private int displayWidth;
	private PodStateButtonData podStateButtonData;
	private boolean isPodStateChange;
	private boolean isBannerPodStateChange;
	/**
	 * The application's result from before this query. It is put back into the adapter when a
	 * non-stopped cancel happens or when the user dismisses an error while the footer option is
	 * hidden.
	 */
	private volatile WAQueryResult OldqueryResult;
	
	private Handler UIhandler;
	
	private Runnable runnable_fadeout;
	private Runnable runnable_ping;
	
	private Runnable runnable_computing;
	private Runnable runnable_connecting;
	private Runnable runnable_communicating;
	
	private Animation FadeOut;
	
	private boolean isTryAgain;
	
	/**
	 * Holds the files listed in the download directory before the query starts.
	 */
	private File[] oldDownloadsToDelete = new File[0];
	
	private View cp;
	private TextView conn_compu_commu_label;
	private Button computing_cancel_button;
	private View computing_bar_view;
	private View connecting_bar_view;
	private View communicating_bar_view;
	
	/**
	 * Created in onPreExecute and started from doInBackground. stop_Thread_Safe swaps it to null,
	 * so a task stopped before doInBackground reaches the start call never starts the ping.
	 */
	private volatile Thread ping_thread;
	
	/**
	 * These hold the visibilities that the toggle views had before onPreExecute hid them, so
	 * onPostExecute can restore them. They stay GONE when a toggle view is null.
	 */
	private int IsToggleView_OFF = View.GONE;
	private int IsToggleView_ON = View.GONE;
	
	/**
	 * isProgress_QueryResult_Done ends the ping loop. wasCancelled suppresses further adapter
	 * updates. wasStopped additionally keeps onProgressUpdate from restoring the old result.
	 */
	private volatile boolean isProgress_QueryResult_Done = false;
	private volatile boolean wasCancelled = false;
	private volatile boolean wasStopped = false;
	
	/**
	 * Must run on the UI thread before execute(), because it reads the list view's adapter and
	 * sets the pod-state flags on the application. Those flags are then visible to other views
	 * while the task runs.
	 */
	public QueryTask(String input,QueryInputView queryInputView,
                     ListView queryResultsView,PodStateButtonData podStateButtonData,
                     boolean isTryAgain,WolframAlpha wolframAlphaActivity) {
		super();
		
		app = WolframAlphaApplication.getWolframAlphaApplication();
		
     	this.wolframAlphaActivity = wolframAlphaActivity;
		this.queryInputView = queryInputView;
		this.queryResultsView = queryResultsView;
		this.input = input;
		this.adapter = (QueryResultAdapter)queryResultsView.getAdapter();
		this.displayWidth = app.getScreenDimensions()[0];
		this.podStateButtonData = podStateButtonData;
		this.isPodStateChange = (podStateButtonData != null);
		app.setPodStateChange(isPodStateChange);
		app.setPodStateChange_dockedpodheader(isPodStateChange);
		// True only for a pod-state change whose podID is empty. Such a change targets a banner,
		// not a pod, and selects mergeBannerStateResult and swapBanner later.
		this.isBannerPodStateChange = ((!isPodStateChange || !podStateButtonData.podID.equals(""))) ? false : true;
		
		// Snapshot taken before the query replaces anything, so a cancel or error can restore what
		// was shown.
		this.OldqueryResult = app.getQueryResult();
		this.isTryAgain = isTryAgain;
		
	}

	@Override
	protected void onPreExecute() {
		// A pod-state change only shows the button's activity meter and hides its toggles. The
		// full-screen progress overlay, the handler and the ping thread are set up only for a full
		// query, which is why UIhandler stays null in this branch.
		if(isPodStateChange) {
			
			podStateButtonData.activityMeter.setVisibility(View.VISIBLE);
			
			// The visibility is saved into IsToggleView_OFF only when the view exists, because &&
			// short-circuits before the assignment. The view is hidden only if it was visible.
			if((podStateButtonData.ToggleView_OFF != null) &&
			   ((IsToggleView_OFF = podStateButtonData.ToggleView_OFF.getVisibility()) == View.VISIBLE)) {
				podStateButtonData.ToggleView_OFF.setVisibility(View.GONE);
			}
			
			if((podStateButtonData.ToggleView_ON != null) &&
			   ((IsToggleView_ON = podStateButtonData.ToggleView_ON.getVisibility()) == View.VISIBLE)) {
				podStateButtonData.ToggleView_ON.setVisibility(View.GONE);
			}
			
			wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.VISIBLE);
			
		} else {
		    
			// When the query bar is not docked, it lives in the first adapter row. The view is
			// rebuilt from getView(0) to find the text field to update.
			if(!app.useDockedInputField() && !app.isWAQueryOptionHideQueryBarKey()) {
				/*
				 * Not docked input field, so take the query view from the first row
				 */
				View firstRow = adapter.getView(0, null, null);
	            queryInputView = (QueryInputView)firstRow.findViewById(R.id.query_text_view);
			}
			
			/*
			 * Update View with user input
			 */
			if(queryInputView != null && !queryInputView.getText().equals(input)) {
				
				queryInputView.setText(input);
				queryInputView.setComputeIcon();
				
			}
						
	        /*
	         * Clear old query results from view (leaving query bar)
	         */
			if(app.isWAQueryOptionHideQueryResultFadingKey()) {
	        	// With fading disabled, the old results are cleared immediately instead of being
	        	// faded out by runnable_fadeout in doInBackground.
	        	adapter.setQueryResult(null);
				adapter.notifyDataSetChanged();
	        }
			
			// Created here on the UI thread, so every runnable posted to it later from the worker
			// or ping threads runs on the UI thread.
			this.UIhandler = new Handler();
			
			setAllRunnables();
			
			// The ping thread must exist before setAllRunnables' runnables are posted, since it is
			// what posts them.
			createPing_Thread();
						
		}
		
		// Records the current contents of the download directory before any new images are
		// acquired.
		oldDownloadsToDelete = app.getDownloadDir().listFiles();
		
	}
	
	@Override
	protected Object doInBackground(WAQuery... querySequence) {
		
		// Only the first query of the varargs is used.
		this.query = querySequence[0];
		
		WAEngine alphaEngine = app.getWAEngine();
		
		query_parameters_set(query,alphaEngine);
		
		Exception exception = null;
		
		// A cancel() that ran before the worker started skips the whole query. Null is then
		// returned and onPostExecute ignores it.
		if(!wasCancelled) {
		
			try {
				
					if(!isPodStateChange) {
					
						// The fade is posted to the UI thread because views cannot be touched from
						// this worker thread.
						if((wolframAlphaActivity.authenticating_bar_view == null) && !app.isWAQueryOptionHideQueryResultFadingKey()) {
							
							UIhandler.post(runnable_fadeout);
							
						}
							
						// The ping thread drives the connecting, computing and communicating
						// progress states while performQuery blocks.
						if(ping_thread != null) {
							
							ping_thread.start();
							
						}
						
					}
					
					// Blocks until the engine returns. The third argument is 2 when image
					// acquisition is enabled and 0 otherwise.
					queryResult = alphaEngine.performQuery(query, "", app.getImageAcquisition() ? 2 : 0);
					
					// Checked right after the long blocking call so that a cancel during the query
					// discards its result without touching the application state.
					if(wasCancelled) {
						
						return null;
						
					}
					
					// In SDK mode this may finish the activity, null queryResult and set
					// wasCancelled. The cancelled check after publishProgress then stops further
					// work.
					showDialog_onInvalidInput_CourseApps();
					
					/*
					 * For pod_state_change the WAEngine returns results for each pod as separate
					 * WAQueryResults.  Instead we want one virtual WAQueryResult so we 
					 * do not have to change all of the other view classes that expect one total
					 * WAQueryResult.  So here we hold on to the result from the engine and patch it into the
					 * main WAQueryResult object we made when the total query was performed.
					 * Also the include_pod (podstate) and podtitle values remain set on the query
					 * object such as the "Show more digits" podstate value after performing a pod_state_change.
					 * Also these values should not be remembered on the query. 
					 */
					if(isPodStateChange) {
						
						query.clearIncludePodIDs();
						query.clearPodTitles();
					}
					
					if(isPodStateChange && queryResult != null) {
						/*
						 * Patch up pod state or banner de/expanded state change
						 */
						if(isBannerPodStateChange) {
							
							app.mergeBannerStateResult(queryResult);
							
						} else {
							
							app.mergePodStateResult(queryResult);
							
						}
						
					} else {
						
						/*
						 * Query state changed
						 */
						app.setQuery(query);
						
						// An error result is not stored, so the application keeps its previous
						// result while the error dialog is shown.
						if((queryResult != null) && !queryResult.isError()) {
							
							app.setQueryResult(queryResult);
							
						}
						
					}
	                
					// Triggers onProgressUpdate_Progress_QueryResult_Done on the UI thread. That
					// removes the progress overlay and shows the text results before images finish
					// loading.
					publishProgress(PROGRESS_QUERYRESULT_DONE);
    
					if(wasCancelled) {
	                	
	                	return null;
	                	
	                }
					
					/*
	                 * onProgressUpdate will update adapter view
	                 */
	                
	                finishAsyncPod(query);	                
	                // Both image loaders block until all their threads have joined, so
	                // onPostExecute runs only after every pod and banner image attempt has ended.
	                finishAsyncBanner();
					
			} catch (WAException e) {
				
				// The exception is returned so onPostExecute can pick a message from its cause.
				// The query is kept for debugging with a null result.
				exception = e;
				Log.e("Wolfram|Alpha", "QueryTask: ", exception);
				
				app.setDebugQuery(query);
				app.setDebugQueryResult(null);
				
				// Still published so the progress overlay and ping thread are torn down even on
				// failure.
				publishProgress(PROGRESS_QUERYRESULT_DONE);
				
			}
			
		}
		
		// For example, a WAException yields that exception, and a successful run yields the
		// result. If queryResult was nulled by the SDK popup, null comes back and onPostExecute
		// does nothing.
		return (exception != null) ? exception : queryResult;
		
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		
		// Reached from cancel() before any real update, this restores the pre-query result. stop()
		// sets wasStopped, so stopping leaves the list as it is.
		if(wasCancelled && !wasStopped) {
			
			adapter.setQueryResult(OldqueryResult,true);
			adapter.notifyDataSetChanged();
			
		}
		
		// Pod-state changes ignore all progress codes, because their result is patched in by
		// onPostExecute instead.
		if(!isPodStateChange) {
						
			if(progress[0].equals(PROGRESS_QUERYRESULT_DONE)) {
				
				onProgressUpdate_Progress_QueryResult_Done();
				
			}
			
			if(!wasCancelled) {
				
				adapter.notifyDataSetChanged();
				
			}
			
		}
		
	}
	
	private void onProgressUpdate_Progress_QueryResult_Done() {
		
		// Runs first so that the overlay and the ping loop go away whatever the outcome below.
		stopAllRunnables();
		
		if(!app.isWAQueryOptionHideQueryBarKey()) {
			
			TextView queryInputView = (TextView)queryResultsView.findViewById(R.id.query_text_view);
			
			if(queryInputView != null && !queryInputView.getText().equals(input)) {
				
				queryInputView.setText(input);
				((QueryInputView)queryInputView).setComputeIcon();
				
			}
			
		}
		
		// After a cancel, the result is not shown, unless in SDK mode the invalid-input popup flag
		// is set. In that case the (null) result is still applied below.
		if (wasCancelled && (!((app.is_used_as_sdk_project()) && (app.is_query_result_show_courseapps_popup_window())))) {
			
			return;
			
		}
		
		// A stop leaves the static flag untouched.
		if (!wasStopped) {
			
			isProgress_QueryResult_Done_powered_by_wolframalpha_view = true;
			
		}
		
        // queryResult may be null here after the SDK popup path, which clears the adapter's
        // result.
        adapter.setQueryResult(queryResult);
                    	
    	if (queryResult != null) {

    		if (app.is_samsung_market_build_type()) { 
				
				wolframAlphaActivity.canvasNotesView.AddCanvasView(false);
				
			}
    		
            // Any timed-out scanner makes the application report that more results could be
            // computed.
            if (queryResult.getTimedoutScanners().length != 0)
            	app.setComputationTimedOutResultsAvailable(true);
            else
            	app.setComputationTimedOutResultsAvailable(false);            
            	
    		
    		String recalc = queryResult.getRecalculateURL();
    		
    		// An empty recalculate URL means nothing is left to recompute. A follow-up task is
    		// started only when the option is on.
    		if (!recalc.equals("") && app.isRecalculate()) {
    			
    			RecalculateTask recalcTask = new RecalculateTask(queryResultsView,
                        queryResult,isTryAgain);
    			
    			recalcTask.execute(new String[] {recalc});
    		}
    		
    		if (!app.is_used_as_sdk_project() && 
    			queryResult.getGeneralization() != null && 
    			queryResult.getGeneralization().getDescription() != null) {

				// For example, with mWidth 1026, mMaxWidth 1596 and mMagnification 6.0, the URL
				// gets "&width=1026&maxwidth=1596&mag=6.0". This uses the values computed in
				// query_parameters_set.
				String generaliz = queryResult.getGeneralization().getUrl()
						+ "&width=" + mWidth + "&maxwidth=" + mMaxWidth
						+ "&mag=" + mMagnification;

				GeneralizationTask generalizTask = new GeneralizationTask(
						queryResultsView, queryResult);
				generalizTask.execute(new String[] { generaliz });
			}
    		
    		/*
    		 * Related queries are only fetched when no recalculation
    		 * and no generalization is pending.
    		 */
    		if ( !((recalc.equals("") || !app.isRecalculate())) ) {
    			
    			// Returns when a recalculate URL exists and recalculation is enabled, since that
    			// task was started above.
    			return;
    			
    		}
    		
    		boolean isGeneralizationDescription = ((queryResult.getGeneralization() != null) && (queryResult.getGeneralization().getDescription() != null));

    		// Returns when a generalization with a description exists.
    		if ( !((queryResult.getGeneralization() == null) || !isGeneralizationDescription) ) {
    			
    			return;
    			
    		}
    		
    		if(app.isWAQueryOptionHideRelatedQueriesKey()) {
    			
    			return;
    			
    		}
    		
    		String relatedQueries = queryResult.getRelatedQueriesURL();
    		
    		// An empty URL means the result offers no related queries.
    		if (!relatedQueries.equals("")) {
    			
    			RelatedQueriesTask relatedQueriesTask = new RelatedQueriesTask(
    					queryResultsView, queryResult);
    			relatedQueriesTask.execute(new String[] { relatedQueries });
    			
    		}
    		
    	}
		
	}
	
	@Override
	protected void onPostExecute(Object queryResultOrException) {
		
		// The pod-state cleanup runs in every outcome, including cancel, so the button never stays
		// in its busy state. The old pod id is set to "-1".
		if(isPodStateChange) {
			app.setPodStateChange_dockedpodheader(false);
			podStateButtonData.activityMeter.setVisibility(View.INVISIBLE);
			if(podStateButtonData.ToggleView_OFF != null) {
				podStateButtonData.ToggleView_OFF.setVisibility(IsToggleView_OFF);
			}
			if(podStateButtonData.ToggleView_ON != null) {
				podStateButtonData.ToggleView_ON.setVisibility(IsToggleView_ON);
			}
			app.setOld_podId("-1");
		}
		
		// Null comes from a cancel or the SDK popup path. A cancelled task shows no dialog even if
		// an exception was returned.
		if(queryResultOrException != null && !wasCancelled) {
			
			if (queryResultOrException instanceof WAQueryResult) {
				
				onPostExecute_queryResultOrException_is_WAQueryResult(queryResultOrException);
				
			} else {
                //exception occurred
				int msgID = R.string.genericNetworkError;
				// The network or parse failure is the cause wrapped inside the WAException, not
				// the exception itself.
				Throwable wrappedException = ((Exception)queryResultOrException).getCause();
				Log.i("Wolfram|Alpha", "Network error: "+wrappedException.getMessage());
				//Some types of network errors get special error messages
				if (wrappedException instanceof WAHttpException) {
					// A timeout is nested one level deeper, as the cause of the WAHttpException.
					if(wrappedException.getCause() instanceof SocketTimeoutException){
						msgID = R.string.timeoutError;
					}
				} else if (wrappedException instanceof SAXException) {
					msgID = R.string.parseError;
				}

				String text = queryResultsView.getResources().getString(msgID);

				// The dialog is shown only while both the task's activity and the list's activity
				// are still alive, since a builder on a finishing activity cannot be shown.
				if(!wolframAlphaActivity.isFinishing()
						&& !((Activity)queryResultsView.getContext()).isFinishing()){

					AlertDialog.Builder builder = new AlertDialog.Builder(
							queryResultsView.getContext());
					builder.setMessage(text)
					.setPositiveButton(R.string.ok_label,
							new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {

							dialog.dismiss();

							// With the footer enabled, the screen falls back to cached data for
							// this query if any. When there is none and this was a full query, the
							// activity finishes with RESULT_CODE_ONE_LEVEL_UP. With the footer
							// hidden, the previous result is put back instead.
							if(!app.isWAQueryOptionHidePoweredByWolframAlphaFooterKey()) {

								if((!wolframAlphaActivity.set_cached_data_if_exists(query,true)) && (!isPodStateChange)) {

									wolframAlphaActivity.setResult(WolframAlpha.RESULT_CODE_ONE_LEVEL_UP);
									wolframAlphaActivity.finish();

								} else {

									if (!isPodStateChange) {

										wolframAlphaActivity.show_powered_by_wolfram_alpha();								
										if (app.is_samsung_market_build_type())
											wolframAlphaActivity.canvasNotesView.AddCanvasView(false);
									}
								}
							} else {

								adapter.setQueryResult(OldqueryResult, true);

							}
							adapter.notifyDataSetChanged();
						}
					}).show();

				}
			}
		}
	}
	
	private void onPostExecute_queryResultOrException_is_WAQueryResult(Object queryResultOrException) {
		
		// An error result is reported through the same dialog and fallback rules as a network
		// exception. It is also kept out of the history by the check at the end.
		if (((WAQueryResult) queryResultOrException).isError()) {
			
			String msg = ((WAQueryResult) queryResultOrException).getErrorMessage();

			if (msg == null || msg.equals(""))
				msg = queryResultsView.getResources().getString(
						R.string.genericError);
			// For example, an empty engine message becomes the error prefix, a space and the
			// generic error text.
			msg = queryResultsView.getResources().getString(
					R.string.errorPrefix)
					+ " " + msg;
			
			if(!wolframAlphaActivity.isFinishing() && 
			   !((Activity)queryResultsView.getContext()).isFinishing()) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(
						queryResultsView.getContext());
				builder.setMessage(msg)
						.setPositiveButton(
								R.string.ok_label,
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
										if(!app.isWAQueryOptionHidePoweredByWolframAlphaFooterKey()) {
											
											if((!wolframAlphaActivity.set_cached_data_if_exists(query,true)) && (!isPodStateChange)) {
												
												wolframAlphaActivity.setResult(WolframAlpha.RESULT_CODE_ONE_LEVEL_UP);
												wolframAlphaActivity.finish();
												
											} else {
												
												if (!isPodStateChange) {
													
													wolframAlphaActivity.show_powered_by_wolfram_alpha();
													
													if (app.is_samsung_market_build_type())
														wolframAlphaActivity.canvasNotesView.AddCanvasView(false);
													
												}
												
											}
											
										} else {
					
					                		adapter.setQueryResult(OldqueryResult, true);
					                		
					                	}
										
					                	adapter.notifyDataSetChanged();
										
									}
								}).show();
				
			}
			
		} else if(isPodStateChange) {
			
			if(isBannerPodStateChange) {
				
				WABanner[] banners = ((WAQueryResult)queryResultOrException).getBanners();
				
				// A banner change is applied only when the engine returned exactly one banner.
				// Anything else leaves the adapter unchanged.
				if(banners.length == 1) {
					
					adapter.swapBanner(banners[0]); 
					
				}
				
			} else {
				
				WAPod[] pods = ((WAQueryResult)queryResultOrException).getPods();
				
				// The engine returns the changed pod as its own result. It is swapped in only when
				// there is exactly one pod with at least one subpod.
				if((pods.length == 1) && (pods[0].getNumSubpods() != 0)) {
					
					// The assumption labels are keyed by the query object. They are moved from the
					// application's current query to this modified query before it becomes the
					// current one, so they stay reachable.
					List<String> assumptionLabels =
						app.assumptions_text.get(app.getQuery());
					app.assumptions_text.remove(app.getQuery());
					app.assumptions_text.put(query, assumptionLabels);
					
					app.setQuery(query);
					
					// For a single subpod, each image is decoded first. The pod is swapped only if
					// its bitmap can be created, and an undecodable image shows a
					// server-unavailable dialog instead.
					if((pods[0].getNumSubpods() == 1)) { /* single subpod */
						
						Object[] contents = pods[0].getSubpods()[0].getContents();
						
						for (Object obj: contents) {
	
							if(obj instanceof WAImage) {
								
								WAImage image = (WAImage)obj;	    		
	
								File imageFile = image.getFile();
								
								if(imageFile != null) {
									
									Bitmap bmp = WolframAlphaApplication.createBitmapFromFile(imageFile);
									
									if(bmp != null) {
									
										adapter.swapPod(podStateButtonData.positionInAdapter, pods[0]);
										
									} else {
										
										CustomDialog_CourseApps.Builder customBuilder = new CustomDialog_CourseApps.Builder(
												queryResultsView.getContext());
										customBuilder.setMessage(R.string.unable_to_reach_a_wolfram_alpha_compute_server)
											.setPositiveButton(R.string.ok_label,
												new android.content.DialogInterface.OnClickListener() {
											
													public void onClick(DialogInterface dialog, int which) {
														
														dialog.dismiss();
														
													}
											
												}).setTitle(R.string.no_server_available);
								
										Dialog dialog = customBuilder.create();
										
										dialog.show();
										
									}
									
								}								
								
							}
														
						}
						
					} else {
						
						// With several subpods, the pod is swapped without checking its images.
						adapter.swapPod(podStateButtonData.positionInAdapter, pods[0]);

					}

				}
				
			}
			
		}
		
		if (!((WAQueryResult) queryResultOrException).isError()) {
			
			// Uses the application's stored result rather than this task's result. After a
			// pod-state merge, that stored result is the full, patched one.
			app.getHistory().add(app.getQueryResult(), query);
			adapter.notifyDataSetChanged();
			
		}
		
	}
	
	/**
	 * In SDK mode a cancel behaves like stop(). Otherwise it flags the task and calls
	 * onProgressUpdate directly on the caller's thread to restore the old result and tear down the
	 * overlay, while the worker keeps running until it checks wasCancelled.
	 */
	public void cancel() {
		
		if(app.is_used_as_sdk_project()) {
			
			stop();
			
		} else {
			
			wasCancelled = true;
			// Because wasCancelled is set first, onProgressUpdate restores OldqueryResult and
			// onProgressUpdate_Progress_QueryResult_Done returns before showing anything new.
			onProgressUpdate(PROGRESS_QUERYRESULT_DONE);
			
		}
		
	}
	
	/**
	 * In SDK mode this also cancels the AsyncTask with interruption, so onPostExecute is not
	 * called for this task.
	 */
	public void stop() {
		
		if(app.is_used_as_sdk_project()) {
			
			// The popup flag is cleared before the progress update below, so the early-return
			// check there does not let the null result through.
			cancel(true);
			app.set_is_query_result_show_courseapps_popup_window(false);
		
		}
		
		wasStopped = true;
        wasCancelled = true;
        // Both flags are set before this call, so the old result is not restored and no new result
        // is shown.
        onProgressUpdate(PROGRESS_QUERYRESULT_DONE);
        
        // In SDK mode, with no query set on the canvas activity, stopping also leaves the screen.
        if(app.is_used_as_sdk_project() && 
           wolframAlphaActivity.isMyCanvasActivity_WAQuery_null) {
        	
			wolframAlphaActivity.setResult(WolframAlpha.RESULT_CODE_ONE_LEVEL_UP);
			wolframAlphaActivity.finish();
			
        }
        
	}
	
	/**
	 * Builds the UI-thread runnables that the ping thread posts, and the layout parameters they
	 * use to place the progress overlay at the bottom of content_view.
	 */
	private void setAllRunnables() {
		
		final RelativeLayout content_view = (RelativeLayout) wolframAlphaActivity.findViewById(R.id.content_view);
		final RelativeLayout.LayoutParams layoutParams;
		
		if (!app.useDockedInputField() && !app.is_used_as_sdk_project()) {
			
			// The first row is measured only while edittext_bottom still holds its sentinel value.
			if (edittext_bottom == edittext_bottom_Default) {

				View firstRow = adapter.getView(0, null, null);
				
				Rect rectf = new Rect();
				firstRow.getGlobalVisibleRect(rectf);

				edittext_bottom = rectf.bottom;

			}
			
			// For example, a screen height of 1920 and a first-row bottom of 300 give an overlay
			// 1620 pixels high under the query bar.
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, app.getScreenDimensions()[1] - edittext_bottom);
		
		} else {
			
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			
		}
				
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		// The fade animation is reloaded on each run, and the adapter applies it to the old rows.
		runnable_fadeout = new Runnable() {

			@Override
			public void run() {
				
				FadeOut = 
					AnimationUtils.loadAnimation(app, R.anim.fade_oldquery);
				
				adapter.fade_Old_ResultsView(FadeOut);
				
			}
			
		};
		
		// Shows the computing state. It clears the list, lazily inflates the shared overlay cp
		// once and adds it to content_view, then hides the other two meters.
		runnable_computing = new Runnable() {

			@Override
			public void run() {
				
				if (wolframAlphaActivity.pod_docked_title_bar_listview != null) {

					wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);

				}
				
				adapter.setQueryResult(null);
				adapter.notifyDataSetChanged();
				
				// cp is shared by all three state runnables. Whichever runs first inflates and
				// adds it, and stopAllRunnables removes it.
				if (cp == null) {
					
					cp = LayoutInflater_modified.from(queryResultsView.getContext()).inflate(
		                    R.layout.computing_progress, null);
					
					conn_compu_commu_label = (TextView) cp.findViewById(R.id.conn_compu_commu_label);
					
					if(app.isHoneycombDeviceandAbove()) {
						
						computing_cancel_button = (Button) cp.findViewById(R.id.computing_cancel_button);
						
					}
		                	
				    content_view.addView(cp,layoutParams);
					
		        }
				
				if (computing_bar_view == null) {
					
					if(app.isHoneycombDeviceandAbove()) {
						
						// On Honeycomb and above, the meter is a WebView page that reads its
						// settings through Script_Params, exposed to its JavaScript as
						// "script_params". resumeTimers undoes the pauseTimers call in
						// stopAllRunnables from a previous task.
						computing_bar_view = (WebView)cp.findViewById(R.id.computing_activity_meter_webview);
						computing_bar_view.setVerticalScrollBarEnabled(false);
						((WebView)computing_bar_view).resumeTimers();
						((WebView)computing_bar_view).getSettings().setJavaScriptEnabled(true);
						((WebView)computing_bar_view).getSettings().setDomStorageEnabled(true);
						((WebView)computing_bar_view).addJavascriptInterface(new Script_Params(),"script_params");
						((WebView)computing_bar_view).loadUrl("file:///android_asset/ComputingResults/latency.mobile.html");
						
					} else {
						
						computing_bar_view = cp.findViewById(R.id.computing_activity_meter);
						computing_bar_view.setBackgroundResource(R.anim.computingbar);
	                	
	                	final AnimationDrawable progressBar_Animation =
	                		(AnimationDrawable) computing_bar_view.getBackground();
	                	progressBar_Animation.start();
						
					}
					
				}
				
				if(connecting_bar_view != null) {
					
					connecting_bar_view.clearAnimation();
                	
                	connecting_bar_view.setVisibility(View.GONE);
					
				}
				
				if(communicating_bar_view != null) {
					
					communicating_bar_view.clearAnimation();
                	
                	communicating_bar_view.setVisibility(View.GONE);
					
				}
				
				computing_bar_view.setVisibility(View.VISIBLE);
				
				// On newer devices the label and cancel button are hidden while computing, since
				// the WebView page serves as the indicator.
				if(app.isHoneycombDeviceandAbove()) {
					
					conn_compu_commu_label.setVisibility(View.GONE);
					computing_cancel_button.setVisibility(View.GONE);
					
				} else {
					
					conn_compu_commu_label.setText(R.string.computing_label);
					
				}
				
			}
			
		};
		
		// Shows the connecting state, the first state the ping thread posts. The meter's size and
		// frame animation differ between Honeycomb-and-above and older devices.
		runnable_connecting = new Runnable() {
			
			@Override
			public void run() {
				
				if (wolframAlphaActivity.pod_docked_title_bar_listview != null) {

					wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);

				}
				
				adapter.setQueryResult(null);
				adapter.notifyDataSetChanged();
				
				if (cp == null) {
					
					cp = LayoutInflater_modified.from(queryResultsView.getContext()).inflate(
		                    R.layout.computing_progress, null);
					
					conn_compu_commu_label =
						(TextView) cp.findViewById(R.id.conn_compu_commu_label);
					
					computing_cancel_button = (Button) cp.findViewById(R.id.computing_cancel_button);
					
				    content_view.addView(cp,layoutParams);
					
		        }
				
				// The connecting meter is configured and its animation started only once per task.
				// Later runs just make it visible again.
				if (connecting_bar_view == null) {
					
					connecting_bar_view = cp.findViewById(R.id.connecting_activity_meter);
						
					if(app.isHoneycombDeviceandAbove()) {
						
						connecting_bar_view.setBackgroundResource(R.anim.connectingbar_ca);
						
						connecting_bar_view.setLayoutParams(new LinearLayout.LayoutParams((int)
							wolframAlphaActivity.getResources().getDimension(R.dimen.computing_progress_connecting_activity_meter_layout_width_ca),
							(int) wolframAlphaActivity.getResources().getDimension(R.dimen.computing_progress_connecting_activity_meter_layout_height_ca)));
						
					} else {
						
						connecting_bar_view.setBackgroundResource(R.anim.connectingbar);
						connecting_bar_view.setLayoutParams(new LinearLayout.LayoutParams((int)wolframAlphaActivity.getResources().getDimension(R.dimen.computing_progress_connecting_activity_meter_layout_width), (int) wolframAlphaActivity.getResources().getDimension(R.dimen.computing_progress_connecting_activity_meter_layout_height)));
						
					}
					
                	final AnimationDrawable connectingBar_Animation =
                		(AnimationDrawable) connecting_bar_view.getBackground();
                	connectingBar_Animation.start();
					
				}
				
				if(computing_bar_view != null) {
					
					computing_bar_view.clearAnimation();
                	
                	computing_bar_view.setVisibility(View.GONE);
					
				}
				
				connecting_bar_view.setVisibility(View.VISIBLE);
				conn_compu_commu_label.setText(R.string.connecting_label);
				
				
			}
			
		};
		
		// Shows the communicating state, posted after a ping times out once the first response has
		// been handled. cp already exists by then, because a connecting or computing run was
		// posted to the same handler earlier.
		runnable_communicating = new Runnable() {
			
			@Override
			public void run() {
				
				if (wolframAlphaActivity.pod_docked_title_bar_listview != null) {

					wolframAlphaActivity.pod_docked_title_bar_listview.setVisibility(View.GONE);

				}
				
				if(computing_bar_view != null) {
					
					computing_bar_view.clearAnimation();
                	
                	computing_bar_view.setVisibility(View.GONE);
					
				}
				
				conn_compu_commu_label.setText(R.string.communicating_label);
				
				// The connecting meter view is reused as the communicating meter only when
				// connecting_bar_view was never set up.
				if(connecting_bar_view == null) {
					
					communicating_bar_view = cp.findViewById(R.id.connecting_activity_meter);
					communicating_bar_view.setVisibility(View.VISIBLE);
					communicating_bar_view.setBackgroundResource(R.anim.connectingbar);
					
					final AnimationDrawable communicatingBar_Animation =
                		(AnimationDrawable) communicating_bar_view.getBackground();
                	communicatingBar_Animation.start();
					
				}
				
			}
			
		};
		
	}
	
	/**
	 * Ends the progress display. It is called on the UI thread from
	 * onProgressUpdate_Progress_QueryResult_Done.
	 */
	public void stopAllRunnables() {
		
		if(UIhandler != null) {
			
			// The ping runnable checks this flag at each step and stops rescheduling itself once
			// it is true.
			isProgress_QueryResult_Done = true;
			
			stop_Thread_Safe();
		
			// Pending state posts are removed so that a late connecting, computing or
			// communicating run cannot bring the overlay back after it is removed below.
			UIhandler.removeCallbacks(runnable_computing);
			UIhandler.removeCallbacks(runnable_communicating);
			UIhandler.removeCallbacks(runnable_connecting);
			
		}
		
		final RelativeLayout content_view = (RelativeLayout) wolframAlphaActivity.findViewById(R.id.content_view);
		
		if(cp != null) {
			
			// content_view is looked up again from the activity, because the overlay was added to
			// that view.
			content_view.removeView(cp);
			
		}
		
		if(computing_bar_view != null) {
			
			// pauseTimers pauses JavaScript timers for all WebViews in the process, not just this
			// meter. It is paired with resumeTimers when the meter is created.
			if(computing_bar_view instanceof WebView) {
				
				((WebView)computing_bar_view).pauseTimers();
				
			}
			
			computing_bar_view.setVisibility(View.GONE);
			
		}
		
		if(connecting_bar_view != null) {
			
			connecting_bar_view.setVisibility(View.GONE);
			
		}
		
		if(communicating_bar_view != null) {
			
			communicating_bar_view.setVisibility(View.GONE);
			
		}
		
	}
	
	/**
	 * Builds the ping runnable and its first thread. The runnable repeatedly opens a connection to
	 * a fixed ping URL with an 800 ms connect timeout and turns the outcome into progress states.
	 * A success posts computing, and a timeout posts connecting (first response) or communicating
	 * (later). Each round schedules the next one until isProgress_QueryResult_Done is set.
	 */
	private void createPing_Thread() {
		
		runnable_ping = new Runnable() {
			
			// Created in onPreExecute along with the runnable, so its posts go to the looper of
			// the thread that built this runnable.
			Handler ping_thread_handler = new Handler();
			volatile boolean isInitialResponse = true;
			volatile boolean isPingRecieved_After_TimeOut = false;
			volatile boolean isPingRecieved = false;
			String url = "http://www.wolframalpha.com/api/v2/ping.jsp";
			// The connect timeout is 800 ms. On the first round the thread also sleeps 900 ms
			// before posting connecting, unless fading is disabled.
			int timeout = 800;
			int delay_thread_sleep_time = 900;
			volatile HttpURLConnection connection = null;
			
			@Override
			public void run() {
				
				// The stop flag is checked first, so a round already scheduled when
				// stopAllRunnables ran ends without any network call.
				if(isProgress_QueryResult_Done) {
					
					ping_thread_handler.removeCallbacks(runnable_ping);
					stop_Thread_Safe();
					
				} else {
				
					try {
						
						// A new connection is opened only on the first round, while no ping has
						// succeeded. Later rounds reuse the connection object from that round.
						if(!((!isPingRecieved) && (isInitialResponse))) {
							
							//	dont do anything
							
						} else {
							
							connection = (HttpURLConnection)new URL(url).openConnection();
							connection.setConnectTimeout(timeout);
							connection.setRequestProperty("connection","Keep-Alive");
							
						}
						
						// The first round always posts the connecting state before waiting on the
						// network, which ensures the overlay exists before any later state.
						if(isInitialResponse) {
							
							if(!app.isWAQueryOptionHideQueryResultFadingKey()) {
								
								Thread.sleep(delay_thread_sleep_time);
								
							}
							
							UIhandler.post(runnable_connecting);
							
						}
							
						connection.connect();
							
						// Only an HTTP 200 counts as a received ping. Other codes leave the flags
						// unchanged and schedule no further round.
						if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
														
							isPingRecieved = true;
							
							if(isInitialResponse) {
								
								initial_response();
								
							} else {
								
								after_response();
								
							}
								
						}
								
					} catch (SocketTimeoutException e) {
						
						// This catch must stay before the IOException catch, since
						// SocketTimeoutException is a subclass and would otherwise be handled as a
						// plain network failure.
						if(isInitialResponse) {
							
							initial_response();
							
						} else {
							
							isPingRecieved = false;
							isPingRecieved_After_TimeOut = true;
							after_response();
							
						}
						
					} 
					catch (IOException e) {
						
						// Any other network error ends the progress display by running the
						// QUERYRESULT_DONE handling on the UI thread, while the query itself
						// continues.
						UIhandler.post(new Runnable() {
							
							@Override
							public void run() {
							
								onProgressUpdate(PROGRESS_QUERYRESULT_DONE);
							
							}
							
						});
						
					}
					catch (InterruptedException e) {}
					
				}
				
			}
			
			// Handles the outcome of the first ping, after which isInitialResponse is false for
			// good. A success moves to computing and reschedules through ping_thread_handler. A
			// timeout re-posts connecting and retries on a new thread.
			public void initial_response() {
				
				if(isProgress_QueryResult_Done) {
					
					ping_thread_handler.removeCallbacks(runnable_ping);
					stop_Thread_Safe();
					
				} else {
					
					isInitialResponse = false;
					
					// The connecting post from this round may still be pending. It is removed so
					// that it cannot run after the computing state.
					UIhandler.removeCallbacks(runnable_connecting);
					
					if(isPingRecieved) {
						
						UIhandler.post(runnable_computing);
						
						ping_thread_handler.post(runnable_ping);
						
					} else {
						
						UIhandler.post(runnable_connecting);
						
						// The ping timed out, so the next run connects again: it runs off the UI thread.
						new Thread(runnable_ping).start();
						
					}
					
				}
				
			}
			
			// Handles later rounds. A success resets isPingRecieved and posts computing, unless
			// the previous round timed out. A timeout posts communicating and retries on a new
			// thread.
			public void after_response() {
				
					if(isPingRecieved) {
						
						isPingRecieved = false;
						
						if(isPingRecieved_After_TimeOut) {
							
							//	runnable_communicating has been posted.
							
						} else {
							
							UIhandler.post(runnable_computing);
							
						}
												
						ping_thread_handler.post(runnable_ping);
						
					} else if(isPingRecieved_After_TimeOut) {
						
						// The timeout flag is cleared before retrying, so only one communicating
						// post is made per timeout.
						isPingRecieved_After_TimeOut = false;
						
						if(!isPingRecieved) {
							
							UIhandler.post(runnable_communicating);
							
						}
						
						new Thread(runnable_ping).start();
						
					}
					
			}
			
		};
		
		// Not started here. doInBackground starts it only for full queries.
		ping_thread = new Thread(runnable_ping);
		
	}
	
	/**
	 * Reads the volatile field once, clears it, then interrupts the thread it read. This wakes the
	 * ping thread from its first-round sleep and stops doInBackground from starting a thread that
	 * was already stopped.
	 */
	private void stop_Thread_Safe() {
		
		Thread tmpThread = ping_thread;
		
		ping_thread = null;
		
		if(tmpThread != null) {
			
			tmpThread.interrupt();
			
		}
		
	}
	
	/**
	 * Fills in the layout, timeout, location and signature parameters before the query is sent.
	 * The signature must be set last so that its digest covers every parameter set above.
	 */
	private void query_parameters_set(WAQuery query,WAEngine alphaEngine) {
		
		// Async mode is requested only for full queries, and only when the application setting is
		// zero or more.
		if(!isPodStateChange && app.getAsync() >= 0) {
			query.setAsync(app.getAsync());
		}
		
		// Pod-state changes fetch a single pod, so they get 25.0 for the scan, format and pod
		// timeouts.
		if(isPodStateChange) {
			
			query.setScanTimeout(25.0);
			query.setFormatTimeout(25.0);
			query.setPodTimeout(25.0);
			
		}
		
		final float screenDensity = app.getScreenDensity();
		
		// For example, with a display width of 1080 and a density of 3.0, mWidth is 1080 - 24 - 30
		// = 1026.
		mWidth = displayWidth - (int) (8 * screenDensity) - 30;
		query.setWidth(mWidth);

		// With the same numbers, mMaxWidth is round(1620 - 24) = 1596.
		mMaxWidth = (int) Math.round((1.5 * displayWidth) - (8 * screenDensity));
		query.setMaxWidth(mMaxWidth);

		mMagnification = 0;
		// The magnification grows with the font-size setting and scales with density. For example,
		// setting 1 at density 2.0 gives 3.0. Setting 0 at density 1.0 on a non-large device gives
		// 1.25, and an unknown setting leaves it at 0.
		switch (app.getFontsize()) {
		case 0:
			if (app.getScreenDensity() == 1.0f && !app.isLargeDevice()) {
				/*
				 * Set font multiplier for low resolutions/densities.
				 */
				mMagnification = 1.25 * app.getScreenDensity();
			} else {
				mMagnification = 1.0f * app.getScreenDensity();
			}
			break;
		case 1:
			mMagnification = 1.5 * app.getScreenDensity();
			break;
		case 2:
			mMagnification = 2.0f * app.getScreenDensity();
			break;
		case 3:
			mMagnification = 2.5 * app.getScreenDensity();
			break;
		case 4:
			mMagnification = 3.0f * app.getScreenDensity();
			break;
		case 5:
			mMagnification = 3.5 * app.getScreenDensity();
			break;
		case 6:
			mMagnification = 4.0f * app.getScreenDensity();
			break;
		default:
			break;
		}
		query.setMagnification(mMagnification);

		//Use current location, if known
		Location loc = app.getLocation();
		if(loc != null) {
			query.setLatitude(loc.getLatitude());
			query.setLongitude(loc.getLongitude());
		}
		/*
		 * Calculate signature
		 */
		String sig = getMd5Digest(query);
		// The signature is computed from the parameter list as it stands at this point.
		query.setSignature(sig);
		
	}
	
	/**
	 * Starts one thread per pod so image downloads and async pod completion run in parallel. It
	 * then joins them all, so the method returns only when every pod is done or has failed.
	 */
	private void finishAsyncPod(WAQuery query) {
		
		WAPod[] pods = queryResult.getPods();
		List<Thread> runningThreads = new ArrayList<Thread>(pods.length);
		
        for (int i=0;i<pods.length;i++) {
        	
        	final WAPod pod = pods[i];
        	// A WAException in one pod is dropped inside its own thread, so the other pods still
        	// finish and the query is not failed.
        	Thread t = new Thread(new Runnable(){
                public void run(){
                	try {
                		
    					pod.acquireImages();
    					
    					// Each finished image batch refreshes the list through onProgressUpdate.
    					// Pod-state changes skip this, because onPostExecute swaps the pod
    					// afterwards.
    					if(!isPodStateChange) {
    						
    						publishProgress(PROGRESS_IMAGES_PARTIAL);
    						
    					}
    					
    					// Pods with an async URL were sent incomplete. finishAsync fetches their
    					// remaining content and then refreshes the list again.
    					if (pod.getAsyncURL() != null) {
    						
    						pod.finishAsync();
    						publishProgress(PROGRESS_IMAGES_PARTIAL);							
    						
    					} 
    					
    				} catch (WAException e) { }
    				
                }});
            t.start();
            
            runningThreads.add(t);
        
        }
        
        // An interrupt while joining is ignored, and the loop moves on to the next thread.
        for (Thread t : runningThreads) {
			
        	try {
				t.join();
			} catch (InterruptedException e) {
				/* Ignore */
			}
			
		}

	}
	
	/**
	 * Loads the banner images the same way, with one thread per banner, all joined before
	 * returning.
	 */
	private void finishAsyncBanner() {
		
		WABanner[] banners = queryResult.getBanners();
		List<Thread> runningThreads = new ArrayList<Thread>(banners.length);
		
        for (int i=0;i<banners.length;i++) {
        	
        	final WABanner banner = banners[i];
        	Thread t = new Thread(new Runnable(){
                public void run(){
                	try {

                		banner.acquireWeatherBannerImage();
    					
    					// A banner change is applied later by swapBanner, so no partial refresh is
    					// published for it.
    					if (!isBannerPodStateChange) {
    						
    						publishProgress(PROGRESS_IMAGES_PARTIAL);
    						
    					}
    					
    				} catch (WAException e) { }
    				
                }});
            t.start();
            
            runningThreads.add(t);
        
        }
        
        for (Thread t : runningThreads) {
        	
			try {
				t.join();
			} catch (InterruptedException e) {
				/* Ignore */
			}
        
        }

	}
	
	/**
	 * In SDK mode this ends the task early when the engine could not interpret the input. The
	 * result is dropped, the popup flag is set, and the activity finishes with
	 * RESULT_CODE_ONE_LEVEL_UP.
	 */
	private void showDialog_onInvalidInput_CourseApps() {
		
		if(!app.is_used_as_sdk_project() || queryResult == null) {
			
			return;
			
		}
		
		// A result that is neither a success nor an error counts as a splat here.
		boolean isSplat;
		if(queryResult.isSuccess() || queryResult.isError()) {
			isSplat = false;
		} else {
			isSplat = true;
		}
		
		boolean isReinterpretWarning = false;
		
		for(final WAWarning w : queryResult.getWarnings()) {
			
			if(w.getType().equals("reinterpret")) {
				isReinterpretWarning = true;
				break;
			}
			
		}
		
		// Both of these require a splat, so the check below reduces to this: the popup appears for
		// a splat or for any "reinterpret" warning.
		final boolean hasRelatedExamplesView = ((isSplat && (queryResult.getRelatedExamples().length > 0)) ? true : false);
        
        final boolean hasDidYouMeanView = ((isSplat && (queryResult.getDidYouMeans().length > 0)) ? true : false);
        
        // Otherwise the popup flag is cleared, and the result is processed normally.
        if(!isSplat &&
           (queryResult.getWarnings().length <= 0 || !isReinterpretWarning) &&
           !hasRelatedExamplesView &&
           !hasDidYouMeanView) {
        	
			app.set_is_query_result_show_courseapps_popup_window(false);
			
			return;
			
        }
		
    	// Clearing the result and setting wasCancelled makes doInBackground return null after
    	// publishing progress. No pod images are loaded for it.
    	queryResult = null;
    	wasCancelled = true;
    	
		app.set_is_query_result_show_courseapps_popup_window(true);
		
		wolframAlphaActivity.setResult(WolframAlpha.RESULT_CODE_ONE_LEVEL_UP);
		wolframAlphaActivity.finish();
		
	}
	
	/**
	 * Computes an MD5 signature over all query parameters plus the appid. The pairs are sorted by
	 * name, appended as name followed by value after a fixed prefix, and hashed.
	 */
	private String getMd5Digest(WAQueryParameters queryParams){
	
		List<String[]> params = queryParams.getParameters();
		
		// add appid manually in order for it to be included in the md5 checksum
		String[] appidParam = new String[] {"appid",app.getAppid()};
		// The appid is added to the list that getParameters returned, so that list now also
		// contains the appid pair.
		params.add(appidParam);
		
	    // Only names are compared, and Collections.sort is stable, so parameters with the same
	    // name keep their original order in the digest.
	    Collections.sort(params, new ParamComparator());

	    StringBuilder s = new StringBuilder(600);
	    s.append("SIGNATURE_SALT_PLACEHOLDER");
	    for (String[] param : params) {
	        s.append(param[0]);
	        s.append(param[1]);
	    }
	    
	    String s1 = "";
	    try {
	        MessageDigest digest = MessageDigest.getInstance("MD5");
	        digest.update(s.toString().getBytes());
	        // Signum 1 makes the hash non-negative, so the hex form never gets a minus sign.
	        BigInteger hash = new BigInteger(1, digest.digest());
	        // The result is always 32 uppercase hex digits, zero-padded on the left. If MD5 is
	        // unavailable, the empty string is returned.
	        s1 = String.format("%1$032X", hash);
	    } catch (NoSuchAlgorithmException ex) {    	}
	    
	    return s1;
	    
	}
	
	/**
	 * Orders parameter pairs by name with String.compareTo, which compares UTF-16 code units. For
	 * example, "appid" sorts before "width", and uppercase letters sort before lowercase.
	 */
	public static class ParamComparator implements Comparator<String[]> {

	    public int compare(String[] p1, String[] p2){
	        return p1[0].compareTo(p2[0]);
	    }

	}
	
	/**
	 * Exposed to the computing-meter WebView as "script_params". Its method runs when the page's
	 * JavaScript calls it.
	 */
	public class Script_Params {
		
		// Parameters for the computing animation page as a JSON string
				 public String getparams() throws JSONException {
		
		 JSONObject json = new JSONObject();
					 
		 // For example, a 1080 by 1920 screen at density 3.0 gives wgh 1080/33 ≈ 32.7 and hgw
		 // 1920/48 = 40.
		 json.put("wgh", app.getScreenDimensions()[0]/(app.getScreenDensity()*11));
		 json.put("hgw", app.getScreenDimensions()[1]/(app.getScreenDensity()*16));
		 json.put("delay", 120);
		 // The query text is passed along so the animation page can use it as its seed.
		 json.put("input_seed", QueryTask.this.input);
					 
		 return json.toString();
		
		 }
				 
	}
	
}
