package app.fentevio;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.lanlaria.JapujiSahib.MainActivity;

/**
 * Shared listener whose callback ignores the result.
 */
public final class EmptyEventListener implements OnInitializationCompleteListener {
    public static final EmptyEventListener INSTANCE = new EmptyEventListener();

    @Override
    public final void onInitializationComplete(InitializationStatus result) {
        // Only reads a constant. It has no side effect.
        final int defaultFlag = MainActivity.DEFAULT_FLAG;
    }
}
