package com.fenvetra.android.alpha;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetra.alpha.WAEngine;
import com.fenvetra.android.alpha.activity.WolframAlpha;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckTest {

    /** Starts the query screen for a typed query, as the search box does. */
    public static WolframAlpha launch(String input) {
        Intent intent = new Intent(WolframAlpha.ACTION_DO_QUERY)
                .putExtra("com.fenvetra.android.alpha.searchresults.querytype", "new")
                .putExtra("user_query", input);
        WolframAlpha activity = Robolectric.buildActivity(WolframAlpha.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What an allowing answer of the licence server would do (LicenseCheck.allow). */
    public static void allow(WolframAlpha activity) {
        WolframAlphaApplication.getWolframAlphaApplication().setLicenseChecked(true);
        activity.mainHandler.post(activity.stopLVLAnimation_restartQuery_runnable);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (showsText(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void refusedLicenceShowsUnlicensedDialog() {
        WolframAlpha activity = launch("pi");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(showsText(root, activity.getString(R.string.unlicensed_dialog_title)));
        assertTrue(showsText(root, activity.getString(R.string.unlicensed_dialog_body)));
        assertTrue(showsText(root, activity.getString(R.string.buy_button_license)));
    }

    @Test
    public void heldQueryRunsOnceLicensed() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "<queryresult success=\"false\" error=\"false\" numpods=\"0\"/>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WolframAlpha activity = launch("pi");
            WolframAlphaApplication app = WolframAlphaApplication.getWolframAlphaApplication();
            // Points the app at this machine (test setup only).
            Field engine = WolframAlphaApplication.class.getDeclaredField("alphaEngine");
            engine.setAccessible(true);
            engine.set(app, new WAEngine(app.getAppid(), "127.0.0.1:" + server.getAddress().getPort(),
                    "/api/v2/query.jsp", null, app.getDownloadDir()));
            assertTrue(requests.isEmpty());
            allow(activity);
            String query = requests.poll(5, TimeUnit.SECONDS);
            assertTrue(String.valueOf(query), query != null && query.contains("input=pi"));
        } finally {
            server.stop(0);
        }
    }
}
