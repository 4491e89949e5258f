/*
 * Builds, as an Android view model, the list of cells for a screen comparing the user's statistics
 * with another side's: a given user, a group, or a named filter. init stores the request
 * identifiers, seeds the time and sport filter LiveData, and starts loadStatistic, which picks a
 * data source and posts the result to statsLiveData on the main thread. adapterLiveData feeds
 * stats, time filter and sport filters through combineLatest3 and rebuilds the full cell list with
 * createCells on each emission. Picking a new sport or time filter updates its LiveData and
 * repeats the request with the stored identifiers. The create helpers turn raw Statistic values
 * into display text in the units chosen by metric and measurement.
 */
package com.galvimex.andmaraphon.ui.statistics

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.challenges.ChallengeCategory
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.bo.statistic.Statistic
import com.galvimex.andmaraphon.bo.statistic.StatsComparison
import com.galvimex.andmaraphon.bo.statistic.StatsHolder
import com.galvimex.andmaraphon.ui.mappers.SportMapper
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.FilterDividerCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.SportFilterCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells.TimeFilterCell
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import com.galvimex.andmaraphon.ui.profile.view.SportFilter
import com.galvimex.andmaraphon.ui.statistics.HexagonView.DataSet
import com.galvimex.andmaraphon.ui.statistics.HexagonView.HexagonData
import com.galvimex.andmaraphon.utils.MeasurementInfo
import com.galvimex.andmaraphon.utils.MeasurementUtils
import com.galvimex.andmaraphon.utils.Metric
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.SpeedMeasurement
import com.galvimex.andmaraphon.utils.combineLatest3
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.andmaraphon.utils.getStringHourAndMinute
import com.galvimex.andmaraphon.utils.toAppFormat
import com.galvimex.components.adapter.recycler.data.Cell

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.math.min
import kotlin.math.roundToInt

class StatisticsComparisonViewModel(app: Application) : BaseAndroidViewModel(app) {

    private val sportMapper = SportMapper()

    /**
     * Read from preferences once, when the view model is created, and never reassigned here, so a
     * unit change made later is not seen by this instance.
     */
    private var metric = PreferenceUtils.currentMetric
    private var measurement = PreferenceUtils.currentMeasurement

    /**
     * These request identifiers are kept so that reloadData can repeat the same kind of request
     * with new filter values.
     */
    private var userId: String? = null
    private var filter: String? = null
    private var statsComparison: StatsComparison? = null
    private var groupId: String? = null
    private var challengeDetails: ChallengeDetails? = null

    private val statsLiveData = MutableLiveData<StatsComparison>()
    /**
     * The time filter is wrapped in Optional so that a null filter can still be posted as a value
     * on this LiveData.
     */
    private val timeFilterLiveData = MutableLiveData<Optional<TimeFilter?>>()
    private val sportFilterLiveData = MutableLiveData<List<SportFilter>>()

    /**
     * createCells reads the metric and measurement fields rather than anything from the combined
     * streams, so those unit choices stay fixed for the life of this LiveData.
     */
    val adapterLiveData: LiveData<List<Cell<*>>> =
        combineLatest3(statsLiveData, timeFilterLiveData, sportFilterLiveData) { stats, time, filters ->
            createCells(metric, measurement, stats, time.value, filters)
        }

    private val context: Context
        get() = getApplication<Application>()

    fun init(
        userId: String?,
        filter: String?,
        statsComparison: StatsComparison?,
        groupId: String?,
        challenge: ChallengeDetails?,
        timeFilter: TimeFilter?,
        sportFilter: SportType?
    ) {
        this.userId = userId
        this.filter = filter
        this.statsComparison = statsComparison
        this.groupId = groupId
        challengeDetails = challenge
        // An Optional is posted even when timeFilter is null, so the time filter stream always
        // holds a value after init.
        timeFilterLiveData.value = Optional(timeFilter)
        // The sport list is built only when a starting sport is given, and only the matching entry
        // is marked selected. For example, with available sports run and bike and sportFilter
        // bike, the list is run unselected and bike selected. Without a starting sport the list is
        // empty, so getCurrentSport returns null.
        sportFilterLiveData.value = sportFilter?.let {
            ProjectApi.sportRepository
                .availableSports
                .map(sportMapper::mapFrom)
                .map { filter ->
                    filter.copy(
                        isSelected = filter.sportType == sportFilter
                    )
                }
        } ?: emptyList()
        loadStatistic(userId, filter, statsComparison, groupId, timeFilter, sportFilter)
    }

