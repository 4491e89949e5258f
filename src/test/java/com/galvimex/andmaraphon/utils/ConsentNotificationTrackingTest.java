/*
 * Drives real screens under Robolectric against the StandIn rule's modules and checks what reaches
 * each service. Before every test, three consent purposes are registered with the OneTrust module
 * and the app's consent start-up is run again. The test then waits until purposes can be read for
 * the device subject. The tests click the onboarding checkbox and the profile's challenge switch,
 * and watch the subject's active purposes and the Batch user attributes change. They also build
 * push notifications through Batch's interceptor to inspect where a tap leads, and open the
 * trainings screen to look for its page event among the analytics' sent events.
 */
package com.galvimex.andmaraphon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.batch.android.Batch;
import com.galvimex.andmaraphon.OneTrust;
import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.bo.user.ASOUser;
import com.galvimex.andmaraphon.bo.user.AccountRelation;
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingActivity;
import com.galvimex.andmaraphon.ui.profile.ProfileActivity;
import com.galvimex.andmaraphon.ui.splash.SplashActivity;
import com.galvimex.andmaraphon.ui.trainings.TrainingsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import io.piano.analytics.Event;
import io.piano.analytics.PianoAnalytics;
import standin.AsoModule;

/** Consent choices reach the consent service, notification choices the push tags, and screens the analytics. */
@RunWith(RobolectricTestRunner.class)
public class ConsentNotificationTrackingTest {

    /**
     * This value is the key under which the OneTrust module stores active purposes, and it is also
     * the uuid expected on the analytics event, so both the consent checks and the tracking check
     * depend on it.
     */
    private static final String SUBJECT = "0123456789abcdef"; // the device's ANDROID_ID

    /**
     * JUnit rule that gives each test the oneTrust and aso modules used below.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void consentClientReady() {
        // Registers three purposes, each with an id, a name and a further identifier. The tests
        // only ever look for the ids p-cgu, p-challenges and p-friends in active().
        standIn.oneTrust.addPurpose("p-cgu", "CGU_app", "t-cgu")
                .addPurpose("p-challenges", "Challenge_notification_app", "t-challenges")
                .addPurpose("p-friends", "Friends_notification_app", "t-friends");
        // start-up's consent set-up, run again now that the stand-in answers
        OneTrustUtils.INSTANCE.initOneTrust(app);
        // Polls until the consent service answers with a Purposes array for SUBJECT, so no test
        // starts before the set-up has reached the service. The one-element array lets the
        // callback lambda store its result, since a lambda cannot reassign a local variable.
        StandIn.waitUntil(() -> {
            JSONObject[] purposes = new JSONObject[1];
            OneTrust.getInstance().getPurposesForDataSubjectID(SUBJECT, (data, error) -> purposes[0] = data);
            return purposes[0] != null && purposes[0].optJSONArray("Purposes") != null;
        });
    }

    /**
     * Returns the purposes the OneTrust module holds as active for SUBJECT. When nothing has been
     * recorded yet it returns an empty set, so contains() calls never meet null.
     */
    private Set<String> active() {
        Set<String> a = standIn.oneTrust.activePurposes.get(SUBJECT);
        return a == null ? Set.of() : a;
    }

    @Test
    public void acceptingTheTermsSavesTheCguConsent() {
        Activity onboarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Clicking the terms checkbox is the only action; the wait ends once p-cgu is active for
        // SUBJECT.
        onboarding.findViewById(R.id.acceptConditionsCheckbox).performClick();
        StandIn.waitUntil(() -> active().contains("p-cgu"));
    }

    @Test
    public void aNotificationSwitchChangesItsTagAndItsConsent() throws Exception {
        // Creates a runner in the aso module and adds it to the account repository with the token
        // the module issues for it. The profile opened next therefore belongs to a signed-in
        // runner, whose id later forms its own tag name.
        AsoModule.Runner runner = standIn.aso.addRunner("ann@example.com", "secret", "Ann", "Lee");
        ProjectApi.INSTANCE.getAccountRepository().addAccount(new ASOUser("Lee", "Ann", runner.email, runner.birthdate,
                runner.gender, runner.profileType, runner.country, "", "", String.valueOf(runner.id), 0, "",
                standIn.aso.tokenFor(runner), false), null, true);
        Activity profile = StandIn.launch(ProfileActivity.Companion.getCallingIntent(app, null, AccountRelation.MY, true));
        // Waits for both the switch to exist and the challenges purpose to be active, so the first
        // click starts from the on state.
        StandIn.waitUntil(() -> profile.findViewById(R.id.switchNotificationChallenge) != null
                && active().contains("p-challenges"));
        View challenges = profile.findViewById(R.id.switchNotificationChallenge);

        // The first click turns challenge notifications off: the purpose leaves the active set and
        // tag_challenges becomes the string false. The friends purpose stays active, so the switch
        // changes only its own consent.
        challenges.performClick();
        StandIn.waitUntil(() -> !active().contains("p-challenges"));
        assertEquals("false", Batch.User.getAttributes().get("tag_challenges"));
        assertTrue(active().contains("p-friends"));

        // The second click restores both the purpose and the tag. The challenge tag holds strings,
        // while the runner's own tag holds a Boolean true.
        challenges.performClick();
        StandIn.waitUntil(() -> active().contains("p-challenges"));
        assertEquals("true", Batch.User.getAttributes().get("tag_challenges"));
        // the signed-in runner has a tag of its own
        assertEquals(true, Batch.User.getAttributes().get("tag_" + runner.id));
    }

    @Test
    public void aPushOpensItsTargetThroughTheSplash() {
        // A payload with a type and an id. Tapping the built notification must open SplashActivity
        // carrying both values as extras.
        Bundle payload = new Bundle();
        payload.putString("type", "challenge_started");
        payload.putString("id", "42");
        // The interceptor is given a fresh builder on channel push and a notification id.
        // Robolectric's shadow exposes the Intent saved inside the content PendingIntent.
        NotificationCompat.Builder builder = Batch.Push.getNotificationInterceptor()
                .getPushNotificationCompatBuilder(app, new NotificationCompat.Builder(app, "push"), payload, 1);
        PendingIntent tap = builder.build().contentIntent;
        Intent opened = shadowOf(tap).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("challenge_started", opened.getStringExtra("type"));
        assertEquals("42", opened.getStringExtra("id"));

        // The same Bundle is reused: type is overwritten to deeplink and url is added, while id 42
        // stays. A deeplink's url must end up as the intent's data string.
        payload.putString("type", "deeplink");
        payload.putString("url", "http://localhost:8089/web/site");
        tap = Batch.Push.getNotificationInterceptor()
                .getPushNotificationCompatBuilder(app, new NotificationCompat.Builder(app, "push"), payload, 2)
                .build().contentIntent;
        assertEquals("http://localhost:8089/web/site", shadowOf(tap).getSavedIntent().getDataString());
    }

    @Test
    public void aTrackedScreenIsRecorded() {
        // Creating and resuming the trainings screen is all the test does before reading the sent
        // events.
        Robolectric.buildActivity(TrainingsActivity.class).setup();
        boolean recorded = false;
        // ORs over every sent event, so a single page.display event with this page name and the
        // SUBJECT uuid is enough to pass.
        for (Event e : PianoAnalytics.getInstance(app).getSentEvents()) {
            recorded |= e.getName().equals("page.display") && "2020::entrainements".equals(e.getData().get("page"))
                    && SUBJECT.equals(e.getData().get("uuid"));
        }
        assertTrue(recorded);
    }
}
