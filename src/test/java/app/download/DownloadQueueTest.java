/*
 * Runs the download queue end to end against a local JDK HttpServer that serves a 150,000-byte
 * file and a 404 page. Each test enqueues a Request with a ResponseListener, then runs the
 * Robolectric main looper until a callback fires. It then checks the final state, the file on
 * disk, the progress reports and the queue's request map. In these listeners onStart sets the
 * completion flag and onResponse records a failure response.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import download.DownloadResponse;
import download.DownloadStatus;
import download.Progress;
import download.ResponseListener;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import request.Request;
import request.RequestBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadQueueTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private byte[] body;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        body = new byte[150_000];
        for (int i = 0; i < body.length; i++) {
            // Filling the body with a formula rather than zeros means misplaced or dropped bytes
            // fail the array comparison. For example, i = 1 gives 38, and i = 9 gives 286, which
            // the byte cast wraps to 30.
            body[i] = (byte) (i * 31 + 7);
        }
        // Port 0 lets the system choose a free port; baseUrl is then built from the port the
        // server actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ticket.pdf", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/pdf");
            // Sending a fixed length of 150,000 gives the client a known total, which the final
            // Progress is checked against.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.pdf", exchange -> {
            byte[] message = "no such file".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, message.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(message);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void queuedRequestDownloadsTheFileWithProgressThenCompletes() throws Exception {
        File dir = folder.newFolder("downloads");
        Request request = new RequestBuilder(baseUrl + "/ticket.pdf", dir.getPath(), "ticket.pdf").build();
        List<Progress> progress = new ArrayList<>();
        // Every progress report is kept, so the test can read the last one after the download
        // ends.
        request.listener = progress::add;
        AtomicBoolean completed = new AtomicBoolean();
        AtomicReference<DownloadResponse> failure = new AtomicReference<>();

        int id = request.enqueue(new ResponseListener() {
            @Override
            public void onStart() {
                completed.set(true);
            }

            @Override
            public void onResponse(DownloadResponse response) {
                failure.set(response);
            }
        });

        // Stops at the first callback of either kind, so a failure ends the wait at once instead
        // of running into the timeout.
        runMainLooperUntil(() -> completed.get() || failure.get() != null);
        assertNull(failure.get());
        assertTrue(completed.get());
        assertEquals(DownloadStatus.COMPLETED, request.getState());
        File file = new File(dir, "ticket.pdf");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Once completed, no file with the .temp suffix may remain beside the downloaded file.
        assertFalse(new File(dir, "ticket.pdf.temp").exists());
        assertFalse(progress.isEmpty());
        Progress last = progress.get(progress.size() - 1);
        assertEquals(body.length, last.getCurrentBytes());
        // Both the current and the total byte counts of the last report must equal the full body,
        // 150,000 bytes.
        assertEquals(body.length, last.getTotalBytes());
        // The finished request has left the queue.
        assertFalse(DownloadManager.getInstance().requests.containsKey(id));
    }

    @Test
    public void serverErrorFailsTheRequestWithStatusAndBody() throws Exception {
        File dir = folder.newFolder("downloads");
        Request request = new RequestBuilder(baseUrl + "/missing.pdf", dir.getPath(), "missing.pdf").build();
        AtomicBoolean completed = new AtomicBoolean();
        AtomicReference<DownloadResponse> failure = new AtomicReference<>();

        request.enqueue(new ResponseListener() {
            @Override
            public void onStart() {
                completed.set(true);
            }

            @Override
            public void onResponse(DownloadResponse response) {
                failure.set(response);
            }
        });

        runMainLooperUntil(() -> completed.get() || failure.get() != null);
        // A 404 must reach onResponse and never onStart, which sets the completion flag.
        assertFalse(completed.get());
        assertNotNull(failure.get());
        assertEquals(404, failure.get().getStatusCode());
        assertEquals("no such file", failure.get().getMessage());
        assertEquals(DownloadStatus.FAILED, request.getState());
        // No file is created under the requested name when the server answers with an error.
        assertFalse(new File(dir, "missing.pdf").exists());
    }

    private interface Condition {
        boolean met();
    }

    /** The queue's callbacks are posted to the main looper, which the test thread runs here. */
    private static void runMainLooperUntil(Condition condition) throws InterruptedException {
        // The wait gives up after 10 seconds; the assertions that follow then report which
        // callback never came.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs any callbacks that were posted after the condition became true,
        // before the assertions read the state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
