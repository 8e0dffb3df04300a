/* Stand-in for the Google Mobile Ads SDK (not served in any registry): serves no ad, so banners stay hidden. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Completes initialization at once, remembering the listener for tests.
 */
public final class MobileAds {
    public static OnInitializationCompleteListener initializedWith;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializedWith = listener;
        // Called before returning; the SDK calls back later, once initialization ends.
        listener.onInitializationComplete(new InitializationStatus() {});
    }
}
