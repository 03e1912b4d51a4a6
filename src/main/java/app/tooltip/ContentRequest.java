/*
 * Builds a tooltip view in code and shows it as a focusable popup below the anchor. The caller
 * gets the PopupWindow back so it can dismiss it early.
 */
package app.tooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tooltip: a short text in a small popup under its anchor view (MainActivityTask shows the
 * delete tip with it). A tap anywhere closes it.
 */
public final class ContentRequest {
    public final Activity activity;
    public final String text;

    public ContentRequest(Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public final PopupWindow show(View anchor) {
        TextView view = new TextView(activity);
        // 12 dp of padding converted to pixels using the screen density, for example 36 px at
        // density 3.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xE0303030);
        // The last argument makes the popup focusable, so it takes input and the back key closes
        // it as well.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android versions, outside touches only dismiss a popup when it has a background
        // drawable. A transparent one leaves the text view's own colour visible.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        view.setOnClickListener(v -> popup.dismiss());
        popup.showAsDropDown(anchor);
        return popup;
    }
}
