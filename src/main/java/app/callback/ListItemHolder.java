/*
 * Holds one ItemAdapter row built in mode 0, keeping the adapter and the row's textFilterItemText
 * view; it listens to clicks on the whole row, calling the inherited b() and logging any failure.
 */
package app.callback;

import android.view.View;
import android.widget.TextView;

import com.jaldario.ap.vreader.R;

public final class ListItemHolder extends recycler.ScrollTarget implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final TextView titleView;

    public ListItemHolder(ItemAdapter itemAdapter, View view) {
        super(view);
        this.adapter = itemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.textFilterItemText);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        try {
            b();
        } catch (Exception e) {
            AppLog.instance.logError("appsetclk", e);
        }
    }
}
