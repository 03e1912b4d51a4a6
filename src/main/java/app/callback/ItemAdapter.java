/*
 * Lists rows for two screens, with mode fixed by the constructor used: 0 for TextFilterActivity
 * shows each String in items through ListItemHolder, 1 for AIEntryActivity shows each RssItem
 * through AppSetViewHolder. a() reports the size of items, f() inflates the row layout for the
 * mode and d() fills the row at a position. Callers fill the public items list; binding errors are
 * logged and leave the row's text unchanged.
 */
package app.callback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldario.ap.vreader.R;
import com.jaldario.ap.vreader.TextFilterActivity;
import com.jaldario.ap.vreader.ai.AIEntryActivity;

import app.rss.RssItem;
import aiui.AppSetViewHolder;

import java.util.LinkedList;

public final class ItemAdapter extends recycler.RecyclerAdapter {
    public final int mode;
    public final g.h host;
    /**
     * Must hold Strings in mode 0 and RssItem objects in mode 1; a wrong type is caught in d() and
     * logged. Being a LinkedList, each get by position walks the list.
     */
    public LinkedList items = new LinkedList<>();
    public final LayoutInflater inflater;

    /**
     * The first activity becomes host and the second supplies the LayoutInflater.
     */
    public ItemAdapter(TextFilterActivity textFilterActivity, TextFilterActivity textFilterActivity2) {
        this.mode = 0;
        this.host = textFilterActivity;
        this.inflater = LayoutInflater.from(textFilterActivity2);
    }

    public ItemAdapter(AIEntryActivity aIEntryActivity, AIEntryActivity aIEntryActivity2) {
        this.mode = 1;
        this.host = aIEntryActivity;
        this.inflater = LayoutInflater.from(aIEntryActivity2);
    }

    @Override
    public final int a() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void d(recycler.ScrollTarget holder, int position) {
        switch (this.mode) {
            case 0: {
                ListItemHolder listItemHolder = (ListItemHolder) holder;
                try {
                    String text = (String) this.items.get(position);
                    listItemHolder.titleView.setText(text);
                } catch (Exception e) {
                    AppLog.instance.logError("text filter view holder", e);
                }
                return;
            }
            default: {
                AppSetViewHolder appSetViewHolder = (AppSetViewHolder) holder;
                try {
                    RssItem rssItem = (RssItem) this.items.get(position);
                    StringBuilder builder = new StringBuilder();
                    // The RssItem's link field serves as the heading line, with content following
                    // it.
                    String title = rssItem.link;
                    String prefix;
                    // A null or empty link gives no heading; an 80-character link keeps its first
                    // 70 characters followed by "..." and a newline, then the content.
                    if (title != null && !title.isEmpty()) {
                        // long titles are cut to 70 characters
                        prefix = title.length() > 70 ? title.substring(0, 70) + "...\n" : title.concat("\n");
                    } else {
                        prefix = "";
                    }
                    builder.append(prefix).append(rssItem.content);
                    appSetViewHolder.titleView.setText(builder.toString());
                } catch (Exception e) {
                    AppLog.instance.logError("rss view holder", e);
                }
                return;
            }
        }
    }

    @Override
    public final recycler.ScrollTarget f(ViewGroup viewGroup) {
        switch (this.mode) {
            case 0: {
                View view = this.inflater.inflate(R.layout.item_text_filter, viewGroup, false);
                return new ListItemHolder(this, view);
            }
            default: {
                View view2 = this.inflater.inflate(R.layout.app_set_item, viewGroup, false);
                return new AppSetViewHolder(this, view2);
            }
        }
    }
}
