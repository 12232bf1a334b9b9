/*
 * Runs RequestLoginActionV2 against a real HTTP server on the loopback address, with
 * YmnURLManagerV2's "login" host pointed at it before each test. The server's handler records the
 * request as one line of method, URI and body. It answers with the status and body that login()
 * stored in the fields beforehand. login() builds the action on a fresh Robolectric activity,
 * keeps whatever its observer is handed, starts it and then pumps the main looper until that
 * result shows up.
 */
package com.renvanex.ymnsdk.actionv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renvanex.ymnsdk.feature.protocol.IPlugin;
import com.renvanex.ymnsdk.hostaction.YmnURLManagerV2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestLoginActionV2Test {
    private HttpServer server;
    /**
     * These three fields are volatile because the handler runs on the server's own thread. The
     * test thread writes status and reply before starting the action, and it reads request only
     * after the result arrives.
     */
    private volatile int status;
    private volatile String reply;
    private volatile String request;

    @Before
    public void startServer() throws Exception {
        // Port 0 has the system pick a free port, which is read back below when the host is set;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes the whole body a single token, so an empty body would make
            // next() throw before any reply is sent.
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        YmnURLManagerV2.setHost("login", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private ActionSupportV3.ResponseResult login(int status, String reply) throws Exception {
        this.status = status;
        this.reply = reply;
        RequestLoginActionV2 action = new RequestLoginActionV2(Robolectric.buildActivity(Activity.class).setup().get());
        AtomicReference<Object> result = new AtomicReference<>();
        action.addObserver((observable, arg) -> result.set(arg));
        // The keys are put b before a, yet the request asserted below carries a=1&b=2, so the
        // action must send its query keys in sorted order.
        action.gContent.put("b", "2");
        action.gContent.put("a", "1");
        action.putReqData(new IPlugin() {
            public String getPluginId() {
                return "hw";
            }

            public String getPluginName() {
                return "Huawei";
            }
        }, "sid-1");
        action.actionStart();
        // This waits at most 500 rounds of 10 ms, about 5 s, and idle() runs what the action
        // posted to Robolectric's paused main looper; if no result arrives, login() returns null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (ActionSupportV3.ResponseResult) result.get();
    }

    @Test
    public void codeZeroGivesTheObserversAUserInfoWithThePlugin() throws Exception {
        ActionSupportV3.ResponseResult result = login(200, "{\"code\":0,\"data\":{\"uid\":\"u1\",\"pid\":\"7\",\"gid\":\"g1\","
                + "\"username\":\"ann\",\"session\":\"s1\"},\"ext\":{\"vip\":1}}");
        assertEquals("POST /sync/login_data?a=1&b=2 {\"sid\":\"sid-1\"}", request);
        assertEquals(0, result.code);
        assertEquals("hw", result.data.getString("platform_id"));
        assertEquals("Huawei", result.data.getString("platform_name"));
        Map<?, ?> user = result.processedResultAsMap();
        assertEquals(true, user.get("ymnLogined"));
        assertEquals("u1", user.get("ymnUserId"));
        // The pid "7" stays a string under ymnUserIdInt.
        assertEquals("7", user.get("ymnUserIdInt"));
        assertEquals("g1", user.get("platformUserId"));
        assertEquals("s1", user.get("ymnSession"));
        assertEquals("{\"vip\":1}", user.get("responseExt"));
        // The ext value 1 comes back as the string "1".
        assertEquals("1", result.getExtData("vip"));

        ActionSupportV3.ResponseResult noExt = login(200, "{\"code\":0,\"data\":{\"uid\":\"u2\"}}");
        assertEquals(0, noExt.code);
        assertEquals("u2", noExt.processedResultAsMap().get("ymnUserId"));
        assertEquals("", noExt.processedResultAsMap().get("responseExt"));
    }

    @Test
    public void badRepliesAndHttpErrorsReachTheObservers() throws Exception {
        ActionSupportV3.ResponseResult notJson = login(200, "not json");
        assertEquals(602, notJson.code);
        assertNull(notJson.processedResult);

        // failureCount is static and keeps counting across tests, so it is compared with its value
        // taken just before this call.
        int failures = YmnURLManagerV2.failureCount;
        ActionSupportV3.ResponseResult error = login(500, "down");
        assertEquals(500, error.code);
        assertFalse(error.isResponsed());
        // A failed request still answers getExtData, giving "unknow" for the missing key.
        assertEquals("unknow", error.getExtData("vip"));
        assertEquals(failures + 1, YmnURLManagerV2.failureCount);
    }
}
