package app.internal;

/**
 * Handler of a script event.
 */
public interface EventHandler {
}
