/*
 * A registration screen in an onboarding flow: it reads the form fields, passes them to
 * RegisterViewModel, and reacts to the view model's LiveData outputs for the user response, the
 * loading status, company-code availability and the public/private switch state. A response
 * carrying a user hides the keyboard, pushes privacy and notification consent values to
 * OneTrustUtils and tells the hosting activity that authentication succeeded. Any other response
 * is mapped from its UserResult to an alert dialog. The loading status drives one ProgressDialog
 * kept in a field. All observers are bound to viewLifecycleOwner, so they stop when the fragment's
 * view is destroyed.
 */
package com.galvimex.andmaraphon.ui.login

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.UserResult
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingCallback
import com.galvimex.andmaraphon.ui.onboarding.OnBoardingFragment
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.NotificationUtils
import com.galvimex.andmaraphon.utils.OneTrustUtils
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.setClickWithDebounce

class RegisterFragment : BaseFragment(), OnBoardingFragment, TrackPageInterface {

    companion object {
        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

    /**
     * Created lazily on first access and scoped to this fragment through
     * ViewModelProviders.of(this), so the same instance and its LiveData survive configuration
     * changes.
     */
    private val registerViewModel by lazy {
        ViewModelProviders.of(this).get(RegisterViewModel::class.java)
    }

    /**
     * Keeps the dialog shown by showLoadingDialog so that hideLoadingDialog can dismiss it later;
     * it stays null until the first LOADING status.
     */
    private var loadingDialog: ProgressDialog? = null

    override fun shouldShowBackButton() = true

    /**
     * The Next button appears only when the account repository already reports a logged-in user.
     */
    override fun shouldShowNextButton() = ProjectApi.accountRepository.isLoggedId

    override fun shouldShowExitButton() = false

    override fun shouldShowLiveButton() = ProjectApi.config.isLiveStarted

    override fun getLayoutId() = R.layout.fragment_register

    override fun trackPage() {
        XitiTracker.hitPage("2020::onboarding::inscrivez-vous")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated because handleInputsGravity reaches the inputs through
        // view?, which is set by then.
        handleInputsGravity()
        // A response counts as a success only when it carries a non-null user; a null response or
        // a null user goes to showFailDialog, where a null userResult falls through to the generic
        // register failure text.
        registerViewModel.userResponse.observe(viewLifecycleOwner, { response ->
            if (response?.user != null) {
                handleSuccess()
            } else {
                showFailDialog(requireContext(), response?.userResult)
            }
        })
        registerViewModel.loadingStatus.observe(viewLifecycleOwner, { status ->
            handleStatus(status)
        })
        // A null value counts as false, so the company code input and the extraTopMargin spacer
        // are always toggled opposite to each other, and exactly one of them is visible.
        registerViewModel.companyCodeInputAvailable.observe(viewLifecycleOwner, {
            val visible = it == true
            view.findViewById<View>(R.id.inputLayoutCompanyCode).isVisible = visible
            view.findViewById<View>(R.id.extraTopMargin).isVisible = !visible
        })
        // The switch shows "private", which is the inverse of the public flag, and it is written
        // only when it differs; a real change here also fires the checked-change listener
        // registered below, which sends tracking and consent updates.
        registerViewModel.userSwitchLiveData.observe(viewLifecycleOwner, { isStatusPublic ->
            if (isStatusPublic != null) {
                val isPrivate = !isStatusPublic
                view.findViewById<SwitchCompat>(R.id.profilePrivateSwitch).apply {
                    if (isChecked != isPrivate) {
                        isChecked = isPrivate
                    }
                }
            }
        })
        view.findViewById<View>(R.id.connectionContainer).setClickWithDebounce {
            // The sixth argument is the public flag, so the switch state is negated; for example,
            // a checked (private) switch passes false.
            registerViewModel.registerASO(
                view.findViewById<AppCompatEditText>(R.id.inputEmail).text.toString(),
                view.findViewById<AppCompatEditText>(R.id.inputPassword).text.toString(),
                view.findViewById<AppCompatEditText>(R.id.inputConfirmPassword).text.toString(),
                view.findViewById<AppCompatEditText>(R.id.inputFirstName).text.toString(),
                view.findViewById<AppCompatEditText>(R.id.inputLasstName).text.toString(),
                !view.findViewById<SwitchCompat>(R.id.profilePrivateSwitch).isChecked,
                view.findViewById<AppCompatEditText>(R.id.inputCompanyCode).text.toString()
            )
        }
        view.findViewById<View>(R.id.haveAccountTextView).setClickWithDebounce {
            // Opens the configured forgotten-password URL in WebActivity and falls back to an
            // empty string when the config has none.
            context?.startActivity(
                WebActivity.getLaunchIntent(
                    requireContext(),
                    ProjectApi.config.loginForgetPasswordUrl ?: ""
                )
            )
        }
        (activity as? OnBoardingCallback)?.updateButtonsState()
        view.findViewById<SwitchCompat>(R.id.profilePrivateSwitch)
            .setOnCheckedChangeListener { _, isPrivate ->
                val isPublic = !isPrivate
                XitiTracker.hitClick(
                    if (isPublic) {
                        "2020::profil_public"
                    } else {
                        "2020::profil_privé"
                    }
                )
                // The Profile_privacy purpose receives true when the profile is private.
                OneTrustUtils.updatePurposes("Profile_privacy" to !isPublic)
            }

        view.findViewById<View>(R.id.infoButton).setClickWithDebounce {
            showMakePublicDialog(requireContext())
        }
        // Swaps this fragment for LoginFragment inside authentication_frame with an open
        // transition.
        view.findViewById<View>(R.id.haveAccountTextView).setClickWithDebounce {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.authentication_frame, LoginFragment.newInstance())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        }
    }

