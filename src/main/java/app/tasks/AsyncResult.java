/*
 * Callers check isSuccessful, then read getResult or getException.
 */
package app.tasks;

/**
 * Outcome of an asynchronous task: a result on success, an exception otherwise.
 */
public interface AsyncResult {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
