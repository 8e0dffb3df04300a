/*
 * Binds the main layout's banner, button and text to typed fields. inflate creates the layout
 * detached and passes its root to bind. bind resolves each id with find and throws a
 * NullPointerException naming the first missing id.
 */
package com.lanlaria.JapujiSahib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import com.lanlaria.JapujiSahib.R;

public final class MainBinding {
    private final LinearLayout rootView;
    public final AdView bannerContainerMain;
    public final Button playRtn;
    public final TextView waheguruText;

    private MainBinding(LinearLayout rootView, AdView bannerContainerMain, Button playRtn, TextView waheguruText) {
        this.rootView = rootView;
        this.bannerContainerMain = bannerContainerMain;
        this.playRtn = playRtn;
        this.waheguruText = waheguruText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.main, null, false));
    }

    /**
     * Lookups run in order, then the root is cast to LinearLayout, so a different root type throws
     * ClassCastException.
     */
    public static MainBinding bind(View rootView) {
        AdView bannerContainerMain = find(rootView, R.id.bannerContainerMain);
        Button playRtn = find(rootView, R.id.playRtn);
        TextView waheguruText = find(rootView, R.id.waheguruText);
        return new MainBinding((LinearLayout) rootView, bannerContainerMain, playRtn, waheguruText);
    }

    /**
     * The cast is unchecked here; a mismatched view type fails at the caller's typed assignment.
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
