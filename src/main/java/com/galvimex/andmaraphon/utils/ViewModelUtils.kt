/*
 * Merges two, three or four LiveData sources into one whose value is recomputed whenever any
 * source emits. Each combineLatestN registers every source on one MediatorLiveData and sends all
 * of them to the matching updateIfReadyN. That function reads the current value of every source
 * and calls the combiner only when none is null.
 */
package com.galvimex.andmaraphon.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T1, T2, R> combineLatest2(
    lv1: LiveData<T1>,
    lv2: LiveData<T2>,
    combiner: (T1, T2) -> R
): LiveData<R> {
    // The mediator observes its sources only while it has an active observer, so nothing is
    // combined until the result is observed.
    val result = MediatorLiveData<R>()

    result.addSource(lv1) {
        result.updateIfReady2(lv1, lv2, combiner)
    }
    result.addSource(lv2) {
        result.updateIfReady2(lv1, lv2, combiner)
    }

    return result
}

/**
 * Example: lv1 holds 5 and lv2 has no value yet, so nothing is emitted. When lv2 gets 3, the
 * result becomes combiner(5, 3). If a source later becomes null, the result keeps its last
 * combined value.
 */
private fun <T1, T2, R> MediatorLiveData<R>.updateIfReady2(
    live1: LiveData<T1>,
    live2: LiveData<T2>,
    combiner: (T1, T2) -> R
) {
    val value1 = live1.value
    val value2 = live2.value

    if (value1 != null && value2 != null) {
        this@updateIfReady2.value = combiner(value1, value2)
    }
}

fun <T1, T2, T3, R> combineLatest3(
    lv1: LiveData<T1>,
    lv2: LiveData<T2>,
    lv3: LiveData<T3>,
    combiner: (T1, T2, T3) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()

    result.addSource(lv1) {
        result.updateIfReady3(lv1, lv2, lv3, combiner)
    }
    result.addSource(lv2) {
        result.updateIfReady3(lv1, lv2, lv3, combiner)
    }
    result.addSource(lv3) {
        result.updateIfReady3(lv1, lv2, lv3, combiner)
    }

    return result
}

/**
 * This follows the same readiness rule as updateIfReady2, across three sources.
 */
private fun <T1, T2, T3, R> MediatorLiveData<R>.updateIfReady3(
    live1: LiveData<T1>,
    live2: LiveData<T2>,
    live3: LiveData<T3>,
    combiner: (T1, T2, T3) -> R
) {
    val value1 = live1.value
    val value2 = live2.value
    val value3 = live3.value

    if (value1 != null && value2 != null && value3 != null) {
        this@updateIfReady3.value = combiner(value1, value2, value3)
    }
}

fun <T1, T2, T3, T4, R> combineLatest4(
    lv1: LiveData<T1>,
    lv2: LiveData<T2>,
    lv3: LiveData<T3>,
    lv4: LiveData<T4>,
    combiner: (T1, T2, T3, T4) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()

    result.addSource(lv1) {
        result.updateIfReady4(lv1, lv2, lv3, lv4, combiner)
    }
    result.addSource(lv2) {
        result.updateIfReady4(lv1, lv2, lv3, lv4, combiner)
    }
    result.addSource(lv3) {
        result.updateIfReady4(lv1, lv2, lv3, lv4, combiner)
    }
    result.addSource(lv4) {
        result.updateIfReady4(lv1, lv2, lv3, lv4, combiner)
    }

    return result
}

/**
 * This follows the same readiness rule across four sources, so one empty source holds back every
 * emission.
 */
private fun <T1, T2, T3, T4, R> MediatorLiveData<R>.updateIfReady4(
    live1: LiveData<T1>,
    live2: LiveData<T2>,
    live3: LiveData<T3>,
    live4: LiveData<T4>,
    combiner: (T1, T2, T3, T4) -> R
) {
    val value1 = live1.value
    val value2 = live2.value
    val value3 = live3.value
    val value4 = live4.value

    if (value1 != null && value2 != null && value3 != null && value4 != null) {
        this@updateIfReady4.value = combiner(value1, value2, value3, value4)
    }
}
