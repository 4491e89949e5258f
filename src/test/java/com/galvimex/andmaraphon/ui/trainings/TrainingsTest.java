/*
 * Checks the trainings screens against plans and guides seeded into StandIn before each screen
 * opens: the plan list split by type with its floating menu, one favourite plan at a time, a
 * plan's detail screen with its start week, done sessions and calendar export, and a guides page
 * that opens images and PDFs. Lists are found by walking the content view tree for the first shown
 * RecyclerView rather than by id, and rows are matched by their name text. Setup stores an account
 * in the account repository with a token from the aso module, so each screen opens signed in.
 */
package com.galvimex.andmaraphon.ui.trainings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.bo.user.ASOUser;
import com.galvimex.andmaraphon.ui.image.ImageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.AsoModule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Trainings: the plans served by the event, a favourite plan followed week by week, and the guides. */
@RunWith(RobolectricTestRunner.class)
public class TrainingsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Before
    public void signIn() {
        AsoModule.Runner r = standIn.aso.addRunner("ann@example.com", "secret", "Ann", "Lee");
        // The token comes from the aso module, so the server accepts requests for this account.
        ProjectApi.INSTANCE.getAccountRepository().addAccount(new ASOUser(r.lastname, r.firstname, r.email, r.birthdate,
                r.gender, r.profileType, r.country, "", "", String.valueOf(r.id), 0, "", standIn.aso.tokenFor(r), false),
                null, true);
    }

    private void addPlan(String id, String name, String type) {
        // Each plan gets two sessions, stage 1 and stage 2 of week 1, with ids ending in -s1 and
        // -s2, so a plan's detail list always has two rows.
        JsonArray stages = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("id", id + "-s" + i);
            s.addProperty("week", 1);
            s.addProperty("stage", i);
            s.addProperty("name", name + " session " + i);
            s.addProperty("description", "Run easy");
            // 3,600,000 ms is one hour; the calendar test expects this as the event's length.
            s.addProperty("duration", 3_600_000L);
            stages.add(s);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        t.addProperty("description", name + " plan");
        t.addProperty("type", type);
        t.add("stages", stages);
        // Added to the served list before any screen in a test opens.
        standIn.aso.trainings.add(t);
    }

    private static RecyclerView list(Activity screen) {
        // Index 0 gives the first shown RecyclerView under the content view, or null while none is
        // shown.
        return (RecyclerView) firstOfType(screen.findViewById(android.R.id.content), RecyclerView.class, 0);
    }

    /**
     * Returns the match at position skip in depth-first order, or null when there are no more than
     * skip matches.
     */
    private static View firstOfType(View v, Class<?> type, int skip) {
        List<View> found = new ArrayList<>();
        collect(v, type, found);
        return found.size() > skip ? found.get(skip) : null;
    }

    private static void collect(View v, Class<?> type, List<View> found) {
        // A parent is added before its children, and views that are not shown are left out, so
        // hidden lists never count.
        if (type.isInstance(v) && v.isShown()) found.add(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, found);
        }
    }

    /**
     * One text per attached row that has the view id; rows without it are skipped, and rows that
     * are not laid out are not children at all.
     */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * Every row must have a name view; when no name matches, the failure names the missing row.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Opens the trainings screen and waits until its first shown list has at least one row.
     */
    private Activity plans() {
        Activity screen = Robolectric.buildActivity(TrainingsActivity.class).setup().get();
        StandIn.waitUntil(() -> list(screen) != null && list(screen).getChildCount() > 0);
        return screen;
    }

    @Test
    public void plansAreListedByTypeAndFilteredFromTheMenu() {
        addPlan("t1", "Ten A", "10k");
        addPlan("t2", "Half A", "semi");
        addPlan("t3", "Half B", "semi");
        Activity screen = plans();
        // Only the first type's plan is listed at the start, though three plans are seeded.
        assertEquals(List.of("Ten A"), rows(list(screen), R.id.name));

        // the menu holds the other type as a sub-button
        com.github.clans.fab.FloatingActionMenu menu = screen.findViewById(R.id.fabMenu);
        menu.getChildAt(0).performClick();
        // The sub-button switches to the semi type and lists both of its plans in order.
        StandIn.waitUntil(() -> rows(list(screen), R.id.name).equals(List.of("Half A", "Half B")));
    }

    @Test
    public void oneFavouriteAtATime() {
        addPlan("t1", "Ten A", "10k");
        addPlan("t2", "Ten B", "10k");
        Activity screen = plans();
        row(list(screen), "Ten A").findViewById(R.id.favoriteButton).performClick();
        StandIn.waitUntil(() -> row(list(screen), "Ten A").findViewById(R.id.favoriteButton).isSelected());

        row(list(screen), "Ten B").findViewById(R.id.favoriteButton).performClick();
        StandIn.waitUntil(() -> row(list(screen), "Ten B").findViewById(R.id.favoriteButton).isSelected());
        // Favouriting the second plan clears the first.
        StandIn.waitUntil(() -> !row(list(screen), "Ten A").findViewById(R.id.favoriteButton).isSelected());
        // the favourite comes first
        assertEquals(List.of("Ten B", "Ten A"), rows(list(screen), R.id.name));
    }

    private Activity openFavourite(Activity plans) throws Exception {
        // Clicking the row starts the detail screen's intent, which is then launched and returned.
        row(list(plans), "Ten A").performClick();
        return StandIn.launch(StandIn.nextIntent(plans));
    }

    @Test
    public void aStartWeekAndADoneSessionAreKept() throws Exception {
        addPlan("t1", "Ten A", "10k");
        Activity plans = plans();
        row(list(plans), "Ten A").findViewById(R.id.favoriteButton).performClick();
        StandIn.waitUntil(() -> row(list(plans), "Ten A").findViewById(R.id.favoriteButton).isSelected());
        Activity details = openFavourite(plans);
        // addPlan gives each plan two sessions.
        StandIn.waitUntil(() -> list(details) != null && list(details).getChildCount() == 2);

        // a Thursday is snapped to the Monday of its week
        details.findViewById(R.id.selectStartWeek).performClick();
        Fragment fragment = ((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The picker is added as a child fragment of the container's fragment under the tag
        // DatePicker, so the wait must end before it is cast.
        StandIn.waitUntil(() -> fragment.getChildFragmentManager().findFragmentByTag("DatePicker") != null);
        DatePickerDialog picker = (DatePickerDialog) fragment.getChildFragmentManager().findFragmentByTag("DatePicker");
        picker.onDayOfMonthSelected(2026, Calendar.JANUARY, 15);
        // Pressing OK after setting the day makes the pick take effect, as a user's would.
        picker.getView().findViewById(R.id.mdtp_ok).performClick();
        TextView label = details.findViewById(R.id.selectDateLabel);
        StandIn.waitUntil(() -> label.getText().toString().contains("12 January"));

        ((CheckBox) list(details).getChildAt(0).findViewById(R.id.checkFinished)).performClick();
        // Checking the first session leaves the second unchecked.
        StandIn.waitUntil(() -> false == ((CheckBox) list(details).getChildAt(1).findViewById(R.id.checkFinished)).isChecked()
                && ((CheckBox) list(details).getChildAt(0).findViewById(R.id.checkFinished)).isChecked());
        // Finishing the details means the later checks must come from a new instance.
        details.finish();

        // opened again from the list, the screen shows the same start week and the session done
        Activity again = openFavourite(plans);
        StandIn.waitUntil(() -> list(again) != null && list(again).getChildCount() == 2
                && ((CheckBox) list(again).getChildAt(0).findViewById(R.id.checkFinished)).isChecked());
        assertFalse(((CheckBox) list(again).getChildAt(1).findViewById(R.id.checkFinished)).isChecked());
        assertTrue(((TextView) again.findViewById(R.id.selectDateLabel)).getText().toString().contains("12 January"));
        // The first session's header carries the same Monday as the label.
        assertTrue(((TextView) list(again).getChildAt(0).findViewById(R.id.header)).getText().toString().contains("12-Jan"));
    }

    @Test
    public void aSessionIsAddedToTheCalendar() throws Exception {
        addPlan("t1", "Ten A", "10k");
        Activity details = openFavourite(plans());
        StandIn.waitUntil(() -> list(details) != null && list(details).getChildCount() == 2);
        // Row 1 is session 2 of the plan.
        list(details).getChildAt(1).findViewById(R.id.addToCalendar).performClick();
        Intent insert = StandIn.nextIntent(details);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Ten A session 2", insert.getStringExtra(CalendarContract.Events.TITLE));
        long begin = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        // End minus begin must equal the stage's duration of 3,600,000 ms.
        assertEquals(3_600_000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin);
    }

    @Test
    public void aGuideOpensAsAnImageOrAsAPdf() throws Exception {
        // Each guide is added under both en and fr, giving one image guide and one PDF guide under
        // either language.
        for (String lang : new String[] {"en", "fr"}) {
            standIn.pipeline.addGuide(lang, "Stretching", "10k", "image", "http://localhost:8089/storage/stretching.png");
            standIn.pipeline.addGuide(lang, "Nutrition", "10k", "pdf", "http://localhost:8089/storage/nutrition.pdf");
        }
        Activity screen = Robolectric.buildActivity(TrainingsActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The guides are on the pager's last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Two rows: the image guide and the PDF guide.
        StandIn.waitUntil(() -> list(screen) != null && list(screen).getChildCount() == 2);

        row(list(screen), "Stretching").performClick();
        Intent image = StandIn.nextIntent(screen);
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        Activity imageScreen = StandIn.launch(image);
        // The image screen holds an ImageView for the guide.
        assertTrue(imageScreen.findViewById(R.id.image) instanceof ImageView);

        row(list(screen), "Nutrition").performClick();
        Intent pdf = StandIn.nextIntent(screen);
        assertEquals(PdfWebActivity.class.getName(), pdf.getComponent().getClassName());
        Activity pdfScreen = StandIn.launch(pdf);
        WebView web = pdfScreen.findViewById(R.id.webView);
        StandIn.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The PDF link appears URL-encoded at the end of the web view's loaded URL instead of
        // being loaded itself.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(URLEncoder.encode("http://localhost:8089/storage/nutrition.pdf", "UTF-8")));
    }
}
