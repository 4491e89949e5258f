/*
 * Gathers app-wide helpers for dialogs, navigation, language, support email, connectivity, input
 * checks and HTTP inspection, mostly stateless and reading shared state from PreferenceUtils,
 * ProjectApi and BuildConfig. Navigation helpers return or start intents flagged to replace the
 * whole task. Language helpers map the saved language code to an AppLang or a Locale, falling back
 * to English for unknown codes. The support-email and trial-dialog paths build text from string
 * resources and fall back to an error dialog or clickable span handling.
 */
package com.galvimex.andmaraphon.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.ui.onboarding.activity.OnBoardingActivity
import com.galvimex.andmaraphon.ui.postsplashlive.LiveOrLoginActivity
import com.galvimex.andmaraphon.ui.splash.SplashActivity
import io.reactivex.Completable
import java.util.Locale

object AppUtils {
    const val PACKAGE_NAME_INSTAGRAM = "com.instagram.android"
    const val INSTAGRAM_TYPE = "instagram"
    const val TWITTER_TYPE = "twitter"
    const val FACEBOOK_TYPE = "facebook"

    const val isRunInFlavor = false

    /**
     * Shows a restart prompt; the negative button and any cancel (back or outside tap) both run
     * onCancelListener, and any exception while building or showing the dialog is ignored.
     */
    fun showRestartDialog(
        context: Context,
        onClickListener: DialogInterface.OnClickListener,
        onCancelListener: () -> Unit
    ) {
        try {
            AlertDialog.Builder(context)
                .setMessage(R.string.profile_switch_language_restart)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(
                    android.R.string.no,
                    { _, _ ->
                        onCancelListener()
                    }
                )
                .setOnCancelListener {
                    onCancelListener()
                }
                .create()
                .show()
        } catch (e: Exception) {
        }
    }

