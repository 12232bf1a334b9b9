// Replacement for a part of the Ymn SDK (outside code no registry serves): sends one HTTP request off the main thread and
// tells the listener on that thread: onComplete(body) on HTTP 200, else onError(status or -1, message).
package com.renvanex.ymnsdk.action;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    public static final int POST = 2;

    private int method;

    public HttpHelper(Context context) {
    }

    /** POST sends the content as the body; any other method is a GET. */
    public void setMethod(int method) {
        this.method = method;
    }

    public void createHttpRequest(final String url, final String content, final HttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    if (method == POST) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(content.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        listener.onError(status, connection.getResponseMessage());
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    listener.onComplete(body.toString("UTF-8"));
                } catch (Exception e) {
                    listener.onError(-1, e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
