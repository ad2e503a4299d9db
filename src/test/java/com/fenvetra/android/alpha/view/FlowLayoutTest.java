/*
 * Lays out three 40x20 children in a FlowLayout measured exactly 100 px wide with unbounded
 * height, then checks where the row wraps and how tall the layout becomes.
 */
package com.fenvetra.android.alpha.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutTest {

  @Test
  public void wrapsChildIntoNewRowWhenWidthIsUsedUp() {
    FlowLayout flow = new FlowLayout(RuntimeEnvironment.getApplication());
    View[] children = new View[3];
    for (int i = 0; i < children.length; i++) {
      children[i] = new View(flow.getContext());
      flow.addView(children[i], new LayoutParams(40, 20));
    }
    flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());

    assertEquals(40, children[1].getLeft());
    assertEquals(0, children[1].getTop());
    // Two children use 80 px, and a third would need 120, more than the 100 available. So it
    // starts a second row at left 0 and top 20, and the layout measures 20 + 20 = 40 px high.
    assertEquals(0, children[2].getLeft());
    assertEquals(20, children[2].getTop());
    assertEquals(40, flow.getMeasuredHeight());
  }
}
