/*
 * Checks that a PodStateSpinner, set up as its own item-selected listener with a
 * PodStateButtonData tag, passes a later selection to the results activity's spinnerClickHandler
 * but not the selection it starts with. A subclass of the results activity records each call so
 * the test can inspect it.
 */
package com.fenvetra.android.alpha.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.fenvetra.android.alpha.PodStateButtonData;
import com.fenvetra.android.alpha.activity.WolframAlpha;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PodStateSpinnerTest {
  /** The results screen, not started; it only records what the spinner hands it. */
  public static class RecordingWolframAlpha extends WolframAlpha {
    /**
     * One entry per call, kept in call order, so the test can count the calls as well as read each
     * position.
     */
    final List<Integer> positions = new ArrayList<Integer>();
    PodStateButtonData data;

    @Override
    public void spinnerClickHandler(PodStateButtonData buttonData, int selectedPosition) {
      data = buttonData;
      positions.add(selectedPosition);
    }
  }

  @Test
  public void handsOnANewSelectionButNotTheInitialOne() {
    // The activity is built but not created, so none of its own startup runs; it serves only as
    // the spinner's context and as the object whose handler gets recorded.
    RecordingWolframAlpha results = Robolectric.buildActivity(RecordingWolframAlpha.class).get();
    // Set up as PodView.populatePodHeader does.
    PodStateSpinner spinner = new PodStateSpinner(results);
    spinner.setAdapter(new ArrayAdapter<CharSequence>(results,
        android.R.layout.simple_spinner_item, new CharSequence[] {"a", "b", "c"}));
    spinner.setSelection(1);
    PodStateButtonData data = new PodStateButtonData(null, 0, "title", "id", null, null, null);
    spinner.setTag(data);
    spinner.setOnItemSelectedListener(spinner);
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    host.setContentView(spinner);
    // Idling the main looper runs the layout, and during layout the platform reports the selection
    // the spinner starts with, position 1. That report must not reach the handler, so the count
    // stays at 0.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, results.positions.size());

    spinner.setSelection(2);
    // This idle delivers the change from 1 to 2, which must arrive exactly once, with position 2
    // and the same data object that was set as the spinner's tag.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, results.positions.size());
    assertEquals(2, (int) results.positions.get(0));
    assertSame(data, results.data);
  }
}
