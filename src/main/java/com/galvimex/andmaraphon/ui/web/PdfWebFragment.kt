/*
 * Shows a URL in a WebView and, when the URL's path ends in "pdf", opens it through the Google
 * Docs embedded viewer instead of loading it directly. After a viewer page finishes,
 * CustomWebViewClient injects JavaScript that sends the page's HTML to an OnErrorListener. That
 * listener closes the activity when it finds the not-found page, reloads the viewer URL on an
 * empty page, and reloads the WebView after too many empty pages in a row. A tap on a link to
 * another PDF updates url, swaps in a fresh WebView and runs setUpWebView again. Pull-to-refresh
 * is blocked while url points at a PDF.
 */
package com.galvimex.andmaraphon.ui.web

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.widgets.CustomSwipeRefreshLayout

import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

import kotlin.math.min

class PdfWebFragment: WebViewFragment(),
    BaseActivity.BackPressObserver {
    /**
     * The getter ignores the stored value and checks url on every read. The base refresh callback
     * treats false as "child can scroll up", so a PDF url blocks pulling to refresh.
     */
    override var isSwipeRefreshEnabled: Boolean = true
        get() = !isPdf(url)

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val GOOGLE_DOCS_EMBED_URL = "https://docs.google.com/gview?embedded=true&url="
        private const val PDF_ENDING = "pdf"
        private const val TIMETO_404_PAGE_URL = "https://www.race-results.example/404"
        private const val EMPTY_PAGE = "<html><head></head><body></body></html>"
        private const val JAVA_SCRIPT_NAME = "HtmlViewer"

        // The URL is stored under the same "extra_url" key that WebViewFragment.onViewCreated
        // reads into url.
        fun newInstance(url: String): PdfWebFragment {
            val args = Bundle()
            args.putString(EXTRA_URL, url)
            val fragment = PdfWebFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * This replaces the base setup and does not call it, so the base client's finish-on-redirect
     * check is not installed here and the refresh spinner is not switched on.
     */
    override fun setUpWebView() {
        webView.webChromeClient = CustomWebChromeClient()
        webView.webViewClient = CustomWebViewClient()
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // The page reaches this object through window.HtmlViewer. Its methods are not called on
        // the main thread, which is why each of them posts to the WebView.
        webView.addJavascriptInterface(object : OnErrorListener() {
            override fun onContentNotFound() {
                webView.post {
                    activity?.finish()
                    Toast.makeText(context, R.string.web_page_not_available, Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailedToLoad() {
                webView.post {
                    // A retry reloads the viewer URL, not the raw PDF URL, so the next finished
                    // page is inspected again.
                    if (isPdf(url)) {
                        webView.loadUrl(embedPdfUrl(url))
                    }
                }
            }

            override fun onMaxFailedCountReached() {
                webView.post { webView.reload() }
            }

        }, JAVA_SCRIPT_NAME)
        if (isPdf(url)) {
            webView.loadUrl(embedPdfUrl(url))
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * The target URL is appended URL-encoded.
     */
    private fun embedPdfUrl(url: String) = GOOGLE_DOCS_EMBED_URL + URLEncoder.encode(url, "UTF-8")

    /**
     * Only the path is checked, so a query string does not hide the ending. The match is
     * case-sensitive, so "/a.PDF" gives false. A string that URL cannot parse also gives false.
     */
    private fun isPdf(url: String?): Boolean = try {
        URL(url).path?.endsWith(PDF_ENDING) == true
    } catch (ex: MalformedURLException) {
        false
    }

    /**
     * Each setUpWebView call creates a new anonymous instance, so rebuilding the WebView starts
     * the empty-page count again from 0.
     */
    private abstract class OnErrorListener {

        private var count = 0

        @JavascriptInterface
        fun showHTML(html: String) {
            // Logs at most the first 100 characters of the page, along with the current retry
            // count.
            val stringToLog = html.substring(0, min(html.length, 100))
            Log.wtf("showHTML", "$stringToLog, try = $count")
            // The 404 check comes first, whatever the count. An empty page is retried through
            // onFailedToLoad up to MAX_CALL_COUNT (10) times. The 11th empty page resets count and
            // calls onMaxFailedCountReached. Any other HTML is the rendered document.
            when {
                // The match ignores case and applies wherever the 404 address appears in the
                // markup.
                html.contains(TIMETO_404_PAGE_URL, true) -> onContentNotFound()
                // Only an exact match counts. The injected script wraps innerHTML in html tags, so
                // a document with an empty head and body produces exactly EMPTY_PAGE.
                TextUtils.equals(html, EMPTY_PAGE) && count < MAX_CALL_COUNT -> {
                    count++
                    onFailedToLoad()
                }
                TextUtils.equals(html, EMPTY_PAGE) -> {
                    count = 0
                    onMaxFailedCountReached()
                }
            }
        }

        abstract fun onContentNotFound()

        abstract fun onFailedToLoad()

        abstract fun onMaxFailedCountReached()

        companion object {
            private const val MAX_CALL_COUNT = 10
        }
    }

    /**
     * Returning true for PDF links stops the WebView from navigating on its own. The rebuild is
     * posted to the parent, so it runs after this callback returns. The new WebView has none of
     * the old settings, which is why setUpWebView runs again; that call then loads the updated url
     * through the viewer.
     */
    private inner class CustomWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, newUrl: String?): Boolean {
            val isPdf = isPdf(newUrl)
            if (isPdf) {
                if (newUrl != null) {
                    url = newUrl
                }
                val webViewParent: ViewGroup? = webView.parent as? ViewGroup

                webViewParent?.post {
                    webViewParent.removeAllViews()
                    webView.destroy()
                    val newWebView = WebView(requireActivity())
                    webViewParent.addView(newWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    webView = newWebView
                    setUpWebView()
                }
            }
            return isPdf
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            this@PdfWebFragment.view?.findViewById<CustomSwipeRefreshLayout>(R.id.refresh)?.isRefreshing = false
            // Only viewer pages are inspected, so ordinary pages never reach showHTML.
            if (url.contains(GOOGLE_DOCS_EMBED_URL)) {
                // Hand the rendered page back to the JavaScript interface to detect empty or missing content
                view.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');")
            }
        }
    }
}
