/*
 * Wraps a Retrofit service for the ASO backend in RxJava types, and maps some replies into the
 * app's own domain objects: challenge status, statistics, rankings and activities. The service and
 * its OkHttp client are built lazily on first use, and every request passes through an interceptor
 * that adds the current bearer token and, for one flavor, a language header. Most methods forward
 * their arguments straight to AsoService, turning booleans into "public"/"private" and filters
 * into query strings. Two helpers read year and SKU values from ProjectApi.config, and date
 * parsing shares a per-thread formatter. Pending friend requests are polled on a timer and shared
 * as one stream.
 */
package com.galvimex.andmaraphon.api.aso

import android.content.Context
import android.net.Uri
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.api.aso.response.ASOUploadFileResponse
import com.galvimex.andmaraphon.bo.badges.ASOTrophy
import com.galvimex.andmaraphon.bo.challenges.ASOChallengeInfo
import com.galvimex.andmaraphon.bo.challenges.ChallengeStatus
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.bo.invitation.Invitation
import com.galvimex.andmaraphon.bo.invitation.InvitationBody
import com.galvimex.andmaraphon.bo.invitation.InvitationResponse
import com.galvimex.andmaraphon.bo.rankings.AsoIndividualRankings
import com.galvimex.andmaraphon.bo.rankings.GroupRankings
import com.galvimex.andmaraphon.bo.rankings.IndividualRankings
import com.galvimex.andmaraphon.bo.sport.SportType
import com.galvimex.andmaraphon.bo.sportapps.ASOConnectedSportApp
import com.galvimex.andmaraphon.bo.sportapps.SportApp
import com.galvimex.andmaraphon.bo.statistic.ASOActivityDetail
import com.galvimex.andmaraphon.bo.statistic.ASOStatistic
import com.galvimex.andmaraphon.bo.statistic.ASOStatsResponse
import com.galvimex.andmaraphon.bo.statistic.ActivityInfo
import com.galvimex.andmaraphon.bo.statistic.AsoTrackerLastSyncedDate
import com.galvimex.andmaraphon.bo.statistic.Statistic
import com.galvimex.andmaraphon.bo.statistic.StatisticImpl
import com.galvimex.andmaraphon.bo.statistic.StatsComparison
import com.galvimex.andmaraphon.bo.statistic.StatsHolder
import com.galvimex.andmaraphon.bo.statistic.TrackerLastSyncedDate
import com.galvimex.andmaraphon.bo.trainings.TrainingDetails
import com.galvimex.andmaraphon.bo.user.ASOFindContactsList
import com.galvimex.andmaraphon.bo.user.ASOPendingFriend
import com.galvimex.andmaraphon.bo.user.ASOUser
import com.galvimex.andmaraphon.ui.profile.fragment.statistics.models.TimeFilter
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.FileUploadUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.signretrofit.NetcoCurlInterceptor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import retrofit2.Call