    private fun loadStatistic(
        userId: String?,
        filter: String?,
        statsComparison: StatsComparison?,
        groupId: String?,
        timeFilter: TimeFilter?,
        sportFilter: SportType?
    ) {
        // The branches are checked in order. A supplied statsComparison wins over every id and is
        // wrapped as is, so reloads after a filter change show the same data. After that, userId
        // takes priority over groupId, and the filter string is used only when neither id is set.
        val statsRequest = when {
            statsComparison != null -> Single.just(statsComparison)
            userId != null -> ProjectApi.asoApiManager.getStatisticComparisonWithUser(
                userId,
                timeFilter,
                sportFilter
            )
            groupId != null -> ProjectApi.asoApiManager.getStatisticComparisonUserGroupWithGroup(
                groupId,
                timeFilter,
                sportFilter
            )
            else -> ProjectApi.asoApiManager.getStatisticComparisonWithFilter(
                filter ?: "sas",
                timeFilter,
                sportFilter
            )
        }.observeOn(AndroidSchedulers.mainThread())

        // Each load replaces remoteDisposable with the new subscription. On error the failure is
        // only logged, and statsLiveData keeps whatever it held before.
        remoteDisposable = statsRequest.addLoadingStatusHandling()
            .subscribe(
                { stats -> statsLiveData.value = stats },
                { error -> Log.e("StatisticViewModel", "error loading stats", error) }
            )
    }

    private fun createCells(
        metric: Metric,
        measurement: SpeedMeasurement,
        statsResponse: StatsComparison,
        timeFilter: TimeFilter?,
        filters: List<SportFilter>
    ): List<Cell<*>> {
        val cells = mutableListOf<Cell<*>>()
        // Nothing is shown until both sides have statistics
        val userStatsHolder = statsResponse.myStatsHolder
        // If either side has no stats holder or no stats, the method returns the empty list, so
        // the screen shows no cells at all, not even the filters.
        val userStatistic = userStatsHolder?.stats ?: return cells
        val enemyStatsHolder = statsResponse.otherStatsHolder
        val enemyStatistic = enemyStatsHolder?.stats ?: return cells
        // The challenge info cell comes first and the challenge progress cell comes after the
        // profile, and both appear only when init received challenge details.
        challengeDetails?.let { cells.add(ChallengeInfoCell(it)) }
        cells.add(ProfileCell(createProfileItem(userStatsHolder, enemyStatsHolder)))
        challengeDetails?.let {
            cells.add(
                ChallengeProgressCell(
                    createProgressItem(
                        userStatistic,
                        enemyStatistic,
                        it,
                        metric
                    )
                )
            )
        }
        // A boolean resource decides whether this build shows the sport selector and its divider.
        if (context.resources.getBoolean(R.bool.sport_config_show_sport_controls)) {
            cells.add(SportFilterCell(filters, this::onSportFilterSelected))
            cells.add(FilterDividerCell())
        }
        // The time selector cell appears only when a time filter was supplied or chosen.
        timeFilter?.let { cells.add(TimeFilterCell(it, this::onTimeFilterSelected)) }
        // The hexagon chart is followed by the photo row and then five value rows, always in this
        // order: distance, duration, speed, elevation gain and activity count.
        cells.add(HexagonCell(createHexagonItem(userStatistic, enemyStatistic)))
        cells.add(
            PhotosCell(
                PhotosItem(
                    userStatsHolder.userImage,
                    userStatsHolder.isCaptain,
                    enemyStatsHolder.userImage,
                    enemyStatsHolder.isCaptain
                )
            )
        )
        cells.add(
            ValuesCell(
                createDistanceItem(
                    metric,
                    userStatistic.distanceTravelledKm,
                    enemyStatistic.distanceTravelledKm
                )
            )
        )
        cells.add(
            ValuesCell(
                createDurationItem(
                    context.getStringHourAndMinute(userStatistic.runningTimeMs),
                    context.getStringHourAndMinute(enemyStatistic.runningTimeMs)
                )
            )
        )
        cells.add(
            ValuesCell(
                createSpeedItem(
                    metric,
                    measurement,
                    userStatistic.averageSpeed,
                    enemyStatistic.averageSpeed
                )
            )
        )
        cells.add(
            ValuesCell(
                createDPlusItem(
                    metric,
                    userStatistic.dPlusM,
                    enemyStatistic.dPlusM
                )
            )
        )
        cells.add(
            ValuesCell(
                createNumberOfActivitiesItem(
                    userStatistic.numberOfActivities,
                    enemyStatistic.numberOfActivities
                )
            )
        )
        return cells
    }

