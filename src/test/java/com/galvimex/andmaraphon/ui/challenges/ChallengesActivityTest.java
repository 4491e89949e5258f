/*
 * Drives the challenges home screen and the screens it opens under Robolectric on a 400 by 3000 dp
 * screen, with the StandIn rule providing a server whose aso and timeTo modules hold runners,
 * challenges, badges, invitations and event registrations. Each test seeds that state, signs a
 * runner in through the app's account repository, launches ChallengesActivity, and polls with
 * until because the screens fill in asynchronously. Clicks go through tap, inRowOf and answer,
 * each started intent is read with StandIn.nextIntent and launched to follow the user on, and
 * outcomes are checked on the seeded server objects such as challenge participants and invitation
 * status.
 */
package com.galvimex.andmaraphon.ui.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.batch.android.Batch;
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.bo.user.ASOUser;
import com.galvimex.andmaraphon.db.AppDatabase;
import com.galvimex.andmaraphon.db.model.DBConnectedSportApp;
import com.galvimex.andmaraphon.ui.challenges.fragment.ChallengesListFragment;
import com.galvimex.andmaraphon.ui.challenges.viewmodel.ChallengesListViewModel;
import com.galvimex.andmaraphon.ui.statistics.StatisticComparisonActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.AsoModule;

