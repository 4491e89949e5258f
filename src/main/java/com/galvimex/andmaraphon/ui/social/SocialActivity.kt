/*
 * Shows a tabbed screen of social feeds. The SocialType enum, filtered against ProjectApi.config,
 * decides which tabs exist and in what order. The private pager adapter turns each remaining entry
 * into a SocialFragment and a localized title, and the TabLayout mirrors the ViewPager. Once at
 * startup and on every page change, selectTab restyles all tab titles so only the current page's
 * title is bold. The toolbar's back icon closes the activity.
 */
package com.galvimex.andmaraphon.ui.social

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseNavigationActivity
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig
import com.galvimex.andmaraphon.utils.addOnPageSelectedTrackingListener
import com.galvimex.andmaraphon.utils.getCompatDrawable
import com.galvimex.andmaraphon.utils.setFontStyles
import com.galvimex.andmaraphon.widgets.FragmentStatePagerAdapterWithCurrent
import kotlinx.android.synthetic.main.activity_social.*

class SocialActivity : BaseNavigationActivity() {

  companion object {
    fun getLaunchIntent(context: Context) = Intent(context, SocialActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The filter yields at most three tabs, so a limit of three keeps every page's fragment alive
    // while swiping.
    pager.offscreenPageLimit = 3

    val adapter = SocialPagerAdapter(
      this,
      getSocialTypesAvailable(ProjectApi.config)
    , supportFragmentManager
    )
    pager.adapter = adapter
    // Tabs are built from the adapter's page titles, so this must follow the adapter assignment,
    // and restyling must come after it.
    tabs.setupWithViewPager(pager)
    tabs.setFontStyles()
    pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      override fun onPageSelected(position: Int) {
        selectTab(pager, tabs)
      }
    })
    pager.addOnPageSelectedTrackingListener(adapter)
    // No selection event fires for the initial page, so the first styling is applied by hand here.
    selectTab(pager, tabs)

    val toolbar = toolbar as Toolbar
    toolbar.navigationIcon = getCompatDrawable(R.drawable.ic_arrow_toolbar)
    toolbar.setNavigationOnClickListener { finish() }
  }

  // Because i is post-incremented, i - 1 is the index of the tab just fetched. With 3 tabs and
  // currentItem 1, tabs 0 and 2 become normal and tab 1 becomes bold.
  fun selectTab(viewPager: ViewPager, tabLayout: TabLayout) {
    val count = tabLayout.tabCount
    if (count > 0) {
      var i = 0
      do {
        val tab = tabLayout.getTabAt(i++)
        tab?.let {
          if (i - 1 == viewPager.currentItem) {
            setTabStyle(tab, Typeface.BOLD)
          } else {
            setTabStyle(tab, Typeface.NORMAL)
          }
        }
      } while (i < count)
    }
  }

  private fun setTabStyle(tab: TabLayout.Tab, style: Int) {
    // Rebuilding from the plain string drops any earlier bold span before the new style is set.
    val spannableString = SpannableString(tab.text?.toString())
    // The span covers the whole title, or zero characters when the tab has no text.
    spannableString.setSpan(StyleSpan(style), 0, tab.text?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    tab.text = spannableString
  }

  private class SocialPagerAdapter(
    val context: Context,
    val data: List<SocialType>,
    fm: FragmentManager
  ) : FragmentStatePagerAdapterWithCurrent(fm) {

    /**
     * Position indexes the filtered list, so the page order matches the titles from getPageTitle.
     * The else branch handles INSTAGRAM.
     */
    override fun getItem(position: Int): Fragment =
        SocialFragment.newInstance(
        when (data.elementAt(position)) {
          SocialType.FACEBOOK -> SocialFragment.Type.FACEBOOK
          SocialType.TWITTER -> SocialFragment.Type.TWITTER
          else -> SocialFragment.Type.INSTAGRAM
        })

    override fun getCount(): Int = data.count()

    override fun getPageTitle(position: Int): String = context.getString(data.elementAt(position).titleId)

  }

  // The result keeps the enum's declaration order: Twitter, Facebook, then Instagram, minus any
  // entries that fail their check.
  private fun getSocialTypesAvailable(config: InitConfig): List<SocialType> =
      SocialType.values().filter { it.availabilityCheck.invoke(config) }

  enum class SocialType(@StringRes val titleId: Int, val type: String, val availabilityCheck: (InitConfig) -> Boolean) {
    TWITTER(R.string.social_twitter, "twitter", { _ -> true }),
    FACEBOOK(R.string.social_facebook, "facebook", { _ -> true }),
    /**
     * Instagram is shown when the config has no contentAvailability or its instagram flag is true.
     * Twitter and Facebook always pass.
     */
    INSTAGRAM(R.string.social_instagram, "instagram", {it.contentAvailability == null || it.contentAvailability.instagram })
  }

  override fun isAccountRequired(): Boolean = false

  override val selectedItemId = 0

  @LayoutRes
  override fun getLayoutResId() = R.layout.activity_social

}
