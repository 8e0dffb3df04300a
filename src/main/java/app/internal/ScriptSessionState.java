package app.internal;

import java.util.AbstractMap;
import java.util.Set;

/**
 * Event handlers a script session has registered, by name.
 */
public interface ScriptSessionState {
    /**
     * Returns the session's own HashSet, which callers cast to HashSet and clear.
     */
    Set<AbstractMap.SimpleEntry<String, EventHandler>> getEventHandlers();
}
