/*
 * Renders one ChallengeInfo as a card: it shows the status, gifts, sport, a participate or
 * unavailability button, an invitation button, a small badge button and a progress bar. Assigning
 * challengeInfo, shownInList or hideUserInfo triggers setUi. setUi runs the header status, then
 * gift layout, then setUserUi, which ends in setUserProgress, then the sport views. The private
 * flag useStartedChallenge is shared across these steps. It starts from the item and can be
 * flipped locally by the participate callback, which then re-renders the same item. Click
 * callbacks are plain properties that the host assigns. They receive the current ChallengeInfo
 * when a view is tapped.
 */
package com.galvimex.andmaraphon.ui.challenges.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.challenges.ChallengeCategory
import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo
import com.galvimex.andmaraphon.bo.challenges.ChallengeStatus
import com.galvimex.andmaraphon.bo.challenges.ChallengeUnavailabilityReasonsType
import com.galvimex.andmaraphon.bo.challenges.Gift
import com.galvimex.andmaraphon.bo.challenges.InvitationStatus
import com.galvimex.andmaraphon.bo.challenges.Type
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.databinding.ViewChallengeInfoBinding
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.MeasurementUtils
import com.galvimex.andmaraphon.utils.Metric
import com.galvimex.andmaraphon.utils.getMinutes
import com.galvimex.andmaraphon.utils.getValue
import com.galvimex.andmaraphon.utils.toAppFormat
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * Inflates view_challenge_info into itself and drives every child through the data-binding object.
 */
class ChallengeInfoView : FrameLayout {

    val inflater: LayoutInflater
    /**
     * Created in the constructor with attachToRoot true, so the inflated layout becomes this
     * FrameLayout's child. Every render step reads views through it.
     */
    val binding: ViewChallengeInfoBinding

