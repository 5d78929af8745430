/*
 * Runs one HTTP GET or POST described by an HttpRequestBuilder. The caller's thread shows an
 * optional progress dialog and encodes the parameters. A shared cached thread pool does the
 * network I/O. The result is posted back to the main looper, where the dialog is dismissed and
 * either the success or the error listener is called. Success means HTTP 200 with a body that
 * parses as a JSON object. Every other outcome becomes a small {"code","msg"} object for the error
 * listener.
 */
package net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import config.AppConstants;

public class HttpRequest {
    /**
     * Shared across all requests; a cached pool starts threads on demand, so concurrent requests
     * are not queued behind each other.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final HttpRequestBuilder builder;

    HttpRequest(HttpRequestBuilder builder) {
        this.builder = builder;
    }

    public void post() {
        send(true);
    }

    public void get() {
        send(false);
    }

    private void send(final boolean post) {
        // Runs on the calling thread, which must have a Looper (normally the UI thread) because it
        // creates and shows a dialog.
        final ProgressDialog dialog = showLoader(builder.loader);
        // Parameters are encoded before the hand-off, so an encoding failure throws on the caller
        // rather than reaching a listener.
        final String query = encode(builder.params);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                boolean ok = false;
                try {
                    String address = AppConstants.BASE_URL + builder.url;
                    if (!post && !query.isEmpty()) {
                        // For GET, the query is appended with '&' if the URL already has a query,
                        // otherwise with '?'. For example, "list?type=1" plus "page=2" gives
                        // "list?type=1&page=2".
                        address += (address.contains("?") ? "&" : "?") + query;
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    // Waits up to 10 s to connect and 20 s for each read; a timeout surfaces as an
                    // exception and takes the "-1" path.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    if (post) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        // The POST body is the same form-encoded query string, written as UTF-8 to
                        // match the declared charset.
                        out.write(query.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        // A 200 body that is not a JSON object makes the constructor throw, so it
                        // is reported as code "-1" and not as success.
                        answer = new JSONObject(read(connection.getInputStream()));
                        ok = true;
                    } else {
                        // For non-200 replies, the HTTP status goes into "code" as text, for
                        // example "404", with the server's status message as "msg".
                        answer = failure(String.valueOf(status), connection.getResponseMessage());
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null", so "msg"
                    // is always present.
                    answer = failure("-1", String.valueOf(e.getMessage()));
                }
                deliver(dialog, ok, answer);
            }
        });
    }

    private void deliver(final ProgressDialog dialog, final boolean ok, final JSONObject answer) {
        // Listeners always run on the main thread, so they may update views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (ok) {
                    if (builder.success != null) {
                        builder.success.onResponse(answer);
                    }
                } else if (builder.error != null) {
                    // Exceptions thrown by the error listener are caught and printed here.
                    // Exceptions from the success listener are not caught.
                    try {
                        builder.error.onError(answer);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private static ProgressDialog showLoader(Context context) {
        if (context == null) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static JSONObject failure(String code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Builds an application/x-www-form-urlencoded string in map order. For example, {page=2, q="a
     * b", x=null} gives "page=2&q=a+b&x=": URLEncoder writes spaces as '+', and a null value
     * becomes an empty value.
     */
    private static String encode(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue() == null ? "" : entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads until end of stream; the whole body is buffered in memory before being decoded as
        // UTF-8.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
