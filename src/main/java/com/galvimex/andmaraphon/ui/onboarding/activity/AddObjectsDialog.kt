/*
 * Lists sport apps from the view model and runs the flow that connects one of them to the user's
 * account. Choosing an app, by tapping its add button or through a launch intent naming its id,
 * fetches an authentication URL while a progress dialog is shown, then opens that URL in a Custom
 * Tab, or in ConnectSportAppActivity when the Custom Tabs service can't be bound. The outcome
 * comes back as an intent built by the companion factories, and handleIntent turns it into a
 * success or failure snackbar. On success, the app held in sportAppSelected is added to the view
 * model with its connection id, so that field links a selection to its later result.
 */
package com.galvimex.andmaraphon.ui.onboarding.activity

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.sportapps.SportApp
import com.galvimex.andmaraphon.databinding.ItemSportAppBinding
import com.galvimex.andmaraphon.databinding.ItemSportAppStravaBinding
import com.galvimex.andmaraphon.ui.connectsportapps.ConnectSportAppActivity
import com.galvimex.andmaraphon.ui.onboarding.viewmodel.AddObjectsViewModel
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.ConnectSportAppsProvider
import com.galvimex.andmaraphon.utils.PackageUtils
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.dialog_add_objects.*

class AddObjectsDialog : BaseActivity() {
    private lateinit var viewModel: AddObjectsViewModel
    // Created when the URL fetch is subscribed and dismissed when it ends; the reference is kept
    // after dismissal.
    private var loadingDialog: ProgressDialog? = null
    // Set on each selection and reassigned by a connected-result intent; it becomes null if that
    // intent's id matches no app.
    private var sportAppSelected: SportApp? = null
    // Read once in onCreate; while it is null, selecting an app does nothing at all.
    private var userId: String? = null

    // Passed to the adapter for every row's add button; it starts the connection and formats the
    // app name into the click-tracking label.
    private val onAddAppListener = { _: Context, sportApp: SportApp ->
        onSelectSportApp(sportApp)
        XitiTracker.hitClick("2020::objets_connectes::<<%s>>::ajout", sportApp.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model is obtained before super.onCreate, so it exists before any base-class
        // setup runs.
        viewModel = ViewModelProviders.of(this).get(AddObjectsViewModel::class.java)
        super.onCreate(savedInstanceState)
        userId = ProjectApi.accountRepository.userId
        setContentView(R.layout.dialog_add_objects)

        setupRecycler()

        closeButton.setClickWithDebounce {
            finish()
        }
        // The launch intent goes through the same routing as later intents, so an id from
        // getLaunchIntent starts connecting immediately.
        handleIntent(intent)
    }

    // Intents delivered to a running instance, such as result or failure intents from the
    // factories, are routed like the launch intent.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    // The progress dialog spans from subscription to termination; an error shows the generic
    // failure text, and success hands the URL to startSportAppAuthorization.
    private fun onSelectSportApp(sportApp: SportApp) {
        sportAppSelected = sportApp
        userId?.let {
            ConnectSportAppsProvider.getAuthenticationUrl(this, sportApp, it)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingTokenDialog(this) }
                .doAfterTerminate { hideLoadingTokenDialog() }
                .subscribe({ url ->
                    startSportAppAuthorization(url, sportApp)
                }, { error ->
                    showFailedToConnectSnackbar()
                    Log.d("AddObjectsDialog", "error getting url", error)
                })
        }
    }


    // The WebView activity is used only when binding the Custom Tabs service fails.
    private fun startSportAppAuthorization(authUrl: String, sportApp: SportApp) {
        val isSupportCustomTabs = authorizeInChromeCustomTabs(authUrl)

        if (!isSupportCustomTabs)
            authorizeInWebView(authUrl, sportApp)
    }

    private fun authorizeInWebView(authUrl: String, sportApp: SportApp) {
        startActivity(ConnectSportAppActivity.getLaunchIntent(this, authUrl, sportApp.redirectUrl))
    }

