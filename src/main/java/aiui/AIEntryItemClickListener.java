/*
 * Stores the language picked from the dropdown in the activity's language field, which
 * AIEntryClickListener reads when a generation starts.
 */
package aiui;

import android.view.View;
import android.widget.AdapterView;

import app.callback.AppLog;

import com.jaldario.ap.vreader.ai.AIEntryActivity;

public final class AIEntryItemClickListener implements AdapterView.OnItemClickListener {
    public final AIEntryActivity activity;
    
    public AIEntryItemClickListener(AIEntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AIEntryActivity activity = this.activity;
        try {
			Object selected = parent.getItemAtPosition(position);
			// A null item becomes an empty string, so this path never sets language to null.
			activity.language = selected == null ? "" : selected.toString();
		} catch (Exception e) {
			AppLog.instance.logException("aichlang", e);
		}
	}
}
