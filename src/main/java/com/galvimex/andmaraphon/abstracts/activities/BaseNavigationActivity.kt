/*
 * An abstract activity that wraps every subclass screen in a shared navigation shell made of a
 * toolbar, a bottom menu fragment and a drawer menu fragment on the end side. onCreate inflates
 * the shell layout, places the subclass layout inside its content container, sets up the drawer
 * and asks the view model to load pending friends. Bottom menu clicks start their screens at once.
 * Drawer clicks are stored in pendingMenuItem and acted on only after the drawer's close callback
 * fires. Screens that need an account are replaced by the login screen when the view model reports
 * no logged-in user.
 */
package com.galvimex.andmaraphon.abstracts.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.LayoutRes
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.PreferenceInterface
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseNavigationViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.user.AccountRelation
import com.galvimex.andmaraphon.ui.challenges.ChallengesActivity
import com.galvimex.andmaraphon.ui.dev.DevInfoActivity
import com.galvimex.andmaraphon.ui.friends.FriendsActivity
import com.galvimex.andmaraphon.ui.live.LiveActivity
import com.galvimex.andmaraphon.ui.login.LoginActivity
import com.galvimex.andmaraphon.ui.menu.BottomMenuFragment
import com.galvimex.andmaraphon.ui.menu.DrawerMenuFragment
import com.galvimex.andmaraphon.ui.profile.ProfileActivity
import com.galvimex.andmaraphon.ui.social.SocialActivity
import com.galvimex.andmaraphon.ui.trainings.TrainingsActivity
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.Image
import com.galvimex.andmaraphon.utils.ShareData
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.createIntent
import com.galvimex.andmaraphon.utils.getStoreLink
import com.galvimex.andmaraphon.utils.shareContent
import kotlinx.android.synthetic.main.activity_navigation.*

