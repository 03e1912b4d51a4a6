package textsupport;

import android.widget.EditText;

/** Stand-in for an AndroidX EmojiCompat edit-text helper (library); compile-only: no job reaches it. */
public class EditTextHelper {
    public final EditText editText;

    public EditTextHelper(EditText editText) {
        this.editText = editText;
    }
}
