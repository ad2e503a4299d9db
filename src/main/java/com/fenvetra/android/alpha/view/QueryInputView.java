/*
 * Implements a query text field that, as the text changes, computes an instant math result on a
 * background thread and starts an autocomplete request. setwolframAlphaActivity must run first: it
 * sets the activity and app references, loads the optional math classes and native library by
 * reflection, and installs the key and click listeners. Each text change stores the text in the
 * shared static current_query_text, and worker threads compare against it to drop stale results.
 * Results reach the activity's instantmath_view through runnables posted on UIHandler. The
 * right-hand drawable switches between a compute icon and a clear button, and a touch near it
 * clears the text.
 */
package com.fenvetra.android.alpha.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.fenvetra.android.alpha.AutocompleteTask;
import com.fenvetra.android.alpha.PreferenceChangeListener;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.keyboard.WAKeyListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class QueryInputView extends AutoCompleteTextView implements PreferenceChangeListener {
    /**
     * Static and volatile so worker threads see the latest text; InstantMath compares its input to
     * this field by reference to decide whether a result is still current.
     */
    private static volatile String current_query_text;
    private WolframAlpha wolframAlphaActivity;
    private WolframAlphaApplication app;

    /**
     * Records which right-hand drawable is showing, so setClearIcon swaps drawables only when the
     * text goes from empty to non-empty or back.
     */
    private boolean isShowingComputeIcon = true;

    //instantMath Fields
    private Runnable InstantMath_try_Runnable;
    /**
     * Holds the last runnables built by InstantMath, kept in fields so
     * stop_InstantMathThreads_Safe can remove their pending posts from UIHandler.
     */
    private Runnable InstantMath_catch_Runnable;
    /**
     * Set by reflection in setwolframAlphaActivity; if either class can't be found,
     * calling_InstantMath_Thread does nothing and instant math stays off.
     */
    private static Class InstantMath;
    private static Class InstantMathResult;
    /**
     * Holds the worker threads started by calling_InstantMath_Thread; the list is emptied before
     * each new thread is added.
     */
    private List<Thread> runningThreads;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view,
     * which is where the result runnables touch views.
     */
    private Handler UIHandler = new Handler();

    // constructors
    public QueryInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        runningThreads = new ArrayList<Thread>();
    }

    public QueryInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        runningThreads = new ArrayList<Thread>();
    }


    public QueryInputView(Context context) {
        super(context);
        runningThreads = new ArrayList<Thread>();
    }

    /**
     * Until this runs, app is null, so onTextChanged and onCheckIsTextEditor skip their
     * app-dependent work. When the app is used as an SDK project, only the two references are set,
     * and no listeners or instant math are installed.
     */
    public void setwolframAlphaActivity(WolframAlpha wolframAlphaActivity_, View query_input) {
        wolframAlphaActivity = wolframAlphaActivity_;
        app = WolframAlphaApplication.getWolframAlphaApplication();
        if (!app.is_used_as_sdk_project()) {
            //InstantMath check
            InstantMath = null;
            InstantMathResult = null;
            // Any Throwable is swallowed, including a failed native library load; if forName
            // fails, the class fields stay null.
            try {
                InstantMath = Class.forName("com.fenvetra.nblite.mcore.InstantMath");
                InstantMathResult = Class.forName("com.fenvetra.nblite.mcore.InstantMathResult");
                if (InstantMath != null && InstantMathResult != null) {
                    System.loadLibrary("InstantMath");
                }
            } catch (Throwable e) {
            }

            // The top gap view is looked up only for the undocked layout, and the later visibility
            // toggles check for that same mode.
            if (!app.useDockedInputField()) {
                wolframAlphaActivity.query_text_view_top_gap = query_input.findViewById(R.id.query_text_view_top_gap);
            }
            setOnKeyListener(wolframAlphaActivity);
            if (!app.useDockedInputField()) {
                setKeyListener(new WAKeyListener());
            }
            app.addPreferenceChangeListener(this);

            // A click clears the performing-query flag, which onTextChanged checks before it
            // starts instant math.
            setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View aView) {
                            app.setPerformingQuery(false);
                            if (!getText().equals("")) {
                                calling_InstantMath_Thread();
                            }
                        }
                    }
            );
        }
    }

    //InstantMath Handling

    public class InstantMath_thread implements Runnable {
        /**
         * Captured at construction, so the thread computes the text that was current when it
         * started, even if current_query_text changes meanwhile.
         */
        String current_query_text_thread;

        public InstantMath_thread(String current_query_text) {
            current_query_text_thread = current_query_text;
        }

        public void run() {
            InstantMath(current_query_text_thread);
        }
    }

    /**
     * Interrupts each tracked worker, cancels any pending result runnables and posts the catch
     * runnable, which hides instantmath_view and restores the top gap, so the old result goes away
     * before a new computation starts. It loops over a copy because it removes from runningThreads
     * inside the loop.
     */
    private void stop_InstantMathThreads_Safe() {
        if (runningThreads != null) {
            for (Thread t : new ArrayList<Thread>(runningThreads)) {
                Thread tmpThread = t;
                runningThreads.remove(t);
                if (tmpThread != null) {
                    tmpThread.interrupt();
                    UIHandler.removeCallbacks(InstantMath_try_Runnable);
                    UIHandler.removeCallbacks(InstantMath_catch_Runnable);
                    UIHandler.post(InstantMath_catch_Runnable);
                }
            }
        }
    }

    // Handle instant math app functionality
    private void InstantMath(final String input) {

        try {
            // The methods are looked up on every call; a failure here or in getResult falls to the
            // catch block below, which hides the result line.
            final Method getResult = InstantMath.getMethod("getResult", new Class[]{String.class});
            final Method getExactResult = InstantMathResult.getMethod("getExactResult");
            final Method getApproximateResult = InstantMathResult.getMethod("getApproximateResult");
            final Object res = getResult.invoke(InstantMath, new Object[]{input});

            // Built on the worker thread and run on the UI thread. It shows " = exact =
            // approximate" when both are non-empty, " = exact" when only the exact value is, and "
            // = approximate" when the exact value is empty or equals the input; otherwise it hides
            // the view. Example: input 1/2 with exact 1/2 and approximate 0.5 shows " = 0.5".
            InstantMath_try_Runnable = new Runnable() {
                public void run() {
                    try {
                        if (getExactResult.invoke(res, new Object[]{}) != null && ((String) getExactResult.invoke(res, new Object[]{})).length() > 0 && !input.equals(getExactResult.invoke(res, new Object[]{}))) {
                            wolframAlphaActivity.instantmath_view.setVisibility(View.VISIBLE);
                            // In the undocked layout the result line takes the place of the top
                            // gap, so the two are switched in opposite directions.
                            if (!app.useDockedInputField()) {
                                wolframAlphaActivity.query_text_view_top_gap.setVisibility(View.GONE);
                            }
                            if (getApproximateResult.invoke(res, new Object[]{}) != null && ((String) getApproximateResult.invoke(res, new Object[]{})).length() > 0) {
                                wolframAlphaActivity.instantmath_view.setText(" = " + getExactResult.invoke(res, new Object[]{}) + " = " + getApproximateResult.invoke(res, new Object[]{}));
                            } else {
                                wolframAlphaActivity.instantmath_view.setText(" = " + getExactResult.invoke(res, new Object[]{}));
                            }
                        } else if (getApproximateResult.invoke(res, new Object[]{}) != null && ((String) getApproximateResult.invoke(res, new Object[]{})).length() > 0) {
                            wolframAlphaActivity.instantmath_view.setVisibility(View.VISIBLE);
                            if (!app.useDockedInputField()) {
                                wolframAlphaActivity.query_text_view_top_gap.setVisibility(View.GONE);
                            }
                            wolframAlphaActivity.instantmath_view.setText(" = " + getApproximateResult.invoke(res, new Object[]{}));
                        } else {
                            wolframAlphaActivity.instantmath_view.setVisibility(View.GONE);
                            if (!app.useDockedInputField() && wolframAlphaActivity.query_text_view_top_gap != null) {
                                wolframAlphaActivity.query_text_view_top_gap.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IllegalArgumentException ie) {
                        ie.printStackTrace();
                    } catch (IllegalAccessException ie) {
                        ie.printStackTrace();
                    } catch (InvocationTargetException ie) {
                        ie.printStackTrace();
                    }
                }
            };
            // Posts only if current_query_text is still the same String object this thread started
            // with; a later onTextChanged replaces it, so results for old text are dropped.
            if (UIHandler != null && input == current_query_text && !input.equals("")) {
                UIHandler.post(InstantMath_try_Runnable);
            }
        } catch (Exception e) {

            // Also posted by stop_InstantMathThreads_Safe to reset the result area.
            InstantMath_catch_Runnable = new Runnable() {
                public void run() {
                    if (wolframAlphaActivity != null && wolframAlphaActivity.instantmath_view != null)
                        wolframAlphaActivity.instantmath_view.setVisibility(View.GONE);
                    if (!app.useDockedInputField() && wolframAlphaActivity.query_text_view_top_gap != null) {
                        wolframAlphaActivity.query_text_view_top_gap.setVisibility(View.VISIBLE);
                    }
                }
            };

            // Same staleness check but without the empty-input test, so an empty query can still
            // hide the result line.
            if (UIHandler != null && input == current_query_text) {
                UIHandler.post(InstantMath_catch_Runnable);
            }

        }

    }

    /**
     * Stops earlier workers before starting a new one, so only the newest computation can post a
     * result.
     */
    private void calling_InstantMath_Thread() {
        if (InstantMath != null && InstantMathResult != null) {
            stop_InstantMathThreads_Safe();
            Thread t = new Thread(new InstantMath_thread(current_query_text));
            t.start();
            if (runningThreads != null) {
                runningThreads.add(t);
            }
        }
    }

    /*
    *
    Handle toggling the go / clear button
     */
    private void setClearIcon() {
        // Acts only on a state flip: compute icon shown while text is present, or clear button
        // shown while the text is empty. Example: typing the first character switches to
        // clear_button and sets isShowingComputeIcon to false.
        if ((isShowingComputeIcon && this.getText().length() > 0) ||
                (!isShowingComputeIcon && this.getText().length() == 0)) {
            this.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    this.getText().length() > 0 ? R.drawable.clear_button : R.drawable.wolfram_alpha_equals,
                    0);
            isShowingComputeIcon = this.getText().length() == 0;
        }
    }

    /**
     * Shows the compute icon whatever the text, shows the cursor and moves it to the end of the
     * text.
     */
    public void setComputeIcon() {
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wolfram_alpha_equals, 0);
        isShowingComputeIcon = true;
        this.setCursorVisible(true);
        this.setSelection(this.getText().length());
    }

    @Override
    public void preferenceChanged() {
        // Reinstalls the custom key listener after a preference change, under the same conditions
        // as setwolframAlphaActivity.
        if (!app.useDockedInputField()) {
            if (!app.is_used_as_sdk_project()) {
                setKeyListener(new WAKeyListener());
            }
        }

    }

    //Check for device back button click
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Runs before the IME sees the key. On back it hides the instant math line and restores
        // the top gap, and returning false lets the back key continue to the IME.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (wolframAlphaActivity.instantmath_view != null) {
                if (wolframAlphaActivity.query_text_view_top_gap != null) {
                    wolframAlphaActivity.query_text_view_top_gap.setVisibility(View.VISIBLE);
                }
                wolframAlphaActivity.instantmath_view.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);

        // Set before the worker starts, so calling_InstantMath_Thread passes this text and the
        // staleness check in InstantMath compares against it.
        current_query_text = text.toString();
        this.setClearIcon();
        // Instant math is skipped while a query is being performed.
        if (app != null && !app.getPerformingQuery() && !text.equals("")) {
            calling_InstantMath_Thread();
        }
        if (app != null) {
            // A new autocomplete task starts on every text change; if encoding throws, the task
            // still gets the empty URL.
            String autocompleteUrl = "";
            try {
                autocompleteUrl = "http://www.wolframalpha.com/autocomplete/v1/query?appid=YOUR_APP_ID&i=" + URLEncoder.encode(current_query_text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            AutocompleteTask autocompleteTask = new AutocompleteTask(this);
            autocompleteTask.execute(new String[]{autocompleteUrl});
        }
    }


    @Override
    public boolean onCheckIsTextEditor() {

        // Reports the view as a text editor only on Honeycomb and later, and never before
        // setwolframAlphaActivity has set app.
        if (app != null && app.isHoneycombDeviceandAbove()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.setClearIcon();

        // Clears the text when the clear button is showing and the touch lands in the right-hand
        // square as wide as the view is tall, less 8 pixels. Example: a 600 by 80 view clears for
        // x above 528. ACTION_DOWN also clears while the instant math line is visible.
        if (!isShowingComputeIcon
                && (event.getAction() == MotionEvent.ACTION_UP || (event.getAction() == MotionEvent.ACTION_DOWN && wolframAlphaActivity.instantmath_view.getVisibility() == View.VISIBLE))
                && this.getText().length() > 0
                && event.getX() > this.getWidth() - this.getHeight() + 8) {
            this.setText("");
            current_query_text = "";
        }

        //Show the keyboard on touch
        if (wolframAlphaActivity != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            wolframAlphaActivity.showWAKeyboard();
        }
        return super.onTouchEvent(event);
    }

}
