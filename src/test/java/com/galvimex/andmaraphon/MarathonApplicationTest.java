package com.galvimex.andmaraphon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Log;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The app's start as the launcher starts its process: MarathonApplication.onCreate runs to its end. */
@RunWith(RobolectricTestRunner.class)
public class MarathonApplicationTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void startsWholeWithoutErrors() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application before the stand-in server starts, so the consent step
        // may have found no server: it runs again now, as on the next start of the app
        com.galvimex.andmaraphon.utils.OneTrustUtils.INSTANCE.initOneTrust(app);
        // the last step, consent, stores what it downloaded from the consent service
        StandIn.waitUntil(() -> app.getSharedPreferences("com.onetrust.consent.sdk", 0).getAll().values().stream()
                .anyMatch(v -> String.valueOf(v).contains("PreferenceCenterSettings")));
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // the emulated phone has no Google Play services; MarathonApplication goes on without them
            if (item.type >= Log.ERROR && !item.tag.equals("GooglePlayServicesUtil")) errors.add(item.tag + ": " + item.msg + " " + item.throwable);
        }
        assertEquals(new ArrayList<String>(), errors);
    }
}
