package app.fentevio;

import com.lanlaria.JapujiSahib.MainActivity;

/**
 * Shared listener whose callback ignores the result.
 */
public final class EmptyEventListener implements w2.b_2 {
    public static final EmptyEventListener INSTANCE = new EmptyEventListener();

    @Override
    public final void a(w2.a_2 result) {
        // Only reads a constant. It has no side effect.
        final int defaultFlag = MainActivity.DEFAULT_FLAG;
    }
}
