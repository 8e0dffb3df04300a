package app.fentevio;

import com.lanlaria.JapujiSahib.FentevioSahibFast;

import w2.a_2;
import w2.b_2;

/**
 * Ignores every event it receives, and one shared instance serves all callers.
 */
public final class FastEventSink implements b_2 {
    public static final FastEventSink instance;

    @Override
    public final void a(a_2 event) {
        int n = FentevioSahibFast.DEFAULT_INDEX;
    }

    static {
        instance = new FastEventSink();
    }
}
