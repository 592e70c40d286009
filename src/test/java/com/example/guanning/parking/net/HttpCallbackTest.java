/*
 * Posts through HttpRequest to a loopback HttpServer whose paths return fixed bodies, and records
 * what the HttpCallback receives in an Outcome. Code 200 is expected to pass its message and then
 * the raw result (JSONObject, JSONArray or JSONObject.NULL) to onSuccess. Another code, a body
 * that is not JSON, or a refused connection is expected to reach onFail. Each test gets a fresh
 * server on a free port.
 */
package com.example.guanning.parking.net;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.guanning.parking.beans.Arrears;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Every request, answered or not, ends in onSuccess with the raw result or in onFail. */
@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    private HttpServer server;
    private String base;
    /**
     * The decoded body of the latest request, written on the server's thread and read by the test
     * thread.
     */
    private volatile String lastForm;

    /**
     * Every other field is written before done, which is volatile, so a reader that sees done true
     * also sees them.
     */
    private static class Outcome {
        volatile boolean done;
        String message;
        Object result;
        boolean failed;
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/object", "{\"code\":\"200\",\"message\":\"ok\",\"result\":{\"pocket\":\"12.50\"}}");
        reply("/array", "{\"code\":\"200\",\"message\":\"ok\",\"result\":[{\"id\":\"1\"},{\"id\":\"2\"}]}");
        reply("/null", "{\"code\":\"200\",\"message\":\"ok\",\"result\":null}");
        reply("/other", "{\"code\":\"700\",\"message\":\"余额不足\",\"result\":null}");
        reply("/text", "<html>502 Bad Gateway</html>");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void reply(String path, String body) {
        server.createContext(path, exchange -> {
            // The whole body is URL-decoded before the test splits it on &.
            lastForm = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), "UTF-8");
            byte[] bytes = body.getBytes(UTF_8);
            // The HTTP status is 200 on every path; only the code inside the JSON differs.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /**
     * Waits up to 2000 rounds of idling the main looper and sleeping 10 ms, about 20 s, so
     * callbacks posted to the main looper can run.
     */
    private Outcome post(String path, Map<String, ?> params, boolean showLoading) throws InterruptedException {
        final Outcome outcome = new Outcome();
        HttpRequest.getInstance(RuntimeEnvironment.getApplication()).post(base + path, params, new HttpCallback() {
            @Override
            public void onSuccess(String message, Object result) {
                outcome.message = message;
                // The outcome is only marked done in onSuccess(result), so the super call must
                // pass the result on to it.
                super.onSuccess(message, result);
            }

            @Override
            public void onSuccess(Object result) {
                outcome.result = result;
                outcome.done = true;
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                outcome.message = message;
                outcome.failed = true;
                outcome.done = true;
            }
        }, showLoading);
        for (int i = 0; i < 2000 && !outcome.done; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle settles anything posted after the callback, such as the loading dialog
        // checked below.
        shadowOf(getMainLooper()).idle();
        assertTrue("no callback", outcome.done);
        return outcome;
    }

    @Test
    public void code200HandsOverTheRawResult() throws Exception {
        Arrears arrears = new Arrears();
        arrears.recordid = "r1";
        Map<String, Object> params = new HashMap<>();
        params.put("page", 2);
        params.put("arrearList", new ArrayList<>(Collections.singletonList(arrears)));
        // The null value is expected to be left out of the form entirely.
        params.put("clientid", null);
        Outcome object = post("/object", params, true);
        assertEquals("ok", object.message);
        assertEquals("12.50", ((JSONObject) object.result).getString("pocket"));
        // Compared as sets, since HashMap gives the parameters in no fixed order. The bean list is
        // expected as JSON array text.
        assertEquals(new HashSet<>(Arrays.asList("page=2", "arrearList=[{\"recordid\":\"r1\"}]")),
                new HashSet<>(Arrays.asList(lastForm.split("&"))));
        // showLoading true made a dialog, which must be closed once the answer is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(2, ((JSONArray) post("/array", params, false).result).length());
        Outcome empty = post("/null", params, false);
        // A JSON null result arrives as JSONObject.NULL, whose text is null, and not as Java null.
        assertSame(JSONObject.NULL, empty.result);
        assertEquals("null", empty.result.toString());
    }

    @Test
    public void anotherCodeShowsItsMessageInOnFail() throws Exception {
        Outcome other = post("/other", new HashMap<String, String>(), false);
        assertTrue(other.failed);
        assertEquals("余额不足", other.message);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The result stays null because onSuccess never ran.
        assertNull(other.result);
    }

    @Test
    public void aBodyThatIsNotJsonAndARefusedConnectionEndInOnFail() throws Exception {
        assertTrue(post("/text", new HashMap<String, String>(), false).failed);
        // With the server stopped, the next post meets a refused connection.
        server.stop(0);
        assertTrue(post("/object", new HashMap<String, String>(), false).failed);
    }
}
