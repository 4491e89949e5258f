/*
 * Checks three configuration-driven helpers under Robolectric with a plain Application. It covers
 * the language list and picker flag after LanguageUtils.init, and the titles, unit names and
 * conversion functions MeasurementInfo gives for miles and for meters. It also checks the
 * authorization URL ConnectSportAppsProvider builds for a sport app.
 */
package com.galvimex.andmaraphon.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.galvimex.andmaraphon.bo.sportapps.SportApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void configuredLanguagesDecideTheLanguagePicker() {
        LanguageUtils.INSTANCE.init(app);
        // init must run first. The list is compared in order, fr before en, and with these
        // languages the picker flag is true.
        assertEquals(Arrays.asList("fr", "en"), LanguageUtils.INSTANCE.getAppLanguages());
        assertTrue(LanguageUtils.INSTANCE.getHasLanguagePicker());
    }

    @Test
    public void milesShowDistanceInMilesAndElevationInFeet() {
        MeasurementInfo distance = MeasurementInfo.Companion.getDistanceInfoFromKm(app, Metric.MILES);
        assertEquals("Distance (mi)", distance.getMetricTitle());
        // 10 km becomes 6.21371 mi and 100 m becomes 328.084 ft, both within 1e-9. With METERS the
        // elevation function returns 100.0 unchanged, so it is checked with zero tolerance.
        assertEquals(6.21371, distance.getConversionFunc().invoke(10.0), 1e-9);
        MeasurementInfo dPlus = MeasurementInfo.Companion.getDPlusInfoFromM(app, Metric.MILES);
        assertEquals("ft", dPlus.getMetricName());
        assertEquals(328.084, dPlus.getConversionFunc().invoke(100.0), 1e-9);
        assertEquals(100.0, MeasurementInfo.Companion.getDPlusInfoFromM(app, Metric.METERS).getConversionFunc().invoke(100.0), 0);
    }

    @Test
    public void sportAppSignInUrlCarriesClientRedirectAndUser() {
        SportApp fitbit = new SportApp("fitbit", "Fitbit", "client-1", "", "marathon://fitbit");
        // blockingGet waits for the single result. The URL joins the authorize endpoint with
        // response_type=code, the client id, the redirect URI and the user id as state. A sport
        // app with id other gives an empty string instead.
        String url = ConnectSportAppsProvider.INSTANCE.getAuthenticationUrl(app, fitbit, "user-9").blockingGet();
        assertEquals("http://localhost:8089/fitbit/oauth2/authorize?response_type=code&client_id=client-1"
                + "&redirect_uri=marathon://fitbit&state=user-9", url);
        SportApp unknown = new SportApp("other", "Other", "c", "", "r");
        assertEquals("", ConnectSportAppsProvider.INSTANCE.getAuthenticationUrl(app, unknown, "u").blockingGet());
    }
}
