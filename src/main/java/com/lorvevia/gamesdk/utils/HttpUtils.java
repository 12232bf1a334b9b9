/*
 * Sends a string map as a form-encoded HTTP POST on a new background thread and delivers the
 * outcome to a callback on the main looper. The string handed back depends on the RetCode: on
 * success it is the response body, on failure it is the HTTP status or the exception message. Each
 * call opens its own connection and thread, and calls share nothing.
 */
package com.lorvevia.gamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    /**
     * SUCCESS is used only for status 200. Every other status, including other 2xx codes, is
     * reported as FAIL.
     */
    public enum RetCode {
        SUCCESS,
        FAIL,
    }

    public interface Callback {
        void onResult(RetCode code, String data);
    }

    /**
     * Sends the fields form-encoded off the main thread. The callback runs on the main thread:
     * SUCCESS with the body on HTTP 200, FAIL with the status or the error's message otherwise.
     */
    public static void post(final String url, final HashMap<String, String> fields, final Callback callback) {
        // The handler is created on the calling thread but bound to the main looper, so the result
        // is posted to the main thread whichever thread called post.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as FAIL, so every path except a completed read of a 200 response reports
                // failure.
                RetCode code = RetCode.FAIL;
                String data;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> field : fields.entrySet()) {
                        // Pairs are joined with & and both key and value are URL-encoded, so
                        // orderNo=o&1= is sent as orderNo=o%261%3D. A null value becomes the text
                        // "null" through String.valueOf, and field order follows the HashMap's
                        // iteration order.
                        form.append(form.length() > 0 ? "&" : "")
                                .append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // A refused connection throws here or at getOutputStream and ends up in the
                    // catch, which reports FAIL.
                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Reads until end of stream in 4096-byte chunks, so the whole body is held
                        // in memory before it is decoded as UTF-8.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                        in.close();
                        code = RetCode.SUCCESS;
                        data = body.toString("UTF-8");
                    } else {
                        data = String.valueOf(status);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // getMessage can be null for some exceptions, and in that case the callback
                    // receives FAIL with null data.
                    data = e.getMessage();
                }
                // The values are copied into final locals because the anonymous Runnable can only
                // capture final or effectively final variables.
                final RetCode finalCode = code;
                final String finalData = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(finalCode, finalData);
                    }
                });
            }
        }).start();
    }
}
