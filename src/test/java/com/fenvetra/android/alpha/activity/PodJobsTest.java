/*
 * Exercises the controls attached to pods on the results screen: info, units, link, definitions
 * and notes buttons, the map button, image-map regions, the sound button and a subpod's long-press
 * context menu. Each test starts from TestApp.query with an input whose pods carry the control and
 * finds the pod by title through TestApp.row. It clicks the control or opens the menu, then checks
 * the next started screen or the side effect.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.ImageMap_ButtonData;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;
import com.fenvetra.android.alpha.view.SubpodView;
import com.fenvetra.android.alpha.view.WeatherBannerSubpodView;
import com.google.android.maps.MapView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The buttons under a pod and the pod's context menu. */
@RunWith(RobolectricTestRunner.class)
public class PodJobsTest {

    /**
     * True when any view under the screen's decor view shows the text.
     */
    private static boolean shows(android.app.Activity a, String text) {
        return TestApp.showsText(a.getWindow().getDecorView(), text);
    }

    @Test
    public void infoUnitsDefinitionsAndNotesButtonsOpenTheInfoScreenAndItsLinksTheWebView() {
        WolframAlpha activity = TestApp.query("info");

        // The Notes pod's info button opens InfoActivity with the pod's full info: text, units
        // image and link buttons.
        TestApp.row(activity, "Notes").findViewById(R.id.info_button).performClick();
        InfoActivity info = TestApp.next(activity, InfoActivity.class);
        assertTrue(shows(info, "the text that was typed"));
        assertTrue(shows(info, "Computed by the stand-in"));
        ImageView units = info.findViewById(R.id.units_image);
        assertNotNull(units.getDrawable());
        // The first Button in the info buttons panel is a link; its page opens in WebViewActivity.
        TestApp.find(info.findViewById(R.id.info_buttons_panel), android.widget.Button.class).performClick();
        assertTrue(TestApp.loaded(TestApp.next(info, WebViewActivity.class)).endsWith("/ref/info"));

        // Single-purpose buttons open the same screens with one part only: units here, then a
        // link, definitions and notes.
        TestApp.row(activity, "Printed length").findViewById(R.id.info_single_units).performClick();
        assertNotNull(((ImageView) TestApp.next(activity, InfoActivity.class).findViewById(R.id.units_image)).getDrawable());

        TestApp.row(activity, "Reference").findViewById(R.id.info_single_link_clickable).performClick();
        assertTrue(TestApp.loaded(TestApp.next(activity, WebViewActivity.class)).endsWith("/ref/info"));

        TestApp.row(activity, "Word").findViewById(R.id.info_single_definitions).performClick();
        info = TestApp.next(activity, InfoActivity.class);
        assertTrue(TestApp.showsText(info.findViewById(R.id.definitions_views_panel), "the first word typed"));

        TestApp.row(activity, "Remark").findViewById(R.id.info_single_notes).performClick();
        info = TestApp.next(activity, InfoActivity.class);
        assertTrue(TestApp.showsText(info.findViewById(R.id.notes_views_panel), "Counted by the stand-in: 1 words"));
    }

    @Test
    public void mapButtonOpensTheMapAndImageMapRegionsRunTheirQueryOrOpenTheirLink() {
        WolframAlpha activity = TestApp.query("map 48.85 2.35");

        TestApp.row(activity, "Satellite").findViewById(R.id.map_button).performClick();
        MapView map = TestApp.next(activity, MapActivity.class).findViewById(R.id.map_view);
        // MapView keeps coordinates in microdegrees, so 48.85 becomes 48850000 and 2.35 becomes
        // 2350000.
        assertEquals(48850000, map.getMapCenter().getLatitudeE6());
        assertEquals(2350000, map.getMapCenter().getLongitudeE6());
        assertEquals(12, map.getZoomLevel());
        assertTrue(map.isSatellite());

        View location = TestApp.row(activity, "Location");
        // The pod is opened with its toggle before its region views are scanned.
        location.findViewById(R.id.pod_togglearrows_off).performClick();
        View web = null, query = null;
        for (View region : TestApp.views(location)) {
            // Region views carry ImageMap_ButtonData tags; an empty WebURL marks a region that
            // runs a query, and a non-empty one a region that opens a link.
            if (!(region.getTag() instanceof ImageMap_ButtonData))
                continue;
            if (((ImageMap_ButtonData) region.getTag()).WebURL.isEmpty())
                query = region;
            else
                web = region;
        }
        web.performClick();
        // A link region starts an ACTION_VIEW intent on its URL rather than an app screen.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().endsWith("/site/?ll=48.85,2.35"));
        query.performClick();
        // The query region runs "map 49.85 2.35"; once it arrives, the Location pod is read again.
        TestApp.awaitQuery(activity, "map 49.85 2.35");
        assertEquals("map of 49.85,2.35", TestApp.find(TestApp.row(activity, "Location"), SubpodView.class).text.getText());
    }

