/*
 * Exercises AppDatabase's DAOs on an in-memory Room database opened before and closed after each
 * test. One test instead goes through AppDatabase.Companion.init and getInstance and calls the DAO
 * on an io thread. The rest check that the friends cache can be replaced, overwritten by id and
 * deleted from, that connected apps are keyed by type, and that reinserting a training from the
 * server keeps its local favourite, start date and finished-session state.
 */
package com.galvimex.andmaraphon.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.galvimex.andmaraphon.db.dao.TrainingDao;
import com.galvimex.andmaraphon.db.dao.UserDao;
import com.galvimex.andmaraphon.db.model.DBConnectedSportApp;
import com.galvimex.andmaraphon.db.model.DBUser;
import com.galvimex.andmaraphon.db.model.trainings.SessionInfo;
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfo;
import com.galvimex.andmaraphon.db.model.trainings.TrainingInfoAndSessions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private AppDatabase db;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        // An in-memory database keeps nothing between tests, and allowMainThreadQueries lets the
        // DAO calls run on the test thread, which Room otherwise refuses.
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static DBUser friend(String id, String firstName) {
        // Builds a friend whose bib and email are derived from its id, with the other fields
        // fixed.
        return new DBUser(id, firstName, "Runner", null, 2, true, "B" + id, null, false, id + "@example.org");
    }

    @Test
    public void appOpensItsNamedDatabaseThroughInit() {
        AppDatabase.Companion.init(RuntimeEnvironment.getApplication());
        UserDao dao = AppDatabase.Companion.getInstance().userDao();
        // the app reaches the DAO from io threads only
        List<DBConnectedSportApp> apps = Single.fromCallable(() -> {
            dao.addUserApp(new DBConnectedSportApp("strava", 7L));
            return dao.getUserAppsSync();
        }).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(7L, apps.get(0).getId());
        // Closes the shared instance that init opened.
        AppDatabase.Companion.getInstance().close();
    }

    @Test
    public void friendsCacheIsReplacedAddedToAndDeletedFrom() {
        UserDao dao = db.userDao();
        // Trace: after the removal only id 3 is left, id 4 is inserted twice with the second
        // replacing the first, and deleting id 3 leaves the single row of id 4 with the later
        // first name.
        dao.addUserFriends(Arrays.asList(friend("1", "Ann"), friend("2", "Bob")));
        dao.removeUserFriends();
        dao.addUserFriends(Collections.singletonList(friend("3", "Cid")));
        dao.insertFriend(friend("4", "Dee"));
        dao.insertFriend(friend("4", "Dora")); // same id replaces the row
        dao.deleteFriend("3");
        // The raw query reads the table directly, so the check goes through no DAO read method.
        android.database.Cursor c = db.query("SELECT firstName, email FROM DBUser", null);
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("Dora", c.getString(0));
        assertEquals("4@example.org", c.getString(1));
        c.close();
    }

    @Test
    public void connectedAppsAreKeyedByType() {
        UserDao dao = db.userDao();
        dao.addUserApps(Arrays.asList(new DBConnectedSportApp("strava", 1L), new DBConnectedSportApp("polar", 2L)));
        // Same type as the first app, so this row replaces it: after removing the other type, only
        // this type with id 3 remains.
        dao.addUserApp(new DBConnectedSportApp("strava", 3L));
        dao.removeUserApp("polar");
        List<DBConnectedSportApp> apps = dao.getUserAppsSync();
        assertEquals(Collections.singletonList(new DBConnectedSportApp("strava", 3L)), apps);
        dao.removeUserApps();
        assertTrue(dao.getUserAppsSync().isEmpty());
    }

    @Test
    public void reinsertedTrainingsKeepTheirLocalState() {
        TrainingDao dao = db.trainingDao();
        TrainingInfo plan = new TrainingInfo("t1", false, "2021", null);
        SessionInfo session = new SessionInfo("s1", "t1", false, null);
        List<Pair<TrainingInfo, List<SessionInfo>>> fresh =
                Collections.singletonList(new Pair<>(plan, Collections.singletonList(session)));
        dao.insertTrainings(fresh);
        // Favourite and start date are set locally after the first insert, then the session is
        // marked finished.
        dao.updateTrainings(Collections.singletonList(new TrainingInfo("t1", true, "2021", "1/1/21"))).blockingAwait();
        dao.updateSessionFinishedState("s1", true).blockingAwait();

        dao.insertTrainings(fresh); // a list reload inserts the server copy again

        // The reinserted server copy, with favourite false and no start date, must not overwrite
        // the local fields: favourite, start date and the finished session survive, and exactly
        // one training counts as favourite.
        TrainingInfoAndSessions stored = dao.getTrainingInfoById("t1").blockingFirst();
        assertTrue(stored.getTrainingInfo().isFavorite());
        assertEquals("1/1/21", stored.getTrainingInfo().getStartDate());
        assertTrue(stored.getSessionInfos().get(0).isFinished());
        assertEquals(1, dao.getFavoriteTraining().blockingGet().size());
    }
}
