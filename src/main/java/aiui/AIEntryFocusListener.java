/*
 * Opens the language suggestion list as soon as the language field gains focus, so the choices
 * appear without any typing.
 */
package aiui;

import android.view.View;

import app.callback.AppLog;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.jaldario.ap.vreader.ai.AIEntryActivity;

public final class AIEntryFocusListener implements View.OnFocusChangeListener {
    public final AIEntryActivity activity;
	public final MaterialAutoCompleteTextView languageInput;
	
    public AIEntryFocusListener(AIEntryActivity activity, MaterialAutoCompleteTextView languageInput) {
        this.activity = activity;
		this.languageInput = languageInput;
    }
    
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MaterialAutoCompleteTextView languageInput = this.languageInput;
		try {
			// Losing focus does nothing. An exception while showing the list is logged under its
			// tag and not propagated.
			if (hasFocus) languageInput.showDropDown();
		} catch (Exception ex) {
			AppLog.instance.logException("ailangfocus", ex);
		}
	}
}
