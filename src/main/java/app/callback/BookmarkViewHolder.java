/*
 * Holds one bookmark row. Clicking its button asks the details screen's media controller to play
 * the current item from the bookmark's character position, then hides the bookmark panel. The
 * adapter's target must be a DetailsActivity, and the row's position indexes that activity's
 * bookmarks list.
 */
package app.callback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldario.ap.vreader.DetailsActivity;
import com.jaldario.ap.vreader.R;

import app.model.book.Bookmark;
import recycler.ScrollTarget;
import ui.ItemAdapter;

public final class BookmarkViewHolder extends ScrollTarget implements View.OnClickListener {
    public final TextView button;
    public final ItemAdapter adapter;

    public BookmarkViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.button = itemView.findViewById(R.id.entry_bookmark);
        (this.button).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        final ItemAdapter hostAdapter = adapter;
        Bookmark bookmark;
        try {
            // A stale or out-of-range position, or a target of another type, throws here; the
            // click is logged and dropped before anything is sent.
            final int p = this.getItemPosition();
            bookmark = (Bookmark) ((DetailsActivity)hostAdapter.target).bookmarks.get(p);
        } catch (Exception e) {
            AppLog.instance.logError("bookm click", e);
            return;
        }
        final DetailsActivity host = ((DetailsActivity) hostAdapter.target);
        try {
            final int lastId = host.currentItemId;
            // A failed play request is caught by the inner handler, so the bookmark panel is still
            // hidden afterwards.
            try {
                final Bundle bundle = new Bundle();
                // The item id comes from the activity's current item, not from the bookmark; only
                // the seek position is taken from the bookmark.
                bundle.putInt("my.vreader.service.action.play.item.id", lastId);
                bundle.putLong("my.vreader.service.action.play.item.bookmark.seek", bookmark.charNum);
                host.mediaHost.getTransportControls().b("my.vreader.service.package.read", bundle);
            } catch (Exception e2) {
                AppLog.instance.logError("play bookmark", e2);
            }
            (host.findViewById(R.id.content_details_bookmarks)).setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.instance.logError("bookm click", e);
        }
    }
}
