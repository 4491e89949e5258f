/*
 * Displays a name above a value, with an optional third distance line. The caller fills it through
 * one of two setData overloads: one keeps the layout's text sizes, and the other sets fixed sizes
 * and may reveal the distance.
 */
package com.galvimex.andmaraphon.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.galvimex.andmaraphon.R
import kotlinx.android.synthetic.main.view_statistic.view.*

class StatisticView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        inflater.inflate(R.layout.view_statistic, this, true)
        // Lets this view group run its own onDraw, which is skipped by default for layouts.
        setWillNotDraw(false)
    }

    fun setData(name: String, value: String) {
        title.text = name
        description.text = value
    }

    // A call with only two arguments resolves to the overload above, so these text sizes apply
    // only when three arguments are passed. Sizes are applied in pixels from the dimension
    // resources. A null distance leaves the distance view's visibility unchanged.
    fun setData(name: String, value: String, distanceValue: String? = null) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_13sp))
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_24sp))
        title.text = name
        description.text = value
        distanceValue?.let {
            distance.text = it
            distance.visibility = VISIBLE
        }
    }
}
