/*
 * Callback for HTTP 200 replies, called on the main thread with the parsed body. The server's own
 * "code" field is left for the listener to check.
 */
package net;

import org.json.JSONObject;

public interface INetRequestListener {
    void onResponse(JSONObject json);
}
