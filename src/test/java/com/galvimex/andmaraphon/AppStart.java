package com.galvimex.andmaraphon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The start command (README): starts the stand-in server, then the app under Robolectric from its
 * launcher as a phone starts it, follows start-up to the screen it reaches, prints that screen
 * (activity and visible texts) and saves a screenshot as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the person at the phone allows notifications when asked
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = StandIn.launch(launcher);
        while (true) {
            Intent next;
            try {
                next = StandIn.nextIntent(screen);
            } catch (AssertionError stays) {
                break;
            }
            if (next.getComponent() == null) break;
            screen = StandIn.launch(next);
        }
        View root = screen.getWindow().getDecorView();
        List<String> texts = StandIn.texts(root);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts) System.out.println("  " + text);
        StandIn.screenshot(root, "target/start-screen.png");
        System.out.println("Screenshot: target/start-screen.png");
    }
}
