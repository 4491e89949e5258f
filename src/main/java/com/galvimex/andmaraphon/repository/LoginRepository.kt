/*
 * Signs a user in through the passport callback API, fetches their event registrations and then
 * logs them in to the ASO API, returning the combined result as a Single. In the main flow,
 * getTimeToPassportSession yields a session, which becomes a UserLoginInfo. getUserRegistrations
 * adds the registrations, and loginToAso calls the private ASO login with both. The public methods
 * record successful results in ProjectApi.accountRepository, which is the only state they share.
 * Server and passport errors are turned into specific exception types by matching error codes, and
 * anything unmatched passes through unchanged.
 */
package com.galvimex.andmaraphon.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler

import com.pelvivio.passport.ActivePassportApi
import com.pelvivio.passport.data.PassportSession
import com.pelvivio.passport.event.PassportEvent
import com.pelvivio.passport.server.PassportError
import com.android.volley.VolleyError
import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.api.timeto.response.TimeToUserRegistrationsResponse
import com.galvimex.andmaraphon.api.timeto.response.getUserResult
import com.galvimex.andmaraphon.bo.error.ErrorResponse
import com.galvimex.andmaraphon.bo.user.ASOUser
import com.galvimex.andmaraphon.bo.user.TimeToPersonRegistrations
import com.galvimex.andmaraphon.bo.user.UserResponse
import com.galvimex.andmaraphon.bo.user.UserResult

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single

import retrofit2.HttpException

/**
 * Holds no fields of its own, so separate instances behave the same; every side effect goes to
 * ProjectApi.accountRepository.
 */
class LoginRepository {

    /**
     * Runs the whole passport, registrations and ASO chain, and stores the account only as a
     * success side effect, before subscribers see the value.
     */
    @SuppressLint("CheckResult")
    fun loginUser(context: Context, login: String, password: String,
        isPublic: Boolean,
        companyCode: String?
    ): Single<out UserResponse> {
        return getTimeToUser(context, login, password, isPublic, companyCode).doOnSuccess {
            // loginToAso can return a UserResponse that carries only a non-success result and no
            // user. Such a response skips storage and reaches the caller unchanged, so the caller
            // can read its result.
            if (it.user != null && it.timeToActiveId != null) {
                ProjectApi.accountRepository.addAccount(it.user, it.timeToActiveId, it.companyCode, it.isRegisteredOnEvent)
            }
        }
    }

    /**
     * Logs in to ASO directly with email and password, skipping the passport and registration
     * steps, and stores the account with the flag set to true.
     */
    @SuppressLint("CheckResult")
    fun loginAsoUser(email: String,
                     password: String,
                     isPublic: Boolean,
                     companyCode: String?): Single<out ASOUser> {
        return ProjectApi.asoApiManager.loginAsoUser(email = email, password = password, isPublic = isPublic, companyCode = companyCode).doOnSuccess {
            if (it != null) {
                ProjectApi.accountRepository.addAccount(it, companyCode, true)
            }
        }.onErrorResumeNext {
            // Only an HTTP error whose body parses to status 403 and code "E06" becomes
            // InvalidCredentialsLoginException. Every other error is re-emitted as it is.
            val ex = when {
                isWrongCredentials(it) -> InvalidCredentialsLoginException(it)
                else -> it
            }
            Single.error(ex)
        }
    }

    /**
     * Registers and stores the account the same way as the direct login. A 401 response with code
     * "E08" is surfaced as EmailInUseException.
     */
    @SuppressLint("CheckResult")
    fun registerAsoUser(email: String,
                        firstName: String,
                        lastName: String,
                        password: String,
                        passwordConfirmation: String,
                        isPublic: Boolean,
                        companyCode: String?): Single<out ASOUser> {
        return ProjectApi.asoApiManager.registerAsoUser(email = email,
            firstName = firstName,
            lastName = lastName,
            password = password,
            passwordConfirmation = passwordConfirmation,
            isPublic = isPublic,
            companyCode = companyCode).doOnSuccess {
                if (it != null) {
                    ProjectApi.accountRepository.addAccount(it, companyCode, true)
                }
        }.onErrorResumeNext {
            val ex = when {
                isEmailInUse(it) -> EmailInUseException(it)
                else -> it
            }
            Single.error(ex)
        }
    }

    /**
     * Re-runs the registration lookup and ASO login from the stored account and reports whether
     * the user is registered on the event. Enterprise builds always report true, and reports false
     * when no user is stored.
     */
    @SuppressLint("CheckResult")
    fun checkTrialStatus(): Single<Boolean> {
        if (BuildConfig.IS_ENTERPRISE) return Single.just(true)
        val user = ProjectApi.accountRepository.user
        if (user != null) {
            // A missing stored active id is sent on as an empty string rather than stopping the
            // check.
            val timeToActiveId = ProjectApi.accountRepository.timeToActiveId ?: ""
            val isAccountPublic = ProjectApi.accountRepository.isAccountPublic
            val companyCode = ProjectApi.accountRepository.companyCode
            // An IllegalArgumentException thrown by getUserRegistrations inside flatMap is caught
            // by RxJava and delivered as an error of this Single.
            return Single.just(UserLoginInfo(timeToActiveId, user.firstName, user.lastName, user.email, isAccountPublic = isAccountPublic, companyCode = companyCode))
                    .flatMap { userData -> getUserRegistrations(userData.activeId).map { Pair(userData, it) } }
                    .flatMap { loginToAso(it.first, it.second) }
                    .doOnSuccess {
                        // Refreshes the stored user together with the new access token and the
                        // registration flag.
                        if (it.user != null) {
                            ProjectApi.accountRepository.updateUserData(it.user, it.user.accessToken, it.isRegisteredOnEvent)
                        }
                    }
                    .map { it.isRegisteredOnEvent }
        }
        return Single.just(false)
    }

