/*
 * Gives access to the engine that holds this session's handlers.
 */
package app.internal;

/**
 * A javascript session running on an engine.
 */
public interface ScriptSession {
    ScriptEngine getEngine();
}
