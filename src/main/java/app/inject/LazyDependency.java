/*
 * Declares the callback that receives a DependencyProvider once the dependency exists.
 */
package app.inject;

/**
 * A dependency that becomes available later.
 */
public interface LazyDependency {
    /**
     * Told when the dependency is available.
     */
    interface Handler {
        void onTokenAvailable(DependencyProvider result);
    }
}
