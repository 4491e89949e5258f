/*
 * Opens StatisticComparisonActivity for the signed-in runner and waits for totals from the seeded
 * AsoModule runs to appear in the screen's text. Assertions work on the joined texts of the whole
 * window, so a figure counts as shown wherever it appears. The sas test compares with another
 * runner and then changes the time and sport filters; the enterprise test compares the runner's
 * group with another group chosen by id.
 */
package com.galvimex.andmaraphon.ui.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.SignedIn;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.bo.sport.SportType;
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

import standin.AsoModule;

/** Comparing the signed-in runner's statistics with a group, under the sport and time filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class StatisticComparisonActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private Activity screen;

    /**
     * Wraps waitUntil so that a timeout reports the screen's texts and the server log; screen must
     * be set before this is called.
     */
    private void until(java.util.function.BooleanSupplier condition) {
        try {
            StandIn.waitUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out on " + shown(screen) + " " + standIn.server.log);
        }
    }

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, one day.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private AsoModule.Runner signIn() {
        AsoModule.Runner me = standIn.aso.addRunner("me@example.org", "pw", "Anna", "Martin");
        SignedIn.as(standIn.aso, me);
        return me;
    }

    private static String shown(Activity activity) {
        return StandIn.texts(activity.getWindow().getDecorView()).toString();
    }

    /**
     * The tests pass either "sas" with no group or no filter with a group id; time starts at ALL
     * and sport at RUNNING.
     */
    private Activity open(String filter, String groupId) {
        return Robolectric.buildActivity(StatisticComparisonActivity.class, StatisticComparisonActivity.Companion.getLaunchIntent(
                RuntimeEnvironment.getApplication(), null, filter, groupId, TimeFilter.ALL, SportType.RUNNING, null, null)).setup().get();
    }

    @Test
    public void sasGroupComparisonFollowsTheSportAndTimeFilters() {
        AsoModule.Runner me = signIn();
        AsoModule.Runner peer = standIn.aso.addRunner("bob@example.org", "pw", "Bob", "Durand");
        long now = System.currentTimeMillis();
        standIn.aso.addRun(me, new Date(now), 10, 1, "running");
        standIn.aso.addRun(peer, new Date(now - DAY), 6, 1, "running");
        // The peer's running runs add up to 6 + 20 = 26 over all time; the 37 run below is cycling
        // and stays hidden under RUNNING.
        standIn.aso.addRun(peer, new Date(now - 20 * DAY), 20, 2, "running");
        standIn.aso.addRun(peer, new Date(now - 2 * DAY), 37, 1, "cycling");

        Activity activity = open("sas", null);

        screen = activity;
        until(() -> shown(activity).contains("26"));
        assertFalse(shown(activity).contains("37"));
        assertTrue(shown(activity), shown(activity).contains("Start block other"));

        activity.findViewById(R.id.statsFilterLastWeekLabel).performClick();
        // Under last week the 20-day-old run drops out, so 26 disappears.
        until(() -> !shown(activity).contains("26"));
        activity.findViewById(R.id.statsFilterCycling).performClick();
        // Switching to cycling brings in the 37 run from two days back.
        until(() -> shown(activity).contains("37"));
        // The week filter reaches the server as a date=week query.
        assertTrue(standIn.server.log.toString(), standIn.server.log.toString().contains("date=week"));
    }

    @Test
    public void enterpriseGroupComparisonShowsBothGroups() {
        AsoModule.Runner me = signIn();
        standIn.aso.groups.put(1L, "Blue Team");
        standIn.aso.groups.put(2L, "Red Team");
        me.groupId = 1L;
        AsoModule.Runner rival = standIn.aso.addRunner("bob@example.org", "pw", "Bob", "Durand");
        rival.groupId = 2L;
        standIn.aso.addRun(me, new Date(), 12, 1, "running");
        standIn.aso.addRun(rival, new Date(), 43, 3, "running");

        Activity activity = open(null, "2");

        screen = activity;
        // Group 2 shows Red Team with the rival's 43, and Blue Team with the runner's 12 appears
        // beside it.
        until(() -> shown(activity).contains("Red Team") && shown(activity).contains("43"));
        assertTrue(shown(activity), shown(activity).contains("Blue Team") && shown(activity).contains("12"));
    }
}
