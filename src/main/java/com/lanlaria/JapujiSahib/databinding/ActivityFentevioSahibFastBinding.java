/*
 * Binds the fast recitation layout to typed fields. inflate builds the layout with no parent and
 * hands the root to bind. bind looks up twelve child views by id through find, then passes them
 * with the root to the private constructor, so an instance exists only when every view was found.
 * Callers such as FastCompletionListener read fields like playFentevioFast directly and must
 * attach getRoot() to their window themselves.
 */
package com.lanlaria.JapujiSahib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.gms.ads.AdView;
import com.lanlaria.JapujiSahib.R;

public final class ActivityFentevioSahibFastBinding {
    /**
     * The layout's top view, cast to LinearLayout in bind, so the layout root has to be one.
     */
    private final LinearLayout rootView;
    public final Button addCount;
    public final AdView bannerContainerFast;
    public final Toolbar customToolbar;
    public final SeekBar gurTextBarFentevioFast;
    public final TextView pathCount;
    public final Button playFentevioFast;
    public final LinearLayout playerPanel;
    public final Button repeatFentevioFast;
    public final ScrollView scrollViewFentevioFastText;
    public final Button stopFast;
    public final TextView topFastText;
    public final Button upTextFast;

    /**
     * Private: instances come only from bind, after every lookup has succeeded.
     */
    private ActivityFentevioSahibFastBinding(LinearLayout rootView, Button addCount, AdView bannerContainerFast, Toolbar customToolbar, SeekBar gurTextBarFentevioFast, TextView pathCount, Button playFentevioFast, LinearLayout playerPanel, Button repeatFentevioFast, ScrollView scrollViewFentevioFastText, Button stopFast, TextView topFastText, Button upTextFast) {
        this.rootView = rootView;
        this.addCount = addCount;
        this.bannerContainerFast = bannerContainerFast;
        this.customToolbar = customToolbar;
        this.gurTextBarFentevioFast = gurTextBarFentevioFast;
        this.pathCount = pathCount;
        this.playFentevioFast = playFentevioFast;
        this.playerPanel = playerPanel;
        this.repeatFentevioFast = repeatFentevioFast;
        this.scrollViewFentevioFastText = scrollViewFentevioFastText;
        this.stopFast = stopFast;
        this.topFastText = topFastText;
        this.upTextFast = upTextFast;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent and attachToRoot false, the root comes back detached, and its layout_
     * attributes get no parent layout params.
     */
    public static ActivityFentevioSahibFastBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_fentevio_sahib_fast, null, false));
    }

    /**
     * Lookups run in field order; the first missing id throws, and the remaining lookups never
     * run.
     */
    public static ActivityFentevioSahibFastBinding bind(View rootView) {
        Button addCount = find(rootView, R.id.addCount);
        AdView bannerContainerFast = find(rootView, R.id.bannerContainerFast);
        Toolbar customToolbar = find(rootView, R.id.customToolbar);
        SeekBar gurTextBarFentevioFast = find(rootView, R.id.gurTextBarFentevioFast);
        TextView pathCount = find(rootView, R.id.pathCount);
        Button playFentevioFast = find(rootView, R.id.playFentevioFast);
        LinearLayout playerPanel = find(rootView, R.id.playerPanel);
        Button repeatFentevioFast = find(rootView, R.id.repeatFentevioFast);
        ScrollView scrollViewFentevioFastText = find(rootView, R.id.scrollViewFentevioFastText);
        Button stopFast = find(rootView, R.id.stopFast);
        TextView topFastText = find(rootView, R.id.topFastText);
        Button upTextFast = find(rootView, R.id.upTextFast);
        // The root itself is cast; any other root type throws ClassCastException here.
        return new ActivityFentevioSahibFastBinding((LinearLayout) rootView, addCount, bannerContainerFast, customToolbar, gurTextBarFentevioFast, pathCount, playFentevioFast, playerPanel, repeatFentevioFast, scrollViewFentevioFastText, stopFast, topFastText, upTextFast);
    }

    /**
     * The unchecked cast goes to whatever the caller assigns, so a wrong widget type fails with
     * ClassCastException at the assignment in bind.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View v = rootView.findViewById(id);
        if (v == null) {
            // getResourceName turns the int id into its package:type/name form for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) v;
    }
}