    private fun getTimeToUser(context: Context, login: String, password: String,
                              isPublic: Boolean,
                              companyCode: String?): Single<out UserResponse> {
        return getTimeToPassportSession(context, login, password).map {
            UserLoginInfo(it.activeEid.orEmpty(), it.mobileUser?.firstName.orEmpty(), it.mobileUser?.lastName.orEmpty(), it.mobileUser?.email
                ?: login, isAccountPublic = isPublic, companyCode = companyCode)
        }.flatMap { userData -> getUserRegistrations(userData.activeId).map { Pair(userData, it) } }
                .flatMap { loginToAso(it.first, it.second) }
    }

    /**
     * Checks the configured event id against the build type. Non-enterprise builds need a
     * non-blank id and enterprise builds need it to be null; otherwise this throws synchronously,
     * before any request is made.
     */
    private fun getUserRegistrations(activeId: String): Single<TimeToUserRegistrationsResponse> {
        val timetoId = ProjectApi.config.login?.timetoEventId
        if (!BuildConfig.IS_ENTERPRISE && timetoId.isNullOrBlank()) throw IllegalArgumentException("EventId can not be empty")
        else if (BuildConfig.IS_ENTERPRISE && timetoId != null) throw IllegalArgumentException("EventId should be null for enterprise versions")
        return ProjectApi.timeToApiManager.getPersonRegistrations(activeId, timetoId)
                .onErrorResumeNext {
                    if (BuildConfig.IS_ENTERPRISE) {
                    //For enterprise version this call isn't mandatory
                    Single.just(TimeToUserRegistrationsResponse(TimeToPersonRegistrations(registrations = emptyList()), 0))
                } else {
                    Single.error(it) }
            }
    }

    /**
     * Only the results SUCCESS and ERROR_NOT_APP_USER go on to ASO. Any other result returns a
     * UserResponse with that result and no user, without a network call.
     */
    private fun loginToAso(userInfo: UserLoginInfo, timeToResponse: TimeToUserRegistrationsResponse): Single<UserResponse> {
        val registrationData = timeToResponse.data
        val result = timeToResponse.getUserResult()
        return if (result == UserResult.SUCCESS || result == UserResult.ERROR_NOT_APP_USER) {
            // The bib comes from the first registration only and is null when there are no
            // registrations.
            val bib = if (registrationData != null && registrationData.registrations?.getOrNull(0) != null) registrationData.registrations?.getOrNull(0)?.bib else null
            // Takes the first element of gender, converts it to text and upper-cases it. It is
            // null when there is no data or no gender.
            val gender = registrationData?.gender?.getOrNull(0)?.toString()?.toUpperCase()
            // Outside enterprise builds, ERROR_NOT_APP_USER still logs the user in but marks them
            // as not registered. The final response reports SUCCESS in both cases.
            val isRegisteredOnEvent = BuildConfig.IS_ENTERPRISE || result == UserResult.SUCCESS
            // sas is always passed as an empty string here.
            loginAsoUser(userInfo.email,
                userInfo.firstName,
                userInfo.lastName,
                gender,
                registrationData?.dob,
                "",
                bib,
                userInfo.isAccountPublic,
                userInfo.companyCode,
                isRegisteredOnEvent,
                userInfo.activeId)
                    .map { UserResponse(UserResult.SUCCESS, it, userInfo.activeId, userInfo.companyCode, isRegisteredOnEvent) }
        }
        else Single.just(UserResponse(result))
    }

    /**
     * Performs the full ASO login with profile and registration fields. A 401 response with code
     * "E03" becomes InvalidCompanyCodeException, and every other error passes through.
     */
    private fun loginAsoUser(email: String,
                             firstName: String,
                             lastName: String,
                             sex: String?,
                             birthDate: String?,
                             sas: String,
                             bib: String?,
                             isPublic: Boolean,
                             companyCode: String?,
                             isRegisteredOnEvent: Boolean,
                             timetoId: String): Single<out ASOUser> {
        return ProjectApi.asoApiManager.loginAsoUser(
            email = email,
            firstName = firstName,
            lastName = lastName,
            gender = sex,
            birthDate = birthDate,
            sas = sas,
            bib = bib,
            isPublic = isPublic,
            companyCode = companyCode,
            isRegisteredOnEvent = isRegisteredOnEvent,
            timetoId = timetoId)
                .onErrorResumeNext {
                    val e = if (isInvalidCompanyCode(it)) {
                        InvalidCompanyCodeException(it)
                    } else it
                    Single.error(e)
                }
    }

