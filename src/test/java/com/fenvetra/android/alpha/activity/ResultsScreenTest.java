/*
 * Sends the query "1+1" through the shared test helpers and checks the results screen: it must
 * show the "Input interpretation" and "Result" pod titles, and a subpod view found in its window
 * must hold an image with a drawable as its first child.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.view.SubpodView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {

    @Test
    public void queryShowsItsPodsWithTextAndImages() {
        WolframAlpha activity = TestApp.query("1+1");
        View root = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.showsText(root, "Input interpretation"));
        assertTrue(TestApp.showsText(root, "Result"));
        SubpodView subpod = TestApp.find(root, SubpodView.class);
        assertTrue(((ImageView) subpod.getChildAt(0)).getDrawable() != null);
    }
}
