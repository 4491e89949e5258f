/*
 * Formats a Double with a fixed number of decimals, one by default.
 */
@file:JvmName("MeasurementUtilsKt")

package com.galvimex.andmaraphon.utils

fun Double.toAppFormat(dotsNumber: Int = 1) = "%.${dotsNumber}f".format(this)
