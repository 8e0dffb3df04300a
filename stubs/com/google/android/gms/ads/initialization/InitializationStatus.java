/* Stand-in for the Google Mobile Ads SDK (not served in any registry): serves no ad, so banners stay hidden. */
package com.google.android.gms.ads.initialization;

/**
 * Status passed to OnInitializationCompleteListener; carries nothing.
 */
public interface InitializationStatus {
}
