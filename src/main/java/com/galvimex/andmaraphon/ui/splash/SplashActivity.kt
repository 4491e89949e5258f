/*
 * Shows an animated splash screen while SplashViewModel loads the init config, then chooses the
 * next screen. When the view model's finish flag turns true, onFinish checks the app version. An
 * outdated app gets an update dialog; otherwise checkNotificationPermissionAndRedirect runs. On
 * Android 13 and later that method may first ask for the notification permission. The permission
 * result and the resume after an optional update both lead back into this path, which ends in
 * showNextPage, and showNextPage finishes the splash in every branch.
 */
package com.galvimex.andmaraphon.ui.splash

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.ui.login.LoginActivity
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingActivity
import com.galvimex.andmaraphon.ui.postsplashlive.LiveOrLoginActivity
import com.galvimex.andmaraphon.utils.DeepLinkUtils
import com.galvimex.andmaraphon.utils.XitiTracker

/**
 * Request code for the notification permission prompt; onRequestPermissionsResult does not compare
 * against it.
 */
private const val NOTIFICATION_PERMISSION_ID = 231

class SplashActivity : BaseActivity(), Observer<User> {

    companion object {
        private const val ANIMATION_DURATION = 3700L
        private const val ANIMATION_START_DELAY = 100L
        /**
         * The view model passes this to getInitConfig and also uses it as its timer length, so the
         * splash lasts at least this long.
         */
        const val SPLASH_INTERVAL_IN_MILLIS = 4000L
        val TAG = "SplashActivity"
    }

    private lateinit var splashViewModel: SplashViewModel

    /**
     * Never reassigned here, so isAccountRequired always returns false for this activity.
     */
    private var isAccountRequired = false
    /**
     * Set only after an optional update link was opened, so the redirect waits until the user
     * comes back and onResume runs.
     */
    private var showNextPageOnResume: Boolean = false

    override fun isAccountRequired(): Boolean {
        return isAccountRequired
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the status and navigation bars and lets the layout extend under them for a
        // full-screen splash.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        super.onCreate(savedInstanceState)

        splashViewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)
        splashViewModel.init()
        // The view model sets this after init succeeds or fails, so the activity moves on in both
        // cases.
        splashViewModel.finishLiveData.observe(this, Observer { finish ->
            if (finish == true) {
                onFinish()
            }
        })
        // onChanged only logs; showNextPage reads userLiveData.value directly when it chooses the
        // next screen.
        splashViewModel.userLiveData.observe(this, this)

        setContentView(R.layout.layout_splash)

        Glide
            .with(this)
            .load(R.drawable.icon_big)
            .fitCenter()
            .into(findViewById(R.id.logo))

        startAnimation()
        XitiTracker.hitPage("2020::splashscreen")
    }

    private fun onFinish() {
        // Any status other than UPTODATE shows the dialog, which is mandatory only for
        // FORCE_UPDATE; a missing update URL falls back to an empty string.
        val status = ProjectApi.config.checkVersion()
        if (status != InitConfig.UpdateStatus.UPTODATE) {
            showForceUpdateDialog(
                    status == InitConfig.UpdateStatus.FORCE_UPDATE,
                    ProjectApi.config.forceUpdate?.android?.updateUrl ?: ""
            )
        } else {
            checkNotificationPermissionAndRedirect()
        }
    }

    private fun showNextPage() {
        // Checked in this order: a signed-in user goes through deep-link handling, then a started
        // live event leads to LiveOrLoginActivity, then the tutorial flag decides between
        // onboarding and login.
        if (splashViewModel.userLiveData.value != null) {
            DeepLinkUtils.handleDeepLink(this, intent)
        } else if (ProjectApi.config.isLiveStarted) {
            startActivity(LiveOrLoginActivity.getLaunchIntent(this))
        } else {
            if (splashViewModel.mustShowTutorial) {
                Intent(this, OnBoardingActivity::class.java).also {
                    startActivity(it)
                }
            } else {
                startActivity(LoginActivity.getLaunchIntent(this))
            }
        }
        // Removes the splash from the back stack, so Back never returns to it.
        finish()
    }

    private fun showForceUpdateDialog(isForce: Boolean, url: String) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        val builder = AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ns_app_update_title)
        builder.setMessage(if (isForce) R.string.ns_app_update_mandatory else R.string.ns_app_update_available)
                .setPositiveButton(R.string.ns_app_update_action)
                { _,
                  _ ->
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (ex: ActivityNotFoundException) {
                        // No app can open the update URL, so an optional update continues straight
                        // away; a mandatory one still closes below.
                        if (!isForce) {
                            checkNotificationPermissionAndRedirect()
                            return@setPositiveButton
                        }
                    }
                    // After the link opens, a forced update closes the splash, while an optional
                    // one waits for onResume to continue.
                    if (isForce) {
                        finish()
                    } else {
                        showNextPageOnResume = true
                    }
                }
                .setNegativeButton(R.string.ns_app_update_cancel)
                { _,
                  _ ->
                    if (isForce) {
                        finish()
                    } else {
                        // Declining an optional update continues normally; declining a forced one
                        // closes the splash.
                        checkNotificationPermissionAndRedirect()
                    }
                }.show()

    }

    override fun onResume() {
        super.onResume()

        // Only true after an optional update was opened from the dialog; cleared so later resumes
        // (such as after the permission prompt) do not redirect again.
        if (showNextPageOnResume) {
            showNextPageOnResume = false
            checkNotificationPermissionAndRedirect()
        }
    }

    /**
     * The logo fades in from half size over 3700 ms after a 100 ms delay. The two bottom views
     * slide up 100 px and 150 px while fading in over 3700 − 1110 = 2590 ms, so they settle before
     * the logo does.
     */
    private fun startAnimation() {
        findViewById<ImageView>(R.id.logo).scaleX = .5f
        findViewById<ImageView>(R.id.logo).scaleY = .5f
        findViewById<ImageView>(R.id.logo).alpha = 0f
        findViewById<ImageView>(R.id.logo)
                .animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(ANIMATION_START_DELAY)
                .start()

        findViewById<ImageView>(R.id.bottomView).alpha = 0f
        findViewById<ImageView>(R.id.bottomView).translationY = 100f
        findViewById<ImageView>(R.id.bottomView)
                .animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION - 1110L)
                .setStartDelay(ANIMATION_START_DELAY)
                .start()

        findViewById<ImageView>(R.id.bottomView2).alpha = 0f
        findViewById<ImageView>(R.id.bottomView2).translationY = 150f
        findViewById<ImageView>(R.id.bottomView2)
                .animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION - 1110L)
                .setStartDelay(ANIMATION_START_DELAY)
                .start()
    }

    override fun onChanged(t: User?) {
        Log.d(TAG, "onChanged user")
    }

    private fun checkNotificationPermissionAndRedirect() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions go straight to the next page.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val permission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions()
            } else {
                showNextPage()
            }
        } else {
            showNextPage()
        }
    }

    private fun requestPermissions() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_PERMISSION_ID)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Redirects whether the permission was granted or denied.
        showNextPage()
    }
}
