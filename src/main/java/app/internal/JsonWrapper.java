/*
 * Keeps the given JSONObject by reference in a public final field.
 */
package app.internal;

import org.json.JSONObject;

/**
 * Holds a JSON object.
 */
public final class JsonWrapper {
    public final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }
}
