package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

/** Stand-in for AndroidX SearchView (library); compile-only: no job reaches it. */
public class SearchView extends LinearLayout {
    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stand-in for SearchView.SearchAutoComplete; compile-only. */
    public static class SearchAutoComplete extends AutoCompleteTextView {
        /** Whether the keyboard should show once the view has focus. */
        public boolean o;

        public SearchAutoComplete(Context context) {
            super(context);
        }

        public SearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