    /**
     * Picks the live screen once the configured live event has started, otherwise onboarding;
     * CLEAR_TASK with NEW_TASK makes the target the only activity in a fresh task.
     */
    fun getLoginIntent(context: Context): Intent {
        val intent = if (ProjectApi.config.isLiveStarted) {
            LiveOrLoginActivity.getLaunchIntent(context)
        } else {
            OnBoardingActivity.getLaunchIntent(context)
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /**
     * Changes the configuration of the given context's resources in place, so only strings loaded
     * through those resources afterwards use the new language.
     */
    fun setLocale(appContext: Context, locale: String) {
        val resources: Resources = appContext.resources
        val conf: Configuration = resources.configuration
        conf.setLocale(Locale(locale))
        resources.updateConfiguration(conf, resources.displayMetrics)
    }

    fun startSplashActivity(context: Context) {
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).toBundle()
        ActivityCompat.startActivity(
            context,
            Intent(context, SplashActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            options
        )
    }

    enum class AppLang(val code: String) {
        FRENCH("fr"),
        ENGLISH("en"),
        ARABIC("ar")
    }

    /**
     * Any code other than the three known ones, including a missing saved code, resolves to
     * ENGLISH.
     */
    fun getAppLang(): AppLang {
        val currentLang = PreferenceUtils.currentLang
        return when (currentLang) {
            Locale.FRENCH.language -> AppLang.FRENCH
            Locale.ENGLISH.language -> AppLang.ENGLISH
            AppLang.ARABIC.code -> AppLang.ARABIC
            else -> AppLang.ENGLISH
        }
    }

    /**
     * Renamed on the JVM because the default getter name would clash with getAppLang().
     */
    val appLang: AppLang @JvmName("appLangValue") get() = getAppLang()

    fun getAppLocale() = Locale(PreferenceUtils.currentLang)

    /**
     * With a null title the quotes stay empty, giving "<title text> «»".
     */
    fun formatChallengeAnnouncementString(context: Context, title: String?): String =
        String.format(
            "%s «%s»",
            context.getString(R.string.challenges_announcement_title),
            title ?: ""
        )

    /**
     * Subject is filled only when the build flag is set; a user named Ana adds " - Ana" to it.
     */
    fun startMailToTechnicalAssistanceIntent(context: Context) {
        val currentUser = ProjectApi.accountRepository.user
        val subject =
            if (BuildConfig.SHOULD_FILL_SUBJECT_AT_TECH_ASSIST) context.getString(
                R.string.menu_more_email_object_format,
                context.getString(R.string.app_name),
                currentUser?.name?.let { " - $it" } ?: ""
            ) else ""
        val email = context.getString(R.string.menu_more_tech_assistance)
        val chooserTitle = context.getString(R.string.menu_more_email_chooser_title)
        val userId = ProjectApi.accountRepository.userId ?: ""

        // Produces text such as "2.1 (45)" from the build's version name and code.
        val versionName = String.format("%s (%d)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE)

        val text = if (ProjectApi.accountRepository.isLoggedId) {
            context.getString(R.string.menu_more_email_text_format, userId, versionName)
        } else {
            context.getString(R.string.menu_more_email_no_user_text_format, versionName)
        }

        // SENDTO with a mailto URI limits the chooser to email apps; if starting it throws, an
        // error dialog is shown instead.
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", email, null)
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            context.startActivity(Intent.createChooser(intent, chooserTitle))
        } catch (e: Exception) {
            showNoMailAppsDialog(context)
        }
    }

    private fun showNoMailAppsDialog(context: Context) {
        try {
            AlertDialog.Builder(context)
                .setMessage(R.string.menu_more_email_client_error)
                .setCancelable(true)
                .create()
                .show()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected.
     */
    fun checkInternetConnection(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetworkInfo != null &&
            cm.activeNetworkInfo?.isAvailable == true && cm.activeNetworkInfo?.isConnected == true
        ) {
            return true
        }
        return false
    }

    /**
     * The new year id is saved only after the account removal completes, so a failed removal
     * leaves the old id and the next call tries again; equal ids, including both null, skip
     * removal.
     */
    fun clearUserAfterUpdateIfNeeded(configYearId: String?): Completable {
        return if (PreferenceUtils.savedYearId != configYearId) {
            ProjectApi.accountRepository.removeAccount().doOnComplete {
                PreferenceUtils.savedYearId = configYearId
            }
        } else {
            Completable.complete()
        }
    }

    fun isRiyadFlavor() = BuildConfig.FLAVOR == "riyad"

    fun isMarathonParisFlavor() = BuildConfig.FLAVOR == "marathon"

    fun isSemiMarathonParisFlavor() = BuildConfig.FLAVOR == "semimarathon"

    fun isValidEmail(email: String): Boolean {
        return if (email.isBlank()) {
            false
        } else {
            email.matches("^[A-Za-z](.*)([@])(.+)(\\.)(.+)".toRegex())
        }
    }

    fun showRegisterTrialDialog(context: Context, onClick: () -> Unit) {
        val clickableHere = context.getString(R.string.challenges_register_trial_here_link)

        val messageString = context.getString(R.string.challenges_register_trial, clickableHere)
        // Held outside the builder so the span's click handler can dismiss the dialog created
        // afterwards.
        var dialog: AlertDialog? = null
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(buildSpannableString(messageString, clickableHere) {
                onClick.invoke()
                dialog?.dismiss()
            })
            .setPositiveButton(R.string.cancel, null)
            .create().apply {
                show()
                dialog = this
                // Looked up after show(), when the message view exists; LinkMovementMethod lets
                // taps reach the ClickableSpan.
                findViewById<TextView>(android.R.id.message)?.movementMethod =
                    LinkMovementMethod.getInstance()
            }
    }

    private fun buildSpannableString(
        messageString: String,
        clickableHere: String,
        onClick: () -> Unit
    ): SpannableString {
        return SpannableString(messageString).apply {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick.invoke()
                }
            }
            // The span covers only the first occurrence of the link text in the message.
            val indexOfLinkedText = indexOf(clickableHere)
            setSpan(
                clickableSpan, indexOfLinkedText, indexOfLinkedText + clickableHere.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Builds an interceptor that records traffic with a notification and reads response bodies
     * even when the app does not consume them.
     */
    fun createChuckerInterceptor(context: Context): ChuckerInterceptor {
        val chuckerCollector = ChuckerCollector(
            context = context,
            showNotification = true
        )

        return ChuckerInterceptor.Builder(context)
            .collector(chuckerCollector)
            .alwaysReadResponseBody(true)
            .build()
    }
}