    @Test
    public void soundButtonPlaysAndPauses() {
        // The media engine's part: it knows the length of whatever it is handed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        WolframAlpha activity = TestApp.query("sound");
        View play = TestApp.row(activity, "Sound").findViewById(R.id.play_button);
        assertEquals(View.VISIBLE, play.getVisibility());

        play.performClick();
        // The player is kept as the button's tag; the second click pauses that same player instead
        // of making another.
        MediaPlayer player = (MediaPlayer) play.getTag();
        assertTrue(player.isPlaying());
        play.performClick();
        assertFalse(player.isPlaying());
        assertSame(player, play.getTag());
    }

    /** The context menu of a subpod as the framework builds it on a long press of its image. */
    private static ContextMenuBuilder menuOf(View subpod) {
        // Filled by createContextMenu on the subpod's first child, its image, as a long press
        // would fill it.
        ContextMenuBuilder menu = new ContextMenuBuilder(subpod.getContext());
        ((ViewGroup) subpod).getChildAt(0).createContextMenu(menu);
        return menu;
    }

    /**
     * Finds the item by its label's text, hands it to onContextItemSelected, then idles so posted
     * work finishes.
     */
    private static void choose(WolframAlpha activity, ContextMenuBuilder menu, int label) {
        String title = activity.getString(label);
        for (int i = 0; i < menu.size(); i++)
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                activity.onContextItemSelected(menu.getItem(i));
                TestApp.idle();
                return;
            }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    @Config(qualifiers = "large")
    public void podContextMenuCopiesUsesAsInputSendsAndSavesTheImage() {
        WolframAlpha activity = TestApp.query("1+1");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        View input = TestApp.find(TestApp.row(activity, "Input interpretation"), SubpodView.class);
        View result = TestApp.find(TestApp.row(activity, "Result"), SubpodView.class);

        // Copying from the input interpretation gives the typed "1+1"; copying text from the
        // result gives "2".
        choose(activity, menuOf(input), R.string.pod_menu_copymathematicainput_label);
        assertEquals("1+1", clipboard.getText().toString());
        choose(activity, menuOf(result), R.string.pod_menu_copytext_label);
        assertEquals("2", clipboard.getText().toString());

        // Use as input must set both the query box and the application's current query.
        choose(activity, menuOf(result), R.string.pod_menu_useasinput_label);
        assertEquals("2", ((android.widget.TextView) activity.findViewById(R.id.query_text_view)).getText().toString());
        assertEquals("2", WolframAlphaApplication.getWolframAlphaApplication().getQuery().getInput());

        choose(activity, menuOf(result), R.string.pod_menu_sendimage_label);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent inside the chooser carries the written image as EXTRA_STREAM, and the
        // file must not be empty.
        Uri sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(sent.getPath()).length() > 0);
        assertEquals("Result.png", new File(sent.getPath()).getName()); // named by the image's type

        choose(activity, menuOf(result), R.string.pod_menu_saveimage_label);
        assertEquals(activity.getString(R.string.saveimage_success), ShadowToast.getTextOfLatestToast());
        // Saving writes a second file beside it; since Result.png is taken, the new one is
        // Result_1.png.
        assertEquals(2, new File(sent.getPath()).getParentFile().list().length);
        assertTrue(new File(new File(sent.getPath()).getParentFile(), "Result_1.png").exists());
    }

    @Test
    public void weatherBannerSharesOnFacebook() {
        WolframAlpha activity = TestApp.query("weather");
        View banner = TestApp.find(activity.getWindow().getDecorView(), WeatherBannerSubpodView.class);
        choose(activity, menuOf(banner), R.string.pod_menu_shareonfacebook_label);
        // The sign-in stand-in hands out a token, which the screen keeps for the next share.
        assertNotNull(activity.getPreferences(Context.MODE_PRIVATE).getString("access_token", null));
    }
}
