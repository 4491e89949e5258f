/*
 * Declares the HTTP calls the app makes to its server, and Retrofit builds their implementation.
 * The calls cover login, trainings, runs and stats, comparisons, friends, challenges, rankings,
 * sport apps, avatar upload and collective invitations. Each method sends one request, and its
 * parameters fill the path, query or form. Most results come back as an RxJava Single, and results
 * without a body come back as a Completable. The two upload calls return a plain Retrofit Call
 * instead, which the caller must execute or enqueue itself.
 */
package com.galvimex.andmaraphon.api.aso

import com.galvimex.andmaraphon.api.aso.response.ASOFriendBadgesResponse
import com.galvimex.andmaraphon.api.aso.response.ASOHomeChallengesResponce
import com.galvimex.andmaraphon.api.aso.response.ASORunsResponse
import com.galvimex.andmaraphon.api.aso.response.ASOTrophiesResponse
import com.galvimex.andmaraphon.api.aso.response.ASOUploadFileResponse
import com.galvimex.andmaraphon.api.aso.response.ASOUserStatsResponse
import com.galvimex.andmaraphon.bo.challenges.ASOChallengeInfo
import com.galvimex.andmaraphon.bo.invitation.Invitation
import com.galvimex.andmaraphon.bo.invitation.InvitationBody
import com.galvimex.andmaraphon.bo.invitation.InvitationResponse
import com.galvimex.andmaraphon.bo.rankings.ASOIndividualSubgroupsRankingsResponse
import com.galvimex.andmaraphon.bo.rankings.ASOSubgroupsRankingsResponse
import com.galvimex.andmaraphon.bo.rankings.AsoGroupRankingsResponse
import com.galvimex.andmaraphon.bo.sportapps.ASOConnectedSportApp
import com.galvimex.andmaraphon.bo.statistic.ASOStatsResponse
import com.galvimex.andmaraphon.bo.statistic.AsoCompareResponse
import com.galvimex.andmaraphon.bo.trainings.ASOTraining
import com.galvimex.andmaraphon.bo.user.ASOFindContactsList
import com.galvimex.andmaraphon.bo.user.ASOPendingFriend
import com.galvimex.andmaraphon.bo.user.ASOUser
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AsoService {

    /**
     * These are plain string constants for callers. No annotation in this interface refers to
     * them, since every path and field name below is written out literally.
     */
    companion object {
        const val SAS_OTHER = "other"
        const val PROFILE_ID_ME = "me"

        const val FILTER_GROUP = "group"
        const val FILTER_SUBGROUP = "subgroup"
        const val FILTER_SAS = "sas"
        const val FILTER_GENDER = "gender"
        const val FILTER_AGE = "age"
        const val FILTER_ENTERPRISE_GROUP = "EnterpriseGroup"
    }

    /**
     * The three login methods post to the same path and differ only in which form fields they
     * send. A null field is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/runners/login")
    fun registerAsoUser(
            @Field("sku_trial") skuTrial: String,
            @Field("email") email: String,
            @Field("firstname") firstName: String,
            @Field("lastname") lastName: String,
            @Field("password") password: String,
            @Field("password_confirmation") passwordConfirmation: String,
            @Field("profile_type") profileType: String,
            @Field("company_code") companyCode: String?
    ): Single<ASOUser>

    /**
     * Only credential fields are sent. With companyCode null, the form carries four fields:
     * sku_trial, email, password and profile_type.
     */
    @FormUrlEncoded
    @POST("api/runners/login")
    fun loginAsoUser(
            @Field("sku_trial") skuTrial: String,
            @Field("email") email: String,
            @Field("password") password: String,
            @Field("profile_type") profileType: String,
            @Field("company_code") companyCode: String?
    ): Single<ASOUser>

    /**
     * Unlike the other two login calls, email, name, gender, birthdate and bib may be null, and a
     * null one is dropped. isTrialRegistered is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/runners/login")
    fun getLoginInfo(
            @Field("email") email: String?,
            @Field("sku_trial") skuTrial: String,
            @Field("firstname") firstname: String?,
            @Field("lastname") lastname: String?,
            @Field("gender") gender: String?,
            @Field("birthdate") birthdate: String?,
            @Field("sas") sas: String,
            @Field("bib") bib: String?,
            @Field("profile_type") profileType: String,
            @Field("company_code") companyCode: String?,
            @Field("is_trial_registered") isTrialRegistered: Boolean,
            @Field("timeto_id") timetoId: String
    ): Single<ASOUser>

    /**
     * Both values become URL-encoded path segments, so a slash inside either one is sent as %2F
     * rather than starting a new segment.
     */
    @GET("api/years/{year}/trainings/{lang}")
    fun getTrainings(@Path("year") year: String, @Path("lang") lang: String): Single<List<ASOTraining>>

    /**
     * Null query values are left out, and page is sent as its decimal text.
     */
    @GET("api/runners/me/runs/page")
    fun getRuns(
            @Query("page") page: Int,
            @Query("date") timeFilter: String?,
            @Query("sport") sportFilter: String?
    ): Single<ASORunsResponse>

    @GET("api/challenges/{challengeId}")
    fun getChallengeById(@Path("challengeId") challengeId: String): Single<ASOChallengeInfo>

    /**
     * Both filters are optional. With both null, the request is just api/runners/me/stats.
     */
    @GET("api/runners/me/stats")
    fun getMyStats(
            @Query("date") timeFilter: String?,
            @Query("sport") sportFilter: String?
    ): Single<ASOUserStatsResponse>

    @GET("api/runners/stats/{uId}")
    fun getUserStats(
            @Path("uId") userId: String,
            @Query("date") timeFilter: String?,
            @Query("sport") sportFilter: String?
    ): Single<ASOUserStatsResponse>

    @GET("api/runners/{uId}/trophies")
    fun getTrophies(@Path("uId") userId: String): Single<ASOTrophiesResponse>

    @GET("api/runners/me/friends/{friendId}/badges")
    fun getFriendBadges(@Path("friendId") friendId: String): Single<ASOFriendBadgesResponse>

    /**
     * Returns a bare list of ASOStatsResponse.ASOStatsHolder, not the wrapping ASOStatsResponse
     * that compareWithUser returns.
     */
    @GET("api/challenges/{challengeId}/compare/friends")
    fun getFriendsComparisonByChallenge(@Path("challengeId") challengeId: String): Single<List<ASOStatsResponse.ASOStatsHolder>>

    @GET("api/runners/me/compare/runner/{runnerId}")
    fun compareWithUser(
            @Path("runnerId") runnerId: String,
            @Query("date") timeFilter: String?,
            @Query("sport") sportFilter: String?
    ): Single<ASOStatsResponse>

    /**
     * Path values are URL-encoded, so a filter cannot reach the runner/{runnerId} or
     * GroupAndEnterpriseGroup/{groupId} routes next to it. For example, filter "gender" with both
     * query filters null gives api/runners/me/compare/gender.
     */
    @GET("api/runners/me/compare/{filter}")
    fun compareForFilter(
            @Path("filter") filter: String,
            @Query("date") timeFilter: String?,
            @Query("sport") sportFilter: String?
    ): Single<AsoCompareResponse>

    @GET("api/runners/me/compare/GroupAndEnterpriseGroup/{groupId}")
    fun compareUserGroupWithGroup(
            @Path("groupId") groupId: String,
            @Query("date") timeFilter: String?,
            @Query("sport") sportFilter: String?
    ): Single<AsoCompareResponse>

    /**
     * Paths that start with a slash, as here, in the friend calls and in the /api/invitations
     * calls, are resolved from the host root, and any path in the base URL is dropped. Paths
     * without a leading slash are appended to the base URL's path instead.
     */
    @GET("/api/runners/me/")
    fun getMyProfile(): Single<ASOUser>

    @GET("/api/runners/me/friends")
    fun getFriendsList(): Single<List<ASOUser>>

    /**
     * A null text is left out, and page and limit are sent as decimal text. For example, text
     * "ann", page 1 and limit 20 give search?text=ann&page=1&limit=20.
     */
    @GET("/api/years/{id}/runners/search")
    fun searchContactsList(
            @Path("id") id: String?,
            @Query("text") text: String?,
            @Query("page") page: Int,
            @Query("limit") limit: Int
    ): Single<ASOFindContactsList>

    @GET("/api/runners/me/friend_requests")
    fun getPendingFriendsList(): Single<List<ASOPendingFriend>>

    /**
     * Reads the invitations list rather than friend_requests, into the same ASOPendingFriend type
     * as getPendingFriendsList.
     */
    @GET("/api/runners/me/invitations")
    fun getUnconfirmedFriendsList(): Single<List<ASOPendingFriend>>

    @POST("/api/runners/me/friend_requests/{target_id}/invite")
    fun sendInvite(@Path("target_id") targetId: String?): Single<String>

    @DELETE("/api/runners/me/friends/rel/{fk}")
    fun deleteFriend(@Path("fk") fk: String): Single<String>

    /**
     * The Long challengeId is written into the path as decimal text. Like the POSTs without a
     * body, this PUT goes out with an empty body.
     */
    @PUT("api/runners/{uId}/challenges/rel/{challengeId}")
    fun sendParticipateInChallenge(@Path("uId") userId: String, @Path("challengeId") challengeId: Long): Single<String>

    /**
     * These /api/invitations calls take a String id, while the collectivinvitations calls at the
     * end take Long ids.
     */
    @POST("/api/invitations/{id}/accept")
    fun sendAccept(@Path("id") id: String?): Single<String>

    @POST("/api/invitations/{id}/refuse")
    fun sendRefuse(@Path("id") id: String?): Single<String>

    @GET("api/subgroupcompanies/generalranks")
    fun getIndividualRankings(): Single<ASOSubgroupsRankingsResponse>

    @GET("api/subgroupcompanies/rankings")
    fun getGroupRankings(): Single<AsoGroupRankingsResponse>

    @GET("api/subgroupcompanies/{groupId}/rankings")
    fun getIndividualRankingsInGroup(@Path("groupId") groupId: String): Single<ASOIndividualSubgroupsRankingsResponse>

    /**
     * challenge_id is sent as a query value, not as a path segment.
     */
    @GET("api/runners/me/collectiv_invitations")
    fun getInvitations(@Query("challenge_id") challengeId: String): Single<InvitationResponse>

    /**
     * In the reply, the ongoing, futur and past lists fall back to empty when their keys are
     * missing.
     */
    @GET("api/years/{yearId}/home")
    fun getHomeChallenges(@Path("yearId") yearId: String): Single<ASOHomeChallengesResponce>

    @GET("api/runners/{uId}/devices")
    fun getSportApps(@Path("uId") userId: String): Single<List<ASOConnectedSportApp>>

    /**
     * The reply body is discarded, so the subscriber only learns of completion or an error.
     */
    @POST("api/runners/me/force_refresh_devices")
    fun forceRefreshDevices(): Completable

    @DELETE("api/runners/{uId}/devices/{appId}")
    fun disconnectSportApp(@Path("uId") userId: String, @Path("appId") appId: Long): Single<String>

    /**
     * Here profileType goes in the path, whereas the login calls send it as the profile_type form
     * field.
     */
    @POST("api/runners/{uId}/profile/{profileType}")
    fun setUserProfileType(@Path("uId") userId: String, @Path("profileType") profileType: String): Single<String>

    @Multipart
    @POST("api/runners/upload")
    fun postImage(@Part image: MultipartBody.Part): Call<ASOUploadFileResponse>

    /**
     * A form-encoded PATCH with the single field avatar_url. Like postImage, it returns a Call
     * that the caller must run.
     */
    @FormUrlEncoded
    @PATCH("api/runners/me")
    fun updateUserAvatar(@Field("avatar_url") avatarUrl: String): Call<String>

    /**
     * Retrofit's converter writes InvitationBody as the request body. Otherwise the request is the
     * same as the overload below.
     */
    @POST("api/collectivinvitations/invite/{targetId}/to/{challengeId}")
    fun sendInvitation(
        @Path("targetId") targetId: String,
        @Path("challengeId") challengeId: Long,
        @Body body: InvitationBody
    ): Single<Invitation>

    // Without a target distance no body is sent: Retrofit refuses a null @Body.
    @POST("api/collectivinvitations/invite/{targetId}/to/{challengeId}")
    fun sendInvitation(@Path("targetId") targetId: String, @Path("challengeId") challengeId: Long): Single<Invitation>

    /**
     * Accept, refuse and cancel differ only in their last path segment, and each reports just
     * success or an error.
     */
    @POST("api/collectivinvitations/{invitationId}/accept")
    fun acceptInvitation(@Path("invitationId") invitationId: Long): Completable

    @POST("api/collectivinvitations/{invitationId}/refuse")
    fun refuseInvitation(@Path("invitationId") invitationId: Long): Completable

    @POST("api/collectivinvitations/{invitationId}/cancel")
    fun cancelInvitation(@Path("invitationId") invitationId: Long): Completable
}
