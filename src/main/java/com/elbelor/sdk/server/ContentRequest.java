/*
 * Sends one HTTP request built from a URL, a method and headers. The request runs on a new thread,
 * and the UTF-8 body or the IOException goes to the handler on that same thread.
 */
package com.elbelor.sdk.server;

import com.elbelor.sdk.ErrorInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ContentRequest {

    public enum Method { GET }

    /**
     * Given as a two-element key and value pair, the form addHeader reads.
     */
    public static final String[] DEFAULT_HEADER_CACHE = {"Cache-Control", "no-cache"};

    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private Method method;
    private ContentHandler handler;

    public ContentRequest(String url) {
        this.url = url;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    /**
     * Only the first two elements are read, and a repeated key replaces the earlier value.
     */
    public void addHeader(String[] header) {
        headers.put(header[0], header[1]);
    }

    public void setContentHandler(ContentHandler handler) {
        this.handler = handler;
    }

    /**
     * setMethod and setContentHandler must be called first, because the worker thread dereferences
     * both.
     */
    public void enqueue() {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method.name());
                headers.forEach(connection::setRequestProperty);
                handler.onContentRequestDone(this,
                        new Response(new String(connection.getInputStream().readAllBytes(), "UTF-8")));
            } catch (IOException e) {
                // Covers malformed URLs, connection errors and HTTP error statuses, since
                // getInputStream throws IOException for these.
                handler.onContentRequestFailed(this, new ErrorInfo(e));
            }
        }).start();
    }
}
