/*
 * Click handler over three radio buttons. When the first one is checked, it unchecks the other two
 * so they act as a single choice. Every mode value runs the same steps, so mode does not change
 * the behaviour.
 */
package app.callback;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public final class RadioExclusiveClickListener implements View.OnClickListener {
    /**
     * Each case of onClick has the same body, so this value only selects between identical
     * branches.
     */
    public final int mode;
    public final RadioButton firstButton;
    public final RadioButton secondButton;
    public final RadioButton thirdButton;

    public RadioExclusiveClickListener(RadioButton firstButton, RadioButton secondButton, RadioButton thirdButton, int mode) {
        this.mode = mode;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    // Keeps the first button as the only checked one of the three.
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Nothing happens when the first button is unchecked, and the other two keep their
                // state. setChecked(true) on an already checked button leaves it checked.
                CompoundButton firstButton = this.firstButton;
                try {
                    if (firstButton.isChecked()) {
                        this.secondButton.setChecked(false);
                        this.thirdButton.setChecked(false);
                        firstButton.setChecked(true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 1: {
                CompoundButton firstButton = this.firstButton;
                try {
                    if (firstButton.isChecked()) {
                        this.secondButton.setChecked(false);
                        this.thirdButton.setChecked(false);
                        firstButton.setChecked(true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            default: {
                CompoundButton firstButton = this.firstButton;
                try {
                    if (firstButton.isChecked()) {
                        this.secondButton.setChecked(false);
                        this.thirdButton.setChecked(false);
                        firstButton.setChecked(true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
