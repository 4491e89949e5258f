/*
 * Calls CountdownViewModel.startTimer with end times on either side of now, and reads both
 * LiveData values right after the call without idling the looper. An end in the future must set
 * only the time left, and an end already passed must set only the expiry flag.
 */
package com.galvimex.andmaraphon.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live countdown's timer: time left while the end is ahead, expiry once it has passed. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewModelTest {

    @Test
    public void endAheadPostsTheTimeLeftAndNoExpiry() {
        CountdownViewModel viewModel = new CountdownViewModel();
        // The end is 60 s ahead, so the first value set is above zero and at most 60,000 ms.
        long end = System.currentTimeMillis() + 60_000L;

        viewModel.startTimer(end);

        // The value is read at once, so startTimer must set it before it returns.
        Long left = viewModel.getTimeLeftLiveData().getValue();
        assertTrue(left != null && left > 0 && left <= 60_000L);
        assertNull(viewModel.getTimeExpiredLiveData().getValue());
    }

    @Test
    public void endPassedReportsExpiryAtOnce() {
        CountdownViewModel viewModel = new CountdownViewModel();

        // The end is one second in the past, so no time left is ever set.
        viewModel.startTimer(System.currentTimeMillis() - 1_000L);

        assertEquals(Boolean.TRUE, viewModel.getTimeExpiredLiveData().getValue());
        assertNull(viewModel.getTimeLeftLiveData().getValue());
    }
}
