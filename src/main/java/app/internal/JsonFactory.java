/*
 * Declares wrapJson, which turns an org.json JSONObject into a JsonWrapper.
 */
package app.internal;

import org.json.JSONObject;

/**
 * Wraps JSON objects.
 */
public interface JsonFactory {
    JsonWrapper wrapJson(JSONObject json);
}
