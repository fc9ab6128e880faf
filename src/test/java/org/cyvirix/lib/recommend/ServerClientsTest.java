/*
 * Runs the clients against a JDK HttpServer whose port the system picks, stepping Robolectric's
 * main looper by hand while background work finishes. setUp registers what each path answers,
 * points RecommendRequest at /rec and gives the activity a connected Wi-Fi network. Each test then
 * triggers a client and polls with waitFor until its file, preference or started activity appears.
 * Requests to /rec are counted and their query kept, so tests can tell whether and how the list
 * was fetched.
 */
package org.cyvirix.lib.recommend;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.cyvirix.lib.io.FileHelper;
import org.cyvirix.lib.preference.PreferenceStore;
import org.cyvirix.lib.recapp.RecAppItem;
import org.cyvirix.lib.recapp.RecommendAppActivity_Dynamic2;
import org.cyvirix.lib.util.PreferencesUtil;
import org.cyvirix.libnativemanager.AdRate.AdRateHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommend and ad-rate clients against a server on loopback that serves the test's JSON. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientsTest {
    private HttpServer server;
    private String base;
    /**
     * Counts only /rec requests; atomic because the server's handler thread increments it while
     * the test thread reads it.
     */
    private final AtomicInteger listHits = new AtomicInteger();
    /**
     * Query of the latest /rec request, written on the server's thread and read on the test
     * thread, hence volatile.
     */
    private volatile String lastQuery;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for any free port; base is then built from the port the server
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The listed app's picture url points back at this server, so the picture download also
        // stays on loopback and is served by the /icon1.png context.
        serve("/rec", "{\"apps\":[{\"package\":\"com.example.promoted\",\"idflag\":\"7\",\"url\":\"" + base + "/icon1.png\"}]}");
        serve("/icon1.png", "PNG");
        serve("/rate", "{\"rate\":40}");
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets a connected Wi-Fi network as the activity's active network, so a client that checks
        // connectivity finds one.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every client request for the list goes to this server's /rec path for the rest of the
        // test.
        RecommendRequest.setServerUrl(base + "/rec");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each path answers 200 with the body encoded as UTF-8; the length header is the byte count,
     * and closing the response stream ends the exchange.
     */
    private void serve(String path, final String body) {
        server.createContext(path, exchange -> {
            if (path.equals("/rec")) {
                listHits.incrementAndGet();
                lastQuery = exchange.getRequestURI().getQuery();
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each round
     * so results posted from background threads run; the final assertion fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void refreshCachesTheListAndItsPicturesAndDropsStalePictures() throws Exception {
        // Points the manager at a directory under the app's files and plants an old .pdata file
        // there, which the refresh is expected to delete.
        File dir = new File(activity.getFilesDir(), "rec");
        RecommendManager.setDataDir(dir.getPath());
        File stale = new File(dir, "old.pdata");
        new FileHelper(activity).write(stale.getPath(), "x");
        File picture = new File(dir, "icon1.png.pdata");

        RecommendManager.refresh("home", activity);
        // The list, the picture contents and the stale file are all checked only once the cached
        // picture file exists.
        waitFor(picture::exists);

        // The refresh sends its source and mode=2 as query parameters.
        assertTrue(lastQuery.contains("source=home") && lastQuery.contains("mode=2"));
        List<RecAppItem> items = RecommendManager.loadCachedRecommendations(activity);
        assertEquals(1, items.size());
        assertEquals(base + "/icon1.png", items.get(0).getUrl());
        assertEquals("PNG", new FileHelper(activity).read(picture.getPath()));
        assertFalse(stale.exists());
    }

    @Test
    public void popupWaitsOneIntervalThenShowsTheFirstAppNotInstalledOnce() throws Exception {
        // With no stored last-run time, this first call makes no request to /rec.
        RecommendPopup.showPopup("home", activity);
        assertEquals(0, listHits.get());

        // Backdates the stored last-run time by three hours, so the next call fetches the list and
        // opens the promoted app.
        PreferenceStore.put(activity, "rec_apps_new_2", "last_time_dy_new_2",
                String.valueOf(System.currentTimeMillis() - 3 * 3600 * 1000L));
        RecommendPopup.showPopup("home", activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecommendAppActivity_Dynamic2.class.getName(), intent.getComponent().getClassName());
        // popIndex "0": the first and only listed app is not installed on the test device, so it
        // is the one shown.
        assertEquals("0", intent.getStringExtra("popIndex"));

        // listHits stays 1: a call straight after the popup was shown makes no new request.
        RecommendPopup.showPopup("home", activity);
        assertEquals(1, listHits.get());
    }

    @Test
    public void packageLookupWorksAgainAfterOneFailedQuery() {
        // A context whose getPackageManager throws makes the lookup answer false instead of
        // throwing; the next lookup with the real context must still find the app's own package.
        assertFalse(RecommendManager.isPackageInstalled("x", new ContextWrapper(activity) {
            @Override
            public PackageManager getPackageManager() {
                throw new RuntimeException("package query failed");
            }
        }));
        assertTrue(RecommendManager.isPackageInstalled(activity.getPackageName(), activity));
    }

    @Test
    public void adRateStoresWhatTheServerAnswers() throws Exception {
        // Fetches the rate in the background; the test waits until the answer shows up in
        // preferences.
        AdRateHelper.checkAndFetch(base + "/rate", activity);
        waitFor(() -> PreferencesUtil.get(activity, "ad_rate_info", "rate_info_json") != null);

        assertEquals("{\"rate\":40}", PreferencesUtil.get(activity, "ad_rate_info", "rate_info_json"));
        // The same JSON is also written to a hidden directory named after the package on external
        // storage; trim lets surrounding whitespace in the file not matter.
        File file = new File(Environment.getExternalStorageDirectory(), "." + activity.getPackageName() + "/rate_info_json/rate_info_json");
        assertEquals("{\"rate\":40}", new FileHelper(activity).read(file.getPath()).trim());
    }
}