class AsoApiManager(val context: Context, private val asoApi: InitConfig.AsoApi?) {
    /**
     * SimpleDateFormat is not thread-safe, so the ThreadLocal gives each thread that parses dates
     * its own instance.
     */
    private companion object {
        @Deprecated("")
        val DATE_FORMAT = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                // The trailing 'Z' is a quoted literal, not a zone pattern, so the GMT zone set
                // below decides how times are read; "2020-03-01T10:00:00.000Z" parses as 10:00
                // UTC.
                return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                        .apply { timeZone = TimeZone.getTimeZone("GMT") }
            }
        }
    }

    /**
     * Falls back to an empty string when the config has no ASO section, so calls that use it still
     * go out, with an empty year id.
     */
    fun getYearId(): String {
        return ProjectApi.config.asoApi?.yearId ?: ""
    }

    /**
     * Same fallback as getYearId: an empty SKU is sent when no trial SKU is configured.
     */
    private fun getSku(): String {
        return ProjectApi.config.asoApi?.skuTrial ?: ""
    }

    /**
     * Built on first access, not in the constructor, so the context and ProjectApi must be ready
     * by the first request.
     */
    private val asoService: AsoService by lazy { createService() }

    val pendingInvitesReplay: Observable<List<ASOPendingFriend>>

    /**
     * interval(0, 2 minutes) fires at once and then every two minutes, and each tick fetches
     * pending friends; flatMap lets a new fetch start while an earlier one is still running.
     * publish().autoConnect() shares one upstream among all subscribers, starts it with the first
     * subscriber, and keeps it running after subscribers leave.
     */
    init {
        pendingInvitesReplay =
                Observable
                        .interval(0, 2, TimeUnit.MINUTES)
                        .flatMap {
                            getPendingFriends().toObservable()
                        }.publish().autoConnect()
    }

    @Suppress("unused")
    fun loginAsoUser(
            email: String?,
            firstName: String?,
            lastName: String?,
            gender: String?,
            birthDate: String?,
            sas: String?,
            bib: String?,
            isPublic: Boolean,
            companyCode: String?,
            isRegisteredOnEvent: Boolean,
            timetoId: String
    ): Single<ASOUser> {
        // Keeps only the text after the last "-", or the whole string if there is none, and null
        // becomes "other"; "abc-h12" gives "h12".
        val sasPrepared = sas?.substringAfterLast(("-")) ?: "other"
        // A prepared value without an "h" is replaced by "other", so "abc-12" becomes "12" and is
        // sent as "other"; the SKU is always taken from config, not from the caller.
        return asoService.getLoginInfo(
            email,
            getSku(),
            firstName,
            lastName,
            gender,
            birthDate,
            if (sasPrepared.contains("h")) sasPrepared else "other",
            bib,
            if (isPublic) "public" else "private",
            companyCode,
            isRegisteredOnEvent,
            timetoId
        )
    }

    /**
     * Password login; the visibility flag is sent as "public" or "private", as in registration and
     * setProfileType.
     */
    fun loginAsoUser(
            email: String,
            password: String,
            isPublic: Boolean,
            companyCode: String?
    ): Single<ASOUser> {
        return asoService.loginAsoUser(
                getSku(),
                email,
                password,
                if (isPublic) "public" else "private",
                companyCode
        )
    }

    /**
     * passwordConfirmation is forwarded unchecked, so any mismatch is left to the server to
     * report.
     */
    fun registerAsoUser(
            email: String,
            firstName: String,
            lastName: String,
            password: String,

            passwordConfirmation: String,
            isPublic: Boolean,
            companyCode: String?
    ): Single<ASOUser> {
        return asoService.registerAsoUser(
                getSku(),
                email,
                firstName,
                lastName,
                password,
                passwordConfirmation,
                if (isPublic) "public" else "private",
                companyCode)
    }

    fun getMyProfile(): Single<ASOUser> {
        return asoService.getMyProfile()
    }

    fun getMyFriends(): Single<List<ASOUser>> {
        return asoService.getFriendsList()
    }

    /**
     * Also the source of each tick of pendingInvitesReplay.
     */
    fun getPendingFriends(): Single<List<ASOPendingFriend>> {
        return asoService.getPendingFriendsList()
    }

    fun getUnconfirmedFriends(): Single<List<ASOPendingFriend>> {
        return asoService.getUnconfirmedFriendsList()
    }

    fun deleteFriend(friendId: String): Single<String> {
        return asoService.deleteFriend(friendId)
    }

    fun sendInvite(idUser: String): Single<String> {
        return asoService.sendInvite(idUser)
    }

    fun sendAccept(pendingId: String): Single<String> {
        return asoService.sendAccept(pendingId)
    }

    fun sendRefuse(pendingId: String): Single<String> {
        return asoService.sendRefuse(pendingId)
    }

    /**
     * Search is limited to the configured year id; page and limit are passed through without
     * bounds checks.
     */
    fun searchContactsList(
            text: String,
            page: Int,
            limit: Int
    ): Single<ASOFindContactsList> {
        return asoService.searchContactsList(
                getYearId(),
                text,
                page,
                limit
        )
    }

    fun setProfileType(userId: String, isPublic: Boolean): Single<String> {
        return asoService.setUserProfileType(userId, if (isPublic) "public" else "private")
    }

    fun getConnectedSportApps(userId: String): Single<List<ASOConnectedSportApp>> {
        return asoService.getSportApps(userId)
    }

    fun disconnectSportApp(userId: String, appId: Long): Single<String> {
        return asoService.disconnectSportApp(userId, appId)
    }

    /**
     * Tags each challenge with a status taken from the list it arrived in, then flattens the lists
     * into one.
     */
    fun getHomeChallenges(): Single<List<ASOChallengeInfo>> {
        return asoService.getHomeChallenges(
                getYearId()
        ).map {
            // Sets status on the existing objects in place, so those objects carry the status too.
            fun List<ASOChallengeInfo>.addChallengeStatus(status: ChallengeStatus) {
                this.forEach { it.status = status }
            }

            it.futureChallenges.addChallengeStatus(ChallengeStatus.UPCOMING)
            it.lastChallenges.addChallengeStatus(ChallengeStatus.FINISHED)
            it.ongoingChallenges.addChallengeStatus(ChallengeStatus.ONGOING)
            // The result order is ongoing first, then upcoming, then finished.
            it.ongoingChallenges + it.futureChallenges + it.lastChallenges
        }
    }


    /**
     * Always loads the home list first and only calls the by-id endpoint on a miss.
     */
    fun getChallengeDetails(id: String): Single<ASOChallengeInfo> {
        return getHomeChallenges().flatMap {
            // Compares the numeric id as a string, so "07" does not match a challenge with id 7
            // and falls through to the by-id request.
            val challengeInfo = it.firstOrNull { info -> info.id.toString() == id }
            if (challengeInfo != null) {
                Single.just(challengeInfo)
            } else {
                asoService.getChallengeById(id).map { challenge ->
                    //we don't receive status so we make challenge finished
                    challenge.status = ChallengeStatus.FINISHED
                    challenge
                }
            }
        }
    }

    fun getTrophies(userId: String?): Single<List<ASOTrophy>> {
        // A null userId is sent as "me", and a reply with no trophies becomes an empty list
        // instead of null.
        return asoService.getTrophies(userId ?: "me").map {
            it.trophies ?: emptyList()
        }
    }

    fun getFriendBadges(userId: String?): Single<List<ASOTrophy>> {
        return asoService.getFriendBadges(userId ?: "me").map {
            it.trophies ?: emptyList()
        }

    }

    fun sendParticipateInChallenge(userId: String, challengeId: Long): Single<String> {
        return asoService.sendParticipateInChallenge(userId, challengeId)
    }

    /**
     * Returns null when no multipart body can be built from the uri; otherwise it returns a Call
     * that is not yet executed, which the caller must execute or enqueue.
     */
    fun getPostedImageUrl(uri: Uri): Call<ASOUploadFileResponse>? = FileUploadUtils
            .createImageMultipartBody(context, uri)
            ?.let(asoService::postImage)

    /**
     * Returns a raw Call instead of a Single, so the caller chooses the thread it runs on.
     */
    fun updateUserAvatar(url: String): Call<String> {
        return asoService.updateUserAvatar(url)
    }

    fun getUserStats(userId: String? = null, timeFilter: TimeFilter? = null, sportFilter: SportType? = null): Single<Statistic> {
        val timeParams = mapTimeFilter(timeFilter)
        val sportParams = mapSportFilter(sportFilter)
        // A null id, or the logged-in user's own id, goes to the "my stats" endpoint; any other id
        // goes to the per-user endpoint.
        return if (userId == null || userId == ProjectApi.accountRepository.userId) {
            asoService
                    .getMyStats(timeParams, sportParams)
        } else {
            asoService
                    .getUserStats(userId, timeParams, sportParams)
        }.map {
            mapStatistics(it.stats)
        }
    }

    fun getStatisticComparisonWithFilter(filter: String, timeFilter: TimeFilter?, sportFilter: SportType?): Single<StatsComparison> {
        return asoService
                .compareForFilter(filter, mapTimeFilter(timeFilter), mapSportFilter(sportFilter))
                .map { it.asoStatsResponse }
                .map {
                    // When the server leaves out the caller's own image, copy() keeps the other
                    // stat fields and fills imageUrl from the locally stored user, which may
                    // itself be null.
                    if (it.myStats != null && it.myStats.imageUrl == null) {
                        ASOStatsResponse(it
                                .myStats
                                .copy(imageUrl = ProjectApi
                                        .accountRepository
                                        .user
                                        ?.imageUrl), it.otherStats)
                    } else it
                }
                .map { StatsComparison(it.myStats, it.otherStats) }
    }

    fun getStatisticComparisonWithUser(userId: String, timeFilter: TimeFilter?, sportFilter: SportType?): Single<StatsComparison> {
        return asoService
                .compareWithUser(userId, mapTimeFilter(timeFilter), mapSportFilter(sportFilter))
                .map { StatsComparison(it.myStats, it.otherStats) }
    }

    fun getStatisticComparisonUserGroupWithGroup(groupId: String, timeFilter: TimeFilter?, sportFilter: SportType?): Single<StatsComparison> {
        return asoService
                .compareUserGroupWithGroup(groupId, mapTimeFilter(timeFilter), mapSportFilter(sportFilter))
                .map {
                    // This endpoint nests both stat blocks inside asoStatsResponse, unlike
                    // compareWithUser.
                    StatsComparison(it.asoStatsResponse.myStats, it.asoStatsResponse.otherStats)
                }
    }


    fun getFriendsComparisonsByChallenge(challengeId: String): Single<List<StatsHolder>> {
        return asoService.getFriendsComparisonByChallenge(challengeId).map { it }
    }

    fun forceRefreshDevices(): Completable {
        return asoService.forceRefreshDevices()
    }

    fun getGroupRankings(): Single<List<GroupRankings>> {

        // A missing rankings list becomes empty, and null ids and company names become "", so the
        // UI gets non-null strings.
        return asoService.getGroupRankings().map { response ->
            response.rankings.orEmpty().map {
                GroupRankings(
                        it.groupId.orEmpty(),
                        it.companyName.orEmpty(),
                        it.totalChallenges,
                        it.totalBadges,
                        it.totalActivities,
                        it.totalDistance,
                        it.totalElevation,
                        it.avgSpeed,
                        it.isMember
                )
            }
        }
    }

    fun getIndividualRankingsInGroup(): Single<List<IndividualRankings>> {
        // Two requests in sequence: the group rankings are fetched to find the first group the
        // user belongs to, then that group's individual rankings are fetched.
        return asoService.getGroupRankings()
                .flatMap {
                    val myGroup = it.rankings?.find { it.isMember }
                    // With no member group, an empty group id is sent.
                    asoService.getIndividualRankingsInGroup(myGroup?.groupId.orEmpty())
                }.map {
                    it.group?.rankings.orEmpty().map {
                        mapIndividualRanking(it)
                    }
                }
    }

    fun getIndividualRankings(): Single<List<IndividualRankings>> {
        return asoService.getIndividualRankings().map {
            it.runners.orEmpty().map {
                mapIndividualRanking(it)
            }
        }
    }

    /**
     * Fills defaults for missing data, "" for text and 0 for counts and measures; only the avatar
     * URL can stay null.
     */
    private fun mapIndividualRanking(run: AsoIndividualRankings): IndividualRankings {
        return IndividualRankings(
                run.id ?: "",
                run.email ?: "",
                run.avatarUrl,
                run.firstname ?: "",
                run.isCaptain,
                run.groupId ?: "",
                run.stats?.totalChallenges ?: 0,
                run.stats?.totalBadges ?: 0,
                run.stats?.totalActivities ?: 0,
                run.stats?.totalDistance ?: 0f,
                run.stats?.totalElevation ?: 0f,
                run.stats?.avgSpeed ?: 0f
        )
    }

    fun getTrainings(): Single<List<TrainingDetails>> {
        // Requests trainings for the configured year in the app's current language code.
        return asoService.getTrainings(getYearId(), PreferenceUtils.getCurrentLang())
                .map { it }
    }

    fun getInvitations(challengeId: String): Single<InvitationResponse> {
        return asoService.getInvitations(challengeId)
    }

    fun acceptInvitation(invitationId: Long): Completable {
        return asoService.acceptInvitation(invitationId)
    }

    fun refuseInvitation(invitationId: Long): Completable {
        return asoService.refuseInvitation(invitationId)
    }

    fun cancelInvitation(invitationId: Long): Completable {
        return asoService.cancelInvitation(invitationId)
    }

    fun sendInvitation(targetId: String, challengeId: Long, target: Double?): Single<Invitation> {
        // A non-null target is wrapped in an InvitationBody and sent with the body overload; null
        // uses the overload with no body.
        return (target?.toDouble()?.let {
            asoService.sendInvitation(targetId, challengeId, InvitationBody(it))
        }
                ?: asoService.sendInvitation(targetId, challengeId))
    }

    fun getRuns(
            page: Int,
            timeFilter: TimeFilter = TimeFilter.ALL,
            sportFilter: SportType): Single<List<ActivityInfo>> {
        // TimeFilter.ALL maps to a null time filter, and activities whose dates can't be parsed
        // are dropped by mapNotNull.
        return asoService
                .getRuns(page,
                        timeFilter = mapTimeFilter(timeFilter),
                        sportFilter = mapSportFilter(sportFilter))
                .map { it.runs.orEmpty().mapNotNull { mapActivityInfo(it) } }
    }

    /**
     * Only WEEK and MONTH produce a value; every other filter, null included, gives null.
     */
    private fun mapTimeFilter(timeFilter: TimeFilter?) = when (timeFilter) {
        TimeFilter.WEEK -> "week"
        TimeFilter.MONTH -> "month"
        else -> null
    }

    /**
     * Only running, cycling and swimming are mapped; any other sport type, and null, gives null.
     */
    private fun mapSportFilter(sportFilter: SportType?) = when (sportFilter) {
        SportType.RUNNING -> "running"
        SportType.CYCLING -> "cycling"
        SportType.SWIMMING -> "swimming"
        else -> null
    }

    @Suppress("NAME_SHADOWING")
    private fun mapStatistics(response: ASOStatistic): Statistic {
        // Activities and devices that fail to map are dropped, not sent on as nulls.
        val activities = response.runDetail.orEmpty().mapNotNull { mapActivityInfo(it) }
        val addedDevices = response.addedDevices.orEmpty().mapNotNull { mapTrackerLastSyncDate(it) }
        // Duration is in hours and is converted to milliseconds here; 1.5 h × 60 × 60 × 1000 gives
        // 5,400,000 ms. The raw hours are also passed further down, and missing numbers default to
        // 0.
        return StatisticImpl(
                response.completionNullable ?: 0f,
                response.distance ?: 0f,
                ((response.duration ?: 0f) * 60 * 60 * 1000).toLong(),
                response.speed ?: 0f,
                response.climb ?: 0f,
                response.duration ?: 0f,
                response.totalRun ?: 0,
                activities,
                addedDevices)
    }

    /**
     * Returns null, and the caller then drops the activity, when either date is missing or can't
     * be parsed; parsing a null string throws and ends up in the catch.
     */
    private fun mapActivityInfo(asoActivity: ASOActivityDetail): ActivityInfo? {
        val formatter = DATE_FORMAT.get()
        val startDate = try {
            formatter?.parse(asoActivity.startDate)
        } catch (e: Exception) {
            null
        } ?: return null
        val endDate = try {
            formatter?.parse(asoActivity.endDate)
        } catch (e: Exception) {
            null
        } ?: return null
        return ActivityInfo(
                asoActivity.id ?: "",
                startDate,
                endDate,
                asoActivity.duration ?: .0,
                asoActivity.distance ?: .0,
                asoActivity.elevation,
                asoActivity.device?.type ?: "")
    }

    @Suppress("NAME_SHADOWING")
    private fun mapTrackerLastSyncDate(response: AsoTrackerLastSyncedDate): TrackerLastSyncedDate? {
        // A tracker entry is kept only if it has both a date and an id, the id is in
        // SportApp.KNOWN_IDS, and the date parses.
        val rawDate = response.date ?: return null
        val trackerId = response.trackerId ?: return null
        if (!SportApp.KNOWN_IDS.contains(trackerId)) return null
        return try {
            val date = DATE_FORMAT.get()!!.parse(rawDate)
            TrackerLastSyncedDate(trackerId, date)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Maps the stored language code to an Accept-Language value; any unmatched code falls back to
     * "en-en".
     */
    private fun getCurrentLanguageHeader(): String {
        return when (PreferenceUtils.getCurrentLang()) {
            AppUtils.AppLang.ARABIC.code -> "ar-sa"
            AppUtils.AppLang.FRENCH.code -> "fr-fr"
            AppUtils.AppLang.ENGLISH.code -> "en-en"
            else -> "en-en"
        }
    }

    private fun createService(): AsoService {
        val okHttpClientBuilder = OkHttpClient.Builder()

        okHttpClientBuilder.addInterceptor(Interceptor { chain ->
            val original = chain.request()
            var requestBuilder = original.newBuilder()
            // The token is read on each request, so login and logout take effect without
            // rebuilding the client; an empty token means no Authorization header is sent.
            val userToken = ProjectApi.accountRepository.userToken
            if (!userToken.isEmpty()) {
                // header() replaces any Authorization value already on the request, so this token
                // wins.
                requestBuilder = requestBuilder.header("Authorization", "Bearer $userToken")
            }
            if (AppUtils.isRiyadFlavor()) {
                // addHeader appends rather than replaces, and only the Riyad flavor sends a
                // language.
                requestBuilder.addHeader("Accept-Language", getCurrentLanguageHeader())
            }

            // Copies the original method and body onto the rebuilt request, so the request body is
            // unchanged.
            requestBuilder = requestBuilder.method(original.method, original.body)

            val request = requestBuilder.build()
            chain.proceed(request)
        })

        val loggingInterceptor = NetcoCurlInterceptor.Builder()
                .enableBaseLogging(false)
                .build()
        // Interceptors run in the order they are added, so the curl logger and the Chucker
        // interceptor see the headers added above.
        okHttpClientBuilder.addInterceptor(loggingInterceptor).addInterceptor(AppUtils.createChuckerInterceptor(context))
        // Read and connect timeouts of 60 seconds each allow slow uploads and stats queries to
        // finish.
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)

        // Converters are tried in order, so the scalars converter handles plain String replies
        // before Gson parses the rest with the shared ProjectApi.GSON.
        val retrofit = Retrofit.Builder()
                .baseUrl(context.getString(R.string.aso_api_base_url))
                .client(okHttpClientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(ProjectApi.GSON))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
        return retrofit.create(AsoService::class.java)
    }

}
