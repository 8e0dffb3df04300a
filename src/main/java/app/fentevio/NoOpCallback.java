/*
 * Discards the Mobile Ads initialization status; use the shared INSTANCE wherever a completion
 * listener is required.
 */
package app.fentevio;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpCallback implements OnInitializationCompleteListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onInitializationComplete(InitializationStatus result) {
    }
}
