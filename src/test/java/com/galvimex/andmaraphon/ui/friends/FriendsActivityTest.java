package com.galvimex.andmaraphon.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.SignedIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.AsoModule;

/** Friends screen signed in, against the stand-in ASO server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FriendsActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private AsoModule.Runner me, anna, bruno, carla, dan;

    @Before
    public void signIn() {
        AsoModule aso = standIn.aso;
        me = aso.addRunner("me@example.org", "pw", "Mia", "Martin");
        anna = aso.addRunner("anna@example.org", "pw", "Anna", "Zola");
        bruno = aso.addRunner("bruno@example.org", "pw", "Bruno", "Abel");
        carla = aso.addRunner("carla@example.org", "pw", "Carla", "Costa");
        dan = aso.addRunner("dan@example.org", "pw", "Dan", "Dupont");
        aso.addFriends(me, anna);
        aso.addFriends(me, bruno);
        SignedIn.as(aso, me);
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    private Activity open(Intent intent) {
        return Robolectric.buildActivity(FriendsActivity.class, intent).setup().get();
    }

    private Activity open() {
        return open(FriendsActivity.Companion.getLaunchIntent(RuntimeEnvironment.getApplication(), null));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private RecyclerView list(Activity a, int id, int rows) {
        RecyclerView[] list = new RecyclerView[1];
        try {
            StandIn.waitUntil(() -> (list[0] = a.findViewById(id)) != null && list[0].isShown() && list[0].getChildCount() == rows);
        } catch (AssertionError e) {
            throw new AssertionError("DIAG " + standIn.server.log + " list=" + list[0] + " shown=" + (list[0] != null && list[0].isShown())
                    + " children=" + (list[0] == null ? -1 : list[0].getChildCount()) + " items=" + (list[0] == null || list[0].getAdapter() == null ? -1 : list[0].getAdapter().getItemCount()));
        }
        return list[0];
    }

    @Test
    public void listsFriendsSortedByLastName() {
        Activity a = open();
        RecyclerView friends = list(a, R.id.friendsListRecycler, 2);
        assertEquals(List.of("Bruno Abel", "Anna Zola"), names(friends));
        friends.getChildAt(1).performClick();
        Intent profile = StandIn.nextIntent(a);
        assertEquals("com.galvimex.andmaraphon.ui.profile.ProfileActivity", profile.getComponent().getClassName());
    }

    @Test
    public void acceptsOneRequestAndRefusesAnother() {
        AsoModule.FriendRequest fromCarla = standIn.aso.addFriendRequest(carla, me);
        AsoModule.FriendRequest fromDan = standIn.aso.addFriendRequest(dan, me);
        Activity a = open();
        RecyclerView pending = list(a, R.id.pendingFriendsListRecycler, 2);
        assertEquals(List.of("Carla Costa", "Dan Dupont"), names(pending));
        pending.getChildAt(0).findViewById(R.id.addFriendButton).performClick();
        list(a, R.id.pendingFriendsListRecycler, 1).getChildAt(0).findViewById(R.id.rejectFriendButton).performClick();
        StandIn.waitUntil(() -> !a.findViewById(R.id.pendingContainer).isShown());
        assertEquals("accepted", fromCarla.status);
        assertEquals("refused", fromDan.status);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) currentFragment(a)).onRefresh();
        assertEquals(List.of("Bruno Abel", "Carla Costa", "Anna Zola"), names(list(a, R.id.friendsListRecycler, 3)));
    }

    @Test
    public void showsSentRequests() {
        standIn.aso.addFriendRequest(me, dan);
        Activity a = open();
        assertEquals(List.of("Dan Dupont"), names(list(a, R.id.noAcceptedFriendsListRecycler, 1)));
    }

    @Test
    public void removesAFriendBySwipingLeft() {
        Activity a = open();
        RecyclerView friends = list(a, R.id.friendsListRecycler, 2);
        View row = friends.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        float x = friends.getWidth() - 5;
        friends.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            friends.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * friends.getWidth() / 10f, y, 0));
        }
        friends.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        StandIn.waitUntil(() -> !standIn.aso.friendships.contains(Math.min(me.id, bruno.id) + "-" + Math.max(me.id, bruno.id))
                && friends.getChildCount() == 1);
        assertEquals(List.of("Anna Zola"), names(friends));
    }

    private static androidx.fragment.app.Fragment currentFragment(Activity a) {
        return ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()
                .get(((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void searchesRunnersAndSendsARequest() {
        Activity a = open();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        EditText input = a.findViewById(R.id.inputName);
        input.setText("cost");
        RecyclerView contacts = list(a, R.id.contactsListRecycler, 1);
        assertEquals(List.of("Carla Costa"), names(contacts));
        contacts.getChildAt(0).findViewById(R.id.addButtonLayout).performClick();
        StandIn.waitUntil(() -> standIn.aso.friendRequests.size() == 1);
        assertEquals(carla.id, standIn.aso.friendRequests.get(0).targetId);
        assertEquals(me.id, standIn.aso.friendRequests.get(0).senderId);

        input.setText("nobody");
        StandIn.waitUntil(() -> standIn.server.log.toString().contains("text=nobody") && contacts.getChildCount() == 0);
        assertFalse(a.findViewById(R.id.contactsTitle).isShown());
    }

    @Test
    public void invitesAFriendToADuoChallengeOnce() {
        AsoModule.Challenge duo = standIn.aso.addChallenge("Duo", new Date(), new Date(System.currentTimeMillis() + 86_400_000L), 21);
        duo.type = "duo_challenge";
        Intent intent = FriendsActivity.Companion.getFriendInvitationIntent(RuntimeEnvironment.getApplication(), duo.id, 10.5);
        for (String expected : new String[]{"challenge_invitation_sent", "challenge_invitation_already_invited"}) {
            Activity a = open(intent);
            RecyclerView friends = list(a, R.id.friendsListRecycler, 2);
            friends.getChildAt(0).findViewById(R.id.inviteFriendButton).performClick();
            AlertDialog[] dialog = new AlertDialog[1];
            StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && (dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
            int res = a.getResources().getIdentifier(expected, "string", a.getPackageName());
            assertEquals(a.getString(res), ((TextView) dialog[0].findViewById(android.R.id.message)).getText().toString());
            dialog[0].dismiss();
        }
        assertEquals(1, standIn.aso.invitations.size());
        assertEquals(bruno.id, standIn.aso.invitations.get(0).targetId);
        assertEquals(10.5, standIn.aso.invitations.get(0).target, 0.0);
    }
}
