/*
 * Robolectric tests that drive the course front end as a user would, from the launcher's list
 * menus through widget screens and the tabbed selector to the query results and back. A fresh
 * launcher is built in each test, rows are clicked by their visible label, and every started
 * activity is rebuilt by hand from the intent it asked for. Intents are parcelled and unparcelled
 * on the way, as the system would hand them over. Results and handed-back notes are fed to the
 * starting screen with receiveResult. The @Before step must run first so that static application
 * references point at this test's application.
 */
package com.fenvetra.android.courseappslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.courseappslib.activity.MainMenuActivity;
import com.fenvetra.android.courseappslib.activity.WidgetActivity;
import com.fenvetra.android.courseappslib.keyboard.WA_CourseApps_LowerKeyboardView;
import com.fenvetra.android.courseappslib.view.WidgetView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The course front end from the launcher: menus, widgets, the tabbed selector, queries and the way back. */
@RunWith(RobolectricTestRunner.class)
public class CourseAppTest {

    /**
     * Each test is a fresh process: the classes that keep the Application in a static field (set once
     * per process) get this test's one, not the one of the test that loaded them first.
     */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        TestApp.useStandIn();
        // Only fields whose declared type is exactly CourseAppsApplication and that are static are
        // reset, since the check uses == on the type rather than isAssignableFrom.
        for (Class<?> c : new Class<?>[] {MainMenuActivity.class, WidgetView.class, WA_CourseApps_LowerKeyboardView.class})
            for (Field f : c.getDeclaredFields())
                if (f.getType() == CourseAppsApplication.class && Modifier.isStatic(f.getModifiers())) {
                    // Needed because the static fields may be private.
                    f.setAccessible(true);
                    // A null receiver is how reflection writes a static field.
                    f.set(null, CourseAppsApplication.getCourseAppsApplication());
                }
    }

    @Test
    public void menuListsTheCourseTopics() {
        MainMenuActivity menu = launcher();
        ListView list = menu.getListView();
        // The launcher menu is expected to hold six rows.
        assertEquals(6, list.getCount());
        // getView with a null convertView inflates a new row, so the row's text can be checked
        // even if it is not laid out on screen.
        assertTrue(TestApp.showsText(list.getAdapter().getView(1, null, list), "Division"));
        assertTrue(TestApp.showsText(list.getAdapter().getView(3, null, list), "Dice"));
    }

    @Test
    public void subMenuAndItsNestedSubMenuOpen() {
        ListActivity division = (ListActivity) open(launcher(), "Division");
        assertTrue(TestApp.showsText(division.getWindow().getDecorView(), "Division"));
        assertEquals(5, division.getListView().getCount());
        ListActivity modular = (ListActivity) open(division, "Modular arithmetic");
        assertTrue(TestApp.showsText(modular.getListView().getAdapter().getView(0, null, modular.getListView()), "Modulus"));
    }

    @Test
    public void filledWidgetComputesItsQuery() {
        Activity widget = open((ListActivity) open((ListActivity) open(launcher(), "Division"), "Modular arithmetic"), "Modulus");
        field(widget, 0).setText("23");
        field(widget, 1).setText("5");
        widget.findViewById(R.id.widget_compute_button).performClick();
        // Only peeks, leaving the intent queued so that results(widget) can still take and start
        // it through next.
        Intent sent = shadowOf(widget).peekNextStartedActivityForResult().intent;
        // The query text is URL-encoded, so "23 mod 5" arrives with its spaces as '+'.
        assertEquals("wolframalpha:///?i=23+mod+5", sent.getDataString());
        View results = results(widget).getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.showsText(results, "Result"));
    }

    @Test
    public void optionalInputsFillOrLeaveTheQueryTemplate() {
        // With the value "y", the placeholder turns into "+ y". With an empty value, the bracketed
        // "[//...//]" section in the second case and the words "to ${optionalToN}" in the third
        // are dropped, which leaves the surrounding spaces behind.
        assertEquals("x + y", WidgetView.handleOptionalVariable("x ${optionalYPlus}", "optionalYPlus", "y", ""));
        assertEquals("f(x) ", WidgetView.handleOptionalVariable("f(x) [//at x = ${optionalPoint}//]", "optionalPoint", "", ""));
        assertEquals("sum  of k and j", WidgetView.handleOptionalVariable("sum to ${optionalToN} of k and j", "optionalToN", "", ""));
    }

    @Test
    public void tabbedSelectorKeepsEachTabsValues() {
        Activity dice = open(launcher(), "Dice");
        TabHost tabs = dice.findViewById(android.R.id.tabhost); // Robolectric's TabHost keeps no indicator views to click
        ((Spinner) dice.getWindow().getDecorView().findViewWithTag("widget_selecttext0")).setSelection(3);
        tabs.setCurrentTabByTag("Outcomes");
        field(dice, 0).setText("10");
        tabs.setCurrentTabByTag("Overall");
        // Coming back to the first tab must show the spinner still at position 3, so switching
        // tabs keeps each tab's own values.
        assertEquals(3, ((Spinner) dice.getWindow().getDecorView().findViewWithTag("widget_selecttext0")).getSelectedItemPosition());
        tabs.setCurrentTabByTag("Outcomes");
        assertEquals("10", field(dice, 0).getText().toString());
    }

    @Test
    public void queryEntryOpensItsResults() {
        MainMenuActivity menu = launcher();
        // Only clicks; the started intent stays queued for results(menu) to start.
        click(menu, "Powers of two");
        View results = results(menu).getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.showsText(results, "Result"));
        assertFalse(TestApp.showsText(results, "Input interpretation")); // podselect keeps only the Result pod
    }

    @Test
    public void moreInfoExpanderOpensAndCloses() {
        Activity gcd = open((ListActivity) open(launcher(), "Division"), "GCD");
        TextView description = gcd.findViewById(R.id.more_info_description);
        gcd.findViewById(R.id.more_info_button).performClick();
        assertTrue(description.getText().toString().contains("greatest common divisor"));
        assertEquals(View.VISIBLE, gcd.findViewById(R.id.more_info_image).getVisibility());
        gcd.findViewById(R.id.more_info_linearlayout).performClick();
        // Closing the expander empties the description and hides the image with INVISIBLE, not
        // GONE.
        assertEquals("", description.getText().toString());
        assertEquals(View.INVISIBLE, gcd.findViewById(R.id.more_info_image).getVisibility());
    }

    @Test
    public void homeButtonOfResultsReturnsToTheFilledWidget() {
        Activity widget = open((ListActivity) open((ListActivity) open(launcher(), "Division"), "Modular arithmetic"), "Modulus");
        field(widget, 0).setText("23");
        widget.findViewById(R.id.widget_compute_button).performClick();
        // Kept so the same request intent can be paired with the result handed back below.
        Intent sent = shadowOf(widget).peekNextStartedActivityForResult().intent;
        WolframAlpha results = results(widget);
        results.findViewById(R.id.courseapps_to_home_button).performClick();
        assertTrue(results.isFinishing());
        assertEquals(5000, shadowOf(results).getResultCode());
        // Robolectric does not route the finished screen's result back by itself, so it is
        // delivered to the widget by hand with the same code.
        shadowOf(widget).receiveResult(sent, 5000, null);
        // Runs the main-looper tasks posted while handling the result.
        TestApp.idle();
        // The widget keeps what the user typed after coming back from the results.
        assertEquals("23", field(widget, 0).getText().toString());
    }

    @Test
    public void invalidInputShowsThePopupThatRestoresDefaults() {
        MainMenuActivity menu = launcher();
        Activity widget = open(menu, "Prime factorization");
        // Text that is not a number, so the query fails and the results screen finishes on its
        // own.
        field(widget, 0).setText("eighty-four");
        widget.findViewById(R.id.widget_compute_button).performClick();
        Intent sent = shadowOf(widget).peekNextStartedActivityForResult().intent;
        WolframAlpha results = results(widget);
        TestApp.waitFor(results::isFinishing);
        assertEquals(5000, shadowOf(results).getResultCode());
        shadowOf(widget).receiveResult(sent, 5000, null);
        // Advances the paused main looper by 100 ms so tasks posted with a delay of up to that
        // long run and can show the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Picks the showing dialog whose text is the invalid-input message; get() throws if no
        // such dialog is shown.
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && TestApp.showsText(d.getWindow().getDecorView(), widget.getString(R.string.invalid_input_popup_message))).findFirst().get();
        TestApp.withText(popup.getWindow().getDecorView(), widget.getString(R.string.invalid_input_negative_button)).performClick();
        assertEquals("", field(widget, 0).getText().toString());
        // After the negative button the text is cleared and the hint "360" is shown again.
        assertEquals("360", field(widget, 0).getHint().toString());
    }

    @Test
    public void noteHandedBackReopensItsWidgetFromTheLauncher() {
        MainMenuActivity menu = launcher();
        click(menu, "Prime factorization");
        Intent widgetIntent = shadowOf(menu).peekNextStartedActivityForResult().intent;
        // Consumes the queued widget intent and builds the widget from a parcelled copy of it.
        Activity widget = next(menu);
        field(widget, 0).setText("84");
        MyCanvasEachNoteInfo note = computedNote(widget);
        // The menu receives the note as the widget's result with code 6000 and must start a screen
        // for it.
        shadowOf(menu).receiveResult(widgetIntent, 6000, WolframAlpha.buildIntentwithCanvasData(note));
        Activity reopened = next(menu);
        assertTrue(reopened instanceof WidgetActivity);
        assertEquals("84", field(reopened, 0).getText().toString());
    }

    @Test
    public void selectorNoteWhoseLabelNamesNoTabReopensOnTheFirstTab() {
        MainMenuActivity menu = launcher();
        click(menu, "Dice");
        Intent selectorIntent = shadowOf(menu).peekNextStartedActivityForResult().intent;
        Activity dice = next(menu);
        ((Spinner) dice.getWindow().getDecorView().findViewWithTag("widget_selecttext0")).setSelection(3);
        MyCanvasEachNoteInfo note = computedNote(dice);
        // Overwrites the label of the note's first path step with a name that matches no tab.
        note.entirePath_Info.get(0).window_label = "Dice";
        shadowOf(menu).receiveResult(selectorIntent, 6000, WolframAlpha.buildIntentwithCanvasData(note));
        Activity reopened = next(menu);
        // The reopened selector falls back to its first tab, "Overall", and still restores the
        // spinner choice.
        assertEquals("Overall", ((TabHost) reopened.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertEquals(3, ((Spinner) reopened.getWindow().getDecorView().findViewWithTag("widget_selecttext0")).getSelectedItemPosition());
    }

    @Test
    public void courseKeyboardTypesIntoTheFieldAndEnterFiresTheQuery() {
        Activity divisors = open((ListActivity) open(launcher(), "Division"), "Divisors");
        TextView n = field(divisors, 0);
        // A tap at the field's centre, as a finger would make, puts the field in focus for the
        // course keyboard.
        TestApp.tap(n, n.getWidth() / 2f, n.getHeight() / 2f);
        WidgetView widgetView = divisors.findViewById(R.id.the_widget_view);
        View keyboard = widgetView.lowerKeyboardView;
        press(keyboard, 0xFE102);
        press(keyboard, 0xFE101);
        // 67 is the value of KeyEvent.KEYCODE_DEL, so this press removes the character typed
        // before it.
        press(keyboard, 67);
        press(keyboard, 0xFE105);
        press(keyboard, 0xFE109);
        press(keyboard, 0xFE101);
        assertEquals("21", n.getText().toString());
        // 66 is the value of KeyEvent.KEYCODE_ENTER, which is expected to fire the query.
        press(keyboard, 66);
        assertEquals("wolframalpha:///?i=divisors+of+21", shadowOf(divisors).getNextStartedActivityForResult().intent.getDataString());
    }

    // --- the way a user and the system drive the screens ---

    /** The launcher screen, started with the package's MAIN/LAUNCHER intent. */
    private static MainMenuActivity launcher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest's launcher entry resolves to MainMenuActivity before building
        // it.
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and making it
        // visible.
        return Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    }

    /** Clicks the row with the label and starts the screen it asks for. */
    /** Presses the widget's compute button and returns the note that the query was handed. */
    private static MyCanvasEachNoteInfo computedNote(Activity widget) {
        widget.findViewById(R.id.widget_compute_button).performClick();
        // The parcel round trip makes the extra come back as a deserialized copy, as the results
        // screen would see it; getNext removes the intent from the queue.
        return (MyCanvasEachNoteInfo) copy(shadowOf(widget).getNextStartedActivityForResult().intent)
                .getSerializableExtra(WolframAlpha.WAQUERYOPTION_CANVASEACHNOTEINFOKEY);
    }

    private static Activity open(ListActivity list, String label) {
        click(list, label);
        return next(list);
    }

    private static void click(ListActivity list, String label) {
        ListView lv = list.getListView();
        // Rows are scanned in order, and the first row showing the label is the one clicked.
        for (int i = 0; i < lv.getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (TestApp.showsText(row, label)) {
                // Passes the position as the row id as well.
                lv.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Starts the activity the screen asked for last, with the intent as the system hands it over. */
    private static Activity next(Activity from) {
        // getNext removes the intent, so each call starts the next screen that was asked for.
        Intent intent = copy(shadowOf(from).getNextStartedActivityForResult().intent);
        Class<? extends Activity> type;
        try {
            // The class is loaded from the component's name; asSubclass throws ClassCastException
            // if the name is not an Activity.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        // Lets tasks the new screen posted during setup run before it is used.
        TestApp.idle();
        return a;
    }

    /** The results screen a query started, behind the licence check, once the stand-in answered. */
    private static WolframAlpha results(Activity from) {
        WolframAlpha results = (WolframAlpha) next(from);
        // Lets the results screen past its licence check.
        TestApp.allow(results);
        // Waits until the screen has either finished or dropped its progress view, meaning the
        // answer has come back either way.
        TestApp.waitFor(() -> results.isFinishing() || results.findViewById(com.fenvetra.android.alpha.R.id.computing_progress) == null);
        return results;
    }

    private static Intent copy(Intent intent) {
        Parcel p = Parcel.obtain();
        // Flattening and rebuilding the intent drops any object references the test still holds.
        intent.writeToParcel(p, 0);
        // Rewinds the parcel so reading starts at the first byte that was written.
        p.setDataPosition(0);
        Intent c = Intent.CREATOR.createFromParcel(p);
        // Returns the parcel to the pool once the copy is built.
        p.recycle();
        return c;
    }

    private static TextView field(Activity a, int i) {
        // Input fields are found by their tag, "widget_edittext" followed by the index, with the
        // first match in the view tree.
        return a.getWindow().getDecorView().findViewWithTag("widget_edittext" + i);
    }

    /** Presses and releases the key with the code, as a finger on the keyboard does. */
    private static void press(View keyboardView, int code) {
        for (Keyboard.Key key : ((android.inputmethodservice.KeyboardView) keyboardView).getKeyboard().getKeys())
            if (key.codes[0] == code) {
                // Taps the centre of the key's bounds.
                TestApp.tap(keyboardView, key.x + key.width / 2f, key.y + key.height / 2f);
                return;
            }
        throw new AssertionError("no key " + Integer.toHexString(code));
    }
}
