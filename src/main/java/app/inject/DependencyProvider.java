/*
 * get() returns an untyped Object, so callers must cast the dependency.
 */
package app.inject;

/**
 * Provides a dependency.
 */
public interface DependencyProvider {
    Object get();
}
