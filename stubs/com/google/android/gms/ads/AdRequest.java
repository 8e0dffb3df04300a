/* Stand-in for the Google Mobile Ads SDK (not served in any registry): serves no ad, so banners stay hidden. */
package com.google.android.gms.ads;

/**
 * An ad request; carries nothing.
 */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
