/*
 * Only stores state. The constructor copies its six arguments into final fields, and lastDelay,
 * pending and enabled start at 0, null and true. ResetFutureRunnable sets pending back to null
 * before it runs its wrapped action.
 */
package app.scheduling;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.network.NetworkCallback;

/**
 * Holds the executor, delay settings and pending future used to schedule retries.
 */

public final class RetryScheduler {
    public final ScheduledExecutorService executor;
    public final NetworkCallback callback;
    public final long initialDelay;
    public final long maxDelay;
    public final double multiplier;
    public final double jitter;

    public long lastDelay;
    /**
     * Set back to null by ResetFutureRunnable just before the wrapped action runs.
     */
    public ScheduledFuture<?> pending;
    public boolean enabled = true;
    /**
     * Each scheduler creates its own Random instance.
     */
    public final Random random = new Random();

    public RetryScheduler(ScheduledExecutorService executor,
                   NetworkCallback callback,
                   long initialDelay,
                   long maxDelay,
                   double multiplier,
                   double jitter) {
        this.executor = executor;
        this.callback = callback;
        this.initialDelay = initialDelay;
        this.maxDelay = maxDelay;
        this.multiplier = multiplier;
        this.jitter = jitter;
    }

}