    private fun handleInputsGravity() {
        // Arabic aligns all six inputs to the right and centres them vertically; every other
        // language only centres them vertically, so their horizontal alignment stays at the
        // default.
        if (AppUtils.getAppLang() == AppUtils.AppLang.ARABIC) {
            view?.apply {
                findViewById<AppCompatEditText>(R.id.inputEmail).gravity =
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputPassword).gravity =
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputConfirmPassword).gravity =
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputFirstName).gravity =
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputLasstName).gravity =
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputCompanyCode).gravity =
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
        } else {
            view?.apply {
                findViewById<AppCompatEditText>(R.id.inputEmail).gravity =
                    Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputPassword).gravity =
                    Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputConfirmPassword).gravity =
                    Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputFirstName).gravity =
                    Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputLasstName).gravity =
                    Gravity.CENTER_VERTICAL
                findViewById<AppCompatEditText>(R.id.inputCompanyCode).gravity =
                    Gravity.CENTER_VERTICAL
            }
        }
    }

    /**
     * Hides the keyboard first, while the fragment is still attached, before the callback can move
     * the flow on. Profile_privacy is true when the account is not public, and each notification
     * purpose mirrors its own notification setting.
     */
    private fun handleSuccess() {
        hideKeyboard()
        OneTrustUtils.updatePurposes(
            "Profile_privacy" to !ProjectApi.accountRepository.isAccountPublic,
            "Challenge_notification" to NotificationUtils.isEnabled("notification_key_challenges"),
            "Friends_notification" to NotificationUtils.isEnabled("notification_key_friends")
        )
        (activity as? AuthenticationFragment.AuthCallback)?.onAuthSucceeded()
    }

    private fun hideKeyboard() {
        // With no focused view there is no window token to close the keyboard from, so nothing is
        // done.
        val view = activity?.currentFocus
        if (view != null) {
            // now assign the system
            // service to InputMethodManager
            val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun handleStatus(status: LoadingStatus?) {
        // Every status other than LOADING, null included, dismisses the dialog, so finishing,
        // failing or any unknown state all close it.
        when (status) {
            LoadingStatus.LOADING -> {
                showLoadingDialog(requireContext())
            }
            else -> {
                hideLoadingDialog()
            }
        }
    }

    private fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun showLoadingDialog(context: Context) {
        // The three-argument ProgressDialog.show builds an indeterminate dialog with no title that
        // the user cannot cancel, so it stays up until a non-LOADING status arrives.
        loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.login_login_in_progress))
    }

    private fun showFailDialog(context: Context, userResult: UserResult?) {
        // Changed terms and site maintenance get their own dialogs and return early, and every
        // other result goes on to the generic message dialog below.
        when (userResult) {
            UserResult.ERROR_TERM_CHANGED -> return showTermsChangedDialog(context)
            UserResult.ERROR_SITE_MAINTENANCE -> return showSiteIsOnMaintenanceDialog(context)
            else -> {
                // do nothing
            }
        }
        // Despite its name, this holds the resolved message text rather than a resource id.
        val messageResId = when (userResult) {
            UserResult.ERROR_AUTHENTICATION_PROBLEM -> (
                    getString(R.string.login_failed_message_wrong_creds))
            // The no-bib message is formatted with the event name string.
            UserResult.ERROR_NOT_PAID -> (getString(R.string.login_failed_message_no_bib, getString(R.string.login_event_name)))
            UserResult.ERROR_NOT_APP_USER -> (getString(R.string.login_failed_message_not_registered))
            UserResult.ERROR_INVALID_COMPANY_CODE -> (getString(R.string.login_failed_invalid_company_code))
            UserResult.ERROR_WEAK_PASSWORD -> (getString(R.string.login_failed_weak_password))
            UserResult.INVALID_DATA -> (getString(R.string.register_failed_invalid_data))
            UserResult.EMAIL_IN_USE -> (getString(R.string.register_email_in_use))
            else -> getString(R.string.register_failed_message)
        }
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(messageResId)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    private fun showTermsChangedDialog(context: Context) {
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(R.string.login_failed_message_term_changed)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                ProjectApi.config.login?.termsAndConditionsLink?.let {
                    startActivity(WebActivity.getLaunchIntent(context, it))
                }
            }
            .create()
            .show()
    }

    /**
     * A plain dismissible notice; registration is not retried from here.
     */
    private fun showSiteIsOnMaintenanceDialog(context: Context) {
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(R.string.login_failed_message_maintenance)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    /**
     * Opened from the info button next to the privacy switch and shows a fixed explanatory message
     * with a single OK button.
     */
    private fun showMakePublicDialog(context: Context) {
        AlertDialog.Builder(context)
            .setCancelable(true)
            .setMessage(R.string.login_make_public_message)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }
}
