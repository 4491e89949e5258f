/*
 * Sets up the profile screen: it inflates a header and a tab strip into their containers, attaches
 * a ProfilePagerAdapter to the view pager, and then lets ProfileViewModel drive both. For relation
 * MY, the header follows the account user's live data and offers disconnection and avatar picking,
 * and a disconnection leads to the login screen. For any other relation, the header is bound once
 * from the User in the intent. Pages arrive through profilePagesLiveData, which replaces the
 * adapter's pages, rebuilds the custom tab views and can jump to the preferences tab. initialize
 * is called only after every observer is registered.
 */
package com.galvimex.andmaraphon.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.bo.user.AccountRelation
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.databinding.LayoutProfileHeaderBinding
import com.galvimex.andmaraphon.databinding.ToolbarWithTabsBinding
import com.galvimex.andmaraphon.databinding.ViewProfileTabItemBinding
import com.galvimex.andmaraphon.services.PostImageService
import com.galvimex.andmaraphon.ui.profile.viewmodel.ProfileViewModel
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.addOnPageSelectedTrackingListener
import kotlinx.android.synthetic.main.activity_profile.*

/**
 * A user's profile (the Profile tab for the logged-in user): a header with the user's name, avatar
 * and badge count, then one tab per ProfilePage. Without extras it shows the own profile.
 */
class ProfileActivity : BaseNavigationActivity() {

    companion object {
        private const val EXTRA_USER = "extra_user"
        private const val EXTRA_ACCOUNT_RELATION = "extra_account_relation"
        private const val EXTRA_LAUNCH_PREFERENCES = "extra_launch_preferences"
        private const val PICK_AVATAR = 1

        /**
         * The defaults open the logged-in user's own profile; launchPreferences is not acted on
         * here but handed to viewModel.initialize.
         */
        fun getCallingIntent(
            context: Context,
            friend: User? = null,
            accountRelation: AccountRelation = AccountRelation.MY,
            launchPreferences: Boolean = false
        ): Intent = Intent(context, ProfileActivity::class.java).apply {
            putExtra(EXTRA_USER, friend)
            putExtra(EXTRA_ACCOUNT_RELATION, accountRelation)
            putExtra(EXTRA_LAUNCH_PREFERENCES, launchPreferences)
        }
    }

    private lateinit var viewModel: ProfileViewModel
    private lateinit var pagerAdapter: ProfilePagerAdapter
    private lateinit var header: LayoutProfileHeaderBinding
    private lateinit var tabs: ToolbarWithTabsBinding

    override val selectedItemId: Int
        get() = R.id.action_profile

    override fun getLayoutResId() = R.layout.activity_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProviders keeps the same view model across configuration changes, so reloads
        // after a rotation are up to the view model.
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        header = LayoutProfileHeaderBinding.inflate(layoutInflater, profileHeaderContainer, true)
        tabs = ToolbarWithTabsBinding.inflate(layoutInflater, profileTabsContainer, true)
        pagerAdapter = ProfilePagerAdapter(this, supportFragmentManager)
        profileViewPager.adapter = pagerAdapter
        profileViewPager.addOnPageSelectedTrackingListener(pagerAdapter)
        // setupWithViewPager creates one tab per adapter page from getPageTitle, and it recreates
        // the tabs whenever the adapter's data changes, which drops custom views; that is why
        // setupTabs runs again after every page update.
        tabs.tabLayout.setupWithViewPager(profileViewPager)

        // A missing or unreadable relation falls back to MY, so a bare intent shows the own
        // profile.
        val relation = intent.getSerializableExtra(EXTRA_ACCOUNT_RELATION) as? AccountRelation ?: AccountRelation.MY
        val friend = intent.getSerializableExtra(EXTRA_USER) as? User
        val launchPreferences = intent.getBooleanExtra(EXTRA_LAUNCH_PREFERENCES, false)

        if (relation == AccountRelation.MY) {
            header.disconnect.visibility = View.VISIBLE
            header.disconnect.setOnClickListener {
                XitiTracker.trackClick(XitiTracker.CLICK_PROFILE_DISCONNECTION)
                viewModel.disconnectUser()
            }
            // A picked image becomes the avatar through PostImageService (upload, then the account refreshes).
            header.authorLogo.setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR)
            }
            // Because the header follows the live data, a later account refresh, such as one after
            // an avatar upload, redraws it without further calls.
            viewModel.userLiveData.observe(this, Observer { bindHeader(it) })
            viewModel.onUserDisconnectedLiveData.observe(this, Observer {
                startActivity(AppUtils.getLoginIntent(this))
                finish()
            })
            viewModel.updateMyProfile()
        } else {
            header.disconnect.visibility = View.GONE
            bindHeader(friend)
        }

        // The emission is destructured into the page list and a flag that asks to show the
        // preferences tab.
        viewModel.profilePagesLiveData.observe(this, Observer { (pages, showPreferences) ->
            pagerAdapter.pages = pages
            // notifyDataSetChanged must come before setupTabs, so that the tab layout has already
            // rebuilt its tabs for the new page count.
            pagerAdapter.notifyDataSetChanged()
            setupTabs()
            if (showPreferences) {
                // indexOfFirst gives -1 when no page is of type PREFERENCES; in that case the
                // current page is left unchanged.
                val preferences = pages.indexOfFirst { it.type == PageType.PREFERENCES }
                if (preferences >= 0) profileViewPager.currentItem = preferences
            }
        })
        // The own profile reads the account user; another profile the user it was opened with.
        viewModel.initialize(if (relation == AccountRelation.MY) viewModel.userLiveData.value else friend,
            relation, launchPreferences)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick that carries a content Uri starts the upload; a cancelled pick or
        // one without data does nothing.
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK) data?.data?.let { startService(PostImageService.getCallingIntent(this, it)) }
    }

    private fun bindHeader(user: User?) {
        header.userProfileName.text = user?.name.orEmpty()
        // A null user shows an empty name and a count of 0, which takes the plural string.
        val badges = user?.badgesCount ?: 0
        // Only a count of exactly 1 takes the singular, as in the statistics comparison.
        header.badgesCount.text = "$badges ${getString(if (badges == 1) R.string.badge_single else R.string.badge_plural)}"
        header.captainBadge.visibility = if (user?.isCaptain == true) View.VISIBLE else View.GONE
        Glide.with(this).load(user?.imageUrl).into(header.authorLogo)
    }

    /**
     * Each tab shows its title in the view_profile_tab_item layout.
     */
    private fun setupTabs() {
        // Each tab gets a freshly inflated item view whose title comes from the adapter at the
        // same position.
        for (position in 0 until tabs.tabLayout.tabCount) {
            val item = ViewProfileTabItemBinding.inflate(layoutInflater)
            item.txtTabItem.text = pagerAdapter.getPageTitle(position)
            tabs.tabLayout.getTabAt(position)?.customView = item.root
        }
    }
}
