/*
 * Exercises the rankings tab of the signed-in runner's profile against AsoModule data that
 * openMyRankings seeds: four runners in two groups, each with runs dated a day back. Every test
 * starts from that setup's state, with the rankings page selected and its default list already
 * confirmed. The helpers find views through tab, which picks the rankings fragment, so ids shared
 * with other tabs never match the wrong list. choose and chooseType drive the criterion spinner
 * and the type dialog, and shows polls the row names until they match or fails with both lists.
 */
package com.galvimex.andmaraphon.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.SignedIn;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.bo.user.AccountRelation;
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileFilterViewState;
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsFragment;
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsFilter;
import com.galvimex.andmaraphon.ui.statistics.StatisticComparisonActivity;

import org.junit.Before;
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

/** Rankings tab of my profile; runs only in the enterprise build (-Denterprise=true, pom profile enterprise). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ProfileRankingsEnterpriseTest {

    /**
     * A fresh StandIn per test; its aso module holds the runners, groups and runs that the screens
     * read.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Kept so the compare test can check that the intent carries this runner's id.
     */
    private AsoModule.Runner anna;
    /**
     * The profile activity opened in setup, shared by every test and passed to each helper.
     */
    private FragmentActivity a;

    @Before
    public void openMyRankings() {
        AsoModule aso = standIn.aso;
        aso.groups.put(1L, "Acme");
        aso.groups.put(2L, "Beta");
        AsoModule.Runner me = aso.addRunner("me@example.org", "pw", "Mia", "Martin");
        anna = aso.addRunner("anna@example.org", "pw", "Anna", "Zola");
        AsoModule.Runner bob = aso.addRunner("bob@example.org", "pw", "Bob", "Bern");
        AsoModule.Runner carl = aso.addRunner("carl@example.org", "pw", "Carl", "Cole");
        // Mia, Anna and Bob share group 1 and Carl alone is in group 2, so the group chooser later
        // has exactly one other group to offer.
        me.groupId = anna.groupId = bob.groupId = 1L;
        carl.groupId = 2L;
        // 86,400,000 ms is 24 hours, so every run is dated yesterday.
        Date day = new Date(System.currentTimeMillis() - 86_400_000L);
        // Summed per runner the two figures are Mia 20 and 2, Anna 30 and 3, Bob 8 and 1, Carl 120
        // and 12, with run counts 2, 1, 4 and 3; every order checked below follows from these.
        for (int i = 0; i < 2; i++) aso.addRun(me, day, 10, 1, "running");
        aso.addRun(anna, day, 30, 3, "running");
        for (int i = 0; i < 4; i++) aso.addRun(bob, day, 2, 0.25, "running");
        for (int i = 0; i < 3; i++) aso.addRun(carl, day, 40, 4, "running");
        // Signs in as Mia, so the profile opened as MY is hers and her row is the one that offers
        // no comparison.
        SignedIn.as(aso, me);

        Intent intent = ProfileActivity.Companion.getCallingIntent(RuntimeEnvironment.getApplication(), null, AccountRelation.MY, false);
        a = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.profileViewPager);
        // The pager fills asynchronously, so the wait requires all four tabs before page 2 is
        // read.
        StandIn.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Confirms that index 2 is the rankings tab before selecting it, so a reordered pager
        // fails here rather than in a list check.
        assertEquals(a.getString(R.string.profile_tabs_rankings), pager.getAdapter().getPageTitle(2).toString());
        pager.setCurrentItem(2);
        // runners of my group, the default type, by total challenges (all 0: the server's order)
        shows(a, List.of("Mia", "Anna", "Bob"));
    }

    @Test
    public void rankingsSortedByTheChosenCriterionAndType() {
        // runners of my group, then groups, then everyone
        choose(a, ProfileRankingsFilter.TOTAL_DISTANCE);
        // Anna's 30 and 3 beat Mia's 20 and 2 and Bob's 8 and 1, whichever of the two figures is
        // the distance.
        shows(a, List.of("Anna", "Mia", "Bob"));
        chooseType(a, 1);
        assertEquals(a.getString(R.string.profile_rankings_type_group), ((TextView) tab(a).findViewById(R.id.rankingType)).getText().toString());
        // Beta holds only Carl at 120 and 12, which is above Acme's 58 and 6.
        shows(a, List.of("Beta", "Acme"));
        choose(a, ProfileRankingsFilter.TOTAL_ACTIVITIES);
        // By run count Acme has 2 + 1 + 4 = 7 against Beta's 3.
        shows(a, List.of("Acme", "Beta"));
        chooseType(a, 2);
        // Everyone by run count: Bob 4, Carl 3, Mia 2, Anna 1.
        shows(a, List.of("Bob", "Carl", "Mia", "Anna"));
        RecyclerView list = tab(a).findViewById(R.id.recyclerView);
        // The top row shows Bob's count of 4 as its result and rank 1 with a trailing dot.
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.result)).getText().toString());
        assertEquals("1.", ((TextView) list.getChildAt(0).findViewById(R.id.rank)).getText().toString());
    }

    @Test
    public void anotherRunnersRowComparesWithHimMineDoesNot() {
        RecyclerView list = tab(a).findViewById(R.id.recyclerView);
        // Row 0 is Mia herself in the default order, so her compare button must start no activity.
        list.getChildAt(0).findViewById(R.id.compareButton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Row 1 is Anna, the second runner in the default order.
        list.getChildAt(1).findViewById(R.id.compareButton).performClick();
        Intent compare = StandIn.nextIntent(a);
        assertEquals(StatisticComparisonActivity.class.getName(), compare.getComponent().getClassName());
        assertEquals(String.valueOf(anna.id), compare.getStringExtra("extra_user_id"));
    }

    @Test
    public void myGroupComparesWithAnotherGroupOfTheCompany() {
        // compareRow is a ProfileActivityTest helper; the dialog it opens here has four options,
        // and the last, index 3, leads to the group chooser.
        ProfileActivityTest.compareRow(a).performClick();
        androidx.appcompat.app.AlertDialog options = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, options.getListView().getAdapter().getCount());
        options.getListView().performItemClick(null, 3, 3);
        // the chooser lists the groups I am not a member of
        RecyclerView[] groups = new RecyclerView[1];
        // Scans each top fragment's child manager for the chooser tagged ChooseGroup, and waits
        // until its list has exactly one row, Beta.
        StandIn.waitUntil(() -> a.getSupportFragmentManager().getFragments().stream()
                .map(f -> f.getChildFragmentManager().findFragmentByTag("ChooseGroup")).filter(f -> f != null && f.getView() != null)
                .anyMatch(f -> (groups[0] = f.getView().findViewById(R.id.recycler)).getChildCount() == 1));
        groups[0].getChildAt(0).performClick();
        Intent compare = StandIn.nextIntent(a);
        assertEquals(StatisticComparisonActivity.class.getName(), compare.getComponent().getClassName());
        // Beta's id 2 travels as a string extra.
        assertEquals("2", compare.getStringExtra("extra_group_id"));
    }

    /**
     * Selects each item whose filter matches; with no match the spinner keeps its current item,
     * and the next shows call fails on timeout.
     */
    private static void choose(FragmentActivity a, ProfileRankingsFilter criterion) {
        Spinner spinner = tab(a).findViewById(R.id.contentFilter);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((ProfileFilterViewState) spinner.getAdapter().getItem(i)).getFilter() == criterion) spinner.setSelection(i);
        }
    }

    /**
     * Opens the ranking type dialog and clicks item which, passed as both position and id; setup's
     * comments give 1 as groups and 2 as everyone.
     */
    private static void chooseType(FragmentActivity a, int which) {
        tab(a).findViewById(R.id.rankingType).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    /** The rankings tab's view (the other tabs have lists with the same ids). */
    private static View tab(FragmentActivity a) {
        // findFirst().get() throws if no rankings fragment is attached, and requireView throws if
        // that fragment has no view yet.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileRankingsFragment).findFirst().get().requireView();
    }

    /**
     * Polls until the visible names equal the expected list, in order.
     */
    private static void shows(FragmentActivity a, List<String> names) {
        try {
            StandIn.waitUntil(() -> names(a).equals(names));
        } catch (AssertionError timedOut) {
            // Asserting again on timeout turns a bare wait failure into a message that shows the
            // expected and actual names.
            assertEquals(names, names(a));
        }
    }

    /**
     * Reads the name text of each attached row in order; returns an empty list while the list is
     * missing or hidden, and skips rows whose name view is not a TextView.
     */
    private static List<String> names(FragmentActivity a) {
        List<String> names = new ArrayList<>();
        RecyclerView list = tab(a).findViewById(R.id.recyclerView);
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.name);
            if (name instanceof TextView) names.add(((TextView) name).getText().toString());
        }
        return names;
    }
}
