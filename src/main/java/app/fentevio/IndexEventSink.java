package app.fentevio;

import com.lanlaria.JapujiSahib.IndexActivity;

import w2.a_2;
import w2.b_2;

/**
 * Ignores every event it receives, and one shared instance serves all callers.
 */
public final class IndexEventSink implements b_2 {
    public static final IndexEventSink instance;

    @Override
    public final void a(a_2 event) {
        int n = IndexActivity.DEFAULT_INDEX;
    }

    static {
        instance = new IndexEventSink();
    }
}
