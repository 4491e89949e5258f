/*
 * Base for the app's screens. It locks the orientation, sends signed-out users away from screens
 * that need an account, and shows challenge invitations while the screen is visible. A local
 * broadcast receiver is registered in onStart and removed in onStop; it turns each
 * challenge_invitation intent into one non-cancelable dialog. Back presses go first to registered
 * BackPressObserver instances, and onResume reapplies the stored language each time the screen
 * comes back.
 */
package com.galvimex.andmaraphon.abstracts.activities

import android.app.ActivityOptions
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.batch.android.Batch
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.invitation.PushData
import com.galvimex.andmaraphon.ui.challenges.ChallengeInvitationActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils

abstract class BaseActivity : AppCompatActivity() {
    private var alertDialog: AlertDialog? = null
    private var toolbarHeader: Toolbar? = null

    /**
     * Subclasses that may be shown while signed out override this to return false, which skips the
     * login redirect in onStart.
     */
    protected open fun isAccountRequired(): Boolean = true

    private val backPressObservers = mutableListOf<BackPressObserver>()

    private val pushBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "challenge_invitation") {
                val pushData = intent.getParcelableExtra<PushData>("challenge_invitation_data_key")
                pushData?.let { showInvitationDialog(it) }
            }
        }
    }

    /**
     * The isFinishing check avoids building a dialog on a closing screen. Any dialog already
     * showing is dismissed first, so a second invitation replaces the first instead of stacking on
     * top of it.
     */
    private fun showInvitationDialog(pushData: PushData){
        if (!isFinishing){
            hideInvitationDialog()
            alertDialog = AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage(pushData.body)
                    .setPositiveButton(R.string.challenge_push_show_details){_, _ -> invitationDialogClickListener(pushData)}
                    .setNegativeButton(android.R.string.cancel){_, _ ->}
                    .create()
            alertDialog?.show()
        }
    }

    /**
     * When the current screen is already ChallengeInvitationActivity, it shows the list in place
     * instead of starting another copy of itself.
     */
    private fun invitationDialogClickListener(pushData: PushData){
        if (this is ChallengeInvitationActivity){
            showInvitationListFragment(pushData.challengeId)
        } else {
            startActivity(ChallengeInvitationActivity.getLaunchIntent(this, pushData.challengeId))
        }
    }

    private fun hideInvitationDialog(){
        if (alertDialog?.isShowing == true){
            alertDialog?.dismiss()
        }
        alertDialog = null
    }

    /**
     * Orientation is requested before super.onCreate runs. Subclasses can override setOrientation
     * to change this or skip it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setOrientation()
        super.onCreate(savedInstanceState)
    }

    protected open fun getToolbarHeader() = toolbarHeader

    override fun onStart() {
        super.onStart()
        // A signed-out user on a screen that needs an account is sent to login, and this activity
        // finishes. The receiver is still registered here and is removed again in onStop.
        if (isAccountRequired() && !ProjectApi.accountRepository.isLoggedId) {
            startActivity(AppUtils.getLoginIntent(this))
            finish()
        }
        registerReceiver()
    }

    private fun registerReceiver(){
        LocalBroadcastManager.getInstance(this).registerReceiver(
                pushBroadcastReceiver, IntentFilter("challenge_invitation"))
    }

    override fun onStop() {
        unregisterReceiver()
        super.onStop()
    }

    private fun unregisterReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushBroadcastReceiver)
    }

    /**
     * Dismissing here keeps the dialog from outliving the activity's window.
     */
    override fun onDestroy() {
        hideInvitationDialog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AppUtils.setLocale(this, PreferenceUtils.currentLang)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Batch.onNewIntent(this, intent)
    }

    /**
     * An IllegalStateException from setting the orientation is logged and swallowed, so onCreate
     * carries on.
     */
    open fun setOrientation() {
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: IllegalStateException) {
            Log.e(BaseActivity::class.java.simpleName, "error trying to set orientation", e)
        }
    }

    fun startActivityWithAnimations(intent: Intent) {
        startActivity(intent, ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle())
    }

    /**
     * Because && stops early, observers are not called at all once the activity is finishing or
     * destroyed, and the default back handling is skipped as well.
     */
    override fun onBackPressed() {
        // every observer is notified; the back press is consumed if any of them handled it
        if (!isFinishing && !isDestroyed && backPressObservers.filter { it.onBackPressed() }.isEmpty()) {
            super.onBackPressed()
        }
    }

    /**
     * Observers are kept in a list, so adding the same one twice makes it run twice per back
     * press. Each remove call takes out only one entry.
     */
    fun addBackPressObserver(observer: BackPressObserver) {
        backPressObservers.add(observer)
    }

    fun removeBackPressObserver(observer: BackPressObserver) {
        backPressObservers.remove(observer)
    }

    /**
     * Both methods do nothing when getToolbarHeader returns null.
     */
    fun hideHeader() {
        getToolbarHeader()?.visibility = View.GONE
    }

    fun showHeader() {
        getToolbarHeader()?.visibility = View.VISIBLE
    }

    /**
     * Return true to mark the back press as handled and suppress the activity's default back
     * action.
     */
    interface BackPressObserver {
        fun onBackPressed(): Boolean
    }
}
