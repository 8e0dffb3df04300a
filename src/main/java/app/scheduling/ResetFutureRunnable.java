package app.scheduling;

/**
 * Clears the owner's pending future, then runs the wrapped action.
 */
public final class ResetFutureRunnable implements Runnable {
    /**
     * Scheduler whose pending future is cleared when this runnable fires.
     */
    public final RetryScheduler owner;
    public final Runnable action;

    public ResetFutureRunnable(RetryScheduler owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        // Cleared before the action runs, so a future the action schedules is not wiped
        // afterwards.
        owner.pending = null;
        action.run();
    }
}
