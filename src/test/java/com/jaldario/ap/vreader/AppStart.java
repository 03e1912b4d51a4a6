/*
 * Runs app start-up under Robolectric in a fixed order: reset Host, bind the reader service, set
 * up the splash from a launcher intent, and wait for the intent it starts. The test then builds
 * MainActivity from that same intent and idles it. It walks the settled view tree to print it,
 * renders it into a bitmap saved as a PNG, and finally checks that the user guide view is shown.
 */
package com.jaldario.ap.vreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does: the launcher intent opens SplashActivity, and the activity
 * the splash starts is opened in turn (the host binds the media service it connects to). Prints the texts the user sees there and draws the screen
 * to target/main-screen.png. Run alone with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startsOnTheMainScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.jaldario.ap.vreader", "com.jaldario.ap.vreader.SplashActivity");
        // Reset comes before the bind, and both come before any activity is set up, so the service
        // is already bound when the splash and main screen start.
        Host.reset();
        Host.bindReaderService();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The splash forwards from a start-up thread of its own.
        Host.waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // The wait only peeks, which leaves the intent queued; this call takes it off the queue,
        // so the checks below read the exact intent the splash sent.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building from the forwarded intent gives the main screen whatever the splash put on it,
        // as a real launch would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Host.idle(2000);
        View root = main.getWindow().getDecorView().getRootView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + main.getClass().getSimpleName() + "\n" + texts);

        // The size comes from the root that setup laid out; createBitmap rejects a zero width or
        // height, so this relies on layout having happened.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(main.findViewById(R.id.user_guide).isShown());
    }

    /**
     * Depth first, in child order; a view that is not shown is skipped together with its whole
     * subtree, because none of its descendants can be shown either.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // A TextView with empty text falls through to its content description, so an empty label
        // that has a description prints as "  [description]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view.getContentDescription() != null) {
            out.append("  [").append(view.getContentDescription()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
