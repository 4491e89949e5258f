/*
 * Plain JVM checks of the pace and unit helpers: converting speed to pace, formatting pace as
 * minutes and seconds, and mapping stored preference strings to Metric and SpeedMeasurement.
 */
package com.galvimex.andmaraphon.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MeasurementUtilsTest {

    @Test
    public void paceFromSpeedIsFormattedAsMinutesAndSeconds() {
        MeasurementUtils utils = MeasurementUtils.INSTANCE;
        // 12 km/h gives 5 min per km, shown as 5'0''. For 5.5, the half minute becomes 30 s. A
        // speed of zero formats as the bare string 0.
        assertEquals("5'0''", utils.formatMinutesWithSeconds(utils.minPerKmFromKmPerH(12.0)));
        assertEquals("5'30''", utils.formatMinutesWithSeconds(5.5));
        assertEquals("0", utils.formatMinutesWithSeconds(utils.minPerKmFromKmPerH(0.0)));
        // seconds that round to 60 carry into the minutes
        assertEquals("6'0''", utils.formatMinutesWithSeconds(5.999));
    }

    @Test
    public void unitsFollowTheStoredPreferenceStrings() {
        // The preference strings km and mile map to METERS and MILES, and milesFromKm(10) gives
        // 6.21371.
        assertEquals(Metric.METERS, Metric.Companion.fromString("km"));
        assertEquals(Metric.MILES, Metric.Companion.fromString("mile"));
        assertEquals(SpeedMeasurement.SPEED, SpeedMeasurement.Companion.fromString("measurementSpeed"));
        assertEquals(SpeedMeasurement.PACE, SpeedMeasurement.Companion.fromString("measurementPace"));
        assertEquals(6.21371, MeasurementUtils.INSTANCE.milesFromKm(10.0), 1e-9);
    }
}
