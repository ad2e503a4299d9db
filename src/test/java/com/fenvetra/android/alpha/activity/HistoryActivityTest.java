/*
 * Seeds the application's shared History with two dated January 2009 records and one added with a
 * null date, then builds HistoryActivity and checks its panel. The panel must list month headers,
 * day headers and query rows, newest first. Clicking a query row must put that query in the static
 * HistoryActivity.queryHist, set RESULT_OK and finish the screen; the screen that opened it reads
 * the pick from there.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WAQuery;
import com.fenvetra.android.alpha.History;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

  /**
   * Reads the text of the TextView with this id inside the panel's child at index; headers and
   * query rows are all children, so index counts both.
   */
  private static String text(LinearLayout panel, int index, int id) {
    return ((TextView) panel.getChildAt(index).findViewById(id)).getText().toString();
  }

  @Test
  public void listsRecordsByMonthAndDayAndHandsThePickedOneOn() throws Exception {
    WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
    History history = app.getHistory();
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    history.add(app.getWAEngine().createQuery("jan 10"), date.parse("2009-01-10 10:00"));
    history.add(app.getWAEngine().createQuery("jan 15"), date.parse("2009-01-15 10:00"));
    WAQuery today = app.getWAEngine().createQuery("today");
    // The test expects a record added with a null date to be listed under the current month and
    // day, so it sorts above the 2009 records.
    history.add(null, today);

    HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    LinearLayout panel = (LinearLayout) activity.findViewById(R.id.history_view_panel);
    // Newest first: this month, today, "today"; January 2009, the 15th, "jan 15", the 10th, "jan 10".
    assertEquals(8, panel.getChildCount());
    assertEquals("today", text(panel, 2, R.id.query_text));
    assertEquals("January 2009", text(panel, 3, R.id.history_month));
    assertEquals("jan 15", text(panel, 5, R.id.query_text));
    assertEquals("jan 10", text(panel, 7, R.id.query_text));

    // Child 2 is the "today" query row; children 0 and 1 are its month and day headers and are not
    // clickable picks.
    panel.getChildAt(2).performClick();
    assertSame(today, HistoryActivity.queryHist);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(activity.isFinishing());
  }
}
