/*
 * Exposes the invitation endpoints of ProjectApi.asoApiManager as Rx streams and turns known
 * server rejections into typed InvitationExceptions subclasses. A failing call goes through
 * parseError, which reads the Retrofit error body into an ApiError, then through predicates that
 * each match a 400 status with one fixed code. A match fails the stream with the typed exception
 * wrapping the original throwable. Anything unmatched, including non-HTTP failures, is re-emitted
 * unchanged.
 */
package com.galvimex.andmaraphon.repository

import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.error.ApiError
import com.galvimex.andmaraphon.bo.error.ErrorResponse
import com.galvimex.andmaraphon.bo.invitation.Invitation
import com.galvimex.andmaraphon.bo.invitation.InvitationResponse
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

class InvitationRepository {

    fun getInvitations(challengeId: String): Single<InvitationResponse> = ProjectApi.asoApiManager.getInvitations(challengeId)

    /**
     * Example: a 400 response whose body holds error code E014 fails this Single with
     * MaxSizeReachedException wrapping the HttpException.
     */
    fun sendInvitation(targetId: String, challengeId: Long, target: Double?): Single<Invitation> =
        ProjectApi.asoApiManager.sendInvitation(targetId, challengeId, target)
            .onErrorResumeNext {
                val error = parseError(it)
                when {
                    isAlreadyInvited(error) -> Single.error(AlreadyInvitedException(it))
                    isMaxSizeReached(error) -> Single.error(MaxSizeReachedException(it))
                    isAlreadyParticipate(error) -> Single.error(AlreadyParticipateException(it))
                    isAlreadyRegistered(error) -> Single.error(AlreadyRegisteredException(it))
                    else -> Single.error(it)
                }
            }

    /**
     * Unlike sendInvitation, this maps E021 and E013 but not E09 or E011, which pass through
     * unchanged.
     */
    fun acceptInvitation(invitationId: Long): Completable =
        ProjectApi.asoApiManager.acceptInvitation(invitationId)
            .onErrorResumeNext {
                val error = parseError(it)
                when {
                    isInvitationExpired(error) -> Completable.error(InvitationExpiredException(it))
                    isWrongTarget(error) -> Completable.error(WrongTargetException(it))
                    isMaxSizeReached(error) -> Completable.error(MaxSizeReachedException(it))
                    isAlreadyRegistered(error) -> Completable.error(AlreadyRegisteredException(it))
                    else -> Completable.error(it)
                }
            }

    fun refuseInvitation(invitationId: Long): Completable =
        ProjectApi.asoApiManager.refuseInvitation(invitationId)
            .onErrorResumeNext {
                val error = parseError(it)
                when {
                    isInvitationExpired(error) -> Completable.error(InvitationExpiredException(it))
                    isWrongTarget(error) -> Completable.error(WrongTargetException(it))
                    isMaxSizeReached(error) -> Completable.error(MaxSizeReachedException(it))
                    isAlreadyRegistered(error) -> Completable.error(AlreadyRegisteredException(it))
                    else -> Completable.error(it)
                }
            }

    /**
     * No codes are mapped here; the resume only re-emits the original error.
     */
    fun cancelInvitation(invitationId: Long): Completable =
        ProjectApi.asoApiManager.cancelInvitation(invitationId)
            .onErrorResumeNext {
                Completable.error(it)
            }

    /**
     * Returns null for non-HTTP failures, an empty or unparsable body, or a body without an error
     * field, so every predicate answers false and the caller keeps the raw throwable.
     */
    private fun parseError(throwable: Throwable): ApiError? = try {
        if (throwable is HttpException) {
            // string() consumes the OkHttp body, so it can be read only once per response.
            val errorBody = throwable.response()?.errorBody()?.string() ?: ""
            ProjectApi.GSON.fromJson(errorBody, ErrorResponse::class.java)?.error
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }

    /**
     * Each predicate needs both status 400 and the exact code string, so E009 would not match E09.
     */
    private fun isInvitationExpired(error: ApiError?) =
        error != null && error.statusCode == 400 && error.code == "E021"

    private fun isWrongTarget(error: ApiError?) =
        error != null && error.statusCode == 400 && error.code == "E013"

    private fun isAlreadyInvited(error: ApiError?) =
        error != null && error.statusCode == 400 && error.code == "E09"

    private fun isAlreadyRegistered(error: ApiError?) =
        error != null && error.statusCode == 400 && error.code == "E015"

    private fun isAlreadyParticipate(error: ApiError?) =
        error != null && error.statusCode == 400 && error.code == "E011"

    private fun isMaxSizeReached(error: ApiError?) =
        error != null && error.statusCode == 400 && error.code == "E014"
}
