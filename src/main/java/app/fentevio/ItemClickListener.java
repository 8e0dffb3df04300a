/*
 * Opens a destination for a tapped row of LinksAdapter, chosen by the row position captured when
 * the row was bound.
 */
package app.fentevio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanlaria.JapujiSahib.GooglePlay;
import com.lanlaria.JapujiSahib.FentevioSahibFast;
import com.lanlaria.JapujiSahib.MainActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final LinksAdapter adapter;

    public ItemClickListener(int position, LinksAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        int position = this.position;
        LinksAdapter owner = adapter;
        // Positions 0 to 2 open app activities, and 3 and 4 open web pages through ACTION_VIEW.
        // The checks are separate ifs but the positions never overlap, so at most one runs. Any
        // other position does nothing.
        if (position == 0) {
            Intent intent = new Intent(owner.context, GooglePlay.class);
            owner.context.startActivity(intent);
        }
        if (position == 1) {
            Intent intent = new Intent(owner.context, MainActivity.class);
            owner.context.startActivity(intent);
        }
        if (position == 2) {
            Intent intent = new Intent(owner.context, FentevioSahibFast.class);
            owner.context.startActivity(intent);
        }
        if (position == 3) {
            // Using the adapter's context means a non-activity context would need
            // FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
            owner.context.startActivity(intent);
        }
        if (position == 4) {
            owner.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://app-site.example/")));
        }
    }
}
