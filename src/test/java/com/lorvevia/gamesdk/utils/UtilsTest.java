/*
 * Tests HttpUtils.post against a loopback HttpServer and against a closed port, and checks the hex
 * and digest helpers of ToolUtils and ApkUtils. post answers through the main looper, which
 * Robolectric only drains when it is idled, so the post helper polls and idles until the callback
 * has run.
 */
package com.lorvevia.gamesdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** {code, data, answered on the main thread} once the callback has run. */
    private static Object[] post(String url, HashMap<String, String> fields) throws Exception {
        // Slot 2 records whether the callback ran on the main looper.
        Object[] result = new Object[3];
        HttpUtils.post(url, fields, (code, data) -> {
            result[0] = code;
            result[1] = data;
            result[2] = Looper.myLooper() == Looper.getMainLooper();
        });
        // Polls up to 500 times at 10 ms intervals, about five seconds, idling the main looper
        // each time so the posted callback can run. result[0] stays null on timeout.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void postSendsTheFormAndAnswersOnTheMainThread() throws Exception {
        TreeMap<String, String> received = new TreeMap<>();
        // Port 0 picks a free port on the loopback address, and the actual port is read back
        // through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The \A delimiter makes the Scanner return the whole body as one token, which is then
            // split into pairs and decoded.
            for (String field : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
                String[] pair = field.split("=");
                received.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
            }
            byte[] body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("productId", "gem 1");
        // The & and = inside this value, and the space in the other one, check that post
        // URL-encodes each part separately.
        fields.put("orderNo", "o&1=");
        try {
            Object[] result = post("http://127.0.0.1:" + server.getAddress().getPort() + "/notify", fields);
            assertEquals(HttpUtils.RetCode.SUCCESS, result[0]);
            assertEquals("{\"code\":0}", result[1]);
            assertEquals(true, result[2]);
            assertEquals("{orderNo=o&1=, productId=gem 1}", received.toString());
        } finally {
            server.stop(0);
        }

        int closedPort;
        // Binds and then closes a socket to get a port that nothing listens on, so the connection
        // is refused and post reports FAIL.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(HttpUtils.RetCode.FAIL, post("http://127.0.0.1:" + closedPort + "/notify", fields)[0]);
    }

    @Test
    public void hexDigestsAndPasswords() throws Exception {
        // toHexString pads each byte to two lowercase digits and returns null for null input.
        assertEquals("0aff", ToolUtils.toHexString(new byte[]{0x0A, (byte) 0xFF}));
        assertNull(ToolUtils.toHexString(null));
        // A fixed 32-digit hex digest is expected for the UTF-8 bytes of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ApkUtils.getSignValidString("abc".getBytes(StandardCharsets.UTF_8)));
        // getPassword must give exactly 32 lowercase hex digits.
        assertTrue(ToolUtils.getPassword().matches("[0-9a-f]{32}"));
    }
}
