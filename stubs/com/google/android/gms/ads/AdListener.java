/* Stand-in for the Google Mobile Ads SDK (not served in any registry): serves no ad, so banners stay hidden. */
package com.google.android.gms.ads;

/**
 * Ad events; onAdLoaded is never called, as no ad is served.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
