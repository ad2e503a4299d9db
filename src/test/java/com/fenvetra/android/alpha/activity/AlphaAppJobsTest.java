/*
 * Drives the results screen started from a plain MAIN intent, as a program of its own. start()
 * passes the licence check; type() and runs() send a query by Enter or by a click. Both then wait
 * for two things: the adapter holds a result object other than the one seen before, and the app's
 * current query has the expected input. row() builds every adapter position to reach rows below
 * the screen. choices() and answer() act out the for-result round trip to the choices screen,
 * which Robolectric leaves undone.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.QueryResultAdapter;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.view.QueryInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs of the results screen that run only when the query app is its own
 * program (not used as the course's SDK): typed queries, re-queries from the choices screen,
 * generalization, the splat views and the reinterpret warning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WolframAlphaApplication.class)
public class AlphaAppJobsTest {

    @Test
    public void typedQuerySentWithEnterShowsItsPodsTextAndImages() {
        WolframAlpha activity = start();
        View root = activity.getWindow().getDecorView();
        type(activity, "2*3");
        // The answer is built in the background, so the subpod is polled for rather than read at
        // once.
        TestApp.waitFor(() -> TestApp.subpod(root, "6") != null);
        // A non-null bitmap shows the subpod's image was loaded as well as its text.
        assertNotNull(TestApp.subpod(root, "6").bmp);
        assertTrue(TestApp.showsText(root, "Input interpretation"));
    }

    @Test
    public void anotherInterpretationAndAnEditedFormulaVariableRequery() {
        WolframAlpha activity = start();
        View root = activity.getWindow().getDecorView();
        type(activity, "mercury circle");
        // The first answer reads the input as the planet; the next steps pick another reading.
        TestApp.waitFor(() -> TestApp.subpod(root, "planet number") != null);

        // Opens the choices screen for a result; choices() only peeks at that request so answer()
        // can take it later.
        activity.findViewById(R.id.assumptions_view).performClick();
        AssumptionsActivity choices = choices(activity);
        TestApp.containing(choices.getWindow().getDecorView(), "a chemical element").performClick();
        answer(activity, choices);
        // The element reading is confirmed by mercury's atomic number, 80.
        TestApp.waitFor(() -> TestApp.subpod(root, "atomic number | 80") != null);

        ((View) activity.findViewById(R.id.formula_text).getParent()).performClick();
        // The formula's row reopens the choices screen, this time for the formula variable.
        choices = choices(activity);
        ((EditText) choices.findViewById(R.id.formula_variable_value)).setText("2");
        choices.findViewById(R.id.go_button).performClick();
        answer(activity, choices);
        TestApp.waitFor(() -> TestApp.subpod(root, "r = 2") != null);
        // 12.56637061 is 4π ≈ 12.566370614 cut short, so the requery really used r = 2.
        assertTrue(TestApp.subpod(root, "r = 2").text.getText().contains("12.56637061"));
    }

    @Test
    public void generalizationArrivesAfterTheFirstAnswer() {
        WolframAlpha activity = start();
        View root = activity.getWindow().getDecorView();
        type(activity, "generalize tree");
        // The general results come after the first answer, so only waiting for their subpod proves
        // they came.
        TestApp.waitFor(() -> TestApp.subpod(root, "general results for tree") != null);
        assertTrue(TestApp.showsText(root, "General results for:"));
    }

    @Test
    public void splatViewsShowAndRunTheirQueriesAndAReinterpretAlternativeRuns() {
        WolframAlpha activity = start();
        type(activity, "mercuri");
        // The misspelled "mercuri" brings back the spelling tips instead of pods.
        assertNotNull(row(activity, "Check your spelling, and use English"));
        row(activity, "Tips for good results").performClick();
        // The tips row opens a web page screen, not a new query.
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        runs(activity, row(activity, "mercury"), "mercury"); // did you mean

        type(activity, "mercuri future");
        assertNotNull(row(activity, "Development of this topic is under investigation..."));
        runs(activity, row(activity, "14/7"), "14/7"); // related example

        // A non-English letter at the start makes the answer a language warning with inline
        // examples.
        type(activity, "\u00f1 examples Arithmetic");
        assertNotNull(row(activity, "This stand-in reads English input only."));
        // The example page is fetched after the answer, so its row is polled for; row() returns
        // null until then.
        TestApp.waitFor(() -> row(activity, "2^10") != null); // the example page is fetched after the answer
        runs(activity, row(activity, "2^10"), "2^10"); // inline example

        type(activity, "circle mercuri");
        // Input the service reinterprets shows the closest-interpretation note with its
        // alternatives.
        assertNotNull(row(activity, "Using closest interpretation:"));
        runs(activity, row(activity, "mercury"), "mercury"); // reinterpret alternative
    }

    /** The query app started as its own program, behind the licence check. */
    private static WolframAlpha start() {
        // Points the app at the local query service before the activity is built, so its first
        // requests go there.
        TestApp.useStandIn();
        // A MAIN intent carries no query, so the screen starts empty, in the standalone mode these
        // jobs need.
        WolframAlpha activity = Robolectric.buildActivity(WolframAlpha.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        TestApp.allow(activity);
        return activity;
    }

    /** Types the query into the input field and sends it with Enter. */
    private static void type(WolframAlpha activity, String query) {
        // The first QueryInputView in the window, depth first.
        QueryInputView field = TestApp.find(activity.getWindow().getDecorView(), QueryInputView.class);
        // Kept by reference, so the wait below can tell when the adapter holds a different answer
        // object.
        WAQueryResult before = shown(activity);
        field.setText(query);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both checks are needed: the object changes when a query starts, and the input check ties
        // the change to this query.
        TestApp.waitFor(() -> shown(activity) != before && query.equals(activity.app.getQuery().getInput()));
    }

    /** Clicks a view of the results and waits for its query's answer. */
    private static void runs(WolframAlpha activity, View clickable, String input) {
        WAQueryResult before = shown(activity);
        assertTrue(clickable.performClick());
        TestApp.waitFor(() -> shown(activity) != before && input.equals(activity.app.getQuery().getInput()));
        // The click must have brought a successful answer, not an error result.
        assertTrue(shown(activity).isSuccess());
    }

    /** The answer the results list shows (null while a query computes). */
    private static WAQueryResult shown(WolframAlpha activity) {
        // The list's adapter holds the answer it shows, so tests read that answer instead of the
        // app's.
        return ((QueryResultAdapter) ((ListView) activity.findViewById(R.id.query_results_view)).getAdapter()).getQueryResult();
    }

    /** The view of a results row that shows this text (rows below the screen included). */
    private static View row(WolframAlpha activity, String text) {
        ListView list = activity.findViewById(R.id.query_results_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing no view to reuse makes the adapter build each row afresh, so rows off the
            // screen are searched too. withText needs the whole text to match.
            View found = TestApp.withText(list.getAdapter().getView(i, null, list), text);
            if (found != null)
                return found;
        }
        // null, not an error, so that waitFor can poll on it.
        return null;
    }

    private static AssumptionsActivity choices(WolframAlpha activity) {
        // peek leaves the request queued; answer() removes it later with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(AssumptionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AssumptionsActivity.class, intent).setup().get();
    }

    /** Hands the choices screen's answer back to the results screen, as the framework does. */
    private static void answer(WolframAlpha activity, AssumptionsActivity choices) {
        // The choices screen must have called finish() after a pick, or there is no result to hand
        // back.
        assertTrue(choices.isFinishing());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Hands the choices screen's result code and result intent to the results screen's
        // onActivityResult, paired with the request that started it.
        shadowOf(activity).receiveResult(started.intent, shadowOf(choices).getResultCode(), shadowOf(choices).getResultIntent());
        // Idles the looper so the requery that onActivityResult starts can begin.
        TestApp.idle();
    }
}
