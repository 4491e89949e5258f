/*
 * Shows the configured live URL in a WebView and lets pages in it ask for the device location.
 * onViewCreated sets up the WebView and then loads ProjectApi.config.liveUrl only when AppUtils
 * reports a connection; otherwise it shows a retry dialog that runs the same check again. Link
 * navigation inside the page is also stopped with that dialog when offline. A geolocation prompt
 * from the page is answered at once when both location permissions are held or the platform is
 * below M; otherwise the origin and callback are stored in two fields, permissions are requested,
 * and onRequestPermissionsResult answers the stored callback.
 */
package com.galvimex.andmaraphon.ui.live

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.XitiTracker

class LiveFragment : BaseFragment() {

    /**
     * Pending page callback, kept between the permission request and onRequestPermissionsResult;
     * it stays null until a prompt needed permissions, so earlier results invoke nothing.
     */
    private var geoLocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Origin paired with geoLocationCallback and handed back to it unchanged.
     */
    private var geoLocationRequestOrigin: String? = null

    override fun getLayoutId() = R.layout.fragment_live

    /**
     * setupWebView runs before loading so the WebViewClient is attached before the first page
     * starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        loadLiveUrlWithConnectionCheck()
        XitiTracker.trackScreen("2020::live::rtrt")
    }

    private fun setupWebView() {
        with(requireView().findViewById<WebView>(R.id.webView)) {
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            // webViewClient related methods will be called
            webViewClient = CustomWebViewClient()
        }
    }

    /**
     * Returns silently when the fragment has no context. The chrome client is attached only on the
     * online path, so geolocation prompts are handled only once a load has started.
     */
    private fun loadLiveUrlWithConnectionCheck() {

            context?.let {

                // Check connection before loading
                if (AppUtils.checkInternetConnection(it)) {
                    val liveUrl = ProjectApi.config.liveUrl
                    requireView().findViewById<WebView>(R.id.webView).webChromeClient = getCustomWebChromeClient()
                    requireView().findViewById<WebView>(R.id.webView).loadUrl(liveUrl)
                } else {
                    // The dialog's retry button calls back into this method, so the user can
                    // repeat the check until a connection exists.
                    showNoInternetDialog()
                }
        }
    }

    /**
     * The retry handler always reloads the live URL, also when the dialog was opened by a link
     * click in CustomWebViewClient.
     */
    private fun showNoInternetDialog() {
        val context = requireContext()
        AlertDialog.Builder(context)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(R.string.no_internet_retry_button) { _, _ ->

                    // Retry loading the URL
                    loadLiveUrlWithConnectionCheck()
                }
                .create().show()
    }

    private fun getCustomWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                with(requireActivity()) {
                    when {
                        // From M on, missing either fine or coarse permission is enough to request
                        // both; below M the else branch grants at once because there are no
                        // runtime permissions.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                (ContextCompat.checkSelfPermission(this,
                                        Manifest.permission.ACCESS_FINE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED ||
                                        ContextCompat.checkSelfPermission(this,
                                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) -> {
                            geoLocationRequestOrigin = origin
                            geoLocationCallback = callback
                            // The fragment's own requestPermissions is used so the result arrives
                            // in this fragment's onRequestPermissionsResult under
                            // LOCATION_PERMISSION_REQUEST_CODE.
                            this@LiveFragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION),
                                    LOCATION_PERMISSION_REQUEST_CODE
                            )
                        }
                        else -> {
                            verifyGpsEnabled()
                            // Arguments are origin, allow = true, retain = false: the page gets
                            // location for this request, but the WebView does not remember it, so
                            // later prompts come back here.
                            callback?.invoke(origin, true, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whether the GPS provider is on and shows the settings dialog when it is off. The
     * dialog does not block; both callers grant the page right after. Example: GPS off makes
     * isProviderEnabled return false, the dialog opens and false is returned.
     */
    private fun verifyGpsEnabled(): Boolean {
        val manager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gpsEnabled = false

        // An IllegalArgumentException from the provider lookup is logged and treated as GPS off,
        // so the dialog still appears.
        try {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, "error: ${ex.message}")
        }

        if (!gpsEnabled) {
            handleLocationSettings()
        }
        return gpsEnabled
    }

    private fun handleLocationSettings() {
        try {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage(R.string.enable_gps_message)
            // The positive button opens the system location settings screen; the negative button
            // only closes the dialog.
            builder.setPositiveButton(R.string.parameters) { _, _ ->
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            builder.setNegativeButton(R.string.cancel, null)
            // The dialog cannot be dismissed by back press or an outside touch, only by one of its
            // two buttons.
            builder.setCancelable(false)
            builder.show()
        } catch (ex: ActivityNotFoundException) {
            Log.e(TAG, "Please enable GPS from settings")
        }
    }

    /**
     * Only the first grant result decides, which is fine location because it is first in the
     * request array. An empty array, as when the request is cancelled, counts as a denial. Other
     * request codes are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            LOCATION_PERMISSION_REQUEST_CODE -> {
                when {
                    grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                        verifyGpsEnabled()
                        geoLocationCallback?.invoke(geoLocationRequestOrigin, true, false)
                    }
                    else -> geoLocationCallback?.invoke(geoLocationRequestOrigin, false, false)
                }
            }
        }
    }

    /**
     * Returning true cancels the navigation and shows the offline dialog; returning false lets the
     * WebView load the URL itself. A null view or context falls through to false.
     */
    private inner class CustomWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Log.d("LiveWebView", "url called = $url")
            view?.context?.let {
                if (!AppUtils.checkInternetConnection(it)) {
                    showNoInternetDialog()
                    return true
                }
            }
            return false
        }
    }

    companion object {

        private const val TAG = "LiveFragment"
        /**
         * Matches the location request in onRequestPermissionsResult.
         */
        private const val LOCATION_PERMISSION_REQUEST_CODE = 33
    }
}
