/*
 * Shows the login form, sends the typed credentials to LoginViewModel and reacts to the LiveData
 * it exposes. A response that carries a user goes to handleSuccess. That hides the keyboard,
 * pushes consent purposes to OneTrustUtils and then hands off to the activity's AuthCallback. Any
 * other response opens a failure dialog chosen from its UserResult. The loading status drives a
 * single progress dialog, and the remaining observers keep the privacy switch and the company-code
 * field in step with the view model. Every observer is bound to viewLifecycleOwner, so it stops
 * with the view, and onDestroyView dismisses any dialog still open.
 */
package com.galvimex.andmaraphon.ui.login

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.UserResponse
import com.galvimex.andmaraphon.bo.user.UserResult
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingCallback
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingFragment
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.HtmlUtils
import com.galvimex.andmaraphon.utils.NotificationUtils
import com.galvimex.andmaraphon.utils.OneTrustUtils
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import com.galvimex.andmaraphon.utils.XitiTracker
import kotlinx.android.synthetic.main.fragment_login.*

class LoginFragment : BaseFragment(), OnBoardingFragment, TrackPageInterface {

    companion object {
        fun newInstance() = LoginFragment()
    }

    // ViewModelProviders.of(this) scopes the view model to this fragment, and the lazy delegate
    // creates it on first access in onViewCreated, so all the observers below share one instance.
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProviders.of(this)[LoginViewModel::class.java]
    }
    // Holds the one progress dialog shown while a login runs. showLoadingDialog replaces it and
    // onDestroyView clears it so it does not outlive the view.
    private var loadingDialog: ProgressDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_login

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleInputsGravity()
        if ("production" == "integration") {
            inputEmail.setText("test.user@mail.example")
            inputPassword.setText("PASSWORD_PLACEHOLDER")
            inputCompanyCode.setText("COMPANY_CODE_PLACEHOLDER")
        }

        // Only a non-null user counts as success. A null response or null user goes to
        // showFailDialog, where a null userResult falls to the generic message. context!! throws
        // if the value arrives while the fragment is detached.
        loginViewModel.userResponse.observe(viewLifecycleOwner) { userResponse: UserResponse? ->
            if (userResponse?.user != null) {
                handleSuccess()
            } else {
                showFailDialog(context!!, userResponse?.userResult)
            }
        }
        loginViewModel.loadingStatus.observe(viewLifecycleOwner) { handleStatus(it) }
        // The view model reports public visibility while the switch shows privacy, so the value is
        // inverted: true (public) leaves the switch unchecked. It is written only when it differs,
        // and a real change still fires the checked-change listener below, which sends a tracking
        // hit and updates consent.
        loginViewModel.userSwitchLiveData.observe(viewLifecycleOwner) { isProfilePublic: Boolean? ->
            isProfilePublic?.also {
                val isProfilePrivate = !it
                if (profilePrivateSwitch.isChecked != isProfilePrivate) {
                    profilePrivateSwitch.isChecked = isProfilePrivate
                }
            }
        }
        // A null value counts as unavailable. The extra top margin is hidden while the
        // company-code field shows and shown while it is hidden, so the spacing stays steady.
        loginViewModel.companyCodeInputAvailable.observe(viewLifecycleOwner) { isCompanyAvailable ->
            val isVisible = (isCompanyAvailable == true)
            inputLayoutCompanyCode.isVisible = isVisible
            extraTopMargin.isGone = isVisible
        }

        // Fields are read at click time, and the public flag is the inverse of the privacy switch.
        // The debounce keeps rapid taps from starting several logins.
        connectionContainer.setClickWithDebounce {
            loginViewModel.login(
                context = requireContext(),
                login = inputEmail.text.toString(),
                password = inputPassword.text.toString(),
                isPublic = !profilePrivateSwitch.isChecked,
                companyCode = inputCompanyCode.text.toString()
            )
        }

        // OR-ing the flag adds underlining without clearing the paint flags already set.
        forgotPasswordTextView.paintFlags =
            forgotPasswordTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        forgotPasswordTextView.setClickWithDebounce {
            context?.let {
                // When the config has no forgotten-password URL, an empty string is passed to
                // WebActivity.
                it.startActivity(WebActivity.getLaunchIntent(
                    requireContext(),
                    ProjectApi.config.loginForgetPasswordUrl ?: ""
                ))
            }
        }
        (activity as? OnBoardingCallback)?.updateButtonsState()

        // Consent stores "Profile_privacy" as true when the profile is private, the same meaning
        // used in handleSuccess.
        profilePrivateSwitch.setOnCheckedChangeListener { _, isPrivate ->
            val isProfilePublic = !isPrivate
            XitiTracker.hitClick(
                if (isProfilePublic) "2020::profil_public"
                else "2020::profil_privé"
            )
            OneTrustUtils.updatePurposes("Profile_privacy" to !isProfilePublic)
        }

        infoButton.setClickWithDebounce {
            showMakePublicDialog(context!!)
        }

        // This flavor gets its own subtitle and a register link that replaces the current fragment
        // in authentication_frame. Every other flavor hides the link.
        if (AppUtils.isRiyadFlavor()) {
            subtitle.text = HtmlUtils.fromHtml(getString(R.string.login_subtitle))
            registerTextView.isVisible = true
            registerTextView.setClickWithDebounce {
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.authentication_frame, RegisterFragment.newInstance())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit()
            }
        } else {
            subtitle.text = HtmlUtils.fromHtml(getString(R.string.login_subtitle_html_android))
            registerTextView.isVisible = false
        }

        // The extra account-creation link is shown only for these two flavors and hidden
        // otherwise.
        if (AppUtils.isSemiMarathonParisFlavor() || AppUtils.isMarathonParisFlavor()) {
            createTimeToAccount.setClickWithDebounce {
                context?.let {
                    it.startActivity(
                        WebActivity.getLaunchIntent(
                            requireContext(),
                            "https://www.timeto.com/signin?mode=join",
                            false,
                            "https://passport.pelvivio.com/oauth2/authorize?response_type=code&client_id"
                        )
                    )
                }
            }
            createTimeToAccount.isVisible = true
        } else {
            createTimeToAccount.isVisible = false
        }
    }

    // Arabic right-aligns the three inputs. Other languages set only vertical centring, which
    // leaves the default horizontal alignment.
    private fun handleInputsGravity() {
        val language = AppUtils.getAppLang()

        if (language == AppUtils.AppLang.ARABIC) {
            inputEmail.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            inputPassword.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            inputCompanyCode.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        } else {
            inputEmail.gravity = Gravity.CENTER_VERTICAL
            inputPassword.gravity = Gravity.CENTER_VERTICAL
            inputCompanyCode.gravity = Gravity.CENTER_VERTICAL
        }
    }

    // The consent values are read when login succeeds, from the account repository and the stored
    // notification settings. If the activity does not implement AuthCallback, nothing moves on
    // after login.
    private fun handleSuccess() {
        hideKeyboard()
        OneTrustUtils.updatePurposes(
            "Profile_privacy" to !ProjectApi.accountRepository.isAccountPublic,
            "Challenge_notification" to
                NotificationUtils.isEnabled("notification_key_challenges"),
            "Friends_notification" to
                NotificationUtils.isEnabled("notification_key_friends"),
        )
        (activity as? AuthenticationFragment.AuthCallback)?.onAuthSucceeded()
    }

    // The soft keyboard is hidden through the focused view's window token. If no view has focus,
    // nothing is done.
    private fun hideKeyboard() {
        val view = activity?.currentFocus
        if (view != null) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Any status other than LOADING, null included, hides the dialog.
    private fun handleStatus(loadingStatus: LoadingStatus?) {
        if (loadingStatus == LoadingStatus.LOADING) {
            showLoadingDialog(context!!)
        } else {
            hideLoadingDialog()
        }
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    // The old dialog is dismissed first so that repeated LOADING values do not stack dialogs.
    private fun showLoadingDialog(context: Context) {
        hideLoadingDialog()
        loadingDialog = ProgressDialog.show(
            context,
            null,
            context.getString(R.string.login_login_in_progress)
        )
    }

    // The dialog is dismissed and dropped before super so that it cannot keep a window attached to
    // a destroyed view.
    override fun onDestroyView() {
        hideLoadingDialog()
        loadingDialog = null
        super.onDestroyView()
    }

    // Terms-changed and maintenance results have dedicated dialogs and return early. Every other
    // result, null included, maps to a single message in a plain dialog.
    private fun showFailDialog(context: Context, userResult: UserResult?) {
        if (userResult == UserResult.ERROR_TERM_CHANGED) {
            showTermsChangedDialog(context)
            return
        }

        if (userResult == UserResult.ERROR_SITE_MAINTENANCE) {
            showSiteIsOnMaintenanceDialog(context)
            return
        }

        val failMessage = when (userResult) {
            UserResult.ERROR_AUTHENTICATION_PROBLEM -> getString(R.string.login_failed_message_wrong_creds)
            // The missing-bib message is formatted with the event name string.
            UserResult.ERROR_NOT_PAID -> getString(
                R.string.login_failed_message_no_bib,
                getString(R.string.login_event_name)
            )
            UserResult.ERROR_NOT_APP_USER -> getString(R.string.login_failed_message_not_registered)
            UserResult.ERROR_INVALID_COMPANY_CODE -> getString(R.string.login_failed_invalid_company_code)
            UserResult.ERROR_WEAK_PASSWORD -> getString(R.string.login_failed_weak_password)
            UserResult.INVALID_DATA -> getString(R.string.register_failed_invalid_data)
            else -> getString(R.string.login_failed_message)
        }

        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(failMessage)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    // OK opens the configured terms link in WebActivity. If the config has no link, the dialog
    // just closes.
    private fun showTermsChangedDialog(context: Context) {
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(R.string.login_failed_message_term_changed)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val termsAndConditionsUrl = ProjectApi.config.login?.termsAndConditionsLink

                if (termsAndConditionsUrl != null) {
                    startActivity(
                        WebActivity.getLaunchIntent(
                            context,
                            termsAndConditionsUrl
                        )
                    )
                }
            }
            .create().show()
    }

    private fun showSiteIsOnMaintenanceDialog(context: Context) {
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(R.string.login_failed_message_maintenance)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    // This is an informational dialog only and does not change the privacy switch.
    private fun showMakePublicDialog(context: Context) {
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(R.string.login_make_public_message)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    // These are onboarding button rules: back is shown, exit is hidden, next appears only once the
    // account repository reports a login, and live appears only after the config says it has
    // started.
    override fun shouldShowBackButton(): Boolean = true
    override fun shouldShowExitButton(): Boolean = false
    override fun shouldShowNextButton(): Boolean = ProjectApi.accountRepository.isLoggedId
    override fun shouldShowLiveButton(): Boolean = ProjectApi.config.isLiveStarted

    // Reports this screen as an onboarding page view to XitiTracker.
    override fun trackPage() {
        XitiTracker.hitPage("2020::onboarding::connectez_vous")
    }
}
