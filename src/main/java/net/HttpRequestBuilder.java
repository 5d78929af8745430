/*
 * Fluent builder that collects a relative URL, parameters, an optional loader context and the two
 * listeners, then hands itself to HttpRequest. Every part is optional: with no loader no dialog is
 * shown, and a missing listener is skipped.
 */
package net;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class HttpRequestBuilder {
    String url;
    /**
     * A LinkedHashMap keeps insertion order, so parameters are sent in the order they were added.
     * Adding a key again replaces its value but keeps its first position.
     */
    final Map<String, Object> params = new LinkedHashMap<>();
    Context loader;
    INetRequestListener success;
    INetErrorListener error;

    public static HttpRequestBuilder create() {
        return new HttpRequestBuilder();
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder params(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpRequestBuilder params(WeakHashMap<String, Object> values) {
        // Entries copied from a WeakHashMap arrive in that map's unspecified iteration order.
        params.putAll(values);
        return this;
    }

    /**
     * The context is used only to show the progress dialog; passing null disables it.
     */
    public HttpRequestBuilder loader(Context context) {
        this.loader = context;
        return this;
    }

    public HttpRequestBuilder success(INetRequestListener listener) {
        this.success = listener;
        return this;
    }

    public HttpRequestBuilder error(INetErrorListener listener) {
        this.error = listener;
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }
}
