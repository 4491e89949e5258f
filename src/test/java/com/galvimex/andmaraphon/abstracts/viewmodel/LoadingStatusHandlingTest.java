/*
 * Checks the order of LoadingStatus values that BaseDataViewModel.addLoadingStatusHandling posts
 * while wrapping a Single or an Observable: on success, on error, and on a stream that completes
 * with no items.
 */
package com.galvimex.andmaraphon.abstracts.viewmodel;

import static org.junit.Assert.assertEquals;

import com.galvimex.andmaraphon.abstracts.LoadingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingStatusHandlingTest {

    /**
     * observeForever needs no lifecycle, so the observer stays active and records every value in
     * the order it was posted.
     */
    private static List<LoadingStatus> record(BaseDataViewModel viewModel) {
        List<LoadingStatus> seen = new ArrayList<>();
        viewModel.getLoadingStatus().observeForever(seen::add);
        return seen;
    }

    @Test
    public void aLoadGoesFromLoadingToSuccess() {
        BaseDataViewModel viewModel = new BaseDataViewModel() {};
        List<LoadingStatus> seen = record(viewModel);
        // A Single that emits one value leads to LOADING and then SUCCESS.
        viewModel.addLoadingStatusHandling(Single.just(1)).subscribe(v -> {}, e -> {});
        assertEquals(Arrays.asList(LoadingStatus.LOADING, LoadingStatus.SUCCESS), seen);
    }

    @Test
    public void aFailedLoadEndsInFailure() {
        BaseDataViewModel viewModel = new BaseDataViewModel() {};
        List<LoadingStatus> seen = record(viewModel);
        // The error is consumed by the subscriber's error handler, and the status ends at FAILURE.
        viewModel.addLoadingStatusHandling(Single.error(new RuntimeException("offline"))).subscribe(v -> {}, e -> {});
        assertEquals(Arrays.asList(LoadingStatus.LOADING, LoadingStatus.FAILURE), seen);
    }

    @Test
    public void aStreamThatEndsEmptyStaysLoading() {
        BaseDataViewModel viewModel = new BaseDataViewModel() {};
        List<LoadingStatus> seen = record(viewModel);
        // An Observable that completes without emitting posts only LOADING, with no SUCCESS on
        // completion.
        viewModel.addLoadingStatusHandling(Observable.empty()).subscribe(v -> {}, e -> {});
        assertEquals(Arrays.asList(LoadingStatus.LOADING), seen);
    }
}