/** The challenges home of a signed-in runner, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ChallengesActivityTest {

    /**
     * JUnit requires a rule field to be public; the rule provides the server and its aso and
     * timeTo modules used throughout.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The activity currently under test, read only to describe the screen in timeout messages;
     * each test updates it as it moves to another screen.
     */
    private Activity screen;

    /**
     * Waits through StandIn.waitUntil and, on timeout, rethrows with the current screen's class,
     * its visible texts and the server's log, so a failure shows what was on screen and what
     * reached the server.
     */
    private void until(java.util.function.BooleanSupplier condition) {
        try {
            StandIn.waitUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out on " + (screen == null ? null : screen.getClass().getSimpleName() + " " + texts(screen)) + " " + standIn.server.log);
        }
    }

    @org.junit.Before
    public void logs() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    /**
     * One day in milliseconds, 86 400 000; the long literal keeps startDays * DAY in long
     * arithmetic, whereas in int 30 days would already overflow.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private AsoModule.Runner me;

    private AsoModule.Runner signIn() {
        return signIn(null);
    }

    /** With an event sign-in id, as a runner signed in through the event registration service. */
    private AsoModule.Runner signIn(String activeId) {
        // Creates the runner on the server and copies its fields into an ASOUser carrying the
        // token from aso.tokenFor, so the app's calls go out as this runner.
        me = standIn.aso.addRunner("me@example.org", "pw", "Anna", "Martin");
        ASOUser user = new ASOUser(me.lastname, me.firstname, me.email, me.birthdate, me.gender, me.profileType,
                me.country, me.bib, me.sas, String.valueOf(me.id), 0, "", standIn.aso.tokenFor(me), false);
        // the repository outlives one test's application: a runner left signed in by an earlier test signs out first
        if (ProjectApi.INSTANCE.getAccountRepository().isLoggedId()) ProjectApi.INSTANCE.getAccountRepository().removeAccount().blockingAwait();
        // Without an event id the first overload is used; with one, the assignments store the id
        // in me.timetoId and set me.trialRegistered to false before passing them on, so a test can
        // later wait for that flag to change.
        if (activeId == null) ProjectApi.INSTANCE.getAccountRepository().addAccount(user, null, true);
        else ProjectApi.INSTANCE.getAccountRepository().addAccount(user, me.timetoId = activeId, null, me.trialRegistered = false);
        return me;
    }

    private AsoModule.Challenge challenge(String name, int startDays, int endDays) {
        // Start and end are whole days from now: (-2, 5) is under way, (10, 20) is upcoming and
        // (-20, -10) is already over.
        long now = System.currentTimeMillis();
        return standIn.aso.addChallenge(name, new Date(now + startDays * DAY), new Date(now + endDays * DAY), 10);
    }

    private static void connectSportApp() throws InterruptedException {
        // The connected-app row is written on its own thread, off the main thread as the app does,
        // and join makes sure the row exists before the test continues.
        String fitbit = RuntimeEnvironment.getApplication().getString(R.string.connected_app_fitbit_id);
        Thread write = new Thread(() -> AppDatabase.Companion.getInstance().userDao().addUserApp(new DBConnectedSportApp(fitbit, 1L)));
        write.start();
        write.join();
    }

    private static ChallengesListViewModel listViewModel(Activity activity) {
        // ViewModelProviders.of on the fragment returns the ViewModel that fragment already holds,
        // so the test reads the same state the list shows.
        ChallengesListFragment f = (ChallengesListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.challenges_list_fragment);
        return ViewModelProviders.of(f).get(ChallengesListViewModel.class);
    }

    static List<String> texts(Activity activity) {
        return StandIn.texts(activity.getWindow().getDecorView());
    }

    /** The shown view of that id inside the row (an ancestor) that shows the text. */
    static View inRowOf(Activity activity, String text, int id) {
        View row = find(activity.getWindow().getDecorView(), text);
        // Walks up from the text view through its ancestors and returns the first shown view with
        // that id, so the nearest row's button wins over a same-id button in another row.
        while (row != null) {
            View v = row.findViewById(id);
            if (v != null && v.isShown()) return v;
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        throw new AssertionError("no view " + id + " near " + text);
    }

    static View find(View view, String text) {
        // Depth-first and skipping hidden subtrees, it returns the first TextView whose text
        // contains the given text as a substring, so a search for a number can match inside a
        // longer text.
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private Activity home() {
        // setup takes the activity through create, start and resume, so it is on screen when
        // returned.
        return Robolectric.buildActivity(ChallengesActivity.class, ChallengesActivity.Companion.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void homeListsChallengesUnderTheirStatusAndAnnouncesAnObtainedBadgeOnce() {
        signIn();
        challenge("Spring 10K", -2, 5);
        challenge("Summer 20K", 10, 20);
        AsoModule.Challenge done = challenge("Winter 5K", -20, -10);
        // Putting the finished challenge's id in the runner's badge set marks its badge as
        // obtained.
        standIn.aso.badges.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(done.id);

        Activity activity = home();

        screen = activity;
        until(() -> texts(activity).contains("Summer 20K") && find(activity.getWindow().getDecorView(), "Winter 5K") != null);
        // the sticky headers the list draws over its rows: one per status, with its count
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ChallengesListFragment.ChallengesAdapter adapter = (ChallengesListFragment.ChallengesAdapter) list.getAdapter();
        List<String> headers = new ArrayList<>();
        // Rebuilds the sticky headers the list draws: positions with a negative header id have
        // none, and a position sharing the previous position's header id belongs to that header's
        // group, so each group yields one header bound at its first position.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getHeaderId(i) < 0 || (i > 0 && adapter.getHeaderId(i) == adapter.getHeaderId(i - 1))) continue;
            BindableViewHolder<?> header = adapter.onCreateHeaderViewHolder(list);
            adapter.onBindHeaderViewHolder(header, i);
            headers.add(((TextView) header.itemView.findViewById(R.id.name)).getText() + " " + ((TextView) header.itemView.findViewById(R.id.numberRight)).getText());
        }
        // Each of the three challenges falls into its own status group, so every header counts 1.
        assertEquals(List.of(str(R.string.challenges_header_going) + " 1", str(R.string.challenges_header_upcoming) + " 1",
                str(R.string.challenges_header_finished) + " 1"), headers);

        // the badge won in "Winter 5K" is announced on top until the runner says OK
        inRowOf(activity, "Winter 5K", R.id.okContainer).performClick();
        // The OK control vanishes once the badge is acknowledged, while all three challenges stay
        // listed.
        until(() -> activity.getWindow().getDecorView().findViewById(R.id.okContainer) == null);
        assertTrue(texts(activity).containsAll(List.of("Spring 10K", "Summer 20K", "Winter 5K")));
    }

    @Test
    public void sharingAnObtainedBadgeOffersItsImage() {
        signIn();
        AsoModule.Challenge done = challenge("Winter 5K", -20, -10);
        standIn.aso.badges.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(done.id);
        Activity activity = home();
        screen = activity;
        until(() -> find(activity.getWindow().getDecorView(), "Winter 5K") != null);
        inRowOf(activity, "Winter 5K", R.id.shareContainer).performClick();
        Intent send = StandIn.nextIntent(activity);
        // The share may come wrapped in a chooser; the send intent is then read from its
        // EXTRA_INTENT.
        if (Intent.ACTION_CHOOSER.equals(send.getAction())) send = send.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void sharingATrophyToAnAppSendsItTheImageOrOpensItsStorePage() throws Exception {
        signIn();
        challenge("Spring 10K", -2, 5);
        Activity activity = home();
        screen = activity;
        until(() -> texts(activity).contains("Spring 10K"));
        tap(find(activity.getWindow().getDecorView(), "Spring 10K"));
        Activity details = StandIn.launch(StandIn.nextIntent(activity));
        screen = details;
        // Waits until the share button has a click listener before clicking it.
        until(() -> details.findViewById(R.id.shareTwitter).hasOnClickListeners());

        android.content.pm.PackageInfo twitter = new android.content.pm.PackageInfo();
        // Installing a package under the target app's name in the shadow package manager makes the
        // app treat it as installed, so the share goes straight to that package.
        twitter.packageName = "com.twitter.android";
        shadowOf(details.getPackageManager()).installPackage(twitter);
        details.findViewById(R.id.shareTwitter).performClick();
        Intent send = StandIn.nextIntent(details);
        assertEquals(List.of(Intent.ACTION_SEND, "com.twitter.android"), List.of(send.getAction(), send.getPackage()));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // Messenger is not installed: its store page
        details.findViewById(R.id.shareFacebookMessenger).performClick();
        Intent store = StandIn.nextIntent(details);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URL must end with the missing package's id; the assertion message prints the
        // URL.
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=com.facebook.orca"));
    }

    @Test
    public void takingPartAsksForASportAppFirstThenJoins() throws Exception {
        signIn();
        AsoModule.Challenge c = challenge("Spring 10K", -2, 5);
        Activity activity = home();
        screen = activity;
        until(() -> texts(activity).contains(str(R.string.challenges_participate)));

        tap(find(activity.getWindow().getDecorView(), str(R.string.challenges_participate)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no sport app connected, the tap opens a dialog with the no-device message and the
        // server records no participant.
        assertTrue(find(dialog.getWindow().getDecorView(), str(R.string.no_conncted_device_message)) != null);
        assertTrue(c.participants.isEmpty());
        dialog.dismiss();

        connectSportApp();
        // The list's ViewModel must see the new connected-app row before the second tap, or the
        // same dialog would show again.
        until(() -> listViewModel(activity).hasAppsConnected());
        tap(find(activity.getWindow().getDecorView(), str(R.string.challenges_participate)));
        until(() -> c.participants.contains(me.id));
    }

    @Test
    public void runnerNotOnTheEventRegistersThroughThePageThenJoins() throws Exception {
        String eid = "eid-anna";
        signIn(eid);
        standIn.timeTo.addPerson(eid, "Anna", "Martin");
        connectSportApp();
        AsoModule.Challenge c = challenge("Spring 10K", -2, 5);
        Activity activity = home();
        screen = activity;
        until(() -> listViewModel(activity).hasAppsConnected() && texts(activity).contains(str(R.string.challenges_participate)));

        // not registered on the event: the dialog's link opens the registration page
        tap(find(activity.getWindow().getDecorView(), str(R.string.challenges_participate)));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        android.text.Spanned text = (android.text.Spanned) message.getText();
        // The first clickable span in the dialog message is the registration link; clicking it
        // must start WebActivity without joining.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(message);
        Intent page = StandIn.nextIntent(activity);
        assertEquals(com.galvimex.andmaraphon.ui.web.WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(c.participants.isEmpty());

        // registered on the event on that page, then back
        standIn.timeTo.register(eid, ProjectApi.INSTANCE.getConfig().getLogin().getTimetoEventId(), "1234", "semi");
        // The runner is now registered on the configured event on the server, and the page's
        // result is delivered as RESULT_CANCELED; the wait ends once the runner's trialRegistered
        // is true and the first challenge has no unavailability reasons left.
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
        until(() -> me.trialRegistered && listViewModel(activity).getChallenges().getValue().get(0).getChallengeUnavailabilityReasons().isEmpty());
        tap(find(activity.getWindow().getDecorView(), str(R.string.challenges_participate)));
        until(() -> c.participants.contains(me.id));
    }

    @Test
    public void detailsShowDescriptionMyStatsAndFriendsToCompareWith() throws Exception {
        signIn();
        AsoModule.Challenge c = challenge("Spring 10K", -2, 5);
        c.description = "Run ten kilometres this week";
        // The runner and the friend both take part, each with one run dated now, so the details
        // can list the friend and show progress for the runner.
        c.participants.add(me.id);
        AsoModule.Runner friend = standIn.aso.addRunner("bob@example.org", "pw", "Bob", "Durand");
        standIn.aso.addFriends(me, friend);
        c.participants.add(friend.id);
        standIn.aso.addRun(me, new Date(), 4, 0.5, "running");
        standIn.aso.addRun(friend, new Date(), 7, 0.75, "running");

        Activity activity = home();

        screen = activity;
        until(() -> texts(activity).contains("Spring 10K"));
        tap(find(activity.getWindow().getDecorView(), "Spring 10K"));
        Activity details = StandIn.launch(StandIn.nextIntent(activity));
        screen = details;
        until(() -> find(details.getWindow().getDecorView(), "Bob") != null
                && find(details.getWindow().getDecorView(), "Run ten kilometres") != null);
        // The assertion messages print every visible text, which helps when the shown figures
        // differ.
        assertTrue(texts(details).toString(), find(details.getWindow().getDecorView(), "70%") != null);
        assertTrue(texts(details).toString(), find(details.getWindow().getDecorView(), "40") != null);

        // the stats explanation page
        details.findViewById(R.id.info).performClick();
        Activity info = StandIn.launch(StandIn.nextIntent(details));
        screen = info;
        assertTrue(((TextView) info.findViewById(R.id.infoTitle)).getText().length() > 0);

        // compare with the friend
        inRowOf(details, "Bob", R.id.compareButton).performClick();
        Intent next = StandIn.nextIntent(details);
        assertEquals(StatisticComparisonActivity.class.getName(), next.getComponent().getClassName());
        Activity compare = StandIn.launch(next);
        screen = compare;
        until(() -> find(compare.getWindow().getDecorView(), "Bob") != null);
        List<String> shown = texts(compare);
        assertTrue(shown.toString(), shown.containsAll(List.of("Anna Martin", "Bob Durand")));
    }

    @Test
    public void invitationsAreAcceptedRefusedCancelledAndSent() throws Exception {
        signIn();
        connectSportApp();
        AsoModule.Challenge c = challenge("Duo 10K", -2, 5);
        c.type = "duo_challenge";
        AsoModule.Runner bob = standIn.aso.addRunner("bob@example.org", "pw", "Bob", "Durand");
        AsoModule.Runner cleo = standIn.aso.addRunner("cleo@example.org", "pw", "Cleo", "Petit");
        AsoModule.Runner dan = standIn.aso.addRunner("dan@example.org", "pw", "Dan", "Roux");
        // Two invitations are received by the runner and one is sent by the runner, so the list
        // holds both kinds.
        AsoModule.Invitation fromBob = standIn.aso.addInvitation(c, bob, me);
        AsoModule.Invitation fromCleo = standIn.aso.addInvitation(c, cleo, me);
        AsoModule.Invitation toDan = standIn.aso.addInvitation(c, me, dan);

        Activity activity = home();

        screen = activity;
        until(() -> listViewModel(activity).hasAppsConnected() && texts(activity).contains(str(R.string.challenges_invitation)));
        tap(find(activity.getWindow().getDecorView(), str(R.string.challenges_invitation)));
        Activity invitations = StandIn.launch(StandIn.nextIntent(activity));
        screen = invitations;
        until(() -> find(invitations.getWindow().getDecorView(), "Dan") != null);

        // Positive on a received invitation accepts it, negative refuses it, and positive on a
        // sent one cancels it; accepting also adds the runner to the participants.
        answer(invitations, "Bob", DialogInterface.BUTTON_POSITIVE);
        until(() -> fromBob.status.equals("accepted"));
        answer(invitations, "Cleo", DialogInterface.BUTTON_NEGATIVE);
        until(() -> fromCleo.status.equals("refused"));
        answer(invitations, "Dan", DialogInterface.BUTTON_POSITIVE);
        until(() -> toDan.status.equals("cancelled"));
        assertTrue(c.participants.contains(me.id));

        // the invite button opens the friends list to invite from (inviting there: duoAsksForATargetDistanceThenInvitesAPartner)
        invitations.findViewById(R.id.inviteFriendButton).performClick();
        Intent next = StandIn.nextIntent(invitations);
        assertEquals(com.galvimex.andmaraphon.ui.friends.FriendsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void duoAsksForATargetDistanceThenInvitesAPartner() throws Exception {
        signIn();
        connectSportApp();
        AsoModule.Challenge c = challenge("Duo 10K", -2, 5);
        c.type = "duo_challenge";
        AsoModule.Runner eve = standIn.aso.addRunner("eve@example.org", "pw", "Eve", "Blanc");
        standIn.aso.addFriends(me, eve);

        Activity activity = home();

        screen = activity;
        until(() -> listViewModel(activity).hasAppsConnected() && texts(activity).contains(str(R.string.challenges_participate)));
        tap(find(activity.getWindow().getDecorView(), str(R.string.challenges_participate)));
        // Tapping participate on the duo challenge shows the target distance picker.
        until(() -> activity.findViewById(R.id.imagePlusDistance) != null);
        TextView value = activity.findViewById(R.id.textDistanceValue);
        String before = value.getText().toString();
        activity.findViewById(R.id.imagePlusDistance).performClick();
        activity.findViewById(R.id.imagePlusDistance).performClick();
        until(() -> !value.getText().toString().equals(before));
        // The displayed value may use a decimal comma, so it is swapped for a dot before parsing;
        // two taps raise it by 1 in all, so each tap is expected to add 0.5.
        double distance = Double.parseDouble(value.getText().toString().replace(',', '.'));
        assertEquals(Double.parseDouble(before.replace(',', '.')) + 1, distance, 0.001);

        // A second passes before the continue tap so the app does not ignore it as too close to
        // the last plus tap.
        later();
        activity.findViewById(R.id.buttonContinue).performClick();
        Activity friends = StandIn.launch(StandIn.nextIntent(activity));
        screen = friends;
        until(() -> find(friends.getWindow().getDecorView(), "Eve") != null);
        later();
        inRowOf(friends, "Eve", R.id.inviteFriendButton).performClick();
        // The wait ends when the server holds an invitation to that friend whose target equals the
        // chosen distance; sending it does not make the runner a participant.
        until(() -> standIn.aso.invitations.stream().anyMatch(i -> i.targetId == eve.id && i.target != null && i.target == distance));
        assertTrue(c.participants.isEmpty());
    }

    @Test
    public void anInvitationPushOnAnOpenScreenOffersToShowTheInvitation() {
        signIn();
        Activity activity = home();
        screen = activity;
        Bundle push = new Bundle();
        push.putString("type", "challenge_participation_request");
        // The push carries a type and a JSON data payload; the dialog must show its body text, and
        // the positive button opens ChallengeInvitationActivity with challenge id 42 from that
        // payload.
        push.putString("data", "{\"challenge_id\":42,\"sender_id\":1,\"target_id\":2,\"year_id\":2021,\"collectiv_id\":0,"
                + "\"type\":\"challenge_participation_request\",\"body\":\"Bob invites you to Duo 10K\"}");
        // Batch.Push.receive hands the bundle to the app as a received push while the home screen
        // is open.
        Batch.Push.receive(RuntimeEnvironment.getApplication(), push);
        until(() -> ShadowDialog.getLatestDialog() != null
                && StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Bob invites you to Duo 10K"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = StandIn.nextIntent(activity);
        assertEquals(ChallengeInvitationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra(ChallengeInvitationActivity.CHALLENGE_ID_EXTRA, 0));
    }

    /** Lets a second pass, as between two taps of a person (the app ignores taps closer than half a second). */
    private static void later() {
        // idleFor moves the main looper's clock one second ahead and runs what falls due, more
        // than the half-second gap the app needs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Taps the view, or the nearest enclosing view that takes taps. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static void answer(Activity activity, String name, int button) {
        // Taps the named row, then the given button of the dialog that tap opened.
        tap(find(activity.getWindow().getDecorView(), name));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
    }
}
