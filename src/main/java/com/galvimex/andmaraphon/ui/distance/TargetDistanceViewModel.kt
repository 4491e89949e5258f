/*
 * Holds the chosen distance in kilometres and the unit the user prefers, and publishes the
 * distance converted into that unit. distanceConverted is recomputed whenever either source
 * changes. Title and description are passed through for display.
 */
package com.galvimex.andmaraphon.ui.distance

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.utils.MeasurementInfo
import com.galvimex.andmaraphon.utils.PreferenceUtils

class TargetDistanceViewModel(private val app: Application) : BaseAndroidViewModel(app) {
  val distanceKm = MutableLiveData(10.5)
  private val measurementInfo = MutableLiveData(MeasurementInfo.getDistanceInfoFromKm(app.applicationContext, PreferenceUtils.getCurrentMetric()))
  val distanceConverted = MediatorLiveData<Double>()
  val challengeTitle = MutableLiveData("")
  val challengeDescription = MutableLiveData("")

  /**
   * Unit name with its first letter upper-cased, updated each time onResume replaces
   * measurementInfo.
   */
  val metric: LiveData<String> = Transformations.map(measurementInfo) { it.metricName.capitalize() }

  init {
    // The !! depends on both sources being given initial values above, so neither is null when the
    // other fires.
    distanceConverted.addSource(distanceKm) {
      distanceConverted.value = calculateDistance(it, measurementInfo.value!!.conversionFunc)
    }
    distanceConverted.addSource(measurementInfo) {
      distanceConverted.value = calculateDistance(distanceKm.value!!, it.conversionFunc)
    }
  }

  private fun calculateDistance(distance: Double, converterFunc: (Double) -> Double): Double {
    return converterFunc(distance)
  }

  fun onPlusDistanceClicked() {
    // Moves in 0.5 km steps clamped to 1.0–20.0; for example, from 20.0 the result is 20.5, which
    // is coerced back to 20.0.
    distanceKm.value = (distanceKm.value!!.plus(0.5)).coerceIn(1.0..20.0)
  }

  fun onMinusDistanceClicked() {
    distanceKm.value = (distanceKm.value!!.minus(0.5)).coerceIn(1.0..20.0)
  }

  /**
   * Null arguments leave the current value, initially the empty string, unchanged.
   */
  fun initTitleAndDescription(challengeTitle: String?, challengeDescription: String?) {
    challengeTitle?.let {
      this.challengeTitle.value = it
    }

    challengeDescription?.let {
      this.challengeDescription.value = it
    }
  }

  fun onResume() {
    measurementInfo.value = MeasurementInfo.getDistanceInfoFromKm(app.applicationContext, PreferenceUtils.getCurrentMetric())
  }
}
