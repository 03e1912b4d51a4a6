/*
 * Loads a bundled HTML resource as UTF-8, renders it with Html.fromHtml into the screen's text
 * view and makes its links tappable. The screen must have set its content view first, because both
 * methods look up views on the activity. Errors while reading or showing the page go to the
 * listener's b with a fixed label instead of being thrown.
 */
package c.c.a.a.i0;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.jaldario.ap.vreader.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows a policy page (a bundled HTML resource) in its screen.
 * a() puts the page into the screen's policy_text view, b() arms its close button. The listener
 * hears a() when the reader closes the page and b(message, error) when it cannot be shown.
 */
public final class d_2 {

    /** What the screen does when the page is closed (a) or fails (b). */
    public interface f {
        void a();

        void b(String message, Exception ex);
    }

    public final b_2 policy;
    public final Activity activity;
    public final f listener;

    public d_2(b_2 policy, Activity activity, f listener) {
        this.policy = policy;
        this.activity = activity;
        this.listener = listener;
    }

    /** Reads the page and shows it; its links open in a browser. */
    public final void a() {
        try (InputStream in = activity.getResources().openRawResource(policy.page)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1. The bytes are decoded only after the
            // last chunk, so a multi-byte character split across two chunks still decodes
            // correctly.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            TextView view = activity.findViewById(R.id.policy_text);
            view.setText(Html.fromHtml(new String(out.toByteArray(), StandardCharsets.UTF_8), Html.FROM_HTML_MODE_LEGACY));
            // Without LinkMovementMethod, the link spans from fromHtml would show but would not
            // respond to taps.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            listener.b("policy page", e);
        }
    }

    /** The close button ends the page through the listener. */
    public final void b() {
        // A missing close view throws from here to the caller, unlike a(), which reports its
        // errors through the listener.
        activity.findViewById(R.id.policy_close).setOnClickListener(v -> listener.a());
    }
}
