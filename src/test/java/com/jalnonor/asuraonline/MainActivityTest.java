/*
 * Serves queued JSON bodies from a local HTTP server, routes the app's https requests to it, and
 * checks which toast the version check shows for each body; awaitToast drives the main looper
 * until the background loads have posted their results.
 */
package com.jalnonor.asuraonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnonor.asuraonlineen.R;
import com.jalnonor.util.NewVersionChecker;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** The start and the version check, against JSON served on 127.0.0.1 (the installed versionCode is 1). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The bodies the server answers with, one a request. */
    static final Queue<String> bodies = new ConcurrentLinkedQueue<>();

    @BeforeClass
    public static void serveVersionJson() throws IOException {
        // Port 0 lets the system pick a free port, read back below; each request takes the next
        // body from the shared queue.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = bodies.remove().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        // The code's https URL goes to the local server; this can be set once per JVM.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // url.getFile() keeps the path and query, so only the scheme, host and port
                // change.
                return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
            }
        });
    }

    /** Runs the main looper until every body is served and a toast shows, then a while longer. */
    static void awaitToast() throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; the loop stops once the queue is empty
        // and at least one toast has shown.
        for (int i = 0; i < 200 && (!bodies.isEmpty() || ShadowToast.shownToastCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra wait lets a late second toast arrive, so the count assertions can catch it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startChecksTheVersionAndTellsWhenAnUpdateIsRequired() throws Exception {
        // min-android 2 is above the installed versionCode 1, so the update-required toast is
        // expected.
        bodies.add("{\"min-android\":2,\"android\":3}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        awaitToast();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.update_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAVersionBelowAPositiveAndroidKeyTellsOfANewVersion() throws Exception {
        // onCreate's own check consumes this empty object, which is expected to show no toast.
        bodies.add("{}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        bodies.add("not json");
        bodies.add("{\"min-android\":1,\"android\":1}");
        bodies.add("{\"min-android\":0,\"android\":2}");
        // The three loads run on separate threads, so bodies go out in the order the requests
        // arrive; only one body is expected to lead to a toast, so the assertion holds whatever
        // that order is.
        for (int i = 0; i < 3; i++) {
            NewVersionChecker.check(activity);
        }
        awaitToast();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.new_version), ShadowToast.getTextOfLatestToast());
    }
}