    /**
     * The request is skipped when the tapped sport is already selected. Otherwise the selection
     * flag moves to the tapped sport and the data is loaded again using the new current sport.
     */
    private fun onSportFilterSelected(sportFilter: SportType) {
        if (getCurrentSport() != sportFilter) {
            sportFilterLiveData.value = sportFilterLiveData.value?.map { filter ->
                filter.copy(
                    isSelected = filter.sportType == sportFilter
                )
            }
            reloadData()
        }
    }

    /**
     * Choosing the time filter that is already set does nothing. A different one is posted first,
     * so reloadData reads the new value.
     */
    private fun onTimeFilterSelected(timeFilter: TimeFilter) {
        if (timeFilterLiveData.value?.value != timeFilter) {
            timeFilterLiveData.value = Optional(timeFilter)
            reloadData()
        }
    }

    /**
     * Rebuilds the request from the stored ids and the current filter LiveData values rather than
     * from the init arguments.
     */
    private fun reloadData() {
        loadStatistic(
            userId,
            filter,
            statsComparison,
            groupId,
            timeFilterLiveData.value?.value,
            getCurrentSport()
        )
    }

    // Wrapper so that LiveData can carry a missing time filter
    private class Optional<T>(val value: T)

    /**
     * This is the first entry marked selected. It is null when the list is empty or nothing is
     * selected.
     */
    private fun getCurrentSport(): SportType? =
        sportFilterLiveData.value?.firstOrNull { it.isSelected }?.sportType

    private fun createProfileItem(
        userStatsHolder: StatsHolder,
        enemyStatsHolder: StatsHolder
    ): ProfileItem {
        // When the badge count is null, the badge text is null too. Otherwise it reads as the
        // count followed by a noun, for example 3 followed by the plural string.
        val userBadges =
            userStatsHolder.badgesCount?.let { "$it ${getBadgesNoun(it)}" }
        val enemyBadges =
            enemyStatsHolder.badgesCount?.let { "$it ${getBadgesNoun(it)}" }
        return ProfileItem(
            userStatsHolder.userImage,
            userStatsHolder.name,
            userBadges,
            userStatsHolder.isCaptain,
            enemyStatsHolder.userImage,
            enemyStatsHolder.name,
            enemyBadges,
            enemyStatsHolder.isCaptain
        )
    }

    /**
     * Only a count of exactly 1 takes the singular string. Zero and every other count use the
     * plural.
     */
    private fun getBadgesNoun(badgesCount: Int) =
        getString(if (badgesCount == 1) R.string.badge_single else R.string.badge_plural)

    private fun createProgressItem(
        userStats: Statistic,
        enemyStats: Statistic,
        challenge: ChallengeDetails,
        metric: Metric
    ): ProgressItem {
        // Completion arrives as a percentage and is scaled to a fraction capped at 1. For example,
        // 40 becomes 0.4, and 150 becomes 1.5 and is capped to 1.0.
        val userCompletion = min(userStats.completion / 100f, 1f).toDouble()
        val enemyCompletion = min(enemyStats.completion / 100f, 1f).toDouble()
        val cumulated = challenge.cumulated
        return when (challenge.challengeCategory) {
            ChallengeCategory.DISTANCE -> {
                // Gives a km-to-display-unit function and its unit title, both chosen by metric.
                val (conversion, distanceTitle) = MeasurementInfo.getDistanceInfoFromKm(
                    context,
                    metric
                )
                // The challenge target is stored in metres, so it is converted to km first and
                // then to the display unit. The result is formatted once and shared by both sides.
                val distanceToGo = conversion(MeasurementUtils.kmFromM(challenge.distanceToGoM.toDouble())).toAppFormat()
                ProgressItem(
                    textConversion(
                        conversion,
                        distanceToGo,
                        distanceTitle,
                        userStats.distanceTravelledKm
                    ),
                    userCompletion,
                    textConversion(
                        conversion,
                        distanceToGo,
                        distanceTitle,
                        enemyStats.distanceTravelledKm
                    ),
                    enemyCompletion,
                    cumulated
                )
            }
            ChallengeCategory.ELEVATION -> {
                val (conversion, dPlusTitle) = MeasurementInfo.getDPlusInfoFromM(
                    context,
                    metric
                )
                // The elevation target is converted from metres and rounded to a whole number,
                // matching how the two sides' elevation values are rounded.
                val elevationToGo = conversion(challenge.elevationToGoM.toDouble()).roundToInt()
                ProgressItem(
                    textConversionRounded(
                        conversion,
                        elevationToGo,
                        dPlusTitle,
                        userStats.dPlusM
                    ),
                    userCompletion,
                    textConversionRounded(
                        conversion,
                        elevationToGo,
                        dPlusTitle,
                        enemyStats.dPlusM
                    ),
                    enemyCompletion,
                    cumulated
                )
            }
            ChallengeCategory.TIME -> {
                // Each side shows its own running time against the same challenge time target,
                // separated by a slash.
                val userDurationWithSlash =
                    context.getStringHourAndMinute(userStats.runningTimeMs) + " / " +
                            context.getStringHourAndMinute(challenge.timeToGoMs)
                val enemyDurationWithSlash =
                    context.getStringHourAndMinute(enemyStats.runningTimeMs) + " / " +
                            context.getStringHourAndMinute(challenge.timeToGoMs)
                ProgressItem(
                    userDurationWithSlash,
                    userCompletion,
                    enemyDurationWithSlash,
                    enemyCompletion,
                    cumulated
                )
            }
            // The default category has no progress text and always passes cumulated as false,
            // whatever the challenge's own flag says.
            ChallengeCategory.DEFAULT -> ProgressItem("", userCompletion, "", enemyCompletion, false)
        }
    }

