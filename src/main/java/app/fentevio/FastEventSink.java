/*
 * Ads SDK initialization callback that ignores the reported status; its one shared instance can be
 * passed wherever a completion listener is required.
 */
package app.fentevio;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class FastEventSink implements OnInitializationCompleteListener {
    public static final FastEventSink instance;

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
    }

    static {
        instance = new FastEventSink();
    }
}