    // Returns whether the service bind succeeded, not whether a tab opened; the tab is launched
    // later, in onCustomTabsServiceConnected.
    private fun authorizeInChromeCustomTabs(authUrl: String): Boolean {
        val uri = Uri.parse(authUrl)
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                componentName: ComponentName,
                client: CustomTabsClient
            ) {
                val intentBuilder = CustomTabsIntent.Builder()
                    .setToolbarColor(getCompatColor(R.color.colorPrimary))
                val customTabsIntent = intentBuilder.build().apply {
                    // Assigning flags replaces any flags the builder set, and NO_HISTORY keeps the
                    // tab out of history once the user leaves it.
                    intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                }
                client.warmup(0L)
                customTabsIntent.launchUrl(this@AddObjectsDialog, uri)
            }

            override fun onServiceDisconnected(name: ComponentName) {}

        }

        return CustomTabsClient.bindCustomTabsService(
            this,
            PackageUtils.getCustomTabPackageName(this),
            connection
        )
    }

    // Uses two row types: the item with id "strava" gets its own layout, and every other app
    // shares item_sport_app; both bind the same fields and the same add listener.
    class AppsAdapter(val context: Context, private val onAddAppListener: (Context, SportApp) -> Unit) :
        BaseBindingArrayAdapter<SportApp>() {
        companion object {
            const val TYPE_STRAVA = 1
            const val TYPE_OTHER_APP = 2
        }

        override fun getItemViewType(position: Int): Int {
            // For example, id "strava" yields type 1 and any other id yields type 2.
            return if (getItem(position).id == "strava") TYPE_STRAVA else TYPE_OTHER_APP
        }

        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            when(getItemViewType(position)) {
                // These casts hold only while getLayoutResId maps each type to the layout whose
                // binding class is cast here; a mismatch throws ClassCastException.
                TYPE_STRAVA -> bindStrava(getItem(position), holder.bindings as ItemSportAppStravaBinding)
                else -> bindApps(getItem(position), holder.bindings as ItemSportAppBinding)
            }
        }

        private fun bindStrava(sportApp: SportApp, binding: ItemSportAppStravaBinding) {
            binding.sportApp = sportApp
            // Names are right-aligned when the app language is Arabic and left-aligned otherwise.
            binding.sportAppName.gravity =
                if (AppUtils.appLang === AppUtils.AppLang.ARABIC) Gravity.RIGHT else Gravity.LEFT
            binding.addButton.setOnClickListener { onAddAppListener(context, sportApp) }
            binding.executePendingBindings()
        }

        private fun bindApps(sportApp: SportApp, binding: ItemSportAppBinding) {
            binding.sportApp = sportApp
            binding.sportAppName.gravity =
                if (AppUtils.appLang === AppUtils.AppLang.ARABIC) Gravity.RIGHT else Gravity.LEFT
            binding.addButton.setOnClickListener { onAddAppListener(context, sportApp) }
            binding.executePendingBindings()
        }

        override fun getLayoutResId(viewType: Int): Int {
            // Any view type other than TYPE_OTHER_APP gets the Strava layout.
            return if (viewType == TYPE_OTHER_APP) R.layout.item_sport_app
            else R.layout.item_sport_app_strava
        }
    }

    // The three extras are checked independently and in order, so one intent can trigger more than
    // one branch; an id that matches no app in viewModel.sportApps is silently ignored.
    private fun handleIntent(intent: Intent?) {
        if (intent?.hasExtra(EXTRA_SPORT_APP_ID_TO_CONNECT) == true) {
            val sportApp =
                viewModel.sportApps.firstOrNull { it.id == intent.getStringExtra(EXTRA_SPORT_APP_ID_TO_CONNECT) }
            sportApp?.also { onSelectSportApp(it) }
        }
        if (intent?.hasExtra(EXTRA_SPORT_APP_ID_CONNECTED) == true) {
            // A missing or null connection id reads as -1, which counts as failure because success
            // needs id >= 0; for example, id 0 succeeds and -1 fails.
            val connectionId = intent.getLongExtra(EXTRA_CONNECTED_APP_CONNECTION_ID, -1L)
            sportAppSelected =
                viewModel.sportApps.firstOrNull { it.id == intent.getStringExtra(EXTRA_SPORT_APP_ID_CONNECTED) }
            handleSportAppConnectionResult(connectionId >= 0, connectionId, -1)
        }
        if (intent?.hasExtra(EXTRA_FAILED_ERROR_CODE) == true) {
            // A failure intent has no connection id; its error code only chooses the message.
            handleSportAppConnectionResult(false, -1, intent.getIntExtra(EXTRA_FAILED_ERROR_CODE, -1))
        }
    }

    // On success the snackbar is shown even when no app is selected; only the view-model update
    // depends on sportAppSelected.
    private fun handleSportAppConnectionResult(isSuccess: Boolean, connectionId: Long, errorCode: Int) {
        if (isSuccess) {
            showSucceedToConnectSnackbar()
            sportAppSelected?.also {sportApp ->
                viewModel.addSportApp(sportApp, connectionId)
            }
        } else showFailedToConnectSnackbar(if (errorCode == 409) R.string.onboarding_connected_objects_cant_add_app else R.string.sport_apps_failed_to_connect_app)
    }

    private fun setupRecycler() {
        appsRecycler.layoutManager = LinearLayoutManager(this)
        appsRecycler.isNestedScrollingEnabled = false
        val adapter = AppsAdapter(this, onAddAppListener)
        // Each emission replaces the adapter's items, and a null list becomes an empty one.
        viewModel.sportAppsAvailableLiveData.observe(this, Observer { sportApp ->
            adapter.setItems(sportApp ?: listOf())
        })
        appsRecycler.adapter = adapter
    }

    private fun showSucceedToConnectSnackbar() {
        Snackbar.make(
            rootContainer,
            getString(R.string.sport_apps_succeed_to_connect_app),
            Snackbar.LENGTH_SHORT
        )
            .show()
    }

    // Callers without a code get the generic failure text.
    private fun showFailedToConnectSnackbar(@StringRes errorTextRes: Int = R.string.sport_apps_failed_to_connect_app) {
        Snackbar.make(rootContainer, getString(errorTextRes), Snackbar.LENGTH_SHORT).show()
    }

    private fun hideLoadingTokenDialog() {
        loadingDialog?.dismiss()
    }

    private fun showLoadingTokenDialog(context: Context) {
        // Shown with no title, only the loading message.
        loadingDialog = ProgressDialog.show(
            context,
            null,
            context.getString(R.string.sport_apps_load_token_dialog_title)
        )
    }

    override fun onStop() {
        // Hides the soft keyboard from whichever view has focus before the activity stops.
        currentFocus?.run {
            val keyboard = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.hideSoftInputFromWindow(this.windowToken, 0)
        }
        super.onStop()
    }

    companion object {
        /**
         * The keys are private, so these intents can be built only through the factory methods
         * below.
         */
        private const val EXTRA_SPORT_APP_ID_TO_CONNECT = "extra_sport_app_id_to_connect"
        private const val EXTRA_SPORT_APP_ID_CONNECTED = "extra_sport_app_id_connected"
        private const val EXTRA_CONNECTED_APP_CONNECTION_ID = "extra_connection_id"
        private const val EXTRA_FAILED_ERROR_CODE = "extra_failed_error_code"

        /**
         * A null id still sets the extra, so handleIntent runs the lookup; it starts a connection
         * only if some app's id is null too.
         */
        fun getLaunchIntent(context: Context, sportAppId: String?): Intent {
            return Intent(context, AddObjectsDialog::class.java).apply {
                putExtra(
                    EXTRA_SPORT_APP_ID_TO_CONNECT,
                    sportAppId
                )
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        /**
         * Read by handleIntent's connected branch, where the connection id decides between success
         * and failure.
         */
        fun getResultIntent(context: Context, sportAppId: String?, connectionId: Long?): Intent {
            return Intent(context, AddObjectsDialog::class.java).apply {
                putExtra(EXTRA_SPORT_APP_ID_CONNECTED, sportAppId)
                putExtra(EXTRA_CONNECTED_APP_CONNECTION_ID, connectionId)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

        /**
         * Passing 409 shows the cannot-add message; any other code shows the generic failure text.
         */
        fun getFailedIntent(context: Context, code: Int): Intent {
            return Intent(context, AddObjectsDialog::class.java).apply {
                putExtra(EXTRA_FAILED_ERROR_CODE, code)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }
}
