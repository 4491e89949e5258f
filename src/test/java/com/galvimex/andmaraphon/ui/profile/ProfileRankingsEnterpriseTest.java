package com.galvimex.andmaraphon.ui.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.SignedIn;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.bo.user.AccountRelation;
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileFilterViewState;
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.AsoModule;

/** Rankings tab of my profile; runs only in the enterprise build (-Denterprise=true, pom profile enterprise). */
@RunWith(RobolectricTestRunner.class)
public class ProfileRankingsEnterpriseTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void rankingsSortedByTheChosenCriterion() {
        AsoModule aso = standIn.aso;
        aso.groups.put(1L, "Acme");
        AsoModule.Runner me = aso.addRunner("me@example.org", "pw", "Mia", "Martin");
        AsoModule.Runner anna = aso.addRunner("anna@example.org", "pw", "Anna", "Zola");
        AsoModule.Runner bob = aso.addRunner("bob@example.org", "pw", "Bob", "Bern");
        for (AsoModule.Runner r : new AsoModule.Runner[]{me, anna, bob}) r.groupId = 1L;
        Date day = new Date(System.currentTimeMillis() - 86_400_000L);
        aso.addRun(anna, day, 30, 3, "running");
        aso.addRun(me, day, 20, 2, "running");
        for (int i = 0; i < 3; i++) aso.addRun(bob, day, 3, 0.5, "running");
        SignedIn.as(aso, me);

        Intent intent = ProfileActivity.Companion.getCallingIntent(RuntimeEnvironment.getApplication(), null, AccountRelation.MY, false);
        Activity a = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        StandIn.waitUntil(() -> ((ViewPager) a.findViewById(R.id.profileViewPager)).getAdapter().getCount() == 4);
        ((ViewPager) a.findViewById(R.id.profileViewPager)).setCurrentItem(2);
        Spinner[] filter = new Spinner[1];
        StandIn.waitUntil(() -> (filter[0] = a.findViewById(R.id.contentFilter)) != null && filter[0].getCount() > 0);

        assertEquals(List.of("Anna Zola", "Mia Martin", "Bob Bern"), namesSortedBy(a, filter[0], ProfileRankingsFilter.TOTAL_DISTANCE));
        assertEquals(List.of("Bob Bern", "Anna Zola", "Mia Martin"), namesSortedBy(a, filter[0], ProfileRankingsFilter.TOTAL_ACTIVITIES));
    }

    private static List<String> namesSortedBy(Activity a, Spinner spinner, ProfileRankingsFilter criterion) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((ProfileFilterViewState) spinner.getAdapter().getItem(i)).getFilter() == criterion) spinner.setSelection(i);
        }
        List<String> names = new ArrayList<>();
        StandIn.waitUntil(() -> {
            names.clear();
            RecyclerView list = a.findViewById(R.id.recyclerView);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.name);
                if (name != null) names.add(name.getText().toString());
            }
            return names.size() == 3 && names.get(0).equals(criterion == ProfileRankingsFilter.TOTAL_DISTANCE ? "Anna Zola" : "Bob Bern");
        });
        return names;
    }
}
