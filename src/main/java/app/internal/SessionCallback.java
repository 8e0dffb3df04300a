/*
 * endSession takes the session as a plain Object, so implementers must cast it.
 */
package app.internal;

/**
 * Told when a session ends.
 */
public interface SessionCallback {
    void endSession(Object session);
}
