/*
 * Runs jobs of the results screen WolframAlpha the way a user reaches them: the progress overlay
 * and its cancel, the no-connection dialog, and pod state controls. It also covers assumptions and
 * formula rows, asynchronous pods and related queries, the course popup, and the time-out retry.
 * Replies arrive off the main thread, so most tests start from TestApp.query and poll with
 * TestApp.waitFor. The helpers shows, click, rows and open read or drive the screen's view tree.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.alpha.impl.WAQueryResultImpl;
import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.view.AssumptionsView;
import com.fenvetra.android.alpha.view.PodStateSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs of the results screen, each from where the screen offers it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class ResultsJobsTest {

    @Test
    public void progressOverlayConnectsItsCancelStopsTheQueryAndOfflineShowsNoConnection() throws InterruptedException {
        TestApp.useStandIn();
        WolframAlpha activity = TestApp.launch("wait 2*3");
        TestApp.allow(activity);
        // The main looper is stepped by hand, one task at a time, so the loop can stop as soon as
        // the overlay appears. It gives up after ten seconds.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (activity.findViewById(R.id.computing_progress) == null && System.currentTimeMillis() < end) {
            Thread.sleep(5); // one posted task at a time: the overlay shows before the reply comes
            if (!looper.isIdle())
                looper.runOneTask();
        }
        assertEquals("Connecting…", ((TextView) activity.findViewById(R.id.conn_compu_commu_label)).getText().toString());
        // Cancel must remove the overlay at once; the task is then awaited until FINISHED, and its
        // answer must not be shown.
        activity.findViewById(R.id.computing_cancel_button).performClick();
        assertNull(activity.findViewById(R.id.computing_progress));
        TestApp.waitFor(() -> activity.oldQueryTask.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(TestApp.showsText(activity.getWindow().getDecorView(), "Input interpretation"));

        // With no active network the next launch shows a dialog instead of querying.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestApp.launch("2*3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.showsText(dialog.getWindow().getDecorView(), "No internet connection"));
    }

    @Test
    public void podStateButtonSpinnerAndSubpodStateRequeryThePodInPlace() {
        WolframAlpha activity = TestApp.query("1/3+1/3");
        View root = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> shows(root, "0.6666666667"));
        // Row count before any state change; each change must redraw its pod in place rather than
        // add rows.
        int rows = rows(activity);

        click(root, "More digits");
        TestApp.waitFor(() -> shows(root, "0.66666666666666666666666666"));
        TestApp.find(root, PodStateSpinner.class).setSelection(1); // Fraction form
        TestApp.waitFor(() -> shows(root, "2/3"));
        click(root, "Step-by-step solution");
        TestApp.waitFor(() -> TestApp.showsText(root, "Possible intermediate steps"));
        assertEquals(rows, rows(activity));
    }

    @Test
    public void assumptionsAndFormulaRowsOpenTheChoicesScreen() throws WAException {
        WolframAlpha activity = TestApp.query("mercury circle");
        TestApp.waitFor(() -> activity.findViewById(R.id.assumptions_view) != null);
        // The click starts AssumptionsActivity for a result; open builds that screen from the
        // started intent.
        activity.findViewById(R.id.assumptions_view).performClick();
        AssumptionsActivity choices = open(activity);
        assertTrue(TestApp.showsText(choices.getWindow().getDecorView(), "Use a chemical element instead"));

        ((View) activity.findViewById(R.id.formula_text).getParent()).performClick();
        choices = open(activity);
        assertEquals("1", ((TextView) choices.findViewById(R.id.formula_variable_value)).getText().toString());

        // A formula assumption first: the rows after it still show, two of them, then "more".
        String clash = "<assumption type=\"Clash\" word=\"w\" template=\"Assuming ${word} is ${desc1}\" count=\"1\">"
                + "<value name=\"A\" desc=\"a\" input=\"*C.w-_*A-\"/></assumption>";
        // The XML is parsed with null for the other two arguments; the count of 4 matches the four
        // assumption elements.
        WAQueryResult result = new WAQueryResultImpl("<queryresult success=\"true\" error=\"false\" numpods=\"0\"><assumptions count=\"4\">"
                + "<assumption type=\"FormulaVariable\" desc=\"radius\" current=\"1\" count=\"1\"><value name=\"r\" desc=\"1\" valid=\"true\" input=\"*F.Circle.r-_1\"/></assumption>"
                + clash + clash + clash + "</assumptions></queryresult>", null, null);
        ViewGroup panel = AssumptionsView.createFromXML(activity, result.getAssumptions()).findViewById(R.id.assumptions_panel);
        // Three children: two clash rows, then the "more" row at index 2.
        assertEquals(3, panel.getChildCount());
        assertTrue(((TextView) panel.getChildAt(2)).getText().toString().startsWith(activity.getString(R.string.more_label)));
    }

    @Test
    public void asyncPodRecalculationAndRelatedQueriesArriveAndARelatedQueryRuns() {
        WolframAlpha activity = TestApp.query("async slow related");
        View root = activity.getWindow().getDecorView();
        // The expected value text is the sum of the input's character codes, built with
        // chars().sum() rather than written out.
        TestApp.waitFor(() -> shows(root, "words: 3") && shows(root, "" + "async slow related".chars().sum())
                && TestApp.withText(root, "async slow mercury") != null);
        ((View) TestApp.withText(root, "async slow mercury").getParent()).performClick();
        TestApp.waitFor(() -> shows(root, "planet number"));
        assertEquals("async slow mercury", activity.app.getQuery().getInput());
    }

    @Test
    public void splatGoesToTheCoursePopupAndTryAgainAfterATimeOutRerunsWithALongerScanTimeout() {
        WolframAlpha splat = TestApp.query("mercuri"); // used as SDK: the course screen shows a splat as its popup
        // Shown as the course popup, the splat finishes the results screen and sets the
        // application's popup flag.
        TestApp.waitFor(splat::isFinishing);
        assertTrue(splat.app.is_query_result_show_courseapps_popup_window());

        WolframAlpha activity = TestApp.query("slow 8");
        View root = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> activity.findViewById(R.id.timedout_try_again) != null);
        // The try-again button appears only once the query has timed out; the test then waits for
        // the rerun's value.
        activity.findViewById(R.id.timedout_try_again).performClick();
        TestApp.waitFor(() -> shows(root, "" + "slow 8".chars().sum()));
        // The rerun must carry a scan timeout of 10.0.
        assertEquals(10.0, activity.app.getQuery().getScanTimeout(), 0);
    }

    /** The screen the results screen started for a result, started as the framework would. */
    private static AssumptionsActivity open(WolframAlpha activity) {
        // getNextStartedActivityForResult consumes the recorded start, so each call sees the next
        // screen opened.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AssumptionsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AssumptionsActivity.class, intent).setup().get();
    }

    private static int rows(WolframAlpha activity) {
        // Number of pod rows the results list's adapter holds.
        return ((ListView) activity.findViewById(R.id.query_results_view)).getAdapter().getCount();
    }

    /** Whether a subpod of the tree shows this text (its image carries it; its plain text says it). */
    private static boolean shows(View v, String text) {
        return TestApp.subpod(v, text) != null;
    }

    /** Clicks the view showing exactly this text (its android:onClick handler runs). */
    private static void click(View root, String text) {
        View v = TestApp.withText(root, text);
        // performClick returns true only when a click listener ran; on failure the message names
        // the text.
        assertTrue(text, v != null && v.performClick());
        TestApp.idle();
    }
}
