package com.galvimex.andmaraphon.ui.profile.fragment.statistics

import androidx.annotation.StringDef

/**
 * Population filters sent as the {filter} of the compare endpoint.
 */
@StringDef("sas", "gender", "age")
@Retention(AnnotationRetention.SOURCE)
annotation class StatisticFilter