    /**
     * Produces "done / target unit". For example, 12.5 km with an identity conversion and a target
     * text of 20 gives "12.5 / 20 km", with the numbers formatted by toAppFormat.
     */
    private fun textConversion(
        conversion: (Double) -> Double,
        challengeDistanceToGo: String,
        distanceTitle: String,
        distance: Float
    ) = "${conversion(distance.toDouble()).toAppFormat()} / $challengeDistanceToGo $distanceTitle"

    /**
     * Works like textConversion, but the converted value is rounded to an Int instead of being
     * formatted with toAppFormat.
     */
    private fun textConversionRounded(
        conversion: (Double) -> Double,
        challengeElevationToGo: Int,
        dPlusTitle: String,
        elevation: Float
    ) = "${conversion(elevation.toDouble()).roundToInt()} / $challengeElevationToGo $dPlusTitle"

    /**
     * Each axis value is normalized against the other side's value for the same metric. The two
     * data sets list their axes in the same order (distance, speed, elevation gain, activities,
     * hours), so the polygons line up. The user side uses the user colours and the other side uses
     * the enemy colours.
     */
    private fun createHexagonItem(
        userStats: Statistic,
        enemyStats: Statistic
    ): HexagonData {
        val userDataSet = DataSet(
            listOf(
                DataSet.normalizeValue(userStats.distanceTravelledKm, enemyStats.distanceTravelledKm),
                DataSet.normalizeValue(userStats.averageSpeed, enemyStats.averageSpeed),
                DataSet.normalizeValue(userStats.dPlusM, enemyStats.dPlusM),
                DataSet.normalizeValue(userStats.numberOfActivities.toFloat(), enemyStats.numberOfActivities.toFloat()),
                DataSet.normalizeValue(userStats.runningTimeH, enemyStats.runningTimeH)
            ),
            context.getCompatColor(R.color.colorStatsHexagonTransparentUser),
            context.getCompatColor(R.color.colorStatsHexagonLineUser),
            context.getCompatColor(R.color.colorStatsHexagonDotUser)
        )
        val enemyDataSet = DataSet(
            listOf(
                DataSet.normalizeValue(enemyStats.distanceTravelledKm, userStats.distanceTravelledKm),
                DataSet.normalizeValue(enemyStats.averageSpeed, userStats.averageSpeed),
                DataSet.normalizeValue(enemyStats.dPlusM, userStats.dPlusM),
                DataSet.normalizeValue(enemyStats.numberOfActivities.toFloat(), userStats.numberOfActivities.toFloat()),
                DataSet.normalizeValue(enemyStats.runningTimeH, userStats.runningTimeH)
            ),
            context.getCompatColor(R.color.colorStatsHexagonTransparentEnemy),
            context.getCompatColor(R.color.colorStatsHexagonLineEnemy),
            context.getCompatColor(R.color.colorStatsHexagonDotEnemy)
        )
        return HexagonData(listOf(userDataSet, enemyDataSet))
    }

