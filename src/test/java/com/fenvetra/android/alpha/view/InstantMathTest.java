package com.fenvetra.android.alpha.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.activity.WolframAlpha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "large") // the query bar shows on large screens
public class InstantMathTest {

    @Test
    public void typedFractionShowsExactAndDecimalValue() throws InterruptedException {
        WolframAlpha activity = TestApp.query("1");
        QueryInputView input = (QueryInputView) activity.findViewById(R.id.query_text_view);
        if (input == null) // not docked: the field is the first row of the results list
            input = (QueryInputView) ((ListView) activity.findViewById(R.id.query_results_view))
                    .getAdapter().getView(0, null, null).findViewById(R.id.query_text_view);
        input.setText("1/2+1/3");
        long end = System.currentTimeMillis() + 5000;
        do { // the value is worked out on a thread of its own, then posted
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!" = 5/6 = 0.833333".contentEquals(activity.instantmath_view.getText())
                && System.currentTimeMillis() < end);
        assertEquals(" = 5/6 = 0.833333", activity.instantmath_view.getText().toString());
    }
}
