/*
 * Builds the drawer's cell list and rebuilds it each time the stored pending-invitations count
 * changes; the count appears on the friends entry. Which entries appear depends on build flags
 * (enterprise, debug), the Riyad flavor check and ProjectApi.config. The config is read only
 * during a rebuild, so config changes show up only when a new count is emitted.
 */
package com.galvimex.andmaraphon.ui.menu

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.galvimex.andmaraphon.BuildConfig
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.viewmodel.BaseAndroidViewModel
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.ui.menu.cells.DrawerMenuCell
import com.galvimex.andmaraphon.utils.AppUtils
import com.galvimex.andmaraphon.utils.PreferenceUtils
import com.galvimex.components.adapter.recycler.data.Cell

class DrawerMenuViewModel(app: Application) : BaseAndroidViewModel(app) {

    val menuCellsLiveData: LiveData<List<Cell<*>>>

    init {
        // Transformations.map calls buildMenu for every emitted count, and 0 is passed as the
        // preference's default.
        menuCellsLiveData = Transformations.map(PreferenceUtils.intLiveData(PreferenceUtils.PENDING_INVITATIONS_NUMBER, 0)) { invitationsNumber: Int -> buildMenu(invitationsNumber) }
    }

    private fun buildMenu(invitationsNumber: Int): MutableList<DrawerMenuCell> {
        val items = mutableListOf<DrawerMenuCell>()
        // The friends entry is always first and carries the invitation count as its
        // notificationsNumber.
        items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_friends, R.string.menu_more_friends, false, invitationsNumber)))
        if (!BuildConfig.IS_ENTERPRISE) {
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_partners, R.string.menu_more_partners)))
        }
        // The event entry is always present; only its label depends on the enterprise flag.
        if (BuildConfig.IS_ENTERPRISE) {
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_event, R.string.menu_more_event_website_enterprise)))
        } else {
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_event, R.string.menu_more_event_website)))
        }
        // Like the Instagram tab: shown unless content_availability turns it off.
        if (ProjectApi.config.contentAvailability?.socialWall != false) items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_social_wall, R.string.menu_more_social_wall)))
        val copyrightMenuItem = DrawerMenuItem(R.id.id_menu_copyright, if (AppUtils.isRiyadFlavor()) R.string.menu_more_copyright_riyadh else R.string.menu_more_copyright)
        items.add(DrawerMenuCell(copyrightMenuItem))
        if (AppUtils.isRiyadFlavor()) {
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_sfa, R.string.menu_more_sfa)))
        }
        // The officials and book-trainings entries appear only when their URLs are non-null in the
        // config.
        if (ProjectApi.config.officialsUrl != null) {
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_officials, R.string.menu_more_officials)))
        }
        if (ProjectApi.config.bookTrainingsUrl != null) items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_book_trainings, R.string.menu_more_book_trainings)))
        // Rating and sharing are offered only outside enterprise builds.
        if (!BuildConfig.IS_ENTERPRISE) {
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_rate_app, R.string.menu_more_rate_app)))
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_share_app, R.string.menu_more_share_app)))
        }
        if (!AppUtils.isRiyadFlavor()) {
            items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_policy, R.string.menu_policy)))
        }
        // Technical assistance is always present; it is last except in debug builds, where dev
        // info follows it.
        items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_technical_assistance, R.string.menu_more_email)))
        if (BuildConfig.DEBUG) items.add(DrawerMenuCell(DrawerMenuItem(R.id.id_menu_dev_info, R.string.menu_more_dev_info)))
        return items
    }
}
