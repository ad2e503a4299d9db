/*
 * Tests the licence gate before the results screen. A launch with no allowing answer leaves the
 * unlicensed dialog up. The held query runs only after TestApp.allow sets the licence as checked
 * and posts the restart runnable.
 */
package com.fenvetra.android.alpha;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.activity.WolframAlpha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

    @Test
    public void refusedLicenceShowsUnlicensedDialog() {
        // launch idles the main looper, so by the next line the refused licence answer has already
        // opened its dialog.
        WolframAlpha activity = TestApp.launch("pi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(TestApp.showsText(root, activity.getString(R.string.unlicensed_dialog_title)));
        assertTrue(TestApp.showsText(root, activity.getString(R.string.unlicensed_dialog_body)));
        assertTrue(TestApp.showsText(root, activity.getString(R.string.buy_button_license)));
    }

    @Test
    public void heldQueryRunsOnceLicensed() {
        WolframAlphaApplication app = TestApp.useStandIn();
        WolframAlpha activity = TestApp.launch("1+1");
        // Still null: the query waits behind the licence check.
        assertNull(app.getQueryResult());
        TestApp.allow(activity);
        // The query runs off the main thread and posts its result to the looper, which waitFor
        // keeps idling for up to ten seconds.
        TestApp.waitFor(() -> app.getQueryResult() != null);
        assertNotNull(app.getQueryResult().getPods()[0]);
    }
}
