/*
 * Fills a RecyclerView with five link rows, each showing a title and subtitle taken by position
 * from two parallel arrays. Each bind attaches a fresh ItemClickListener holding the row position
 * and this adapter, and that listener uses the adapter's context to start the matching screen or
 * web page.
 */
package app.fentevio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlaria.JapujiSahib.R;

import kotlin.jvm.internal.Intrinsics;

public final class LinksAdapter extends RecyclerView.Adapter {
    /**
     * Used by ItemClickListener to start activities; it is the context passed to the constructor.
     */
    public Context context;
    /**
     * Index i of titles and subtitles form one row, and the order must match the positions
     * ItemClickListener switches on.
     */
    public final String[] titles;
    public final String[] subtitles;

    public LinksAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The Unicode escapes are the displayed titles; only their order matters to the click
        // handling.
        this.titles = new String[]{"\u0a15\u0a40\u0a30\u0a24\u0a28 \u0a26\u0a3e \u0a38\u0a3f\u0a71\u0a27\u0a3e \u0a2a\u0a4d\u0a30\u0a38\u0a3e\u0a30\u0a23",
                "\u0a35\u0a3e\u0a39\u0a3f\u0a17\u0a41\u0a30\u0a42 \u0a38\u0a3f\u0a2e\u0a30\u0a28",
                "\u0a1c\u0a2a\u0a41\u0a1c\u0a40 \u0a38\u0a3e\u0a39\u0a3f\u0a2c",
                "\u0a39\u0a4b\u0a30 \u0a10\u0a2a\u0a38",
                "www.app-site.example"};
        this.subtitles = new String[]{"LIVE KIRTAN", "WAHEGURU SIMRAN", "FENTEVIO SAHIB", "MORE APPS", "www.app-site.example"};
    }

    @Override
    public final int getItemCount() {
        // The count comes from titles alone, so subtitles must have at least as many entries or
        // onBindViewHolder throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is
        // passed only so layout parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new LinkViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only LinkViewHolder instances from onCreateViewHolder reach here, so the cast holds.
        LinkViewHolder holder = (LinkViewHolder) viewHolder;
        String title = titles[position];
        String subtitle = subtitles[position];
        holder.title.setText(title);
        holder.subtitle.setText(subtitle);
        // A new listener is built on every bind, so a recycled holder always carries the position
        // it was most recently bound to.
        holder.container.setOnClickListener(new ItemClickListener(position, this));
    }

    public final class LinkViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public LinearLayout container;

        /**
         * Looks up the title, subtitle and container views once, so binding does no searching;
         * each lookup throws if the list_item layout lacks that id.
         */
        public LinkViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.txtView);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.txtView)");
            this.title = (TextView)findViewById;
            findViewById = view.findViewById(R.id.btmText);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.btmText)");
            this.subtitle = (TextView)findViewById;
            // The view parameter is reused to hold the container, so the original row view is no
            // longer reachable through it below.
            view = view.findViewById(R.id.linear);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.linear)");
            this.container = (LinearLayout)view;
        }
    }
}