    private fun createDistanceItem(
        metric: Metric,
        userKm: Float,
        enemyKm: Float
    ): ValuesItem {
        // In metric units the kilometres pass through unchanged. In miles they are converted with
        // milesFromKm, and the title format takes the matching short unit.
        val (distanceTitle: String, conversion: (Double) -> Double) = when (metric) {
            Metric.METERS -> getString(
                R.string.profile_statistic_distance_format,
                getString(R.string.kilometre_short)
            ) to { km: Double -> km }
            Metric.MILES -> getString(
                R.string.profile_statistic_distance_format,
                getString(R.string.miles_short)
            ) to MeasurementUtils::milesFromKm
        }
        return ValuesItem(
            distanceTitle,
            conversion(userKm.toDouble()).toAppFormat(),
            conversion(enemyKm.toDouble()).toAppFormat()
        )
    }

    private fun createDurationItem(
        userDurationWithSlash: String,
        enemyDurationWithSlash: String
    ) = ValuesItem(
        getString(R.string.profile_statistic_duration),
        userDurationWithSlash,
        enemyDurationWithSlash
    )

    private fun createSpeedItem(
        metric: Metric,
        measurement: SpeedMeasurement,
        userKmPH: Float,
        enemyKmPH: Float
    ): ValuesItem {
        // Speed is received in km/h. For miles shown as speed, the km-to-miles conversion is
        // reused, because the same factor applies per hour. Pace choices convert into minutes per
        // km or per mile instead.
        val (speedTitle: String, conversion: (Double) -> Double) = when (metric) {
            Metric.METERS -> when (measurement) {
                SpeedMeasurement.SPEED -> getString(
                    R.string.profile_statistic_speed_format,
                    getString(R.string.kilometre_per_h_short)
                ) to { kmPerH: Double -> kmPerH }
                SpeedMeasurement.PACE -> getString(
                    R.string.profile_statistic_pace_format,
                    getString(R.string.min_per_km_short)
                ) to MeasurementUtils::minPerKmFromKmPerH
            }
            Metric.MILES -> when (measurement) {
                SpeedMeasurement.SPEED -> getString(
                    R.string.profile_statistic_speed_format,
                    getString(R.string.miles_per_h_short)
                ) to MeasurementUtils::milesFromKm
                SpeedMeasurement.PACE -> getString(
                    R.string.profile_statistic_pace_format,
                    getString(R.string.min_per_mile_short)
                ) to MeasurementUtils::minPerMilesFromKmPerH
            }
        }
        // Pace values are shown as minutes and seconds through formatMinutesWithSeconds. Speed
        // values use the ordinary decimal format.
        return if (measurement == SpeedMeasurement.PACE) {
            ValuesItem(
                speedTitle,
                MeasurementUtils.formatMinutesWithSeconds(conversion(userKmPH.toDouble())),
                MeasurementUtils.formatMinutesWithSeconds(conversion(enemyKmPH.toDouble()))
            )
        } else {
            ValuesItem(
                speedTitle,
                conversion(userKmPH.toDouble()).toAppFormat(),
                conversion(enemyKmPH.toDouble()).toAppFormat()
            )
        }
    }

    private fun createDPlusItem(
        metric: Metric,
        userM: Float,
        enemyM: Float
    ): ValuesItem {
        // Elevation gain is received in metres. It stays in metres for the metric setting and is
        // converted to feet for miles.
        val (dPlusTitle: String, conversion: (Double) -> Double) = when (metric) {
            Metric.METERS -> getString(
                R.string.profile_statistic_dplus_format,
                getString(R.string.metre_short)
            ) to { m: Double -> m }
            Metric.MILES -> getString(
                R.string.profile_statistic_dplus_format,
                getString(R.string.foot_short)
            ) to MeasurementUtils::footsFromM
        }
        return ValuesItem(
            dPlusTitle,
            conversion(userM.toDouble()).toAppFormat(),
            conversion(enemyM.toDouble()).toAppFormat()
        )
    }

    /**
     * Activity counts are shown as plain integers, with no unit and no formatting.
     */
    private fun createNumberOfActivitiesItem(
        userActivities: Int,
        enemyActivities: Int
    ) = ValuesItem(
        getString(R.string.profile_statistic_number_of_activities),
        userActivities.toString(),
        enemyActivities.toString()
    )

    /**
     * Both overloads resolve strings through the application context, so they do not depend on any
     * activity.
     */
    private fun getString(@StringRes resId: Int) = context.getString(resId)

    private fun getString(@StringRes resId: Int, vararg args: Any) = context.getString(resId, *args)


}
