/*
 * Sets up process-wide services once when the application starts, and tracks which activities are
 * on screen. onCreate registers the application itself for activity lifecycle callbacks, starts
 * the helper singletons in a fixed order, configures Batch push, and then builds the
 * ActivePassport client on its own Volley queue. The start and stop callbacks pass every activity
 * except SplashActivity to the BackgroundManager singleton. The other lifecycle callbacks do
 * nothing.
 */
package com.galvimex.andmaraphon

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.multidex.MultiDexApplication

import com.pelvivio.passport.ActivePassport
import com.pelvivio.passport.Tls12SocketFactory
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.google.android.gms.security.ProviderInstaller
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.push.batch.BatchNotificationInterceptor
import com.galvimex.andmaraphon.ui.splash.SplashActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.BackgroundManager
import com.galvimex.andmaraphon.utils.LanguageUtils
import com.galvimex.andmaraphon.utils.NotificationUtils
import com.galvimex.andmaraphon.utils.OneTrustUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.andmaraphon.utils.XitiTracker

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

open class MarathonApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    private var activePassport: ActivePassport? = null

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)

        // Asks Google Play services to update the security provider. Any exception is dropped, so
        // startup carries on with the provider already present.
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: Exception) {}

        LanguageUtils.init(this)
        ProjectApi.init(this)
        PreferenceUtils.init(this)

        // Runs after PreferenceUtils.init because it reads the stored language from
        // PreferenceUtils.
        AppUtils.setLocale(this, PreferenceUtils.currentLang)
        initPush()
        NotificationUtils.initTags()
        XitiTracker.init(this)
        AppDatabase.init(this)
        initActivePassportSdk()


        OneTrustUtils.initOneTrust(this)

    }

    private fun initPush(){
        initBatch()
    }

    private fun initBatch(){
        Batch.setConfig(Config("YOUR_BATCH_API_KEY"));
        // Batch gets its own lifecycle helper, registered alongside this application's callbacks,
        // and incoming push notifications are handed to BatchNotificationInterceptor.
        registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
        Batch.Push.setNotificationInterceptor(BatchNotificationInterceptor())
    }

    private fun initActivePassportSdk() {
        var sslSocketFactory: SSLSocketFactory? = null
        // Takes a TLS context initialised with the platform's default key managers, trust managers
        // and random source, and wraps its socket factory in Tls12SocketFactory. If getInstance or
        // init throws, sslSocketFactory stays null and HurlStack receives null.
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, null)
            sslSocketFactory = Tls12SocketFactory(sslContext.socketFactory)
        } catch (ignored: KeyManagementException) {

        } catch (ignored: NoSuchAlgorithmException) { }

        val appId = getString(R.string.active_passport_app_id)
        val appSecret = getString(R.string.active_passport_client_secret)
        val redirectUrl = getString(R.string.active_passport_redirect_uri)
        val appName = getString(R.string.active_passport_app_name)

        val ssf = HurlStack(null, sslSocketFactory)
        val queue = Volley.newRequestQueue(this, ssf)

        // The client targets the PROD environment and uses the app id, secret, redirect URI and
        // name read from string resources. user_friends is then added as an optional Facebook
        // permission.
        activePassport = ActivePassport(queue, ActivePassport.ENV.PROD, appId, appSecret, redirectUrl, appName)
        val optionalFacebookPermissions = mutableListOf<String>()
        optionalFacebookPermissions.add("user_friends")
        activePassport?.setOptionalFacebookPermissions(optionalFacebookPermissions)
    }

    /**
     * SplashActivity is skipped, so BackgroundManager only sees start and stop pairs from the
     * other activities.
     */
    override fun onActivityStarted(activity: Activity) {
        if (activity !is SplashActivity) {
            BackgroundManager.getInstance().onStart()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is SplashActivity) {
            BackgroundManager.getInstance().onStop()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
