/*
 * Pairs a MaterialCheckBox with a CheckBoxBinding that is assigned after construction and can be
 * replaced later.
 */
package checkbox;

import app.ui.CheckBoxBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class CheckBoxHolder {
    public final MaterialCheckBox checkBox;
    /**
     * Null until something assigns it.
     */
    public CheckBoxBinding binding;

    public CheckBoxHolder(MaterialCheckBox checkBox) {
        this.checkBox = checkBox;
    }
}
