/*
 * Builds SportRepository from the Robolectric application and checks that running is the default
 * sport type and that the available sports are running, cycling and swimming with only running
 * flagged.
 */
package com.galvimex.andmaraphon.repository;

import static org.junit.Assert.assertEquals;

import com.galvimex.andmaraphon.bo.sport.Sport;
import com.galvimex.andmaraphon.bo.sport.SportType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportRepositoryTest {

    @Test
    public void configuredSportsAreListedWithTheDefaultMarked() {
        SportRepository repository = new SportRepository(RuntimeEnvironment.getApplication());
        assertEquals(SportType.RUNNING, repository.getDefaultSportType());
        // List equality needs the same order and the same flags, so reordering the sports changes
        // the result.
        assertEquals(Arrays.asList(new Sport(SportType.RUNNING, true), new Sport(SportType.CYCLING, false),
                new Sport(SportType.SWIMMING, false)), repository.getAvailableSports());
    }
}
