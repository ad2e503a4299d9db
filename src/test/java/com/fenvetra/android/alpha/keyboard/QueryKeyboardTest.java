package com.fenvetra.android.alpha.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.activity.WolframAlpha;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

/** The query keyboard (standard and Kindle Fire) typing into the query field, and its voice key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WolframAlphaApplication.class, qualifiers = "large") // the query app, its docked query bar
public class QueryKeyboardTest {

    private WolframAlpha activity;
    private TextView input;

    /** The app's keyboard of the given kind, shown by a tap on the query field after a first query. */
    private <T extends KeyboardView> T keyboard(Class<T> type) {
        activity = TestApp.queryStandalone("1");
        input = (TextView) activity.findViewById(R.id.query_text_view);
        // View-local coordinates: (1,1) is just inside the field's top-left corner.
        TestApp.tap(input, 1, 1);
        return TestApp.find(activity.getWindow().getDecorView(), type);
    }

    /** A finger on the key with this code. */
    private static void press(KeyboardView view, int code) {
        // Keys are matched on their first code only; a key whose extra codes match is not found.
        for (Keyboard.Key key : view.getKeyboard().getKeys())
            if (key.codes[0] == code) {
                // Key positions are measured inside the view's padding, so the padding is added;
                // the centre keeps the tap off neighbouring keys.
                TestApp.tap(view, view.getPaddingLeft() + key.x + key.width / 2f,
                        view.getPaddingTop() + key.y + key.height / 2f);
                return;
            }
        // Fails when the current layout has no key with the code.
        throw new AssertionError("no key " + code);
    }

    /** A text key, Delete, a layout switch and a text key of the new layout; then Enter runs the query. */
    private void typeAndRun(KeyboardView lower, int text, int switchLayout, int otherText, String query) {
        press(lower, text);
        // 67 is KeyEvent.KEYCODE_DEL and removes the character just typed; e.g. the field's "1"
        // from the first query plus the new-layout key gives "1a".
        press(lower, 67);
        // The new layout replaces the keyboard inside the same view, so later presses look keys up
        // in it.
        press(lower, switchLayout);
        press(lower, otherText); // on the new layout only
        assertEquals(query, input.getText().toString());
        WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
        // Taken before Enter so the wait sees a new result, not the first query's.
        Object before = app.getQueryResult();
        // 66 is KeyEvent.KEYCODE_ENTER.
        press(lower, 66);
        TestApp.waitFor(() -> app.getQueryResult() != before && activity.findViewById(R.id.computing_progress) == null);
        assertEquals(query, app.getQuery().getInput());
    }

    @Test
    public void standardKeysTypeDeleteSwitchLayoutAndRunTheQuery() {
        typeAndRun(keyboard(WALowerKeyboardView.class), 0xFE002, 0xFE004, 0xFE005, "1a");
    }

    @Test
    public void kindleKeysTypeDeleteSwitchLayoutAndRunTheQuery() {
        // Set before keyboard() builds the screen, so the Kindle Fire keyboard is the one shown.
        ShadowBuild.setManufacturer("Amazon");
        ShadowBuild.setModel("KFOT");
        typeAndRun(keyboard(WALowerKeyboardView_kindlefire.class), 0xF800, 100003, 0xF854, "12");
    }

    @Test
    public void theRecognizersAnswerLandsInTheQueryField() {
        // Robolectric's package manager resolves no intent unless told, so a recognizer is
        // registered for the speech action.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer";
        recognizer.activityInfo.name = "recognizer.Listen";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        KeyboardView lower = keyboard(WALowerKeyboardView.class);
        // Cleared so the check does not depend on the "1" left from the first query.
        input.setText("");
        press(lower, 0xFE029); // the voice key, there with a recognizer
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // Only the first of the recognizer's answers is expected in the field.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("2+3", "two plus three"))));
        assertEquals("2+3", input.getText().toString());
    }
}
