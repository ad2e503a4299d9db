package com.fenvetra.android.alpha.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetra.alpha.WAQuery;
import com.fenvetra.alpha.WAQueryResult;
import com.fenvetra.android.alpha.HistoryRecord;
import com.fenvetra.android.alpha.LayoutInflater_modified;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.view.CustomDialog_CourseApps;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lists the full history, newest first, under month and day headers. Picking a query stores its
 * record's query and result in queryHist and queryResultHist and returns RESULT_OK; the caller
 * shows that result without running the query again.
 */
public class HistoryActivity extends Activity_modified implements View.OnClickListener {
  // The history layouts are named only in the app package R (com.fenvetra.android.discretemath.R).
  private static final int HISTORY_ACTIVITY_LAYOUT = com.fenvetra.android.discretemath.R.layout.history_activity;
  private static final int HISTORY_MONTH_VIEW_LAYOUT = com.fenvetra.android.discretemath.R.layout.history_month_view;
  private static final int HISTORY_DAY_VIEW_LAYOUT = com.fenvetra.android.discretemath.R.layout.history_day_view;
  private static final int HISTORY_QUERY_VIEW_LAYOUT = com.fenvetra.android.discretemath.R.layout.history_query_view;

  private WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

  // The query and result of the record last picked here or found by
  // fillCachedDataToLaunchCourseAppsQuery.
  public static WAQueryResult queryResultHist;
  public static WAQuery queryHist;
  // Set by fillCachedDataToLaunchCourseAppsQuery: whether the history holds the query, and
  // whether that record is younger than WolframAlphaApplication.update_time_category_sec.
  public static boolean IsCachedDataExists;
  public static boolean IsLessThanTimeFrame;

  private LayoutInflater inflater;
  private LinearLayout historyViewPanel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before the findViewById calls below, which find nothing without the content view.
    setContentView(HISTORY_ACTIVITY_LAYOUT);
    // The app's inflater, so these rows get the same twin-layout swap as every other inflate call.
    inflater = LayoutInflater_modified.from(this);
    historyViewPanel = (LinearLayout)findViewById(R.id.history_view_panel);
    findViewById(R.id.clear_history_button).setOnClickListener(this);

    // The month text doubles as the grouping key, so changing this pattern changes where month
    // headers break.
    DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
    DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.FULL);
    DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    // Starting as null makes the first record always open a month header and a day header.
    String lastMonth = null, lastDay = null;
    for (HistoryRecord rec : app.getHistory().getFullHistory()) {
      // Multiplying by 1000L keeps the product long: 1,700,000,000 s becomes 1.7e12 ms, far past
      // int range.
      Date date = new Date(rec.dateInSeconds * 1000L);
      String month = monthFormat.format(date), day = dayFormat.format(date);
      if (!month.equals(lastMonth)) {
        // Passing the panel with attachToRoot false gives the row the panel's layout params
        // without attaching it; addView attaches it below.
        View monthView = inflater.inflate(HISTORY_MONTH_VIEW_LAYOUT, historyViewPanel, false);
        ((TextView)monthView.findViewById(R.id.history_month)).setText(month);
        historyViewPanel.addView(monthView);
        lastMonth = month;
        // Cleared so that every month group starts with its own day header.
        lastDay = null;
      }
      if (!day.equals(lastDay)) {
        View dayView = inflater.inflate(HISTORY_DAY_VIEW_LAYOUT, historyViewPanel, false);
        ((TextView)dayView.findViewById(R.id.date_header)).setText(day);
        historyViewPanel.addView(dayView);
        lastDay = day;
      }
      View queryView = inflater.inflate(HISTORY_QUERY_VIEW_LAYOUT, historyViewPanel, false);
      ((TextView)queryView.findViewById(R.id.query_text)).setText(rec.input);
      ((TextView)queryView.findViewById(R.id.query_time)).setText(timeFormat.format(date));
      LinearLayout assumptionsLayout = (LinearLayout)queryView.findViewById(R.id.history_assumptions_layout);
      if (rec.assumptions_labels != null) {
        for (String label : rec.assumptions_labels) {
          // With a null root the label's XML root params are not applied; addView gives it the
          // container's default params.
          TextView labelView = (TextView)inflater.inflate(R.layout.history_query_view_assumptions_textview, null);
          labelView.setText(label);
          assumptionsLayout.addView(labelView);
        }
      } else {
        // Records without labels hide the container so it takes no space in the row.
        assumptionsLayout.setVisibility(View.GONE);
      }
      // onClick casts this tag back, so every clickable view other than the clear button must
      // carry a HistoryRecord.
      queryView.setTag(rec);
      queryView.setOnClickListener(this);
      historyViewPanel.addView(queryView);
    }
  }

  public void onClick(View v) {
    if (v.getId() == R.id.clear_history_button) {
      new CustomDialog_CourseApps.Builder(this)
          .setMessage(R.string.clear_history_dialog_text)
          .setPositiveButton(R.string.clear_history_dialog_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              app.getHistory().clear();
              // Removing the rows keeps the open screen in step with the cleared history without
              // rebuilding it.
              historyViewPanel.removeAllViews();
              dialog.dismiss();
            }
          })
          .setNegativeButton(R.string.clear_history_dialog_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .create().show();
    } else {
      // The static fields are filled before finish, so the caller can read them when it gets
      // RESULT_OK; the intent itself is empty.
      fillIntentToLaunchHistoryItem((HistoryRecord)v.getTag(), true);
      setResult(RESULT_OK, new Intent());
      finish();
    }
  }

  /**
   * Stores the record's query and result for WolframAlpha, which reads them when launched for a
   * history item. No intent extras are needed; the flag is not used.
   */
  public static void fillIntentToLaunchHistoryItem(HistoryRecord rec, boolean fromHistoryScreen) {
    queryHist = rec.query;
    queryResultHist = rec.queryResult;
  }

  /**
   * Looks the query up in the history by its input and assumptions (the key of
   * HistoryRecord.createKey) and, if the newest such record is found, stores its query and result.
   */
  public static void fillCachedDataToLaunchCourseAppsQuery(WAQuery query) {
    // Input followed by every assumption with no separator; it must match HistoryRecord.createKey.
    // Example: "pi" and "*C.pi-_*Movie-" give "pi*C.pi-_*Movie-".
    String key = query.getInput();
    for (String a : query.getAssumptions())
      key += a;
    // Reset so a miss leaves both false; queryHist and queryResultHist keep their old values on a
    // miss.
    IsCachedDataExists = false;
    IsLessThanTimeFrame = false;
    // getFullHistory is sorted newest first, so the first match is the newest record.
    for (HistoryRecord rec : WolframAlphaApplication.getWolframAlphaApplication().getHistory().getFullHistory()) {
      if (key.equals(rec.createKey())) {
        IsCachedDataExists = true;
        queryHist = rec.query;
        queryResultHist = rec.queryResult;
        // Age in whole seconds. Example: a record 600 s old with a limit of 3600 gives true; an
        // age equal to the limit gives false.
        IsLessThanTimeFrame = System.currentTimeMillis() / 1000L - rec.dateInSeconds
            < WolframAlphaApplication.update_time_category_sec;
        break;
      }
    }
  }
}
