/*
 * Checks the footer links under the results and the screens they open. footer() finds the results
 * row that shows the feedback label, then finds the child tagged with the wanted entry type. After
 * each click, TestApp.next builds the activity the click started, or fails if another kind was
 * started. Sent feedback is read back from the forms the local query service records in
 * QueryServiceStandIn.FEEDBACK.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.R;
import com.fenvetra.standin.QueryServiceStandIn;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The links under the results and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class FooterJobsTest {

    /** The footer entry of the given type, as the results list shows it. */
    private static View footer(WolframAlpha activity, Integer type) {
        // The row that shows the feedback label is taken as the footer, which holds every footer
        // entry.
        View footer = TestApp.row(activity, activity.getString(R.string.give_feedback_label));
        // Compared with equals because the tag is a boxed Integer, and == between boxed values can
        // fail outside the small-number cache.
        View found = TestApp.first(footer, v -> type.equals(v.getTag(R.integer.results_footer_type_key)));
        if (found == null)
            throw new AssertionError("no footer entry " + type);
        return found;
    }

    @Test
    public void oneSourceOpensTheWebViewRelatedLinksTheirListAndRecommendTheStore() {
        // "info" gets an answer with one source, so the source entry opens that source's page
        // directly.
        WolframAlpha activity = TestApp.query("info");

        footer(activity, WolframAlpha.TYPE_SOURCE_INFORMATION).performClick();
        // The web page screen must have loaded the source page for this query.
        assertTrue(TestApp.loaded(TestApp.next(activity, WebViewActivity.class)).endsWith("/sources/info.html"));

        footer(activity, WolframAlpha.TYPE_RELATED_LINKS).performClick();
        RelatedLinksActivity links = TestApp.next(activity, RelatedLinksActivity.class);
        View link = ((ViewGroup) links.findViewById(R.id.relatedlinks_panel)).getChildAt(0);
        // The related link row shows the source and excerpt from the answer's related-links data.
        assertEquals("(Stand-in encyclopedia)", ((TextView) link.findViewById(R.id.relatedlink_source)).getText().toString());
        assertEquals("An entry about info.", ((TextView) link.findViewById(R.id.relatedlink_excerpt)).getText().toString());
        link.performClick();
        // Clicking the link opens its address in the web page screen.
        assertTrue(TestApp.loaded(TestApp.next(links, WebViewActivity.class)).endsWith("/wiki/info"));

        footer(activity, WolframAlpha.TYPE_RECOMMEND_THIS_APP).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link opens this app's own package page through a market: address.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void severalSourcesOpenTheirListAndFeedbackReachesTheService() {
        // "info map" gets several sources, so the source entry opens a list instead of one page.
        WolframAlpha activity = TestApp.query("info map");

        footer(activity, WolframAlpha.TYPE_SOURCE_INFORMATION).performClick();
        SourceInformationActivity sources = TestApp.next(activity, SourceInformationActivity.class);
        View map = null;
        ViewGroup panel = sources.findViewById(R.id.sourceinfo_panel);
        // Finds the source row for the map data; the other rows hold other sources.
        for (int i = 0; i < panel.getChildCount(); i++)
            if (TestApp.showsText(panel.getChildAt(i), "map data for 0,0"))
                map = panel.getChildAt(i);
        assertTrue(TestApp.showsText(panel, "info map source notes"));
        map.performClick();
        // The map source's page address is built from its coordinates, 0,0.
        assertTrue(TestApp.loaded(TestApp.next(sources, WebViewActivity.class)).endsWith("/sources/map0,0.html"));

        footer(activity, WolframAlpha.TYPE_GIVE_FEEDBACK).performClick();
        FeedbackActivity feedback = TestApp.next(activity, FeedbackActivity.class);
        // The feedback form starts with the query's input in its text; only its end is checked.
        assertTrue(((TextView) feedback.findViewById(R.id.input_text)).getText().toString().endsWith("info map"));
        ((TextView) feedback.findViewById(R.id.user_name)).setText("Ann");
        // Sent without a message, the service refuses it: the error shows and the screen stays.
        feedback.findViewById(R.id.send_button).performClick();
        // The send reply arrives as an alert dialog; its message starts with the error text,
        // followed by more detail.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(feedback.getString(R.string.feedback_error_message)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // After a refusal the screen must stay open so the user can fix the form.
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.user_feedback_text)).setText("Clear pods");
        feedback.findViewById(R.id.send_button).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.feedback_success_message), shadowOf(dialog).getMessage().toString());
        // The last form the service recorded: i holds the input, Name and Message the form's
        // fields.
        Map<String, String> sent = QueryServiceStandIn.FEEDBACK.get(QueryServiceStandIn.FEEDBACK.size() - 1);
        assertEquals("info map", sent.get("i"));
        assertEquals("Ann", sent.get("Name"));
        assertEquals("Clear pods", sent.get("Message"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Confirming the success dialog closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWhosePromptWasEditedAwaySendsTheInputAsTyped() {
        WolframAlpha activity = TestApp.query("2*3");
        footer(activity, WolframAlpha.TYPE_GIVE_FEEDBACK).performClick();
        FeedbackActivity feedback = TestApp.next(activity, FeedbackActivity.class);
        ((TextView) feedback.findViewById(R.id.input_text)).setText("2*4");
        ((TextView) feedback.findViewById(R.id.user_feedback_text)).setText("Typo");
        feedback.findViewById(R.id.send_button).performClick();
        // The service got the edited "2*4", not the query's "2*3".
        assertEquals("2*4", QueryServiceStandIn.FEEDBACK.get(QueryServiceStandIn.FEEDBACK.size() - 1).get("i"));
    }
}
