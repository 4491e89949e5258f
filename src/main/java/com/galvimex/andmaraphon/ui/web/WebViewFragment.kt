/*
 * Loads a URL taken from fragment arguments into a WebView inside a swipe-refresh layout with a
 * progress bar. onViewCreated reads the arguments, calls setUpWebView (subclasses replace it) to
 * attach clients and start loading, then wires swipe refresh. The refresh spinner stops when a
 * page finishes or progress reaches 100. Pulling is allowed only at scroll top and while
 * isSwipeRefreshEnabled holds. While resumed, the fragment observes back presses so Back steps
 * through WebView history. A navigation whose URL starts with the configured prefix closes the
 * activity.
 */
package com.galvimex.andmaraphon.ui.web

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.widgets.CustomSwipeRefreshLayout
import com.galvimex.andmaraphon.widgets.TintedProgressBarNoPad

open class WebViewFragment : BaseFragment(), BaseActivity.BackPressObserver {

    /**
     * PdfWebFragment reassigns this when it swaps in a new WebView, so other code must read the
     * field each time rather than keep a copy.
     */
    lateinit var webView: WebView
    open var isSwipeRefreshEnabled = true
    /**
     * Set in onViewCreated before setUpWebView reads it; reading it earlier throws.
     */
    lateinit var url: String
    private var urlToFinishWhenRedirectedTo: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_web_view

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        url = arguments?.getString(EXTRA_URL) ?: ""
        urlToFinishWhenRedirectedTo = arguments?.getString(EXTRA_URL_TO_FINISH_WHEN_REDIRECTED_TO)
        webView = view.findViewById(R.id.webView)
        setUpWebView()
        setUpSwipeRefresh()
    }

    /**
     * Fires on any scroll in the view tree. Example: scrollY 240 disables the layout, and scrollY
     * 0 enables it again.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)!!.isEnabled = webView.scrollY == 0
    }

    /**
     * Added here and removed in onStop, so the listener is attached only while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()
        view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)!!
            .viewTreeObserver
            .addOnScrollChangedListener(scrollListener)
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)!!
            .viewTreeObserver
            .removeOnScrollChangedListener(scrollListener)
    }

    /**
     * The spinner turned on here is switched off by onPageFinished or by progress reaching 100.
     */
    protected open fun setUpWebView() {
        webView.webViewClient = CustomWebViewClient()
        webView.webChromeClient = CustomWebChromeClient()
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        webView.loadUrl(url)
        view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)!!.isRefreshing = true
    }

    private fun setUpSwipeRefresh() {
        view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)!!
            .setCanSwipeRefreshChildScrollUpCallback {
                // Returning true tells the layout the content can still scroll up, which blocks
                // the pull. Example: scrollY 0 with refresh enabled gives false, so the pull is
                // allowed.
                webView.scrollY != 0 || !isSwipeRefreshEnabled
            }
        view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)!!
                .setOnRefreshListener { webView.reload() }
    }

    /**
     * Returns true only when the WebView had history and stepped back one page.
     */
    override fun onBackPressed(): Boolean = if (webView.canGoBack()) {
        webView.goBack()
        true
    } else {
        false
    }

    /**
     * Observer registration follows pause and resume, so only a resumed fragment handles back
     * presses. The host must be a BaseActivity.
     */
    override fun onPause() {
        super.onPause()
        webView.onPause()
        (activity as BaseActivity).removeBackPressObserver(this@WebViewFragment)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
        (activity as BaseActivity).addBackPressObserver(this@WebViewFragment)
    }

    /**
     * The WebView is destroyed before the base teardown releases the view.
     */
    override fun onDestroyView() {
        webView.destroy()
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_URL_TO_FINISH_WHEN_REDIRECTED_TO = "extra_url_to_finish_when_redirected_to"

        fun newInstance(url: String, urlToFinishWhenRedirectedTo: String?): WebViewFragment {
            val args = Bundle()
            args.putString(EXTRA_URL, url)
            args.putString(EXTRA_URL_TO_FINISH_WHEN_REDIRECTED_TO, urlToFinishWhenRedirectedTo)
            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private inner class CustomWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            this@WebViewFragment.view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url.toString()
            urlToFinishWhenRedirectedTo?.let {
                if (url.startsWith(it)) {
                    requireActivity().finish()
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    inner class CustomWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Progress callbacks can arrive after the fragment is detached, when its views are
            // gone.
            if (!isAdded) return
            this@WebViewFragment.view?.findViewById<TintedProgressBarNoPad>(R.id.progress)!!.progress = newProgress
            if (newProgress < 100) {
                if (this@WebViewFragment.view?.findViewById<TintedProgressBarNoPad>(R.id.progress)!!.visibility != View.VISIBLE) {
                    this@WebViewFragment.view?.findViewById<TintedProgressBarNoPad>(R.id.progress)!!.visibility = View.VISIBLE
                }
            } else {
                this@WebViewFragment.view?.findViewById<TintedProgressBarNoPad>(R.id.progress)!!.visibility = View.GONE
                this@WebViewFragment.view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)!!.isRefreshing = false
            }
        }
    }
}
