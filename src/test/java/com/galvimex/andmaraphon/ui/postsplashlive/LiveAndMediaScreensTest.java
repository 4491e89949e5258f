/*
 * Robolectric tests that drive three screens: each test builds an activity with setup(), acts on
 * its views, then checks either the intent the activity started or the text it shows. The JUnit
 * rule field standIn is shared by the tests and supplies the aso module that registers a runner
 * and issues its token.
 */
package com.galvimex.andmaraphon.ui.postsplashlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.StandIn;
import com.galvimex.andmaraphon.api.ProjectApi;
import com.galvimex.andmaraphon.bo.user.ASOUser;
import com.galvimex.andmaraphon.ui.dev.DevInfoActivity;
import com.galvimex.andmaraphon.ui.live.LiveActivity;
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingActivity;
import com.galvimex.andmaraphon.ui.players.DMPlayerActivity;
import com.galvimex.andmaraphon.widgets.DMWebVideoView;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AsoModule;

/** Live-or-login choices, the Dailymotion player and the dev info screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndMediaScreensTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void liveOrLoginOffersTheLiveAndTheOnboarding() {
        Activity choice = Robolectric.buildActivity(LiveOrLoginActivity.class).setup().get();
        choice.findViewById(R.id.goToLiveContainer).performClick();
        // StandIn.nextIntent reads the intent this activity started, so the class check shows
        // which screen the live choice opened.
        assertEquals(LiveActivity.class.getName(), StandIn.nextIntent(choice).getComponent().getClassName());
        assertTrue(choice.isFinishing());

        // A fresh instance is built because the first one is already finishing after its live
        // choice.
        Activity again = Robolectric.buildActivity(LiveOrLoginActivity.class).setup().get();
        again.findViewById(R.id.goToLoginContainer).performClick();
        assertEquals(OnBoardingActivity.class.getName(), StandIn.nextIntent(again).getComponent().getClassName());
    }

    @Test
    public void aDailymotionVideoOpensWithItsId() {
        Activity player = Robolectric.buildActivity(DMPlayerActivity.class,
                DMPlayerActivity.Companion.getLaunchIntent(RuntimeEnvironment.getApplication(), "https://www.dailymotion.com/video/x7abc")).setup().get();
        // The video view may appear only after setup returns, so the test polls for it before
        // reading the id.
        StandIn.waitUntil(() -> player.findViewById(R.id.videoView) != null);
        // The expected id is the last path segment of the launch URL: from .../video/x7abc the
        // player keeps x7abc.
        assertEquals("x7abc", ((DMWebVideoView) player.findViewById(R.id.videoView)).getVideoId());
    }

    @Test
    public void devInfoShowsTheSignedInRunner() {
        // Clears any stored account so the one added next is the only signed-in user;
        // blockingAwait holds the test until the removal, run on the io scheduler, completes.
        ProjectApi.INSTANCE.getAccountRepository().removeAccount().subscribeOn(Schedulers.io()).blockingAwait();
        AsoModule.Runner me = standIn.aso.addRunner("ann@example.org", "pw", "Ann", "Doe");
        // Gson builds the user from JSON holding only id, access_token and is_captain, filled with
        // the id and token the aso module gave this runner.
        ProjectApi.INSTANCE.getAccountRepository().addAccount(new Gson().fromJson("{\"id\":\"" + me.id
                + "\",\"access_token\":\"" + standIn.aso.tokenFor(me) + "\",\"is_captain\":false}", ASOUser.class), null, true);
        Activity info = Robolectric.buildActivity(DevInfoActivity.class).setup().get();
        // The screen shows the numeric id as text, so it is compared through String.valueOf.
        assertEquals(String.valueOf(me.id), ((TextView) info.findViewById(R.id.userId)).getText().toString());
    }
}
