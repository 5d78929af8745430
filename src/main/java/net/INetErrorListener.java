package net;

import org.json.JSONObject;

/**
 * Told of a request that failed on the network or with an HTTP error: {"code":..,"msg":..}.
 */
public interface INetErrorListener {

    void onError(JSONObject json) throws Exception;
}
