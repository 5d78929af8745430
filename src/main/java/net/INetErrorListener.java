/*
 * Callback for failed requests. It receives the {"code","msg"} object built by HttpRequest on the
 * main thread.
 */
package net;

import org.json.JSONObject;

public interface INetErrorListener {
    /**
     * May throw; HttpRequest catches and prints anything thrown here.
     */
    void onError(JSONObject json) throws Exception;
}
