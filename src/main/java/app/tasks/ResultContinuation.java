/*
 * enqueueReportResult receives the finished task and returns an untyped outcome.
 */
package app.tasks;

/**
 * Continues once a report has been enqueued.
 */
public interface ResultContinuation {
    Object enqueueReportResult(AsyncResult task);
}
