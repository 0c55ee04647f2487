/*
 * Describes one HTTP exchange and drives it over HttpURLConnection. A request is built from a
 * method, URL and header map, either directly or from a JSON string. connect() must run before any
 * other call that touches the connection: it opens the connection, attaches WebView cookies and
 * the given headers, and turns on output for methods other than GET and HEAD. After that, the body
 * can be streamed out with writeRequestBody, a 2xx response streamed in with readResponseBody, and
 * the status, headers and body packed into an HttpResponse. HTTPS connections use the socket
 * factory of the shared SslContextHolder when one has been created.
 */
package com.valsafen.android.internal.util.http;

import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    private static final String TAG = "HTTPRequest";
    private static final int READ_TIMEOUT_IN_MS = 30000;
    private HttpURLConnection connection;
    private String method;
    private Map<String, String> headers;
    private URL url;

    public HttpRequest(String method, URL url, Map<String, String> headers) {
        this.method = method;
        this.url = url;
        this.headers = headers;
    }

    /**
     * Each header name maps to exactly one string value, so repeated headers cannot be expressed
     * in this form.
     */
    private static Map<String, String> parseHeaders(JSONObject headers) throws JSONException {
        Map<String, String> headerMap = new HashMap<>();
        for (Iterator it = headers.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            String value = headers.getString(key);
            headerMap.put(key, value);
        }
        return headerMap;
    }

    /**
     * Expects an object with a string "method", a string "url" and a "headers" object. A missing
     * key throws JSONException and an unparsable URL throws MalformedURLException.
     */
    public static HttpRequest fromJson(String json) throws JSONException, MalformedURLException {
        JSONObject object = new JSONObject(json);
        String method = object.getString("method");
        URL url = new URL(object.getString("url"));
        Map<String, String> headers = parseHeaders(object.getJSONObject("headers"));
        return new HttpRequest(method, url, headers);
    }

    private HttpURLConnection openConnection() throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setUseCaches(false);
        // A read that blocks longer than 30 seconds throws SocketTimeoutException. No connect
        // timeout is set here.
        urlConnection.setReadTimeout(READ_TIMEOUT_IN_MS);
        return isHttps() ? configureSsl(urlConnection) : urlConnection;
    }

    private String readErrorBody() {
        // Requires a prior connect(); a response without an error stream reads as an empty body.
        if (connection.getErrorStream() == null) {
            return "";
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            // Each line gets a trailing "\n" whatever line ending the stream used. A read error
            // ends the loop and returns the text gathered so far.
            while ((line = br.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (Exception err) {
        }
        return sb.toString();
    }

    public String getResponseMessage() {
        try {
            return connection.getResponseMessage();
        } catch (IOException e) {
            return "";
        }
    }

    public boolean isHttps() {
        return url.getProtocol().equals("https");
    }

    public void connect() throws IOException {
        connection = openConnection();
        connection.setRequestMethod(method);
        // Add the cookies
        if (CookieManager.getInstance().getCookie(url.toString()) != null) {
            connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url.toString()));
        }
        // Add any additional headers
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.addRequestProperty(entry.getKey(), entry.getValue());
        }
        connection.setInstanceFollowRedirects(true);
        // A request body can only be written on a connection opened for output.
        connection.setDoOutput(!"GET".equals(method) && !"HEAD".equals(method));
        connection.connect();
    }

    public int getStatusCode() {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            // -1 stands for a status that could not be read, distinct from any real HTTP code.
            return -1;
        }
    }

    private HttpURLConnection configureSsl(HttpURLConnection connection) {
        HttpsURLConnection conn = (HttpsURLConnection) connection;
        // Passing null never creates the holder. Unless an earlier getInstance call was given a
        // Context, this returns null and the connection keeps its default factory.
        SslContextHolder cx = SslContextHolder.getInstance(null);
        if (cx != null) {
            conn.setSSLSocketFactory(cx.getSocketFactory());
        }
        return conn;
    }

    public int writeRequestBody(InputStream input) throws IOException {
        if (connection == null) {
            throw new IllegalStateException("Connection closed");
        }
        return copyStream(input, connection.getOutputStream());
    }

    public int readResponseBody(OutputStream out) throws IOException {
        // For example, a 404 returns -1 without reading anything, leaving the error stream for
        // toResponse(null).
        if (connection.getResponseCode() < 200 || connection.getResponseCode() >= 300) {
            return -1;
        }
        InputStream input = connection.getInputStream();
        return copyStream(input, out);
    }

    /**
     * Copies in 8192-byte chunks until end of stream and returns the byte count. Neither stream is
     * closed or flushed here.
     */
    private int copyStream(InputStream input, OutputStream output) throws IOException {
        int totalRead = 0;
        byte[] data = new byte[8192];
        int count;
        while ((count = input.read(data)) != -1) {
            totalRead += count;
            output.write(data, 0, count);
        }
        return totalRead;
    }

    public void disconnect() {
        connection.disconnect();
    }

    public HttpResponse toResponse(String body) {
        // A null body means the caller read no success body, so the error stream is read instead;
        // that gives an empty string when the connection has no error stream.
        return new HttpResponse(this.url.toString(), this, flattenHeaders(this.connection.getHeaderFields()),
                getStatusCode(), body == null ? readErrorBody() : body);
    }

    public Map<String, String> getResponseHeaders() {
        return flattenHeaders(this.connection.getHeaderFields());
    }

    /**
     * Multiple values for one name are joined with commas, so ["a=1", "b=2"] becomes "a=1,b=2".
     * HttpURLConnection reports the status line under a null key, which HashMap accepts.
     */
    private Map<String, String> flattenHeaders(Map<String,List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String,List<String>> entry : headers.entrySet()) {
            StringBuilder sb = new StringBuilder();
            for (String value : entry.getValue()) {
                if (sb.length() != 0) {
                    sb.append(',');
                }
                sb.append(value);
            }
            result.put(entry.getKey(), sb.toString());
        }
        return result;
    }
}
