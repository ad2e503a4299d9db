package com.fenvetra.android.alpha.view;

import static org.junit.Assert.assertEquals;

import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.activity.WolframAlpha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typing in the query field: the instant-math line and the autocomplete drop-down. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.fenvetra.android.alpha.WolframAlphaApplication.class,
        qualifiers = "large") // the query app, its docked query bar
public class InstantMathTest {

    private WolframAlpha activity;

    /** The query field after a first query, tapped again for typing as the user does. */
    private QueryInputView field() {
        activity = TestApp.queryStandalone("1");
        QueryInputView input = (QueryInputView) activity.findViewById(R.id.query_text_view);
        TestApp.tap(input, 1, 1);
        return input;
    }

    @Test
    public void typedFractionShowsExactAndDecimalValue() {
        field().setText("1/2+1/3"); // the value is worked out on a thread of its own, then posted
        // 1/2+1/3 = 3/6+2/6 = 5/6 ≈ 0.833333 to six digits. contentEquals, since getText may
        // return a Spannable that equals() would never match.
        TestApp.waitFor(() -> " = 5/6 = 0.833333".contentEquals(activity.instantmath_view.getText()));
    }

    @Test
    public void suggestionsOfTheReplyFillTheDropDown() {
        QueryInputView input = field();
        input.setText("mer");
        // The drop-down opens only once the reply's suggestions are in, so wait for it rather than
        // checking at once.
        TestApp.waitFor(input::isPopupShowing);
        assertEquals("mercury", input.getAdapter().getItem(0));
    }
}
