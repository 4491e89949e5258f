/*
 * Shows a trophy announcement with OK and share buttons. Assigning trophy pushes it into the
 * binding and rebuilds the title text. Assigning a listener wires both button clicks to it, and
 * each click passes whichever trophy is set at that moment.
 */
package com.galvimex.andmaraphon.ui.challenges.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.badges.Trophy
import com.galvimex.andmaraphon.databinding.ViewTrophyRenovationBinding
import com.galvimex.andmaraphon.utils.AppUtils

class TrophyRenovationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run in declaration order during construction, so inflater must stay
     * above binding, which inflates straight into this view.
     */
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    val binding = DataBindingUtil.inflate<ViewTrophyRenovationBinding>(inflater, R.layout.view_trophy_renovation, this, true)

    /**
     * A plain function with this name would clash on the JVM with the setter generated for
     * onAnnouncementClickedListener, so it is compiled under another name; it only assigns the
     * property.
     */
    @JvmName("announcementClickedListenerWith") fun setOnAnnouncementClickedListener(l: OnAnnouncementClicked?) { onAnnouncementClickedListener = l }

    var onAnnouncementClickedListener: OnAnnouncementClicked? = null
        set(value) {
            field = value
            setCallbacks()
        }

    var trophy: Trophy? = null
        set(value) {
            field = value
            binding.trophy = value
            setUi()
        }

    private fun setCallbacks() {
        // Listener and trophy are read when the click happens, not when wired, so later changes to
        // either are picked up; with no listener a click does nothing.
        binding.okContainer.setOnClickListener { onAnnouncementClickedListener?.onOkClicked(trophy) }
        binding.shareContainer.setOnClickListener { onAnnouncementClickedListener?.onShareClicked(trophy) }
    }

    private fun setUi() {
        // A null trophy gives the formatter a null title.
        val announcement = AppUtils.formatChallengeAnnouncementString(context, trophy?.title)
        binding.title.text = announcement
    }


    interface OnAnnouncementClicked {
        fun onOkClicked(trophy: Trophy?)

        fun onShareClicked(trophy: Trophy?)
    }
}
