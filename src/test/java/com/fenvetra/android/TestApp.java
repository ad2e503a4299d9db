package com.fenvetra.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.activity.WebViewActivity;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.alpha.view.SubpodView;
import com.fenvetra.standin.QueryServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test support: the query service stand-in on this machine, the results screen behind the licence check. */
public final class TestApp {

    /** Starts the stand-in once per test JVM and points the app's server setting at it. */
    public static WolframAlphaApplication useStandIn() {
        startStandIn();
        WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
        app.setServer("local");
        app.setLocationEnabled(false); // the job that uses a location turns it on with a provider
        return app;
    }

    /** Starts the stand-in once per test JVM on 127.0.0.1 ports 8089, 80 and 443. */
    public static void startStandIn() {
        try {
            // a system property, as each Robolectric sandbox (e.g. another graphics mode) loads this class anew
            if (System.getProperty("standin.started") == null)
                QueryServiceStandIn.start(8089, 80, 443);
            // This is reached only after a successful start. If start throws, the property stays
            // unset and the next call tries again.
            System.setProperty("standin.started", "true");
        } catch (Exception e) {
            // Rethrown unchecked, so callers need no throws clause and the test fails with the
            // cause.
            throw new AssertionError(e);
        }
    }

    /** Starts the results screen for a typed query, as the search box does; the licence check holds it. */
    public static WolframAlpha launch(String input) {
        // These are the action and extras the search box sends for a new typed query.
        Intent intent = new Intent(WolframAlpha.ACTION_DO_QUERY)
                .putExtra("com.fenvetra.android.alpha.searchresults.querytype", "new")
                .putExtra("user_query", input);
        WolframAlpha activity = Robolectric.buildActivity(WolframAlpha.class, intent).setup().get();
        // This lets the licence check answer, so the dialog already shows when launch returns.
        idle();
        return activity;
    }

    /** What an allowing answer of the licence server would do (LicenseCheck's callback allow). */
    public static void allow(WolframAlpha activity) {
        // The flag is set before the post, so it already holds when the restart runnable runs on
        // the looper.
        WolframAlphaApplication.getWolframAlphaApplication().setLicenseChecked(true);
        activity.mainHandler.post(activity.stopLVLAnimation_restartQuery_runnable);
        idle();
    }

    /** The results screen for a query answered by the stand-in, once its pods show. */
    public static WolframAlpha query(String input) {
        useStandIn();
        // Launch, allow, then await: the query is held until allowed, and only then does its task
        // run.
        WolframAlpha activity = launch(input);
        allow(activity);
        awaitQuery(activity, input);
        return activity;
    }

    public static void idle() {
        // This runs only what is due now. Unlike idleFor, it does not move the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall time. Sleeping 10 ms between checks lets background threads
        // post, and each idle runs what they posted.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Every view of the tree, each parent before its children. */
    public static List<View> views(View v) {
        // The whole list is built on every call, so first() walks the full tree even when the root
        // matches.
        List<View> all = new ArrayList<>();
        all.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                all.addAll(views(((ViewGroup) v).getChildAt(i)));
        return all;
    }

    /** The first view of the tree that passes the test, or null. */
    public static View first(View v, Predicate<View> test) {
        return views(v).stream().filter(test).findFirst().orElse(null);
    }

    /** The first view of the class in the tree. */
    public static <T extends View> T find(View v, Class<T> type) {
        // If no view matches, first gives null and the cast passes it through.
        return type.cast(first(v, type::isInstance));
    }

    /** The first text view of the tree whose text contains this text. */
    public static View containing(View v, String text) {
        return first(v, x -> x instanceof TextView && ((TextView) x).getText().toString().contains(text));
    }

    public static boolean showsText(View v, String text) {
        return containing(v, text) != null;
    }

    /**
     * The results screen for a query in the query app's own mode (tests run it with
     * @Config(application = WolframAlphaApplication.class)): the course app uses the screen as an SDK,
     * where the query field's key handling, instant math, autocomplete, voice input and saved state are
     * off. Its window shows and gets the focus, as on a device (Robolectric keeps windows GONE, unfocused).
     */
    public static WolframAlpha queryStandalone(String input) {
        WolframAlpha activity = query(input);
        View decor = activity.getWindow().getDecorView();
        // mAttachInfo and mWindowVisibility are hidden framework fields. This breaks if the
        // framework renames them.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
        ((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
        idle();
        return activity;
    }

    /** A finger's tap at (x, y) in the view. */
    public static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart count as a tap, not a long press. x and y are
        // in v's coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The first row of the results list showing the text (the adapter keeps the rows it built). */
    public static View row(WolframAlpha activity, String text) {
        android.widget.ListView list = activity.findViewById(com.fenvetra.android.alpha.R.id.query_results_view);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter hand back its row for every position, including
            // rows below the screen.
            View row = list.getAdapter().getView(i, null, list);
            if (showsText(row, text))
                return row;
            TextView title = row.findViewById(com.fenvetra.android.alpha.R.id.pod_title);
            // Titles of the rows passed over go into the failure message.
            seen.append(' ').append(title != null ? title.getText() : row.getClass().getSimpleName());
        }
        throw new AssertionError("no row shows " + text + ", rows:" + seen);
    }

    /** Starts the activity the given one started last, as the system would, and returns it. */
    public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is null when nothing was started. The class name must match exactly; a
        // subclass does not pass.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits until the results screen's own query task for this input has finished and shown its answer. */
    public static void awaitQuery(WolframAlpha activity, String input) {
        WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
        // The input must match as well, so a finished task from an earlier query does not end the
        // wait.
        waitFor(() -> activity.oldQueryTask != null && activity.oldQueryTask.getStatus() == android.os.AsyncTask.Status.FINISHED
                && app.getQuery() != null && input.equals(app.getQuery().getInput()));
    }

    /** The first text view of the tree showing exactly this text. */
    public static View withText(View v, String text) {
        return first(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    /** The first subpod of the tree whose plain text contains this text (its image carries it). */
    public static SubpodView subpod(View v, String text) {
        return (SubpodView) first(v, x -> x instanceof SubpodView && ((SubpodView) x).text != null
                && ((SubpodView) x).text.getText().contains(text));
    }

    /** The address the web page screen loaded last. */
    public static String loaded(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(com.fenvetra.android.alpha.R.id.webview)).getLastLoadedUrl();
    }
}
