/*
 * Engine-side hook for dropping a handler registered under a name.
 */
package app.internal;

/**
 * Engine that script event handlers are registered with.
 */
public interface ScriptEngine {
    void removeEventHandler(String name, EventHandler handler);
}
