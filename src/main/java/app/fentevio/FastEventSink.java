package app.fentevio;

import com.lanlaria.JapujiSahib.FentevioSahibFast;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Ignores every event it receives, and one shared instance serves all callers.
 */
public final class FastEventSink implements OnInitializationCompleteListener {
    public static final FastEventSink instance;

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
        int n = FentevioSahibFast.DEFAULT_INDEX;
    }

    static {
        instance = new FastEventSink();
    }
}
