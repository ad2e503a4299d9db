package com.fenvetra.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetra.android.alpha.MyCanvasEachNoteInfo;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.fenvetra.android.courseappslib.R;
import com.fenvetra.android.courseappslib.view.WidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Starts the app as its host does: the application from the manifest, the launcher activity through the
 * MAIN/LAUNCHER intent, with the query service stand-in on this machine. Prints the texts of the screen and
 * writes target/start-menu.png. With -Dquery=... it also opens the results screen for that query as the
 * course's query entries do, lets the licence answer come, prints the results screen's texts and the
 * unlicensed dialog's, and writes target/start-results.png; the query stays held behind the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-normal") // the size of the screenshots
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.useStandIn();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving MAIN/LAUNCHER keeps the test on whatever activity the manifest declares. If
        // none is declared in this package, resolveActivity gives null and this line throws.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0).activityInfo;
        // An explicit component lets buildActivity create exactly the resolved class with the
        // launcher intent.
        main.setClassName(launcher.packageName, launcher.name);
        Activity menu = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main).setup().get();
        assertTrue(show(menu, "start-menu.png").contains("Prime factorization"));

        // The default is empty, so without -Dquery the test ends after the menu.
        String query = System.getProperty("query", "");
        if (query.isEmpty())
            return;
        ArrayList<MyCanvasEachNoteInfo.EachPath_Info> path = new ArrayList<>();
        // This is a one-entry path carrying the query launcher id, as the course's query entries
        // build it.
        path.add(new MyCanvasEachNoteInfo.EachPath_Info(0, query, R.id.wolframalpha_query_launcher));
        WidgetView.fire_query(null, menu, query, "", new MyCanvasEachNoteInfo(path, null, null, "", -1, "", null, null));
        // The activity fire_query started from the menu is taken here. If it started none, the
        // intent is null.
        WolframAlpha results = Robolectric.buildActivity(WolframAlpha.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        show(results, "start-results.png");
        // the licence answer has come by now: the shipped licence server refuses, so its dialog holds the query
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        StringBuilder texts = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), texts);
        System.out.println("Dialog:" + texts);
    }

    /** Lays the screen out at 480x800, writes it as a PNG under target/, prints and returns its texts. */
    private static String show(Activity activity, String png) throws Exception {
        // Robolectric's main looper is paused. This moves its clock one second on, so delayed
        // posts run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // what the screen shows a moment later
        View root = activity.getWindow().getDecorView();
        // The exact 480x800 measure matches the size the @Config qualifiers ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The build must set buildDirectory. Unset, the path begins with "null/".
        String file = System.getProperty("buildDirectory") + "/" + png;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println(activity.getClass().getSimpleName() + ":" + texts + "\nscreenshot: " + file);
        return texts.toString();
    }

    /**
     * Depth first, parent before children. A view that is not VISIBLE is skipped with its whole
     * subtree, and empty texts add nothing.
     */
    private static void texts(View v, StringBuilder texts) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            texts.append("\n  ").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), texts);
    }
}
