/*
 * Keeps a reference to the model settings activity for whoever holds this object.
 */
package aiui;

import com.jaldario.ap.vreader.ai.AIModelSettingsActivity;

public final class AIModelSettingsHolder {
    public final AIModelSettingsActivity activity;

    public AIModelSettingsHolder(AIModelSettingsActivity activity) {
        this.activity = activity;
    }
}
