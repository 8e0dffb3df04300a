/*
 * Ignores the Mobile Ads initialization result; the shared INSTANCE fills the listener slot when
 * nothing has to run once initialization completes.
 */
package app.fentevio;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyEventListener implements OnInitializationCompleteListener {
    public static final EmptyEventListener INSTANCE = new EmptyEventListener();

    @Override
    public final void onInitializationComplete(InitializationStatus result) {
    }
}
