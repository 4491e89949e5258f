/*
 * Loads one challenge's details and its invitations, and runs accept, refuse and cancel through
 * InvitationRepository, publishing results as LiveData for the fragment. init must run first
 * because it stores the challenge id that every later request sends. Invitation loads go through
 * the base class's remoteDisposable, so a new load cancels the one still running. The details
 * request and all actions are held in actionsDisposable until the ViewModel is cleared. A failed
 * action sets errorMessage to a string resource chosen by its exception type.
 */
package com.galvimex.andmaraphon.ui.challenges.viewmodel

import android.app.Application
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.abstracts.viewmodel.SingleLiveEvent
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.challenges.ChallengeInfo
import com.galvimex.andmaraphon.bo.invitation.Invitation
import com.galvimex.andmaraphon.bo.invitation.InvitationResponse
import com.galvimex.andmaraphon.repository.AlreadyRegisteredException
import com.galvimex.andmaraphon.repository.InvitationExpiredException
import com.galvimex.andmaraphon.repository.InvitationRepository
import com.galvimex.andmaraphon.repository.MaxSizeReachedException
import com.galvimex.andmaraphon.repository.WrongTargetException
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Invitations of one DUO / charity challenge: those the user received (accept or refuse) and those
 * the user sent (cancel).
 */
class ChallengeInvitationsViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        const val TAG = "ChallengeInvitations"
    }

    private val invitationRepository = InvitationRepository()
    private val actionsDisposable = CompositeDisposable()
    /**
     * Holds -1 until init runs, so a load before init would request challenge "-1".
     */
    private var challengeId: Long = -1

    val challenge = MutableLiveData<ChallengeInfo>()
    val invitations = MutableLiveData<InvitationResponse>()
    /**
     * String resource of the message to show after a failed action.
     */
    val errorMessage = SingleLiveEvent<Int>()

    fun init(challengeId: Long) {
        this.challengeId = challengeId
        // This request is not cancelled by loadInvitations, and a second init adds another one. A
        // failure is only logged, so challenge keeps whatever value it had.
        actionsDisposable.add(ProjectApi.asoApiManager.getChallengeDetails(challengeId.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ challenge.value = it }, { Log.e(TAG, "error receiving challenge", it) }))
        loadInvitations()
    }

    fun loadInvitations() {
        // Two quick refreshes leave only the second request alive, so only its result is written
        // to invitations.
        remoteDisposable?.dispose()
        // A failed load is only logged, and invitations keeps its last value, so the lists stay as
        // they were.
        remoteDisposable = invitationRepository.getInvitations(challengeId.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .addLoadingStatusHandling()
                .subscribe({ invitations.value = it }, { Log.e(TAG, "error receiving invitations", it) })
    }

    /**
     * Only the invitation's id is sent. Nothing changes locally until the reload that runAction
     * starts.
     */
    fun acceptInvitation(invitation: Invitation) = runAction(invitationRepository.acceptInvitation(invitation.id))

    fun refuseInvitation(invitation: Invitation) = runAction(invitationRepository.refuseInvitation(invitation.id))

    fun cancelInvitation(invitation: Invitation) = runAction(invitationRepository.cancelInvitation(invitation.id))

    /**
     * The list is reloaded after the action, whether it succeeded or not, so it shows the server's
     * state.
     */
    private fun runAction(action: Completable) {
        // Actions are kept apart from remoteDisposable, so a reload never cancels one. Several
        // actions can run together, and each ends in a reload that supersedes the ones before it.
        actionsDisposable.add(action
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadInvitations() }, {
                    Log.e(TAG, "error on invitation", it)
                    // The message is posted before the reload, so the fragment shows it while the
                    // list refreshes.
                    errorMessage.value = errorMessageOf(it)
                    loadInvitations()
                }))
    }

    /**
     * The exception types are checked in order. Any other Throwable falls through to the generic
     * R.string.error.
     */
    @StringRes
    private fun errorMessageOf(error: Throwable): Int = when (error) {
        is InvitationExpiredException -> R.string.invitation_error_expired
        is WrongTargetException -> R.string.invitation_error_wrong_target
        is MaxSizeReachedException -> R.string.invitation_error_max_size
        is AlreadyRegisteredException -> R.string.invitation_error_already_registered
        else -> R.string.error
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing drops the details request and any running actions, so none of their callbacks
        // fire after clearing.
        actionsDisposable.dispose()
    }
}
