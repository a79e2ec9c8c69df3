/*
 * Tests CrashRepoter as the default uncaught exception handler, with a local HttpServer standing
 * in for the report endpoint. The request bodies the server receives and the calls to the previous
 * handler are both appended to seen, in the order they arrive. Adding from the server thread and
 * the crashing thread is why seen is a CopyOnWriteArrayList. The three cases cover a report that
 * is posted, a report skipped because the URL is empty, and a post that fails because the server
 * is stopped. In every case the crash still reaches the previous handler.
 */
package core.analytics;

import static code.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import code.AppHost;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A crash is posted as Crash JSON to CrashRepoter.reportUrl, then handed to the previous handler, posted or not.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * The default handler is global to the JVM, so it is saved when the test instance is created
     * and restored in reset.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private final List<String> seen = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @After
    public void reset() {
        CrashRepoter.reportUrl = "";
        Thread.setDefaultUncaughtExceptionHandler(original);
        if (server != null) server.stop(0);
    }

    /** A thread crashes with the reporter installed over a recording handler, as MyApp installs it. */
    private void crash(String message) throws InterruptedException {
        seen.clear();
        // Order matters here: the recording handler is installed first, and the CrashRepoter
        // created next is what passes crashes on to it. Creating CrashRepoter first would leave it
        // with a different previous handler, and "previous ..." would never be recorded.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> seen.add("previous " + e.getMessage()));
        Thread.setDefaultUncaughtExceptionHandler(new CrashRepoter());
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        crashing.start();
        // The test does not rely on join for the report; it waits on seen, because the post and
        // handoff may finish later.
        crashing.join();
    }

    @Test
    public void aCrashIsPostedAsJsonThenPassedOn() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address to
        // build reportUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crash", exchange -> {
            seen.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        CrashRepoter.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/crash";
        crash("boom");
        // Two entries are expected: the posted JSON first, then the previous handler's record, so
        // the post happens before the handoff.
        AppHost.waitUntil(() -> seen.size() == 2);
        JsonObject posted = JsonParser.parseString(seen.get(0)).getAsJsonObject();
        assertEquals(app().getPackageName(), posted.get("app_id").getAsString());
        assertEquals(AnalyticManager.getUserID(app()), posted.get("user_id").getAsString());
        assertEquals("1.0", posted.get("app_version").getAsString());
        assertEquals("boom", posted.get("crash_name").getAsString());
        assertTrue(posted.get("crash_detail").getAsString().startsWith("java.lang.IllegalStateException: boom"));
        assertEquals("crashs", posted.get("obj").getAsString());
        assertEquals("previous boom", seen.get(1));

        // An empty reportUrl skips the post, so the handler's record is the only entry.
        CrashRepoter.reportUrl = "";
        crash("quiet");
        AppHost.waitUntil(() -> !seen.isEmpty());
        assertEquals(List.of("previous quiet"), seen);

        // With the server stopped the post fails, yet the crash is still passed on and nothing
        // else is recorded.
        server.stop(0);
        CrashRepoter.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/crash";
        crash("offline");
        AppHost.waitUntil(() -> !seen.isEmpty());
        assertEquals(List.of("previous offline"), seen);
    }
}
