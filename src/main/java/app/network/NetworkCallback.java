package app.network;

/**
 * Callback for network events.
 */
public interface NetworkCallback {
}
