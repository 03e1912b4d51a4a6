package endicon;

import android.widget.AutoCompleteTextView;

/** Stand-in for Material's DropdownMenuEndIconDelegate (library, renamed); compile-only: no job reaches it. */
public class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupWasShowing;

    public void setIconChecked(boolean checked) {
    }
}
