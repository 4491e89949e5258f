/*
 * Hosts a WebViewFragment with the bottom menu hidden and a toolbar back arrow that closes the
 * activity. Callers build the Intent with getLaunchIntent. onCreate passes that Intent's URL and
 * optional finish-on-redirect prefix to the fragment.
 */
package com.galvimex.andmaraphon.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.utils.getCompatDrawable

class WebActivity : BaseNavigationActivity() {

    override val selectedItemId: Int = 0
    override fun isAccountRequired() = false

    override fun getLayoutResId(): Int = R.layout.activity_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideBottomMenu()
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(getCompatDrawable(R.drawable.ic_arrow_toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the existing fragment, so a second replace would start a duplicate load.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container,
                    WebViewFragment.newInstance(
                        intent.getStringExtra(EXTRA_URL).orEmpty(),
                        intent.getStringExtra(EXTRA_URL_TO_FINISH_WHEN_REDIRECTED_TO)))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_SHOW_BOTTOM_MENU = "extra_show_bottom_menu"
        private const val EXTRA_URL_TO_FINISH_WHEN_REDIRECTED_TO = "extra_url_to_finish_when_redirected_to"

        /**
         * A missing URL reaches the fragment as an empty string. A null
         * urlToFinishWhenRedirectedTo turns the redirect check off.
         */
        fun getLaunchIntent(context: Context,
                            url: String,
                            showBottomMenu: Boolean = true,
                            urlToFinishWhenRedirectedTo: String? = null): Intent =
            Intent(context, WebActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_SHOW_BOTTOM_MENU, showBottomMenu)
                .putExtra(EXTRA_URL_TO_FINISH_WHEN_REDIRECTED_TO, urlToFinishWhenRedirectedTo)
    }
}
