/*
 * Kotlin extension helpers for common Android chores: launching explicit activity intents,
 * fetching lifecycle-scoped ViewModels by reified type, formatting millisecond durations with
 * localized unit strings, and reading drawables, colors, dimensions and theme attributes through
 * ContextCompat, Resources and styled attributes.
 */
package com.galvimex.andmaraphon.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.galvimex.andmaraphon.R

/**
 * The init lambda runs on the new intent before startActivity, so any extras and flags set in it
 * are delivered.
 */
inline fun <reified T : Activity> Context.start(init: Intent.() -> Unit = {}) {
    startActivity(newIntent<T>().apply(init))
}

inline fun <reified T : Activity> Context.createIntent(init: Intent.() -> Unit = {}) =
    newIntent<T>().apply(init)

/**
 * T is not bound to Activity here, so this also builds explicit intents for other component
 * classes.
 */
inline fun <reified T> Context.newIntent() = Intent(this, T::class.java)

inline fun <reified T : ViewModel> Fragment.getViewModel(): T {
    val viewModelProvider = ViewModelProviders.of(this)
    return viewModelProvider.get(T::class.java)
}

/**
 * The factory only builds the ViewModel when none exists yet for this fragment and class; later
 * calls return the stored instance.
 */
inline fun <reified T : ViewModel, K : ViewModelProvider.Factory> Fragment.getViewModel(factory: K): T {
    val viewModelProvider = ViewModelProviders.of(this, factory)
    return viewModelProvider.get(T::class.java)
}

inline fun <reified T : ViewModel> FragmentActivity.getViewModel(): T {
    val viewModelProvider = ViewModelProviders.of(this)
    return viewModelProvider.get(T::class.java)
}

fun Context.getStringHourAndMinute(timeMs: Long): String {
    val hourSt = getString(R.string.hour_short)
    // Integer division truncates: 5,430,000 ms gives 1 hour, then (5,430,000 - 3,600,000) / 60000
    // = 30, padded to two digits, so the result is 1, the hour string, then 30.
    val hours = timeMs / 3600000
    val minutes = "%02d".format((timeMs - hours * 3600000) / 60000)
    return "$hours$hourSt$minutes"
}

fun Context.getMinutes(timeMs: Long): String {
    val minutesSt = getString(R.string.minute_duration_short)
    val minutes = timeMs / 60000
    return "$minutes $minutesSt"
}

fun Context.getCompatDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

@ColorInt
fun Context.getCompatColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

fun Context.getDimensionInPx(@DimenRes dimenRes: Int) = resources.getDimensionPixelSize(dimenRes)

fun Context.getValue(@DimenRes valueRes: Int): Float {
    val typedValue = TypedValue()
    resources.getValue(valueRes, typedValue, true)
    return typedValue.float
}

@ColorInt
fun Context.getAttrColor(@AttrRes colorAttr: Int, defColor: Int = Color.WHITE) =
    obtainStyledAttributes(intArrayOf(colorAttr))
        .run {
            getColor(0, defColor).also {
                recycle()
            }
        }
