/*
 * Drives SplashActivity from a launcher intent and checks where start-up leads as stored
 * preferences, remote config and sign-in change, editing StandIn's init config before each launch.
 * launch creates a fresh activity on each call, nextScreen reads the class of the next started
 * intent, signIn stores an account with a token from the aso module, setVersions edits the
 * forced-update block, and nextDialog waits for a new update dialog and checks its title and
 * buttons. Each test except the permission one grants notifications first, so no permission
 * request comes ahead of the routing. The TaskStackStarts shadow makes a push tap's task stack
 * show up among the started intents.
 */
package com.galvimex.andmaraphon.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.bo.user.ASOUser;
import com.galvimex.andmaraphon.push.batch.BatchNotificationInterceptor;
import com.galvimex.andmaraphon.ui.challenges.ChallengeInvitationActivity;
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity;
import com.galvimex.andmaraphon.ui.login.LoginActivity;
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingActivity;
import com.galvimex.andmaraphon.ui.postsplashlive.LiveOrLoginActivity;
import com.galvimex.andmaraphon.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;

import standin.AsoModule;

/** Start-up from the launcher: routing, update prompts, notification permission, device refresh, push taps. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashActivityTest.TaskStackStarts.class)
public class SplashActivityTest {

    /** Records a task stack's intents (TaskStackBuilder.startActivities) as Robolectric records startActivities. */
    @Implements(Instrumentation.class)
    public static class TaskStackStarts extends ShadowInstrumentation {
        /**
         * The multi-user start of several activities, which task stacks use, is passed to the
         * parent's execStartActivities with the user id dropped, so the intents land in the same
         * started-activity record that nextIntent reads.
         */
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder contextThread, IBinder token, Activity target,
                Intent[] intents, Bundle options, int userId) {
            execStartActivities(who, contextThread, token, target, intents, options);
            // 0 is reported as the start result once the intents are recorded.
            return 0;
        }
    }

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The application whose package, permissions and strings every test uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds from the package's own launch intent and runs setup, so routing runs as for a
     * launcher start; each call makes a new activity that reads the state as it stands at that
     * moment.
     */
    private ActivityController<SplashActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    private String nextScreen(SplashActivity splash) {
        return StandIn.nextIntent(splash).getComponent().getClassName();
    }

    private void allowNotifications() {
        // Without this grant the splash first asks for POST_NOTIFICATIONS and holds back the next
        // screen until the answer, as notificationPermissionIsAskedThenTheNextScreenOpens shows.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Stores the runner's account as sign-in does, after an earlier start of this year's edition. */
    private void signIn(AsoModule.Runner runner) {
        // Copies the config's year_id into the saved year before the account is stored.
        PreferenceUtils.INSTANCE.setSavedYearId(standIn.init.config.getAsJsonObject("aso_api").get("year_id").getAsString());
        // The fields are built as JSON and parsed with the app's own Gson, so ASOUser receives
        // them under its serialized names.
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(runner.id));
        json.addProperty("firstname", runner.firstname);
        json.addProperty("lastname", runner.lastname);
        json.addProperty("email", runner.email);
        // The token comes from the aso module, so the server accepts calls made for this account.
        json.addProperty("access_token", standIn.aso.tokenFor(runner));
        ProjectApi.INSTANCE.getAccountRepository().addAccount(ProjectApi.INSTANCE.getGSON().fromJson(json, ASOUser.class), null, true);
    }

    private void setVersions(int current, int min) {
        // Edits the shared config in place, so the change applies from the next launch; with
        // current 13, min 12 gives the optional prompt and min 13 the mandatory one in the tests
        // below.
        JsonObject android = standIn.init.config.getAsJsonObject("force_update").getAsJsonObject("android");
        android.addProperty("current_version", current);
        android.addProperty("min_version", min);
    }

    private AlertDialog nextDialog(Dialog previous) {
        // getLatestDialog keeps returning the last dialog ever shown, so a later launch passes the
        // earlier dialog in order to wait for a new one instead of reusing it.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both kinds of update dialog share their title and buttons; only the message tells the
        // optional one from the mandatory one.
        assertEquals(app.getString(R.string.ns_app_update_title), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(app.getString(R.string.ns_app_update_action), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(app.getString(R.string.ns_app_update_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the AlertDialog's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startUpRoutesByTheRunnersState() {
        allowNotifications();
        // On fresh state the tutorial flag still sends the runner to onboarding.
        assertEquals(OnBoardingActivity.class.getName(), nextScreen(launch().get()));

        PreferenceUtils.INSTANCE.setMustShowTutorial(false);
        // Routing state accumulates, so each later step keeps the earlier changes and the order of
        // the steps matters.
        assertEquals(LoginActivity.class.getName(), nextScreen(launch().get()));

        JsonObject live = standIn.init.config.getAsJsonObject("live_item");
        live.addProperty("is_shown", true);
        // The timestamp is in seconds and lies a minute in the past, so the countdown has already
        // ended.
        live.addProperty("countdown_end_timestamp", System.currentTimeMillis() / 1000 - 60);
        assertEquals(LiveOrLoginActivity.class.getName(), nextScreen(launch().get()));

        signIn(standIn.aso.addRunner("ana@example.com", "secret", "Ana", "Lopez"));
        // Being signed in takes precedence over the live item, which is still shown.
        assertEquals(ChallengesActivity.class.getName(), nextScreen(launch().get()));
    }

    @Test
    public void softUpdateOpensTheStoreOrGoesOn() {
        allowNotifications();
        setVersions(13, 12);
        SplashActivity later = launch().get();
        // null because there is no earlier dialog to skip.
        AlertDialog dialog = nextDialog(null);
        assertEquals(app.getString(R.string.ns_app_update_available), message(dialog));
        // Declining the optional update lets start-up go on to the screen it would have opened
        // anyway.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(OnBoardingActivity.class.getName(), nextScreen(later));

        ActivityController<SplashActivity> update = launch();
        dialog = nextDialog(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting starts a view intent for the configured update link before anything else.
        Intent store = StandIn.nextIntent(update.get());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://localhost:8089/web/update", store.getDataString());
        // On coming back from the store, the resume carries start-up on.
        update.pause().resume();
        assertEquals(OnBoardingActivity.class.getName(), nextScreen(update.get()));

        // no app opens the update link: the start goes on once, and not again on resume
        shadowOf(app).checkActivities(true);
        ActivityController<SplashActivity> noStore = launch();
        nextDialog(dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(OnBoardingActivity.class.getName(), nextScreen(noStore.get()));
        noStore.pause().resume();
        // The resume after the failed store start must not open the next screen a second time.
        assertNull(shadowOf(noStore.get()).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateOnlyLeaves() {
        allowNotifications();
        setVersions(13, 13);
        SplashActivity later = launch().get();
        AlertDialog dialog = nextDialog(null);
        assertEquals(app.getString(R.string.ns_app_update_mandatory), message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work posted to the main looper, including the finish.
        shadowOf(Looper.getMainLooper()).idle();
        // Declining a mandatory update finishes the splash without opening any screen.
        assertTrue(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());

        SplashActivity update = launch().get();
        dialog = nextDialog(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting opens the update link and then finishes, again with no app screen after it.
        assertEquals("http://localhost:8089/web/update", shadowOf(update).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void notificationPermissionIsAskedThenTheNextScreenOpens() {
        SplashActivity splash = launch().get();
        // Nothing is granted here, so the splash requests the permission itself.
        StandIn.waitUntil(() -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked);
        // the system's permission screen opens, and no screen of the app yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // Nothing else is queued while the request is open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Feeds the recorded request code back with a denial; start-up still goes on to
        // onboarding.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(OnBoardingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void devicesAreRefreshedAtMostOnceInFifteenMinutes() {
        allowNotifications();
        signIn(standIn.aso.addRunner("ana@example.com", "secret", "Ana", "Lopez"));
        // nextScreen is called only for its wait until routing starts a screen; its result is not
        // needed.
        nextScreen(launch().get());
        // The first signed-in start refreshes the devices once.
        StandIn.waitUntil(() -> standIn.aso.deviceRefreshes == 1);
        nextScreen(launch().get());
        // A second start right after, within fifteen minutes, leaves the count at one.
        assertEquals(1, standIn.aso.deviceRefreshes);
    }

    @Test
    public void pushTapOpensItsTargetScreen() throws Exception {
        allowNotifications();
        signIn(standIn.aso.addRunner("ana@example.com", "secret", "Ana", "Lopez"));
        Bundle push = new Bundle();
        // Type, id and data form a push payload; data is a JSON string, and its challenge_id of 42
        // is checked below.
        push.putString("type", "challenge_participation_request");
        push.putString("id", "9");
        push.putString("data", "{\"challenge_id\":42,\"sender_id\":1,\"target_id\":2,\"year_id\":2021,"
                + "\"collectiv_id\":0,\"type\":\"challenge_participation_request\"}");
        // The interceptor builds the notification from the payload, and its content intent is what
        // a tap fires.
        Notification notification = new BatchNotificationInterceptor()
                .getPushNotificationCompatBuilder(app, new NotificationCompat.Builder(app, "push"), push, 1).build();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // A tap goes through the splash rather than straight to the target screen.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        SplashActivity splash = (SplashActivity) StandIn.launch(tap);
        // the task stack: the invitation on top of the challenges (Robolectric returns the last started first)
        Intent target = StandIn.nextIntent(splash);
        assertEquals(ChallengeInvitationActivity.class.getName(), target.getComponent().getClassName());
        // 42 is the payload's challenge_id; 0 is the default the call returns if the extra is
        // missing.
        assertEquals(42L, target.getLongExtra(ChallengeInvitationActivity.CHALLENGE_ID_EXTRA, 0));
        assertEquals(ChallengesActivity.class.getName(), nextScreen(splash));
    }
}
