/*
 * Holds one settings list row, binds its title view, and forwards taps on the whole row to the
 * inherited b(); exceptions from that call are logged under appsetclk instead of propagating.
 */
package aiui;

import android.view.View;
import android.widget.TextView;

import com.jaldario.ap.vreader.R;

import app.callback.AppLog;
import app.callback.ItemAdapter;

import recycler.ScrollTarget;

public final class AppSetViewHolder extends ScrollTarget implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final TextView titleView;

    public AppSetViewHolder(ItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.appset_title);
        // The row registers itself as the listener, so every tap on it lands in onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        try {
            b();
        } catch (Exception exception) {
            AppLog.instance.logError("appsetclk", exception);
        }
    }
}
