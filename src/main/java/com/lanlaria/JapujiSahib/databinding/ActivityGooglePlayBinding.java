/*
 * Binds the live playback layout's five child views, an ad banner, two texts, a button and a
 * progress bar, to typed fields. inflate creates the layout without a parent and passes its root
 * to bind. bind resolves each id through find before building the instance through the private
 * constructor, so a missing view stops binding with a NullPointerException.
 */
package com.lanlaria.JapujiSahib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.lanlaria.JapujiSahib.R;

public final class ActivityGooglePlayBinding {
    /**
     * The root must be a LinearLayout, because bind casts it.
     */
    private final LinearLayout rootView;
    public final AdView bannerContainerGoogle;
    public final TextView loadingTextView;
    public final Button playKirtanLive;
    public final ProgressBar progressLoading;
    public final TextView radioTiming;

    private ActivityGooglePlayBinding(LinearLayout rootView, AdView bannerContainerGoogle, TextView loadingTextView, Button playKirtanLive, ProgressBar progressLoading, TextView radioTiming) {
        this.rootView = rootView;
        this.bannerContainerGoogle = bannerContainerGoogle;
        this.loadingTextView = loadingTextView;
        this.playKirtanLive = playKirtanLive;
        this.progressLoading = progressLoading;
        this.radioTiming = radioTiming;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached root; the caller attaches getRoot() where it is shown.
     */
    public static ActivityGooglePlayBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_google_play, null, false));
    }

    public static ActivityGooglePlayBinding bind(View rootView) {
        AdView bannerContainerGoogle = find(rootView, R.id.bannerContainerGoogle);
        TextView loadingTextView = find(rootView, R.id.loadingTextView);
        Button playKirtanLive = find(rootView, R.id.playKirtanLive);
        ProgressBar progressLoading = find(rootView, R.id.progressLoading);
        TextView radioTiming = find(rootView, R.id.radioTiming);
        // ClassCastException here if the layout root is not a LinearLayout.
        return new ActivityGooglePlayBinding((LinearLayout) rootView, bannerContainerGoogle, loadingTextView, playKirtanLive, progressLoading, radioTiming);
    }

    /**
     * A widget of the wrong type fails at the typed assignment in bind, not inside find.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View v = rootView.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) v;
    }
}
