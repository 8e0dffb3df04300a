package app.fentevio;

import android.view.View;

import com.lanlaria.JapujiSahib.MainActivity;

/**
 * Forwards the click to togglePlayback on the captured MainActivity.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View it) {
        activity.togglePlayback();
    }
}
