package app.internal;

/**
 * Marker for result handlers.
 */
public interface ResultHandler {
}
