/*
 * Drives the results screen's options menu end to end. Each test picks a labelled item through
 * select and follows the started screen with TestApp.next. For screens opened for a result,
 * returnTo feeds that result back before the test checks what the results screen shows.
 * Favourites, history, search, share, examples, about and preferences are covered, with state
 * carried through the application singleton held in app. Since select builds and prepares a fresh
 * menu on every call, each step sees the menu as the screen's current state leaves it.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.QueryTask;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.view.SubpodView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

/**
 * The results screen's options menu and the screens it opens, in the query
 * app's own mode: the course app, using the screen as an SDK, hides the menu and leaves its answers alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WolframAlphaApplication.class)
public class MenuJobsTest {

    /**
     * The application singleton; the tests read favourites, the current query and settings from it
     * to see what the screens wrote.
     */
    private final WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();

    /** Picks the item with this label from the options menu as the screen builds and prepares it. */
    private static void select(Activity activity, int label) {
        // A fresh menu on each call means items that onPrepareOptionsMenu enables or hides reflect
        // the screen's state at this moment.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (activity.getString(label).contentEquals(menu.getItem(i).getTitle())) {
                MenuItem item = menu.getItem(i);
                // The framework ignores a disabled item, so the test refuses to select one.
                assertTrue(item.isEnabled());
                // onOptionsItemSelected must return true, meaning the screen handled the item
                // itself; idling afterwards lets posted work and started screens settle.
                assertTrue(activity.onOptionsItemSelected(item));
                TestApp.idle();
                return;
            }
        // Reached when no title matches, for example when onPrepareOptionsMenu removed the item.
        throw new AssertionError("no menu item " + activity.getString(label));
    }

    /** Hands the answer of a screen opened for a result back to the results screen. */
    private static void returnTo(WolframAlpha activity, Activity opened) {
        // Robolectric does not route a finished screen's result back by itself. Here the opened
        // screen's start intent, result code and result intent are delivered as onActivityResult
        // would receive them.
        shadowOf(activity).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        TestApp.idle();
    }

    private static String result(WolframAlpha activity) {
        // Text of the first SubpodView inside the row titled "Result".
        return TestApp.find(TestApp.row(activity, "Result"), SubpodView.class).text.getText();
    }

    private static View listRow(ListView list, int position) {
        // Asks the adapter directly for a row with no recycled view, so the row exists even though
        // the list was never laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void favouritesAreAddedOpenedAndDeletedAndHistoryOpensTheCachedResult() {
        // "2*3" is made a favourite from its own results screen before the "1+1" screen opens, so
        // the favourites list holds exactly that entry.
        select(TestApp.query("2*3"), R.string.addfavorite_menu_label);
        WolframAlpha activity = TestApp.query("1+1");

        select(activity, R.string.favorites_menu_label);
        FavoritesActivity favorites = TestApp.next(activity, FavoritesActivity.class);
        ListView list = favorites.findViewById(R.id.favorites_list);
        assertEquals("2*3", ((TextView) listRow(list, 0).findViewById(R.id.query_text)).getText().toString());
        // Picking the row ends FavoritesActivity with the favourite as its result; returnTo makes
        // the results screen run it, and awaitQuery waits for "2*3".
        list.performItemClick(listRow(list, 0), 0, 0);
        returnTo(activity, favorites);
        TestApp.awaitQuery(activity, "2*3");
        assertEquals("6", result(activity));

        select(activity, R.string.history_menu_label);
        HistoryActivity history = TestApp.next(activity, HistoryActivity.class);
        ViewGroup panel = history.findViewById(R.id.history_view_panel);
        // History rows are found by query text because headers share the panel; "1+1" was run
        // above, so it has a row.
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView query = panel.getChildAt(i).findViewById(R.id.query_text);
            if (query != null && query.getText().toString().equals("1+1"))
                panel.getChildAt(i).performClick();
        }
        // Kept to show that the history pick reuses the stored answer: oldQueryTask must stay the
        // same object, so no new query task starts, yet the result shown returns to "2".
        QueryTask last = activity.oldQueryTask;
        returnTo(activity, history);
        assertSame(last, activity.oldQueryTask);
        assertEquals("1+1", app.getQuery().getInput());
        assertEquals("2", result(activity));

        select(activity, R.string.favorites_menu_label);
        favorites = TestApp.next(activity, FavoritesActivity.class);
        list = favorites.findViewById(R.id.favorites_list);
        // The list's context menu, as a long press on the row builds it.
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(listRow(list, 0), 0, 0);
        ContextMenuBuilder menu = new ContextMenuBuilder(favorites);
        menu.setCurrentMenuInfo(info);
        favorites.onCreateContextMenu(menu, list, info);
        for (int i = 0; i < menu.size(); i++)
            if (favorites.getString(R.string.delete_favorite_menu_label).contentEquals(menu.getItem(i).getTitle()))
                favorites.onContextItemSelected(menu.getItem(i));
        // Both the list's adapter and the application's favourites must be empty, so the delete
        // reaches the stored data and not just the view.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, app.getFavorites().numFavorites());
    }

    @Test
    public void favouritesListRestoredFarDownBuildsTheRowAskedFirst() {
        // Four favourites give rows 0 to 3; asking for row 3 first checks that the adapter does
        // not rely on rows being built in order.
        for (String input : new String[] {"1", "2", "3", "4"})
            app.getFavorites().add(app.getWAEngine().createQuery(input));
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).create().get();
        ListView list = favorites.findViewById(R.id.favorites_list);
        // A list that comes back scrolled down asks for a far row before the first ones.
        View row = list.getAdapter().getView(3, null, list);
        // Row 3 must show the input of the fourth favourite.
        assertEquals(app.getFavorites().get(3).input, ((TextView) row.findViewById(R.id.query_text)).getText().toString());
    }

    private static SearchResultsActivity search(String typed) {
        // An ACTION_SEARCH intent with the typed text under SearchManager.QUERY is what the system
        // search box delivers.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, typed);
        return Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
    }

    @Test
    public void searchFindsFavouritesAndHistory() throws Exception {
        select(TestApp.query("2*3"), R.string.addfavorite_menu_label);
        WolframAlpha activity = TestApp.query("1+1");
        select(activity, R.string.search_menu_label);
        // The search box it opens sends what is typed to the screen the results screen names.
        ActivityInfo screen = activity.getPackageManager().getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
        assertEquals(SearchResultsActivity.class.getName(), screen.metaData.getString("android.app.default_searchable"));

        // "1+" matches only the history entry "1+1", hence one row.
        SearchResultsActivity results = search("1+");
        ListView list = results.findViewById(R.id.searchresults_scroll_view);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(listRow(list, 0), 0, 0);
        WolframAlpha shown = TestApp.next(results, WolframAlpha.class);
        TestApp.allow(shown);
        assertNull(shown.oldQueryTask); // the history keeps the answer; nothing is asked again
        assertEquals("2", result(shown));

        // "2*" matches "2*3"; picking it runs that query, so the test waits for the computation
        // instead of reading a kept answer.
        results = search("2*");
        list = results.findViewById(R.id.searchresults_scroll_view);
        list.performItemClick(listRow(list, 0), 0, 0);
        shown = TestApp.next(results, WolframAlpha.class);
        TestApp.allow(shown);
        TestApp.awaitQuery(shown, "2*3");
        assertEquals("6", result(shown));
    }

    @Test
    public void shareOffersTheBodiesAndSendsTheOneTheChosenAppTakes() {
        WolframAlpha activity = TestApp.query("1+1");
        // A device with the system's app chooser.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK_ACTIVITY), chooser);

        select(activity, R.string.share_menu_label);
        // Share starts ACTION_PICK_ACTIVITY with the send intent as EXTRA_INTENT, so the body can
        // be matched to the app once it is chosen.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
        Intent send = pick.getParcelableExtra(Intent.EXTRA_INTENT);
        // The html, text and twitter extras carry one body for each kind of app; each begins with
        // the input "1+1".
        assertTrue(send.getCharSequenceExtra("html").toString().startsWith("1+1"));
        assertTrue(send.getStringExtra("text").startsWith("1+1\n\nOn the web: "));
        String twitter = send.getStringExtra("twitter");
        assertTrue(twitter.startsWith("1+1: "));

        // The user picks a Twitter app: it gets the Twitter body.
        Intent chosen = new Intent(send).setComponent(new ComponentName("com.twitter.android", "com.twitter.android.PostActivity"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, chosen);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android.PostActivity", sent.getComponent().getClassName());
        // The started intent goes to the chosen component with the twitter body as EXTRA_TEXT, not
        // the plain text body.
        assertEquals(twitter, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void examplesListTheirQueriesAndTheChosenOneRuns() {
        WolframAlpha activity = TestApp.query("1+1");
        select(activity, R.string.examples_menu_label);
        ExamplesActivity examples = TestApp.next(activity, ExamplesActivity.class);
        // The title names the set of examples loaded for the current "1+1" query.
        assertEquals("CalculateExamples", ((TextView) examples.findViewById(R.id.examples_activity_title)).getText().toString());
        ViewGroup panel = examples.findViewById(R.id.examples_view_panel);
        // Examples are plain TextView children of the panel; clicking "2^10" makes it the screen's
        // result.
        for (int i = 0; i < panel.getChildCount(); i++)
            if (panel.getChildAt(i) instanceof TextView && ((TextView) panel.getChildAt(i)).getText().toString().equals("2^10"))
                panel.getChildAt(i).performClick();
        returnTo(activity, examples);
        TestApp.awaitQuery(activity, "2^10");
        // 2^10 = 1024.
        assertEquals("1024", result(activity));
    }

    @Test
    public void aboutOpensItsPagesInTheWebView() {
        WolframAlpha activity = TestApp.query("1+1");
        select(activity, R.string.about_menu_label);
        AboutActivity about = TestApp.next(activity, AboutActivity.class);
        ListView list = about.findViewById(R.id.about_list);

        // Row 0 loads the about_url resource in WebViewActivity.
        list.performItemClick(listRow(list, 0), 0, 0);
        WebViewActivity page = TestApp.next(about, WebViewActivity.class);
        assertEquals(about.getString(R.string.about_url), TestApp.loaded(page));

        // Row 1 shows the tips page as inline HTML, checked through the last loadData call on the
        // WebView shadow.
        list.performItemClick(listRow(list, 1), 1, 1);
        page = TestApp.next(about, WebViewActivity.class);
        assertEquals(about.getString(R.string.tips_for_good_results_label), ((TextView) page.findViewById(R.id.activity_title)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadData().data.contains("Keep the input short"));
        // Consecutive tips must become separate list items in the HTML.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadData().data.contains("one thing at a time.</li>\n<li>"));
    }

    /** Chooses a value on a preference screen as its dialog or check box does. */
    private static void choose(Preference preference, Object value) {
        // As in the framework, the change listener may refuse a value; the test requires
        // acceptance before storing it.
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        assertTrue(listener == null || listener.onPreferenceChange(preference, value));
        // Only list and two-state preferences are used; any other kind would fail the cast.
        if (preference instanceof ListPreference)
            ((ListPreference) preference).setValue((String) value);
        else
            ((TwoStatePreference) preference).setChecked((Boolean) value);
    }

    @Test
    public void preferencesReachTheEngineAndTheNextQuery() {
        WolframAlpha activity = TestApp.query("1+1");
        select(activity, R.string.prefs_menu_label);
        ActivityController<PrefsActivity> prefs = Robolectric.buildActivity(PrefsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // Values chosen here are checked at the end, through the application's getters and through
        // the next query's text.
        choose(prefs.get().findPreference("units"), "1");
        // Flipping the current setting makes the change visible whatever the default was.
        boolean keyboard = !app.isUseCustomKeyboard();
        choose(prefs.get().findPreference("keyboard"), keyboard);
        choose(prefs.get().findPreference("location"), true);
        // Taking the screen through pause, stop and destroy lets any save done on leaving run
        // before the settings are read.
        prefs.pause().stop().destroy();

        // The developer settings open for this input, typed or kept as a favourite.
        app.getFavorites().add("com.wolframalpha.help");
        select(activity, R.string.favorites_menu_label);
        FavoritesActivity favorites = TestApp.next(activity, FavoritesActivity.class);
        ListView list = favorites.findViewById(R.id.favorites_list);
        list.performItemClick(listRow(list, 0), 0, 0);
        returnTo(activity, favorites);
        prefs = Robolectric.buildActivity(PrefsActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        choose(prefs.get().findPreference("imageformat"), "png");
        choose(prefs.get().findPreference("server"), "production");
        choose(prefs.get().findPreference("userecalc"), false);
        // Clicking the "url" preference is expected to open DebugActivity, which shows device
        // information.
        prefs.get().onPreferenceTreeClick(prefs.get().getPreferenceScreen(), prefs.get().findPreference("url"));
        DebugActivity debug = TestApp.next(prefs.get(), DebugActivity.class);
        assertTrue(((TextView) debug.findViewById(R.id.device_info_view)).getText().toString().startsWith("Android version: "));
        prefs.pause().stop().destroy();

        assertEquals(keyboard, app.isUseCustomKeyboard());
        assertTrue(app.isLocationEnabled());
        assertTrue(!app.isRecalculate());
        // With "production" chosen, this server machine name is expected.
        assertEquals("api.wolframalpha.com", app.getServerMachineName());
        WolframAlpha next = TestApp.launch("2+2");
        TestApp.allow(next);
        TestApp.awaitQuery(next, "2+2");
        assertEquals("4", result(next));
        String sent = app.getQuery().toString();
        // The query's string form carries its parameters, so the chosen units and image format
        // must both appear; on failure the message prints the whole string.
        assertTrue(sent, sent.contains("units=metric") && sent.contains("format=png"));
    }
}
