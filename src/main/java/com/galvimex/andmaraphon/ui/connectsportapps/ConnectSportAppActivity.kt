package com.galvimex.andmaraphon.ui.connectsportapps

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.ASOSportAppAuthResponse
import com.galvimex.andmaraphon.db.AppDatabase
import com.galvimex.andmaraphon.repository.SportsAppAddedRepository
import com.galvimex.andmaraphon.ui.onboarding.activity.AddObjectsDialog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * WebView fallback for a sport app's authorize page, used by AddObjectsDialog when no Custom Tabs
 * service can be bound. When the page sends the browser to the app's redirect URL, that address
 * is fetched here instead of shown: its ASOSportAppAuthResponse goes back to AddObjectsDialog as a
 * connection id, or as an error code (409 = the app is already added).
 */
class ConnectSportAppActivity : BaseActivity() {

    private val authUrl: String get() = intent.getStringExtra(EXTRA_AUTH_URL).orEmpty()
    private val redirectUrl: String get() = intent.getStringExtra(EXTRA_REDIRECT_URL).orEmpty()
    private var redirectDisposable: Disposable? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                interceptRedirect(request.url.toString())

            @Suppress("OverridingDeprecatedMember", "DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = interceptRedirect(url)
        }
        webView.loadUrl(authUrl)
    }

    /**
     * True (the WebView does not load it) for the redirect URL, whose answer is read here.
     */
    private fun interceptRedirect(url: String): Boolean {
        if (redirectUrl.isEmpty() || !url.startsWith(redirectUrl)) return false
        if (redirectDisposable == null) {
            redirectDisposable = Single.fromCallable { getResultIntent(this, url) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    startActivity(result)
                    finish()
                }, { error ->
                    Log.e("ConnectSportApp", "error reading the redirect", error)
                    startActivity(AddObjectsDialog.getFailedIntent(this, -1))
                    finish()
                })
        }
        return true
    }

    override fun onDestroy() {
        redirectDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_AUTH_URL = "extra_auth_url"
        private const val EXTRA_REDIRECT_URL = "extra_redirect_url"

        fun getLaunchIntent(context: Context, authUrl: String, redirectUrl: String): Intent =
            Intent(context, ConnectSportAppActivity::class.java)
                .putExtra(EXTRA_AUTH_URL, authUrl)
                .putExtra(EXTRA_REDIRECT_URL, redirectUrl)

        /**
         * Fetches the redirect (blocking) and turns its answer into AddObjectsDialog's intent. The
         * sport app is the one whose redirect URL the address starts with.
         */
        internal fun getResultIntent(context: Context, url: String): Intent {
            val (code, body) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
                .use { it.code to it.body?.string() }
            val auth = if (body.isNullOrEmpty()) null
            else ProjectApi.GSON.fromJson(body, ASOSportAppAuthResponse::class.java)
            val errorCode = auth?.error?.statusCode ?: if (code in 200..299) null else code
            val connectionId = auth?.id
            return if (errorCode == null && connectionId != null) {
                val sportAppId = SportsAppAddedRepository(context, AppDatabase.instance.userDao())
                    .sportApps.firstOrNull { url.startsWith(it.redirectUrl) }?.id
                AddObjectsDialog.getResultIntent(context, sportAppId, connectionId)
            } else {
                AddObjectsDialog.getFailedIntent(context, errorCode ?: -1)
            }
        }
    }
}