    /**
     * Wraps the callback sign-in in a Single. firstOrError takes the first emitted session, and if
     * neither callback fires, the Single never finishes. Handler() with no arguments binds to the
     * Looper of the subscribing thread and fails on a thread that has none.
     */
    private fun getTimeToPassportSession(context: Context, login: String, password: String): Single<PassportSession> {
        return Flowable.create<PassportSession>({ emitter ->
            val activePassportApi = ActivePassportApi(Handler())
            val callback = object : ActivePassportApi.SignInListener {
                override fun onSignedIn(from: PassportEvent.Type?, session: PassportSession?) {
                    if (session != null) {
                        emitter.onNext(session)
                    } else {
                        // A success callback without a session is treated as an error, so
                        // downstream code never gets a null session.
                        emitter.onError(IllegalArgumentException("Passport api returned null"))
                    }
                }

                override fun onSignInFailed(from: PassportEvent.Type?, error: VolleyError?) {
                    // The checks run in order and the first match wins. A null error that matches
                    // nothing becomes a generic LoginException.
                    val e = when {
                        isTermChangedError(error) -> TermHasBeenChangedException(error)
                        isMaintenanceError(error) -> SiteIsOnMaintenanceException(error)
                        isInvalidLoginCredentials(context, error) -> InvalidCredentialsLoginException(error)
                        isPasswordWeak(error) -> WeakPasswordException(error)
                        else -> error ?: LoginException("Passport api returned error")
                    }
                    emitter.onError(e)
                }

            }
            activePassportApi.signInWithinUserInfo(context, login, password, false, callback)
        }, BackpressureStrategy.LATEST).firstOrError()
    }

    /**
     * The local public or private flag changes only after the server call succeeds. On failure the
     * stored value stays as it was.
     */
    @SuppressLint("CheckResult")
    fun setProfileType(userId: String, isPublic: Boolean): Single<String> {
        return ProjectApi.asoApiManager.setProfileType(userId, isPublic).doOnSuccess {
            ProjectApi.accountRepository.isAccountPublic = isPublic
        }
    }

    /**
     * Fetches the current profile and overwrites the stored user data with it on success.
     */
    @SuppressLint("CheckResult")
    fun getUser(): Single<out ASOUser> {
        return ProjectApi.asoApiManager.getMyProfile().doOnSuccess {
            ProjectApi.accountRepository.updateUserData(it)
        }
    }

    private fun isMaintenanceError(error: VolleyError?) = false

    /**
     * A safe cast makes any error that is not a PassportError, or a null error, evaluate to false.
     */
    private fun isPasswordWeak(error: VolleyError?) = (error as? PassportError)?.errorCode == "PSW_NOT_QUALFIED"

    private fun isTermChangedError(error: VolleyError?) = (error as? PassportError)?.errorCode == "WAIVER_EXPIRED"

    /**
     * Needs both the code "FAILURE" and an exact match of the description text. Any difference in
     * wording makes this false, and the error then falls through to the weak-password check or the
     * generic case.
     */
    private fun isInvalidLoginCredentials(context: Context, error: VolleyError?) =
            error is PassportError && error.errorCode == "FAILURE"
                    && error.getErrorDescription(context) == "The email or password you entered is incorrect."

    /**
     * Reads the HTTP error body and parses it as ErrorResponse. Non-HTTP errors, a missing or
     * unparsable body, and any exception during reading all give false. string() consumes the
     * body, so it can be read only once.
     */
    private fun isInvalidCompanyCode(throwable: Throwable): Boolean = try {
        if (throwable is HttpException) {
            val response = throwable.response()
            val error = response?.errorBody()?.string().orEmpty()
            ProjectApi.GSON.fromJson<ErrorResponse>(error, ErrorResponse::class.java)?.error?.let {
                it.statusCode == 401 && it.code == "E03"
            } ?: false
        } else false
    } catch (ignored: Exception) { false }

    /**
     * Uses the same parsing as the company-code check but matches status 403 with code "E06".
     */
    private fun isWrongCredentials(throwable: Throwable): Boolean = try {
        if (throwable is HttpException) {
            val response = throwable.response()
            val error = response?.errorBody()?.string().orEmpty()
            ProjectApi.GSON.fromJson<ErrorResponse>(error, ErrorResponse::class.java)?.error?.let {
                it.statusCode == 403 && it.code == "E06"
            } ?: false
        } else false
    } catch (ignored: Exception) { false }

    /**
     * Uses the same parsing as the checks above but matches status 401 with code "E08".
     */
    private fun isEmailInUse(throwable: Throwable): Boolean = try {
        if (throwable is HttpException) {
            val response = throwable.response()
            val error = response?.errorBody()?.string().orEmpty()
            ProjectApi.GSON.fromJson<ErrorResponse>(error, ErrorResponse::class.java)?.error?.let {
                it.statusCode == 401 && it.code == "E08"
            } ?: false
        } else false
    } catch (ignored: Exception) { false }

}