    /**
     * Copied from isUserParticipating whenever challengeInfo is assigned. It is set to true when
     * the participate callback returns true, without touching challengeInfo. It decides whether
     * the user block, the participate button or the participant counts are shown.
     */
    private var useStartedChallenge: Boolean = false
    /**
     * Chooses km/miles and m/ft in the progress text. It has no setter, so a new value only
     * appears on the next render triggered by one of the re-rendering properties.
     */
    var metric = Metric.METERS

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors delegate here, so the inflater and binding are always set
     * before any property setter can run.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_challenge_info, this, true)
    }

    /**
     * The order matters: useStartedChallenge must be updated before setUi, because setUserUi reads
     * it. With null, binding.item is cleared and setUi skips status and user parts, but still
     * requests layout.
     */
    var challengeInfo: ChallengeInfo? = null
        set(value) {
            field = value
            binding.item = value
            useStartedChallenge = field?.isUserParticipating == true
            setUi(value)
        }

    /**
     * In a list, the sport header and the "discover" badge text for upcoming items are used;
     * otherwise the standalone sport icon is used.
     */
    var shownInList: Boolean = false
        set(value) {
            field = value
            setUi(challengeInfo)
        }

    /**
     * The Boolean result matters: true marks the user as participating and re-renders the card in
     * place.
     */
    var onParticipateButtonClicked: ((ChallengeInfo) -> Boolean)? = null

    // Setter-call forms used by the fragments (trailing lambdas with labelled returns).
    @JvmName("participateButtonClickedWith") fun setOnParticipateButtonClicked(l: ((ChallengeInfo) -> Boolean)?) { onParticipateButtonClicked = l }
    /**
     * JvmName gives these functions distinct JVM names, because the generated setters of the
     * same-named var properties have identical signatures.
     */
    @JvmName("invitationButtonClickedWith") fun setOnInvitationButtonClicked(l: ((ChallengeInfo) -> Boolean)?) { onInvitationButtonClicked = l }
    @JvmName("giftClickedWith") fun setOnGiftClicked(l: ((ChallengeInfo, Gift) -> Unit)?) { onGiftClicked = l }
    @JvmName("partnerClickedWith") fun setOnPartnerClicked(l: ((ChallengeInfo) -> Unit)?) { onPartnerClicked = l }

    /**
     * Invoked from the invitation button; its Boolean result is not read by this view.
     */
    var onInvitationButtonClicked: ((ChallengeInfo) -> Boolean)? = null

    /**
     * Each assignment replaces the click listeners on both gift views. The listeners read
     * challengeInfo at click time, so a later item change is picked up without reassigning the
     * callback.
     */
    var onGiftClicked: ((ChallengeInfo, Gift) -> Unit)? = null
        set(value) {
            field = value
            binding.challengeInfo.winnerGift.setOnClickListener {
                // Local copy of the property so the null checks smart-cast and the same item is
                // passed that was checked.
                val challengeInfo = challengeInfo
                val gift = challengeInfo?.winnerGift
                if (challengeInfo != null && gift != null && value != null) {
                    value.invoke(challengeInfo, gift)
                }
            }
            binding.challengeInfo.finisherGift.setOnClickListener {
                val challengeInfo = challengeInfo
                val gift = challengeInfo?.finisherGift
                if (challengeInfo != null && gift != null && value != null) {
                    value.invoke(challengeInfo, gift)
                }
            }
        }

    /**
     * The icon view is reached with a safe call, so when the layout has no icon no listener is
     * installed and nothing is clicked.
     */
    var onPartnerClicked: ((ChallengeInfo) -> Unit)? = null
        set(value) {
            field = value
            binding.challengeInfo.icon?.setOnClickListener {
                val challengeInfo = challengeInfo
                if (challengeInfo != null  && value != null) {
                    value.invoke(challengeInfo)
                }
            }
        }

    /**
     * Hides the user progress block even while participating in an ongoing challenge.
     */
    var hideUserInfo: Boolean = false
        set(value) { field = value; setUi(challengeInfo) }

    /**
     * Status and time apply only to a non-null item; the other steps check for null themselves.
     */
    private fun setUi(item: ChallengeInfo?) {
        val binding = binding.challengeInfo

        if (item != null) {
            // The status text is computed from the clock once per render; it does not tick on its
            // own.
            val itemStatus = getItemStatus(item)
            binding.status.text = itemStatus
            // The time view shows only for upcoming challenges, where the status is a countdown.
            binding.time.visibility =
                if (item.status == ChallengeStatus.UPCOMING)
                    View.VISIBLE
                else
                    View.GONE
        }

        handleGiftVisibility(item)
        setUserUi(item)
        handleSport(item)
    }

    private fun handleSport(item: ChallengeInfo?) {
        val sportType = item?.sport
        // A resource flag can turn off sport display entirely, regardless of the item.
        val showSportControls = resources.getBoolean(R.bool.sport_config_show_sport_controls)

        if (sportType == null || !showSportControls) {
            findViewById<LinearLayout>(R.id.sportHeader).visibility = View.GONE
            findViewById<ImageView>(R.id.sportIcon).visibility = View.GONE
        } else {
            // Both the header icon and the standalone icon get the same drawable, so toggling
            // shownInList only swaps which one is visible.
            val sportIcon = sportToIcon(sportType)

            findViewById<ImageView>(R.id.sportIcon).apply {
                visibility = if (shownInList) View.GONE else View.VISIBLE
            }

            findViewById<LinearLayout>(R.id.sportHeader).apply {
                visibility = if (shownInList) View.VISIBLE else View.GONE
            }

            findViewById<ImageView>(R.id.sportHeaderIcon).apply {
                setImageResource(sportIcon)
            }

            findViewById<ImageView>(R.id.sportIcon).apply {
                setImageResource(sportIcon)
            }
        }
    }

    /**
     * The when is exhaustive over SportType, so a new sport value will not compile until an icon
     * is mapped here.
     */
    private fun sportToIcon(sportType: SportType): Int {
        return when (sportType) {
            SportType.CYCLING -> R.drawable.ic_sport_cycling_small
            SportType.SWIMMING -> R.drawable.ic_sport_swimming_small
            SportType.RUNNING -> R.drawable.ic_sport_running_small
        }
    }

    private fun setUserUi(item: ChallengeInfo?) {
        if (item != null) {
            val challengeInfoBinding = binding.challengeInfo
            val finishedByUser = item.isFinishedByUser

            // Requires an ongoing challenge, local participation and hideUserInfo false. In the
            // flavour branch it also requires no invitation.
            binding.userInfo.root.visibility = if (
                item.status == ChallengeStatus.ONGOING
                && useStartedChallenge
                && !hideUserInfo
                && (!AppUtils.isSemiMarathonParisFlavor() || item.invitationStatus == InvitationStatus.NO_INVITATION)
            ) VISIBLE else GONE

            // The enabled state picks the branch below: enabled shows the participate action,
            // disabled shows the unavailability reasons as the button text.
            binding.buttonParticipateContainer.isEnabled =
                item.isChallengeUnavailabilityReasonsEmptyOrTrialRegistered &&
                    (!AppUtils.isSemiMarathonParisFlavor() || item.invitationStatus == InvitationStatus.NO_INVITATION)
            if (binding.buttonParticipateContainer.isEnabled) {
                binding.buttonParticipateContainer.isClickable = true
                // Shown only while ongoing and not yet participating, so after a successful
                // participate the re-render hides it.
                binding.buttonParticipateContainer.visibility = if (
                    item.status == ChallengeStatus.ONGOING && !useStartedChallenge
                    && (!AppUtils.isSemiMarathonParisFlavor() || item.invitationStatus == InvitationStatus.NO_INVITATION)
                )
                    View.VISIBLE
                else
                    View.GONE
                binding.buttonParticipateTitle.setText(R.string.challenges_participate)
                // The listener captures this item, so the re-render after a true result uses it
                // even if challengeInfo has since changed.
                binding.buttonParticipateContainer.setOnClickListener {
                    if (onParticipateButtonClicked?.invoke(item) == true) {
                        useStartedChallenge = true
                        setUi(item)
                    }
                }
            } else {
                // Disabled but still visible for upcoming or ongoing challenges, so the reasons
                // stay readable.
                binding.buttonParticipateContainer.visibility = if (
                    item.status != ChallengeStatus.FINISHED
                    && (!AppUtils.isSemiMarathonParisFlavor() || item.invitationStatus == InvitationStatus.NO_INVITATION)
                )
                    View.VISIBLE
                else
                    View.GONE
                binding.buttonParticipateContainer.isClickable = false
                binding.buttonParticipateTitle.isClickable = false
                binding.buttonParticipateTitle.isAllCaps = false
                // One line per non-null reason, for example AGE and SEX give two lines. If the
                // button is disabled only by the flavour invitation check, the list can be empty
                // and the title becomes empty.
                val unavailabilityReasonsString = item.challengeUnavailabilityReasons.filterNotNull().joinToString(separator = "\n") {
                    when (it) {
                        ChallengeUnavailabilityReasonsType.SEX -> resources.getString(R.string.challenges_unvailability_reason_sex)
                        ChallengeUnavailabilityReasonsType.AGE -> resources.getString(R.string.challenges_unvailability_reason_age)
                        ChallengeUnavailabilityReasonsType.SAS -> resources.getString(R.string.challenges_unvailability_reason_sas)
                        ChallengeUnavailabilityReasonsType.TRIAL_REGISTERED -> resources.getString(R.string.challenges_unvailability_reason_trialreistered)
                    }
                }
                binding.buttonParticipateTitle.text = unavailabilityReasonsString
            }
            // Only DUO or CARITATIVE items that carry an invitation status other than
            // NO_INVITATION enable this button. Otherwise it is hidden.
            binding.buttonInvitationContainer.isEnabled = (item.type == Type.DUO || item.type == Type.CARITATIVE) && item.invitationStatus != InvitationStatus.NO_INVITATION
            if (binding.buttonInvitationContainer.isEnabled) {
                binding.buttonInvitationContainer.isClickable = true
                binding.buttonInvitationContainer.visibility = if (item.status == ChallengeStatus.ONGOING)
                    View.VISIBLE
                else
                    View.GONE
                binding.buttonInvitationTitle.setText(R.string.challenges_invitation)
                binding.buttonInvitationContainer.setOnClickListener {
                    onInvitationButtonClicked?.invoke(item)
                }
            } else {
                binding.buttonInvitationContainer.isClickable = false
                binding.buttonInvitationContainer.visibility = View.GONE
            }
            // The first matching branch wins. For example, a user who finished and also
            // participates gets the finisher label, not the counts. A null result hides the badge.
            val smallButtonText = when {
                item.status == ChallengeStatus.UPCOMING &&
                        shownInList -> getString(R.string.challenges_discover_challenge)
                finishedByUser -> getString(R.string.challenges_finisher)
                useStartedChallenge -> {
                    val startedFinishers = item.finishers
                    val startedParticipants = item.participants
                    if (startedParticipants != null)
                        if (AppUtils.isSemiMarathonParisFlavor()) {
                            // In the flavour branch only the participant count is shown, with
                            // plural handling, for example 40 gives the "40 participants" form.
                            resources.getQuantityString(R.plurals.challenges_participants, startedParticipants, startedParticipants)
                        } else {
                            // For example, 12 finishers of 40 participants gives "12/40" followed
                            // by the finisher string.
                            if (startedFinishers != null)
                                "$startedFinishers/$startedParticipants ${getString(R.string.challenges_finisher)}"
                            else getString(R.string.challenges_participant)
                        }
                    else getString(R.string.challenges_participant)
                }
                item.status == ChallengeStatus.ONGOING -> getString(R.string.challenges_open)
                else -> null
            }

            challengeInfoBinding.smallButton.visibility = if (smallButtonText != null) View.VISIBLE else View.GONE
            // Drawable id 0 clears the left icon, so a reused view does not keep the cup.
            val smallButtonBg = if (finishedByUser) R.drawable.ic_onboarding_cup else 0
            challengeInfoBinding.smallButton.setCompoundDrawablesWithIntrinsicBounds(smallButtonBg, 0, 0, 0)
            // The text is left as it was when null, since the badge is hidden anyway.
            if (smallButtonText != null) {
                challengeInfoBinding.smallButton.text = smallButtonText
            }
            setUserProgress(item)
        }
    }

    /**
     * Fills the user block: bar visibility, label, progress text and bar width.
     */
    private fun setUserProgress(item: ChallengeInfo) {
        binding.userInfo.imageLogo.visibility = View.GONE
        // CARITATIVE items show no progress bar, only text.
        binding.userInfo.progressBg.visibility = if (item.type != Type.CARITATIVE) View.VISIBLE else View.GONE
        binding.userInfo.progressFg.visibility = if (item.type != Type.CARITATIVE) View.VISIBLE else View.GONE
        binding.userInfo.textView.text =
            when (item.type) {
                Type.CARITATIVE -> context.getString(R.string.challenges_badge_advance_caritative)
                else -> context.getString(R.string.challenges_badge_advance)
            }

        // completion
        val completion = when (item.type) {
            // Percent values are divided by 100 and capped at 1. For DUO the two partners are
            // averaged, for example 150% and 40% give (1 + 0.4) / 2 = 0.7. A missing statistic
            // counts as 0.
            Type.DUO -> (minOf((item.statistic?.me?.completion ?: 0f) / 100, 1f) + minOf((item.statistic?.other?.completion ?: 0f) / 100, 1f)) / 2
            else -> minOf((item.statistic?.completion ?: 0f) / 100, 1f)
        }

        // progress
        val progress =
            when (item.challengeCategory) {
                ChallengeCategory.DISTANCE -> {
                    val distance = when (item.type) {
                        // CARITATIVE shows total unconverted, yet the unit below still follows
                        // metric.
                        Type.CARITATIVE -> item.total.toString()
                        else -> {
                            val meters = item.metersRunByUser
                            when (metric) {
                                // Metres run are converted to km or miles and formatted with one
                                // decimal, for example 12500 m gives 12.5 in METERS.
                                Metric.METERS -> MeasurementUtils.kmFromM(meters.toDouble())
                                Metric.MILES -> MeasurementUtils.milesFromM(meters.toDouble())
                            }.toAppFormat(1)
                        }
                    }
                    val unit = when (metric) {
                        Metric.METERS -> context.getString(R.string.kilometre_short)
                        Metric.MILES -> context.getString(R.string.miles_short)
                    }
                    "$distance $unit"
                }
                ChallengeCategory.TIME -> {
                    val ms = when (item.type) {
                        Type.CARITATIVE -> {
                            // A failing conversion of total yields an empty text rather than an
                            // exception.
                            try {
                                context.getMinutes(item.total.toLong())
                            } catch (e: Exception) {
                                ""
                            }
                        }
                        else -> context.getMinutes(item.msRunByUser)
                    }
                    ms
                }
                ChallengeCategory.ELEVATION -> {
                    val elevation = when (item.type) {
                        Type.CARITATIVE -> {
                            try {
                                // A failing conversion of total falls back to 0 elevation.
                                item.total.toFloat()
                            } catch (e: Exception) {
                                0f
                            }
                        }
                        // The partners' climbs are summed, e.g. 120 + 80 = 200 m. A missing dPlusM
                        // on either side counts as 0.
                        Type.DUO -> (item.statistic?.me?.dPlusM ?: 0f) + (item.statistic?.other?.dPlusM ?: 0f)
                        else -> item.statistic?.dPlusM ?: 0f
                    }
                    val dPlus = when (metric) {
                        Metric.METERS -> elevation.toDouble().toAppFormat(1)
                        // In MILES mode elevation is shown in feet, not miles.
                        Metric.MILES -> MeasurementUtils.footsFromM(elevation.toDouble()).toAppFormat(1)
                    }
                    val unit = when (metric) {
                        Metric.METERS -> context.getString(R.string.metre_short)
                        Metric.MILES -> context.getString(R.string.foot_short)
                    }
                    "$dPlus $unit"
                }
                // Without a category, only CARITATIVE items show a value, their total with a
                // distance unit. Others get an empty string.
                ChallengeCategory.DEFAULT -> {
                    when (item.type) {
                        Type.CARITATIVE -> {
                            val unit = when (metric) {
                                Metric.METERS -> context.getString(R.string.kilometre_short)
                                Metric.MILES -> context.getString(R.string.miles_short)
                            }
                            "${item.total} $unit"
                        }
                        else -> ""
                    }
                }
            }

        // Posted so it runs after layout, when progressBg has a measured width. For example, width
        // 300 px at completion 0.7 gives a foreground 210 px wide.
        binding.userInfo.progressBg?.post {
            val lp = binding.userInfo.progressFg.layoutParams
            lp.width = (binding.userInfo.progressBg.width * completion).toInt()
            binding.userInfo.progressFg.layoutParams = lp
        }

        // Non-CARITATIVE text always has the percentage, for example "12.5 km (70%)" when
        // cumulated, otherwise "(70%)".
        binding.userInfo.progress?.text =
            when (item.type) {
                Type.CARITATIVE -> progress
                else ->
                    if (item.cumulated && progress.isNotEmpty()) "$progress (${(completion * 100).toInt()}%)"
                    else "(${(completion * 100).toInt()}%)"
            }
    }

    /**
     * With no winner or finisher gift the guideline moves to 100%, giving the gift column no
     * width. Otherwise it uses the dimen value.
     */
    private fun handleGiftVisibility(item: ChallengeInfo?) {
        val binding = binding.challengeInfo
        if (item != null) {
            val shouldHideGift = (item.winnerGift == null) && (item.finisherGift == null)
            binding.verticalGuideline.layoutParams = (binding.verticalGuideline.layoutParams as ConstraintLayout.LayoutParams).apply {
                guidePercent = if (shouldHideGift) 1f else context.getValue(R.dimen.challenge_view_guideline)
            }
        }
        // Runs even for a null item, so a guideline change is laid out.
        requestLayout()
    }

    private fun getItemStatus(item: ChallengeInfo): String {
        return when (item.status) {
            // Upcoming items count down to dateStart and ongoing items count down to dateFinish,
            // both against the current time.
            ChallengeStatus.UPCOMING -> getStatusForComing(item.dateStart, System.currentTimeMillis())
            ChallengeStatus.ONGOING -> getStatusForOnGoing(item.dateFinish, System.currentTimeMillis())
            ChallengeStatus.FINISHED -> context.getString(R.string.challenges_status_completed)
        }
    }

    @Suppress("SameParameterValue")
    private fun getStatusForOnGoing(timeFinish: Long, timeNow: Long): String {
        // Years are removed, so a long span is counted in months, for example 14 months rather
        // than 1 year 2 months. Only the largest non-zero unit is shown. A past finish falls
        // through to the minutes branch.
        val period = Period(timeNow, timeFinish, PeriodType.yearMonthDayTime().withYearsRemoved())

        val remaining = context?.getString(R.string.challenges_remaining)
        val time = when {
            period.months > 0 ->
                "${period.months} ${context?.getString(if (period.months > 1) R.string.month_plural else R.string.month_single)}"
            period.days > 0 ->
                "${period.days} ${context?.getString(if (period.days > 1) R.string.day_plural else R.string.day_single)}"
            period.hours > 0 ->
                "${period.hours} ${context?.getString(if (period.hours > 1) R.string.hour_plural else R.string.hour_single)}"
            else ->
                "${period.minutes} ${context?.getString(if (period.minutes > 1) R.string.minute_plural else R.string.minute_single)}"
        }
        // For ARABIC the remaining word comes first, with a leading space. Other languages put the
        // time first.
        return if (AppUtils.appLang == AppUtils.AppLang.ARABIC) " $remaining $time" else "$time $remaining"
    }

    @Suppress("SameParameterValue")
    private fun getStatusForComing(timeStart: Long, timeNow: Long): String {
        // Only days, hours and minutes are kept, and zero parts are dropped. For example, 1 day 0
        // h 5 min gives the day and minute parts joined by a space. A start less than a minute
        // away, or already past, gives an empty string.
        val period = Period(timeNow, timeStart, PeriodType.dayTime())

        val list = ArrayList<String>()

        if (period.days > 0) list.add("${period.days}${context?.getString(R.string.day_short)}")
        if (period.hours > 0) list.add("${period.hours}${context?.getString(R.string.hour_short)}")
        if (period.minutes > 0) list.add("${period.minutes}${context?.getString(R.string.minute_short)}")

        return list.joinToString(" ")
    }

    private fun getString(id: Int) = context.getString(id)
}