abstract class BaseNavigationActivity : BaseActivity(), DrawerMenuFragment.DrawerMenuListener,
                                        BottomMenuFragment.MenuCallback, PreferenceInterface {

    // Subclass layout, inflated into the shell's content container on each onCreate.
    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    private lateinit var viewModel: BaseNavigationViewModel
    // Bottom menu item for the current screen. It is re-selected on resume and after the drawer
    // closes, and clicking it again launches nothing.
    protected open val selectedItemId: Int = 0
    // Drawer item chosen while the drawer was open; it is handled and cleared in onDrawerClosed.
    private var pendingMenuItem: Int? = null
    // Kept so configureDrawer, which also runs from onNewIntent, can remove the previous listener
    // instead of stacking a duplicate close callback.
    private var drawerListener: DrawerLayout.DrawerListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(BaseNavigationViewModel::class.java)
        // Both flags are set before super.onCreate and setContentView so the content lays out full
        // screen behind the status bar with stable insets.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        // attachToRoot is true, so the subclass layout becomes a child of the shell's content view
        // and subclasses never call setContentView themselves.
        layoutInflater.inflate(getLayoutResId(), content, true)
        Glide.with(this)
            .load(R.drawable.icon_toolbar)
            .fitCenter()
            .into(toolbar_logo)
        configureDrawer()
        toolbar?.setOnClickListener { onToolbarLogoClick() }
        viewModel.loadPendingFriends()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused instance refreshes its bottom menu and repeats the drawer setup for the new
        // intent.
        updateBottomMenu()
        configureDrawer()
    }

    override fun onPreferenceNavigation() {
        startActivityWithAnimations(loginIfNotLoggedIn(ProfileActivity.getCallingIntent(this, accountRelation = AccountRelation.MY, launchPreferences = true)))
    }

    protected open fun onToolbarLogoClick() {}

    override fun onBackPressed() {
        // Back closes an open end drawer first; only a closed drawer lets the activity handle back
        // normally.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    interface OnToolbarLogoClickListener {
        fun onToolbarLogoClick()
    }

    protected fun updateBottomMenu() {
        (supportFragmentManager.findFragmentById(R.id.fragment_menu) as? BottomMenuFragment)?.updateMenu()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onViewPaused()
    }

    private fun configureDrawer() {
        // Swiping cannot open the drawer; in this class it opens only through toggleDrawer from
        // the "more" bottom item.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawer.viewTreeObserver.addOnGlobalLayoutListener(object :
                                                              ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on first layout, so the width is applied once per
                // configureDrawer call, after the drawer has a measured width.
                drawer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Stretch the drawer menu to the full measured width of the drawer
                val drawerMenuLayout =
                    drawer.findViewById<View>(R.id.drawer_menu_fragment).layoutParams
                drawerMenuLayout.width = drawer.measuredWidth
                drawer.findViewById<View>(R.id.drawer_menu_fragment).layoutParams =
                    drawerMenuLayout
            }
        })
        drawerListener?.let { drawer.removeDrawerListener(it) }
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            // Restores this screen's bottom item selection, then runs any deferred drawer action.
            // Clearing it afterwards means a close with no item click does nothing further.
            override fun onDrawerClosed(drawerView: View) {
                setCurrentSelectedItemId()
                pendingMenuItem?.let { handleDrawerItem(it) }
                pendingMenuItem = null
            }
        }.also { drawerListener = it })
    }

    protected open fun hideToolbar() {
        toolbar.visibility = View.GONE
    }

    protected fun hideBottomMenu() {
        bottomMenu.visibility = View.GONE
    }


    override fun onDrawerMenuItemClick(itemId: Int) {
        // Navigation waits until the drawer has finished closing rather than starting here.
        pendingMenuItem = itemId
        closeDrawer()
    }

    fun closeDrawer() {
        drawer.closeDrawer(GravityCompat.END)
    }

    private fun handleDrawerItem(menuItemId: Int) {
        fun getWebIntent(url: String): Intent =
            WebActivity.getLaunchIntent(this, url)

        // Each branch yields an intent or null. Null means the action already ran in place (share,
        // mail) or the id is unknown, and the elvis return below stops there. A missing config URL
        // becomes an empty string and still opens the web screen.
        val intent = when (menuItemId) {
            R.id.id_menu_book_trainings -> getWebIntent(ProjectApi.config.bookTrainingsUrl ?: "")
            R.id.id_menu_dev_info -> Intent(this, DevInfoActivity::class.java)
            R.id.id_menu_friends -> loginIfNotLoggedIn(FriendsActivity.getLaunchIntent(this))
            R.id.id_menu_rate_app -> getWebIntent(ProjectApi.config.appUrls?.rateTheApp?.android
                                                                 ?: "")
            R.id.id_menu_social_wall -> SocialActivity.getLaunchIntent(this)
            R.id.id_menu_copyright -> getWebIntent(ProjectApi.config.cguUrl ?: "")
            R.id.id_menu_partners -> getWebIntent(ProjectApi.config.partnersUrl ?: "")
            R.id.id_menu_officials -> getWebIntent(ProjectApi.config.officialsUrl ?: "")
            R.id.id_menu_event -> getWebIntent(ProjectApi.config.siteUrl ?: "")
            R.id.id_menu_policy -> getWebIntent("https://www.event-organizer.example/gestion-des-demandes")
            R.id.id_menu_share_app ->
            {
                shareContent(this, ShareData(null, getStoreLink(), Image(null, R.mipmap.ic_launcher)))
                null
            }
            // This entry hands the URI to any external app through ACTION_VIEW. If none can handle
            // it, the catch below logs instead of crashing.
            R.id.id_menu_sfa -> Intent(Intent.ACTION_VIEW, Uri.parse(ProjectApi.config.sfaUrl ?: ""))
            R.id.id_menu_technical_assistance ->
            {
                AppUtils.startMailToTechnicalAssistanceIntent(this)
                null
            }
            else -> null
        } ?: return
        try {
            startActivityWithAnimations(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("BaseNavigationActivity", "No Activity found to handle Intent")
        }
    }

    private fun setCurrentSelectedItemId() {
        (supportFragmentManager.findFragmentById(R.id.fragment_menu) as? BottomMenuFragment)?.selectMenuItem(
            selectedItemId)
    }

    override fun onResume() {
        super.onResume()
        setCurrentSelectedItemId()
    }

    override fun getLaunchMenuItemId(): Int {
        return selectedItemId
    }

    override fun onMenuItemClick(menuItemId: Int): Boolean {
        // For every item except "more", the drawer is closed. Tapping the current screen's item,
        // e.g. action_live while on the live screen, returns true without launching anything.
        if (menuItemId != R.id.action_more) {
            drawer.closeDrawer(GravityCompat.END)
            if (menuItemId == selectedItemId) {
                return true
            }
        }
        val intent = when (menuItemId) {
            R.id.action_challenges -> loginIfNotLoggedIn(createIntent<ChallengesActivity>())
            R.id.action_profile -> loginIfNotLoggedIn(ProfileActivity.getCallingIntent(this, accountRelation = AccountRelation.MY))
            R.id.action_live -> createIntent<LiveActivity>()
            R.id.action_trainings -> loginIfNotLoggedIn(createIntent<TrainingsActivity>())
            // "More" toggles the drawer and tracks a screen view, then returns before the launch
            // at the end of the method.
            R.id.action_more -> {
                toggleDrawer()
                XitiTracker.trackScreen("2020::tab_plus")
                return true
            }
            else -> return false
        }
        startActivityWithAnimations(intent)
        return true
    }

    // When logged out, the requested intent is dropped and the login screen is launched in its
    // place.
    private fun loginIfNotLoggedIn(proceedIntent: Intent): Intent {
        return if (viewModel.isLoggedIn()) {
            proceedIntent
        } else {
            LoginActivity.getLaunchIntent(this)
        }
    }

    private fun toggleDrawer() {
        // Opens or closes the same end-side drawer checked by onBackPressed.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END)
        } else {
            drawer.openDrawer(GravityCompat.END)
        }
    }
}
