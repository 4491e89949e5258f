package com.galvimex.andmaraphon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AsoModule;
import standin.InitModule;
import standin.LiveModule;
import standin.OneTrustModule;
import standin.PassportModule;
import standin.PipelineModule;
import standin.SportAppsModule;
import standin.StandInServer;
import standin.TimeToModule;

/** Test support: the stand-in server with every module, and waiting on the app's main looper. */
public class StandIn extends ExternalResource {

    public StandInServer server;
    public AsoModule aso;
    public PassportModule passport;
    public InitModule init;
    public OneTrustModule oneTrust;
    public PipelineModule pipeline;
    public TimeToModule timeTo;
    public SportAppsModule sportApps;
    public LiveModule live;

    @Override
    protected void before() throws Exception {
        // a new process: no snackbar of an earlier test's screen still queued before this test's ones
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        server = bind();
        aso = AsoModule.register(server);
        passport = PassportModule.register(server);
        init = InitModule.register(server);
        oneTrust = OneTrustModule.register(server, org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.one_trust_organization_id));
        pipeline = PipelineModule.register(server);
        timeTo = TimeToModule.register(server);
        sportApps = SportAppsModule.register(server, aso);
        live = LiveModule.register(server);
        server.start();
    }

    /** Binds the port, waiting while another test run on this machine holds it. */
    private static StandInServer bind() throws Exception {
        for (long end = System.currentTimeMillis() + 300_000; ; Thread.sleep(200)) {
            try {
                return new StandInServer();
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
            }
        }
    }

    @Override
    protected void after() {
        server.close();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (30 s of real time at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns the intent it started. */
    public static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the view as the screen shows it and saves it as a PNG file. */
    public static void screenshot(View root, String file) throws java.io.IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts the user sees in the view and its children, in layout order (empty ones left out). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The first view, in layout order, that is a TextView showing exactly that text; null if none. */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
