/*
 * Runs a JDK HttpServer on a loopback port for each test and points the patterns screen's news row
 * at it by rewriting that tab's stored address, so the rss fragment fetches a real HTTP response.
 * The load finishes off the main thread, so waitFor polls with short sleeps while draining the
 * main looper until the list or message shows. The tests cover listing and opening entries,
 * reloading on refresh, a feed opened by type and address surviving a process restore, and the
 * message shown when offline or when the address fails.
 */
package com.ralberel.cross.stitch.eox;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.ralberel.cross.stitch.eox.activities.ScreenActivity;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.db.tables.elements.TabItem;
import com.ralberel.cross.stitch.eox.fragmets.RssFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An rss tab lists the entries of the feed at its address, served here on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class RssFragmentTest {

    /**
     * The first item has all four fields and an escaped bold tag in its description; the second
     * has only title and link, so the list shows three texts for one and one for the other.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Stitch news</title>"
            + "<item><title>New rose pattern</title><link>https://example.org/rose</link>"
            + "<pubDate>Tue, 15 Dec 2026 10:00:00 GMT</pubDate><description>&lt;b&gt;Red&lt;/b&gt; roses</description></item>"
            + "<item><title>Hoops on sale</title><link>https://example.org/hoops</link></item></channel></rss>";

    private HttpServer server;
    /**
     * Counts hits on /feed, so a test can tell that a reload reached the server, or that nothing
     * was fetched while offline.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void serveTheFeed() throws Exception {
        // Port 0 lets the system pick a free port; openNews reads the real one back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            requests.incrementAndGet();
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Points the list screen's rss row at path on the loopback server and opens it.
     */
    private ScreenActivity openNews(String path) throws Exception {
        // The row is changed in the database before the screen opens, so the fragment reads the
        // new address when it is created.
        TabItem tab = HelperFactory.getHelper().getTabItemDao().getTab("patternNews");
        tab.setValue("http://127.0.0.1:" + server.getAddress().getPort() + path);
        HelperFactory.getHelper().getTabItemDao().update(tab);
        ScreenActivity activity = AppDriver.openScreen("patterns").get();
        AppDriver.tap(activity.findViewById(R.id.screenList), "News");
        return activity;
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds, idling the main looper each
     * round so posted results are applied; the final assertion fails the test if the condition
     * never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppDriver.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsTheEntriesOpensOneAndReloads() throws Exception {
        ScreenActivity activity = openNews("/feed");
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // isShown keeps the check from passing while the list is still hidden behind the progress
        // view.
        waitFor(() -> list.getCount() == 2 && list.isShown());
        // The description's markup is dropped, so the escaped bold tag shows as plain "Red roses";
        // the second entry shows only its title since it has no date or description.
        assertEquals(Arrays.asList("New rose pattern", "Tue, 15 Dec 2026 10:00:00 GMT", "Red roses", "Hoops on sale"),
                AppDriver.texts(list));

        // Clicking position 1 opens the second entry's link in a view intent.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/hoops", intent.getDataString());

        // pulling down reloads the feed
        ((RssFragment) activity.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout)).onRefresh();
        // The counter reaching two shows the refresh fetched the feed again instead of reusing the
        // first result.
        waitFor(() -> requests.get() == 2 && list.isShown());
    }

    @Test
    public void aFeedOpenedByItsAddressKeepsItAfterTheProcessEnded() throws Exception {
        ActivityController<ScreenActivity> controller = AppDriver.openScreen("patterns");
        // an item that no screen or tab has the id of opens its feed by type and address
        controller.get().changeFragment("elsewhere", true, "rss", "http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
        // After the restore only the saved type and address can bring the feed back, so two listed
        // entries prove they were kept in the saved state.
        controller = AppDriver.restore(controller);
        ListView list = (ListView) controller.get().findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 2 && list.isShown());
    }

    @Test
    public void offlineOrUnreachableShowsTheMessageAndATapRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so it can be put back after going offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the fragment shows its message and makes no request, which the
        // zero count below confirms.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ScreenActivity activity = openNews("/feed");
        View message = activity.findViewById(R.id.Message);
        assertTrue(message.isShown());
        assertEquals(0, requests.get());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Tapping the message retries once the network is back, and a successful load hides it.
        message.performClick();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 2 && list.isShown());
        assertEquals(View.GONE, message.getVisibility());

        // a feed that cannot be loaded shows the message too
        ScreenActivity missing = openNews("/missing");
        // The unregistered path gets a 404, which counts as a failed load: the message shows and
        // the progress bar is hidden.
        waitFor(() -> missing.findViewById(R.id.Message).isShown());
        assertEquals(View.GONE, missing.findViewById(R.id.progressBar).getVisibility());
    }
}
