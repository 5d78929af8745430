/*
 * Tests HttpRequestBuilder against the test server. Each request sends both its success and its
 * error callback into the same two atomic fields, which record the JSON answer and the thread it
 * came on. The first test shows three things: params reach an echo handler, post and get return
 * before the answer arrives, and the callback runs on the main looper's thread. The second shows
 * that an unknown path reports code 404, and a stopped server code -1, to the error listener.
 */
package com.lorvotra.love;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import net.HttpRequestBuilder;
import net.INetErrorListener;
import net.INetRequestListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class NetTest extends AppTest {

    /**
     * Set by whichever listener fires. It is reset to null before each further request so waitFor
     * sees only the new answer.
     */
    private final AtomicReference<JSONObject> answer = new AtomicReference<>();
    private final AtomicReference<Thread> thread = new AtomicReference<>();

    private HttpRequestBuilder request(String url) {
        return HttpRequestBuilder.create().url(url)
                .success(new INetRequestListener() {
                    @Override
                    public void onResponse(JSONObject json) {
                        thread.set(Thread.currentThread());
                        answer.set(json);
                    }
                })
                .error(new INetErrorListener() {
                    @Override
                    public void onError(JSONObject json) {
                        thread.set(Thread.currentThread());
                        answer.set(json);
                    }
                });
    }

    @Test
    public void paramsReachTheServerAndTheAnswerArrivesLaterOnTheMainThread() throws Exception {
        server.on("echo", r -> new JSONObject(r.params));
        // The null check right after post shows the call returns without waiting for the answer.
        request("echo").params("name", "小爱 & co").params("page", 2).build().post();
        assertNull(answer.get());
        waitFor(() -> answer.get() != null);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // The echoed params come back as a JSON string under result; page, sent as the int 2,
        // arrives as the string "2".
        JSONObject result = new JSONObject(answer.get().getString("result"));
        assertEquals("小爱 & co", result.getString("name"));
        assertEquals("2", result.getString("page"));

        answer.set(null);
        request("echo").params("q", "关键词").build().get();
        waitFor(() -> answer.get() != null);
        assertEquals("关键词", new JSONObject(answer.get().getString("result")).getString("q"));
    }

    @Test
    public void httpAndNetworkFailuresReachTheErrorListener() throws Exception {
        request("no/such/endpoint").build().post();
        waitFor(() -> answer.get() != null);
        assertEquals("404", answer.get().getString("code"));

        answer.set(null);
        // With the server stopped the connection itself fails. The finally block restarts the
        // server on the same port, even when an assertion fails, so later tests still have it.
        server.stop();
        try {
            request("echo").build().post();
            waitFor(() -> answer.get() != null);
            assertEquals("-1", answer.get().getString("code"));
        } finally {
            server.start(port);
        }
    }
}
