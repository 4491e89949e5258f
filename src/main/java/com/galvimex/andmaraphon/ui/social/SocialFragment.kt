/*
 * Shows a paged social feed for one network, chosen by a serialized Type argument. Pages load
 * through SocialListViewModel, and tapped posts open in that network's app or in the in-app
 * browser. onCreate requests page 0, and the adapter's pagination callback requests nextPage. Each
 * emission of the matching LiveData list sets nextPage from requestedPage and replaces the adapter
 * data. onRefresh resets both counters to page 0.
 */
package com.galvimex.andmaraphon.ui.social

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.bo.social.SocialFacebookItem
import com.galvimex.andmaraphon.bo.social.SocialFeed
import com.galvimex.andmaraphon.bo.social.SocialInstagramItem
import com.galvimex.andmaraphon.bo.social.SocialTwitterItem
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.XitiTracker
import java.util.Locale

class SocialFragment : BaseRecyclerFragment(), TrackPageInterface {
    /**
     * Retrying goes through onRefresh, so it reloads the feed from page 0.
     */
    override val onRetryClick: (() -> Unit) = { onRefresh() }

    companion object {
        const val TAG_TYPE = "type"

        /**
         * The type is stored as a Serializable under TAG_TYPE. A null type reads back as null,
         * which leaves filterType null.
         */
        fun newInstance(type: Type? = null) =
            SocialFragment().apply {
                val bundle = Bundle().apply {
                    this.putSerializable(TAG_TYPE, type)
                }
                arguments = bundle
            }
    }

    val adapter: SocialAdapter by lazy { SocialAdapter() }

    private val startPage = 0
    /**
     * This is the page the pagination callback asks for next; only receiveData moves it forward.
     */
    private var nextPage = startPage
    /**
     * Page most recently requested; a received list means it has arrived.
     */
    private var requestedPage = startPage

    /**
     * This is read from the arguments on every access rather than cached.
     */
    private val type: Type?
        get() = arguments?.getSerializable(TAG_TYPE) as Type?

    private val filterType: String?
        get() = type?.filter

    private lateinit var socialListViewModel: SocialListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        socialListViewModel = ViewModelProviders.of(this).get(SocialListViewModel::class.java)
        // Page 0 is fetched each time the fragment is created.
        socialListViewModel.init(filterType, startPage)
    }

    override fun onRefresh() {
        nextPage = startPage
        requestedPage = startPage
        // Because page is 0, the ViewModel replaces the stored list instead of appending to it.
        socialListViewModel.loadSocial(filterType, startPage)
    }

    override fun setupRecyclerView(recyclerView: RecyclerView) {
        super.setupRecyclerView(recyclerView)

        // If pagination fires again before data arrives, the same nextPage is requested again,
        // since only an emission advances it.
        adapter.onPaginationListener = {
            requestedPage = nextPage
            socialListViewModel.loadSocial(filterType, nextPage)
        }

        recyclerView.adapter = adapter

        // Only the list matching type is observed; a null type observes none, so no data reaches
        // the adapter.
        when (type) {
            Type.FACEBOOK -> socialListViewModel.fbSocialList.observe(viewLifecycleOwner, { receiveData(it) })
            Type.INSTAGRAM -> socialListViewModel.instaSocialList.observe(viewLifecycleOwner, { receiveData(it) })
            Type.TWITTER -> socialListViewModel.twitterSocialList.observe(viewLifecycleOwner, { receiveData(it) })
        }

        // The position is bounds-checked against itemCount before getItem is called.
        adapter.itemClickListener = { _, _, position ->
            if (position >= 0 && position < adapter.itemCount) {
                openItem(type, adapter.getItem(position))
            }
        }

        // Loading-status changes from the ViewModel go to handleStatus for the lifetime of the
        // view.
        socialListViewModel.loadingStatus.observe(viewLifecycleOwner, { handleStatus(it) })
    }

    private fun receiveData(data: List<SocialFeed>?) {
        // An emission means the requested page is loaded: once page 0 arrives, nextPage becomes 1. The list is
        // the accumulated feed, so it replaces the adapter data.
        nextPage = requestedPage + 1
        adapter.setData(data ?: emptyList())
    }

    private fun openItem(type: Type?, item: Any?) {
        when (type) {
            Type.FACEBOOK -> {
                (item as SocialFacebookItem).let { postItem ->
                    try {
                        // Limited to the Facebook app; if it is not installed (or the link is
                        // missing), the link goes to the in-app browser.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(postItem.link)).apply {
                            setPackage("com.facebook.katana")
                        })
                    } catch (e: Exception) {
                        openInWeb(postItem.link)
                    }
                }
            }
            Type.INSTAGRAM -> {
                (item as SocialInstagramItem).let { postItem ->
                    try {
                        // This goes through context?, so with no attached context nothing starts
                        // and the web fallback does not run.
                        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(postItem.link)).apply {
                            setPackage("com.instagram.android")
                        })
                    } catch (e: Exception) {
                        openInWeb(postItem.link)
                    }
                }
            }
            Type.TWITTER -> {
                try {
                    context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.Builder().scheme("twitter").authority("status")
                                .appendQueryParameter("status_id", (item as SocialTwitterItem).twitterId)
                                .build()
                        )
                    )
                } catch (e: Exception) {
                    (item as SocialTwitterItem).let { post ->
                        openInWeb(String.format(Locale.ENGLISH, "https://twitter.com/%s/status/%s", post.from?.id, post.twitterId))
                    }
                }
            }
        }
    }

    private fun openInWeb(url: String?) {
        // Nothing opens when the fragment has no context or the url is null.
        val context = context ?: return

        url?.let { startActivity(WebActivity.getLaunchIntent(context, it)) }
    }

    /**
     * Any type other than FACEBOOK or TWITTER, null included, is tracked under the instagram page
     * name.
     */
    override fun trackPage() {
        XitiTracker.hitPage(
            when (type) {
                Type.FACEBOOK -> "2020::social::facebook"
                Type.TWITTER -> "2020::social::twitter"
                else -> "2020::social::instagram"
            }
        )
    }

    /**
     * The filter string is passed to getSocial and is also the key the ViewModel's when matches to
     * pick a list.
     */
    enum class Type(val filter: String) {
        FACEBOOK("facebook"),
        TWITTER("twitter"),
        INSTAGRAM("instagram")
    }
}
