/*
 * Checks three paths that go through the application object rather than through one screen: a
 * simulated GPS fix travelling with a query, location updates starting once location is switched
 * on, and the query, its result, the history and the favourites surviving a pause followed by a
 * new activity.
 */
package com.fenvetra.android.alpha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.android.TestApp;
import com.fenvetra.android.alpha.Favorites;
import com.fenvetra.android.alpha.History;
import com.fenvetra.android.alpha.R;
import com.fenvetra.android.alpha.WolframAlphaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
public class SavedStateAndLocationTest {

    @Test
    public void aKnownLocationGoesWithTheQuery() {
        WolframAlphaApplication app = TestApp.useStandIn();
        app.setLocationEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-88.25);
        // The shadowed LocationManager hands out this fix, and the query launched next must carry
        // it as the place 40.5,-88.25.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        WolframAlpha activity = TestApp.launch("map");
        TestApp.allow(activity);
        // The result reaches the application only after the reply is handled, so polling for it
        // keeps the assertions from running too early.
        TestApp.waitFor(() -> app.getQueryResult() != null);
        WAPod[] pods = app.getQueryResult().getPods(); // the stand-in places the map at the query's latlong
        // The input "map" contains no numbers, so the place comes from the query's latlong. The
        // last pod is Satellite, which follows Map, and contents[1] is read as its plain text
        // because the service writes each subpod's image first.
        assertEquals("satellite view of 40.5,-88.25",
                ((WAPlainText) pods[pods.length - 1].getSubpods()[0].getContents()[1]).getText());
    }

    @Test
    public void continuousUpdatesStartWhenLocationIsTurnedOn() {
        WolframAlphaApplication app = TestApp.useStandIn(); // location off
        app.setUpdateType(0); // continuous updates
        app.setLocationEnabled(true);
        // A non-empty listener list shows that turning location on, with continuous updates chosen
        // beforehand, asked the LocationManager for updates.
        assertFalse(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    @Config(application = WolframAlphaApplication.class, qualifiers = "large") // the query app
    public void leavingAndComingBackRestoresTheQueryAndResultAndKeepsHistoryAndFavourites() {
        WolframAlpha first = TestApp.queryStandalone("1+1");
        WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
        app.getFavorites().add(app.getQuery());
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(first); // leaving writes them

        // A second activity built on the same application plays the part of coming back; setup
        // drives it through create, start and resume, so it must restore the saved query on its
        // own.
        WolframAlpha again = Robolectric.buildActivity(WolframAlpha.class).setup().get();
        assertEquals("1+1", ((TextView) again.findViewById(R.id.query_text_view)).getText().toString());
        View root = again.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.showsText(root, "Result"));
        assertEquals("1+1", new History(app).getFullHistory()[0].input); // read back as at the app's start
        assertEquals("1+1", new Favorites(app).get(0).input);
    }
}
