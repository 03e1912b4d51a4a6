package admob;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for AdMob AdView (library); compile-only: ads are switched off, no banner is made. */
public class AdBannerView extends FrameLayout {
    public AdBannerView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
