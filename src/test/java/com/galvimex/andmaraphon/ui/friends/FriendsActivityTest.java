/*
 * Drives the friends screen through Robolectric while signed in as the runner me, and checks both
 * what it lists and what it sends to the ASO module held by the StandIn rule. Each test starts
 * from signIn, which seeds five runners, makes two of them friends of me and signs the app in. The
 * tests then open the activity and use list to wait until a RecyclerView has drawn an exact number
 * of rows. They read the row names with names, or read state straight from the ASO module. names
 * reads only attached child views, so the expected counts rely on every row fitting on the tall
 * screen that the qualifier sets.
 */
package com.galvimex.andmaraphon.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.SignedIn;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.ui.challenges.ChallengeInvitationActivity;
import com.galvimex.andmaraphon.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.AsoModule;

/** Friends screen signed in, against the stand-in ASO server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FriendsActivityTest {

    /**
     * Rule that gives each test its ASO module (aso), its config (init) and its request log
     * (server).
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Runners are made fresh for each test by signIn: me is the signed-in user, anna and bruno are
     * its friends, and carla and dan are strangers that the tests use for requests.
     */
    private AsoModule.Runner me, anna, bruno, carla, dan;

    @Before
    public void signIn() {
        AsoModule aso = standIn.aso;
        me = aso.addRunner("me@example.org", "pw", "Mia", "Martin");
        anna = aso.addRunner("anna@example.org", "pw", "Anna", "Zola");
        bruno = aso.addRunner("bruno@example.org", "pw", "Bruno", "Abel");
        carla = aso.addRunner("carla@example.org", "pw", "Carla", "Costa");
        dan = aso.addRunner("dan@example.org", "pw", "Dan", "Dupont");
        // Only anna and bruno are friends, so the friends list starts with exactly two rows.
        aso.addFriends(me, anna);
        aso.addFriends(me, bruno);
        PreferenceUtils.INSTANCE.setSavedYearId(standIn.init.config.getAsJsonObject("aso_api").get("year_id").getAsString());
        SignedIn.as(aso, me);
    }

    private static Activity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
    }

    private static Activity open() {
        return open(FriendsActivity.Companion.getLaunchIntent(RuntimeEnvironment.getApplication(), null));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads the R.id.name text of each attached child in layout order, so the list comes
            // out in the order the adapter shows.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The shown list of that id once it draws that many rows. */
    private static RecyclerView list(Activity a, int id, int rows) {
        // The one-slot array lets the lambda keep the view it finds, because a lambda cannot
        // assign a local variable.
        RecyclerView[] list = new RecyclerView[1];
        // The view must exist, be shown and have exactly rows children, so a list that has more
        // rows than expected keeps this waiting.
        StandIn.waitUntil(() -> (list[0] = a.findViewById(id)) != null && list[0].isShown() && list[0].getChildCount() == rows);
        return list[0];
    }

    /** Lets a second pass, as between two taps of a person (the app ignores taps closer than half a second). */
    private static void later() {
        // Idling the main looper moves the shadow clock one second ahead and runs any work posted
        // for that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String dialogMessage() {
        AlertDialog[] dialog = new AlertDialog[1];
        // Waits until the latest dialog is an AlertDialog that is showing, and stores it in the
        // slot while it checks.
        StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        String message = ((TextView) dialog[0].findViewById(android.R.id.message)).getText().toString();
        // The positive click dismisses the dialog, so a later call cannot match it again: its
        // isShowing check then fails.
        dialog[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return message;
    }

    @Test
    public void listsFriendsSortedByLastName() {
        Activity a = open();
        RecyclerView friends = list(a, R.id.friendsListRecycler, 2);
        // Sorted by last name, so Abel comes before Zola.
        assertEquals(List.of("Bruno Abel", "Anna Zola"), names(friends));
        // Tapping the second row opens a profile, and nextIntent reads the intent that the
        // activity started.
        friends.getChildAt(1).performClick();
        assertEquals("com.galvimex.andmaraphon.ui.profile.ProfileActivity", StandIn.nextIntent(a).getComponent().getClassName());
    }

    @Test
    public void acceptsOneRequestAndRefusesAnother() {
        AsoModule.FriendRequest fromCarla = standIn.aso.addFriendRequest(carla, me);
        AsoModule.FriendRequest fromDan = standIn.aso.addFriendRequest(dan, me);
        Activity a = open();
        RecyclerView pending = list(a, R.id.pendingFriendsListRecycler, 2);
        assertEquals(List.of("Carla Costa", "Dan Dupont"), names(pending));
        // Accepting carla's request removes her row, so the list is awaited again at one row
        // before dan's request is refused.
        pending.getChildAt(0).findViewById(R.id.addFriendButton).performClick();
        list(a, R.id.pendingFriendsListRecycler, 1).getChildAt(0).findViewById(R.id.rejectFriendButton).performClick();
        // The pending block hides once no request is left.
        StandIn.waitUntil(() -> !a.findViewById(R.id.pendingContainer).isShown());
        assertEquals("accepted", fromCarla.status);
        assertEquals("refused", fromDan.status);
        // Carla now sits among the friends, placed between Abel and Zola by last name.
        assertEquals(List.of("Bruno Abel", "Carla Costa", "Anna Zola"), names(list(a, R.id.friendsListRecycler, 3)));
    }

    @Test
    public void showsSentRequests() {
        // Requests sent by me show in their own list, sorted the same way: Costa comes before
        // Dupont even though dan's request was added first.
        standIn.aso.addFriendRequest(me, dan);
        standIn.aso.addFriendRequest(me, carla);
        Activity a = open();
        assertEquals(List.of("Carla Costa", "Dan Dupont"), names(list(a, R.id.noAcceptedFriendsListRecycler, 2)));
    }

    @Test
    public void removesAFriendBySwipingLeft() {
        Activity a = open();
        RecyclerView friends = list(a, R.id.friendsListRecycler, 2);
        View row = friends.getChildAt(0);
        // The touch lands at the row's vertical centre, 5 px inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = friends.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        friends.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of the width each, 10 ms apart. At a width of 400 px the pointer
        // goes from x 395 to 395 - 400 = -5 over 100 ms, a full-width swipe to the left.
        for (int i = 1; i <= 10; i++) {
            friends.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * friends.getWidth() / 10f, y, 0));
        }
        // The finger lifts at x 0, 110 ms after the down event.
        friends.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        // The friendship key is built from the two ids joined by a dash, lower id first, so it
        // matches whichever order addFriends was given.
        StandIn.waitUntil(() -> !standIn.aso.friendships.contains(Math.min(me.id, bruno.id) + "-" + Math.max(me.id, bruno.id))
                && friends.getChildCount() == 1);
        assertEquals(List.of("Anna Zola"), names(friends));
    }

    @Test
    public void searchesRunnersAndSendsARequest() {
        Activity a = open();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        EditText input = a.findViewById(R.id.inputName);
        // The partial text matches only one runner, by last name.
        input.setText("cost");
        RecyclerView contacts = list(a, R.id.contactsListRecycler, 1);
        assertEquals(List.of("Carla Costa"), names(contacts));
        contacts.getChildAt(0).findViewById(R.id.addButtonLayout).performClick();
        // The request reaches the server asynchronously, so the test waits for it before reading
        // it.
        StandIn.waitUntil(() -> standIn.aso.friendRequests.size() == 1);
        assertEquals(carla.id, standIn.aso.friendRequests.get(0).targetId);
        assertEquals(me.id, standIn.aso.friendRequests.get(0).senderId);

        input.setText("nobody");
        // A search with no match hides the contacts title and empties the list.
        StandIn.waitUntil(() -> !a.findViewById(R.id.contactsTitle).isShown());
        assertEquals(0, contacts.getChildCount());
        // The server log shows that the search term went out as the text parameter.
        assertTrue(standIn.server.log.toString().contains("text=nobody"));
    }

    /** From a duo challenge's invitations screen: the friends list invites once, then tells it is already done. */
    @Test
    public void invitesAFriendToADuoChallengeOnce() throws Exception {
        // The challenge runs from now until one day later (86,400,000 ms).
        AsoModule.Challenge duo = standIn.aso.addChallenge("Duo", new Date(), new Date(System.currentTimeMillis() + 86_400_000L), 21);
        // Setting the type after creation turns it into the duo challenge this test is about.
        duo.type = "duo_challenge";
        Activity invitations = Robolectric.buildActivity(ChallengeInvitationActivity.class,
                ChallengeInvitationActivity.Companion.getLaunchIntent(RuntimeEnvironment.getApplication(), duo.id)).setup().get();
        // Both passes tap the same friend: the first expects the sent message and the second the
        // already-invited message.
        for (int expected : new int[]{R.string.challenge_invitation_sent, R.string.challenge_invitation_already_invited}) {
            invitations.findViewById(R.id.inviteFriendButton).performClick();
            // The invitations screen starts the friends screen, which is launched here from that
            // intent.
            Activity a = StandIn.launch(StandIn.nextIntent(invitations));
            RecyclerView friends = list(a, R.id.friendsListRecycler, 2);
            // The friends screen drops taps that come within half a second of an earlier one, so
            // the clock moves on before the invite tap.
            later();
            // Row 0 is bruno, who comes first by last name.
            friends.getChildAt(0).findViewById(R.id.inviteFriendButton).performClick();
            assertEquals(a.getString(expected), dialogMessage());
        }
        // Two taps stored only one invitation, for bruno, and its target field stays null.
        assertEquals(1, standIn.aso.invitations.size());
        assertEquals(bruno.id, standIn.aso.invitations.get(0).targetId);
        assertNull(standIn.aso.invitations.get(0).target);
    }
}
