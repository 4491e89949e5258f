/*
 * Maps layout resource ids and root-view tags to concrete binding classes for the data binding
 * runtime. A static table turns each R.layout id into a dense internal number from 1 to 63.
 * getDataBinder uses that number to pick one of two switch methods, which compare the root view's
 * tag with the exact string expected for that layout and then construct the matching binding or
 * throw. getLayoutId runs the reverse path from a tag string back to the R.layout id, and
 * convertBrIdToString turns bindable property ids into names. All tables are static and filled
 * once during class initialization, so every instance shares them.
 */
package com.galvimex.andmaraphon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.databinding.FragmentChallengeDescriptionBindingImpl;
import com.galvimex.andmaraphon.databinding.FragmentChallengeDetailsBindingImpl;
import com.galvimex.andmaraphon.databinding.FragmentSportAppsAddedBindingImpl;
import com.galvimex.andmaraphon.databinding.FragmentTargetDistanceBindingImpl;
import com.galvimex.andmaraphon.databinding.IncludeChallengeDetailsMediaBindingImpl;
import com.galvimex.andmaraphon.databinding.IncludeChallengeInfoBindingImpl;
import com.galvimex.andmaraphon.databinding.IncludeChallengeUserInfoBindingImpl;
import com.galvimex.andmaraphon.databinding.IncludeCountdownNumberBindingImpl;
import com.galvimex.andmaraphon.databinding.IncludeShareSocialsBindingImpl;
import com.galvimex.andmaraphon.databinding.IncludeSponsorItemBindingImpl;
import com.galvimex.andmaraphon.databinding.IncludeWhiteHeaderBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemAnnouncementBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemBadgeBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemBadgeHeaderBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemBadgesObtainedBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemChallengeBadgesBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemChallengeBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemChallengeDetailsFriendBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemChallengeHeaderBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemChallengeListBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemContactBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemDrawerMenuBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemFriendBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemGuideBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemInvitationBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemMenuBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemPendingFriendBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemSocialPostBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemSportAppAddedBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemSportAppBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemSportAppStravaBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStageBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStatsChallengeBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStatsComparisonNamesBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStatsComparisonPhotosBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStatsComparisonProgressBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStatsComparisonTitleBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStatsComparisonValuesBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemStatsHexagonBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemTrainingBindingImpl;
import com.galvimex.andmaraphon.databinding.ItemUnconfirmedFriendBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemBadgeBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemDialogGroupBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemLoaderBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemProfileRankingsGroupBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemProfileRankingsGroupMemberBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemProfileRankingsIndividualBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemProfileRankingsIndividualMeBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsActivityBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsActivityLegendBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsCompareBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsFilterDividerBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsLatestDevicesBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsLatestDevicesWithMoreBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsMoreBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsProfileFriendBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsSportFilterBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsStatsCardBindingImpl;
import com.galvimex.andmaraphon.databinding.ListItemStatisticsTimeFilterBindingImpl;
import com.galvimex.andmaraphon.databinding.ViewChallengeInfoBindingImpl;
import com.galvimex.andmaraphon.databinding.ViewCountdownBindingImpl;
import com.galvimex.andmaraphon.databinding.ViewTotalChallengeStatisticsBindingImpl;
import com.galvimex.andmaraphon.databinding.ViewTrophyRenovationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves only the layouts listed in its own tables; for any other layout id, tag or property id
 * its lookups return null or 0. collectDependencies names two further mappers, so results outside
 * this set can come from them. The class keeps no instance state, so any two instances behave
 * identically and can be created freely.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout numbers run densely from 1 to 63, in the same order the layouts are registered
   * in the static block below. They must stay positive, because getDataBinder treats 0 as the "not
   * registered" answer from the lookup. The value also decides which switch method handles a
   * layout: numbers 1 to 50 go to internalGetViewDataBinding0, and 51 to 63 go to
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTCHALLENGEDESCRIPTION = 1;

  private static final int LAYOUT_FRAGMENTCHALLENGEDETAILS = 2;

  private static final int LAYOUT_FRAGMENTSPORTAPPSADDED = 3;

  private static final int LAYOUT_FRAGMENTTARGETDISTANCE = 4;

  private static final int LAYOUT_INCLUDECHALLENGEDETAILSMEDIA = 5;

  private static final int LAYOUT_INCLUDECHALLENGEINFO = 6;

  private static final int LAYOUT_INCLUDECHALLENGEUSERINFO = 7;

  private static final int LAYOUT_INCLUDECOUNTDOWNNUMBER = 8;

  private static final int LAYOUT_INCLUDESHARESOCIALS = 9;

  private static final int LAYOUT_INCLUDESPONSORITEM = 10;

  private static final int LAYOUT_INCLUDEWHITEHEADER = 11;

  private static final int LAYOUT_ITEMANNOUNCEMENT = 12;

  private static final int LAYOUT_ITEMBADGE = 13;

  private static final int LAYOUT_ITEMBADGEHEADER = 14;

  private static final int LAYOUT_ITEMBADGESOBTAINED = 15;

  private static final int LAYOUT_ITEMCHALLENGE = 16;

  private static final int LAYOUT_ITEMCHALLENGEBADGES = 17;

  private static final int LAYOUT_ITEMCHALLENGEDETAILSFRIEND = 18;

  private static final int LAYOUT_ITEMCHALLENGEHEADER = 19;

  private static final int LAYOUT_ITEMCHALLENGELIST = 20;

  private static final int LAYOUT_ITEMCONTACT = 21;

  private static final int LAYOUT_ITEMDRAWERMENU = 22;

  private static final int LAYOUT_ITEMFRIEND = 23;

  private static final int LAYOUT_ITEMGUIDE = 24;

  private static final int LAYOUT_ITEMINVITATION = 25;

  private static final int LAYOUT_ITEMMENU = 26;

  private static final int LAYOUT_ITEMPENDINGFRIEND = 27;

  private static final int LAYOUT_ITEMSOCIALPOST = 28;

  private static final int LAYOUT_ITEMSPORTAPP = 29;

  private static final int LAYOUT_ITEMSPORTAPPADDED = 30;

  private static final int LAYOUT_ITEMSPORTAPPSTRAVA = 31;

  private static final int LAYOUT_ITEMSTAGE = 32;

  private static final int LAYOUT_ITEMSTATSCHALLENGE = 33;

  private static final int LAYOUT_ITEMSTATSCOMPARISONNAMES = 34;

  private static final int LAYOUT_ITEMSTATSCOMPARISONPHOTOS = 35;

  private static final int LAYOUT_ITEMSTATSCOMPARISONPROGRESS = 36;

  private static final int LAYOUT_ITEMSTATSCOMPARISONTITLE = 37;

  private static final int LAYOUT_ITEMSTATSCOMPARISONVALUES = 38;

  private static final int LAYOUT_ITEMSTATSHEXAGON = 39;

  private static final int LAYOUT_ITEMTRAINING = 40;

  private static final int LAYOUT_ITEMUNCONFIRMEDFRIEND = 41;

  private static final int LAYOUT_LISTITEMBADGE = 42;

  private static final int LAYOUT_LISTITEMDIALOGGROUP = 43;

  private static final int LAYOUT_LISTITEMLOADER = 44;

  private static final int LAYOUT_LISTITEMPROFILERANKINGSGROUP = 45;

  private static final int LAYOUT_LISTITEMPROFILERANKINGSGROUPMEMBER = 46;

  private static final int LAYOUT_LISTITEMPROFILERANKINGSINDIVIDUAL = 47;

  private static final int LAYOUT_LISTITEMPROFILERANKINGSINDIVIDUALME = 48;

  private static final int LAYOUT_LISTITEMSTATISTICSACTIVITY = 49;

  /**
   * The last number routed to the first switch method, because (50 - 1) / 50 = 0; its case
   * therefore belongs in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_LISTITEMSTATISTICSACTIVITYLEGEND = 50;

  /**
   * The first number routed to the second switch method, because (51 - 1) / 50 = 1. This constant
   * and every later one must have its case in internalGetViewDataBinding1; a case placed in the
   * first method would never be reached.
   */
  private static final int LAYOUT_LISTITEMSTATISTICSCOMPARE = 51;

  private static final int LAYOUT_LISTITEMSTATISTICSFILTERDIVIDER = 52;

  private static final int LAYOUT_LISTITEMSTATISTICSLATESTDEVICES = 53;

  private static final int LAYOUT_LISTITEMSTATISTICSLATESTDEVICESWITHMORE = 54;

  private static final int LAYOUT_LISTITEMSTATISTICSMORE = 55;

  private static final int LAYOUT_LISTITEMSTATISTICSPROFILEFRIEND = 56;

  private static final int LAYOUT_LISTITEMSTATISTICSSPORTFILTER = 57;

  private static final int LAYOUT_LISTITEMSTATISTICSSTATSCARD = 58;

  private static final int LAYOUT_LISTITEMSTATISTICSTIMEFILTER = 59;

  private static final int LAYOUT_VIEWCHALLENGEINFO = 60;

  private static final int LAYOUT_VIEWCOUNTDOWN = 61;

  private static final int LAYOUT_VIEWTOTALCHALLENGESTATISTICS = 62;

  /**
   * The highest internal number. Both the lookup capacity of 63 and the last case of the second
   * switch method match it. A layout added after it would take 64, which still gives (64 - 1) / 50
   * = 1 and so belongs in the second method.
   */
  private static final int LAYOUT_VIEWTROPHYRENOVATION = 63;

  /**
   * Turns an R.layout id into the internal number. SparseIntArray.get returns 0 for a key that was
   * never put, which is why no internal number may be 0. The initial capacity equals the 63
   * entries added below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Filled in the static initializer, which finishes before any method of the class runs, so
    // getDataBinder always sees the complete table. Class initialization also makes these writes
    // visible to every thread that later reads the field. Each layout registered here also needs a
    // matching case in one of the switch methods and a tag entry in InnerLayoutIdLookup. A layout
    // registered here without a case would pass the positive check, find no case in the switch and
    // return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_challenge_description, LAYOUT_FRAGMENTCHALLENGEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_challenge_details, LAYOUT_FRAGMENTCHALLENGEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sport_apps_added, LAYOUT_FRAGMENTSPORTAPPSADDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_target_distance, LAYOUT_FRAGMENTTARGETDISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_challenge_details_media, LAYOUT_INCLUDECHALLENGEDETAILSMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_challenge_info, LAYOUT_INCLUDECHALLENGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_challenge_user_info, LAYOUT_INCLUDECHALLENGEUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_countdown_number, LAYOUT_INCLUDECOUNTDOWNNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_share_socials, LAYOUT_INCLUDESHARESOCIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_sponsor_item, LAYOUT_INCLUDESPONSORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_white_header, LAYOUT_INCLUDEWHITEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_announcement, LAYOUT_ITEMANNOUNCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_badge, LAYOUT_ITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_badge_header, LAYOUT_ITEMBADGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_badges_obtained, LAYOUT_ITEMBADGESOBTAINED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge, LAYOUT_ITEMCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge_badges, LAYOUT_ITEMCHALLENGEBADGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge_details_friend, LAYOUT_ITEMCHALLENGEDETAILSFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge_header, LAYOUT_ITEMCHALLENGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_challenge_list, LAYOUT_ITEMCHALLENGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drawer_menu, LAYOUT_ITEMDRAWERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guide, LAYOUT_ITEMGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invitation, LAYOUT_ITEMINVITATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu, LAYOUT_ITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pending_friend, LAYOUT_ITEMPENDINGFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_post, LAYOUT_ITEMSOCIALPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sport_app, LAYOUT_ITEMSPORTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sport_app_added, LAYOUT_ITEMSPORTAPPADDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sport_app_strava, LAYOUT_ITEMSPORTAPPSTRAVA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stage, LAYOUT_ITEMSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stats_challenge, LAYOUT_ITEMSTATSCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stats_comparison_names, LAYOUT_ITEMSTATSCOMPARISONNAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stats_comparison_photos, LAYOUT_ITEMSTATSCOMPARISONPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stats_comparison_progress, LAYOUT_ITEMSTATSCOMPARISONPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stats_comparison_title, LAYOUT_ITEMSTATSCOMPARISONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stats_comparison_values, LAYOUT_ITEMSTATSCOMPARISONVALUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stats_hexagon, LAYOUT_ITEMSTATSHEXAGON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_training, LAYOUT_ITEMTRAINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_unconfirmed_friend, LAYOUT_ITEMUNCONFIRMEDFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_badge, LAYOUT_LISTITEMBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_dialog_group, LAYOUT_LISTITEMDIALOGGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_loader, LAYOUT_LISTITEMLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_profile_rankings_group, LAYOUT_LISTITEMPROFILERANKINGSGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_profile_rankings_group_member, LAYOUT_LISTITEMPROFILERANKINGSGROUPMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_profile_rankings_individual, LAYOUT_LISTITEMPROFILERANKINGSINDIVIDUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_profile_rankings_individual_me, LAYOUT_LISTITEMPROFILERANKINGSINDIVIDUALME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_activity, LAYOUT_LISTITEMSTATISTICSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_activity_legend, LAYOUT_LISTITEMSTATISTICSACTIVITYLEGEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_compare, LAYOUT_LISTITEMSTATISTICSCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_filter_divider, LAYOUT_LISTITEMSTATISTICSFILTERDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_latest_devices, LAYOUT_LISTITEMSTATISTICSLATESTDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_latest_devices_with_more, LAYOUT_LISTITEMSTATISTICSLATESTDEVICESWITHMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_more, LAYOUT_LISTITEMSTATISTICSMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_profile_friend, LAYOUT_LISTITEMSTATISTICSPROFILEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_sport_filter, LAYOUT_LISTITEMSTATISTICSSPORTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_stats_card, LAYOUT_LISTITEMSTATISTICSSTATSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_statistics_time_filter, LAYOUT_LISTITEMSTATISTICSTIMEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_challenge_info, LAYOUT_VIEWCHALLENGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_countdown, LAYOUT_VIEWCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_total_challenge_statistics, LAYOUT_VIEWTOTALCHALLENGESTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_trophy_renovation, LAYOUT_VIEWTROPHYRENOVATION);
  }

  /**
   * Handles internal numbers 1 to 50. For each one, the view's tag must equal the exact string
   * registered for that layout in InnerLayoutIdLookup. On a match the binding class for that
   * layout is constructed with the given component and view; otherwise an IllegalArgumentException
   * names the layout and the tag that was received. Every case here either returns or throws, so
   * the final null is reached only for a number that has no case in this method.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_FRAGMENTCHALLENGEDESCRIPTION:
        // equals is called on the string literal, so a tag that is a different string, or an
        // object that is not a String, fails the comparison and leads to the throw below. It never
        // causes a ClassCastException. A null tag never reaches this point, because getDataBinder
        // rejects it first.
        if ("layout/fragment_challenge_description_0".equals(tag)) {
          return new FragmentChallengeDescriptionBindingImpl(component, view);
        }
        // Reached whenever the tag differs from the expected string. The received value is
        // appended to the message through string concatenation, so the mismatching tag appears in
        // full in the exception.
        throw new IllegalArgumentException("The tag for fragment_challenge_description is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTCHALLENGEDETAILS:
        if ("layout/fragment_challenge_details_0".equals(tag)) {
          return new FragmentChallengeDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_challenge_details is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTSPORTAPPSADDED:
        if ("layout/fragment_sport_apps_added_0".equals(tag)) {
          return new FragmentSportAppsAddedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sport_apps_added is invalid. Received: " + tag);
      case  LAYOUT_FRAGMENTTARGETDISTANCE:
        if ("layout/fragment_target_distance_0".equals(tag)) {
          return new FragmentTargetDistanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_target_distance is invalid. Received: " + tag);
      case  LAYOUT_INCLUDECHALLENGEDETAILSMEDIA:
        if ("layout/include_challenge_details_media_0".equals(tag)) {
          return new IncludeChallengeDetailsMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_challenge_details_media is invalid. Received: " + tag);
      case  LAYOUT_INCLUDECHALLENGEINFO:
        if ("layout/include_challenge_info_0".equals(tag)) {
          return new IncludeChallengeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_challenge_info is invalid. Received: " + tag);
      case  LAYOUT_INCLUDECHALLENGEUSERINFO:
        if ("layout/include_challenge_user_info_0".equals(tag)) {
          return new IncludeChallengeUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_challenge_user_info is invalid. Received: " + tag);
      case  LAYOUT_INCLUDECOUNTDOWNNUMBER:
        if ("layout/include_countdown_number_0".equals(tag)) {
          return new IncludeCountdownNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_countdown_number is invalid. Received: " + tag);
      case  LAYOUT_INCLUDESHARESOCIALS:
        if ("layout/include_share_socials_0".equals(tag)) {
          return new IncludeShareSocialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_share_socials is invalid. Received: " + tag);
      case  LAYOUT_INCLUDESPONSORITEM:
        if ("layout/include_sponsor_item_0".equals(tag)) {
          return new IncludeSponsorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_sponsor_item is invalid. Received: " + tag);
      case  LAYOUT_INCLUDEWHITEHEADER:
        if ("layout/include_white_header_0".equals(tag)) {
          return new IncludeWhiteHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_white_header is invalid. Received: " + tag);
      case  LAYOUT_ITEMANNOUNCEMENT:
        if ("layout/item_announcement_0".equals(tag)) {
          return new ItemAnnouncementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_announcement is invalid. Received: " + tag);
      // Example: a view whose layout maps to 13 and whose tag is "layout/item_badge_0" produces a
      // new ItemBadgeBindingImpl. The same view tagged "layout/item_badge_header_0" throws here
      // instead of reaching case 14, because the case is chosen by the layout number and the tag
      // is only checked against it.
      case  LAYOUT_ITEMBADGE:
        if ("layout/item_badge_0".equals(tag)) {
          return new ItemBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_badge is invalid. Received: " + tag);
      case  LAYOUT_ITEMBADGEHEADER:
        if ("layout/item_badge_header_0".equals(tag)) {
          return new ItemBadgeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_badge_header is invalid. Received: " + tag);
      case  LAYOUT_ITEMBADGESOBTAINED:
        if ("layout/item_badges_obtained_0".equals(tag)) {
          return new ItemBadgesObtainedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_badges_obtained is invalid. Received: " + tag);
      case  LAYOUT_ITEMCHALLENGE:
        if ("layout/item_challenge_0".equals(tag)) {
          return new ItemChallengeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_challenge is invalid. Received: " + tag);
      case  LAYOUT_ITEMCHALLENGEBADGES:
        if ("layout/item_challenge_badges_0".equals(tag)) {
          return new ItemChallengeBadgesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_challenge_badges is invalid. Received: " + tag);
      case  LAYOUT_ITEMCHALLENGEDETAILSFRIEND:
        if ("layout/item_challenge_details_friend_0".equals(tag)) {
          return new ItemChallengeDetailsFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_challenge_details_friend is invalid. Received: " + tag);
      case  LAYOUT_ITEMCHALLENGEHEADER:
        if ("layout/item_challenge_header_0".equals(tag)) {
          return new ItemChallengeHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_challenge_header is invalid. Received: " + tag);
      case  LAYOUT_ITEMCHALLENGELIST:
        if ("layout/item_challenge_list_0".equals(tag)) {
          return new ItemChallengeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_challenge_list is invalid. Received: " + tag);
      case  LAYOUT_ITEMCONTACT:
        if ("layout/item_contact_0".equals(tag)) {
          return new ItemContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
      case  LAYOUT_ITEMDRAWERMENU:
        if ("layout/item_drawer_menu_0".equals(tag)) {
          return new ItemDrawerMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drawer_menu is invalid. Received: " + tag);
      case  LAYOUT_ITEMFRIEND:
        if ("layout/item_friend_0".equals(tag)) {
          return new ItemFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
      case  LAYOUT_ITEMGUIDE:
        if ("layout/item_guide_0".equals(tag)) {
          return new ItemGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide is invalid. Received: " + tag);
      case  LAYOUT_ITEMINVITATION:
        if ("layout/item_invitation_0".equals(tag)) {
          return new ItemInvitationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_invitation is invalid. Received: " + tag);
      case  LAYOUT_ITEMMENU:
        if ("layout/item_menu_0".equals(tag)) {
          return new ItemMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
      case  LAYOUT_ITEMPENDINGFRIEND:
        if ("layout/item_pending_friend_0".equals(tag)) {
          return new ItemPendingFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pending_friend is invalid. Received: " + tag);
      case  LAYOUT_ITEMSOCIALPOST:
        if ("layout/item_social_post_0".equals(tag)) {
          return new ItemSocialPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_post is invalid. Received: " + tag);
      case  LAYOUT_ITEMSPORTAPP:
        if ("layout/item_sport_app_0".equals(tag)) {
          return new ItemSportAppBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_app is invalid. Received: " + tag);
      case  LAYOUT_ITEMSPORTAPPADDED:
        if ("layout/item_sport_app_added_0".equals(tag)) {
          return new ItemSportAppAddedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_app_added is invalid. Received: " + tag);
      case  LAYOUT_ITEMSPORTAPPSTRAVA:
        if ("layout/item_sport_app_strava_0".equals(tag)) {
          return new ItemSportAppStravaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_app_strava is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTAGE:
        if ("layout/item_stage_0".equals(tag)) {
          return new ItemStageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stage is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTATSCHALLENGE:
        if ("layout/item_stats_challenge_0".equals(tag)) {
          return new ItemStatsChallengeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_challenge is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTATSCOMPARISONNAMES:
        if ("layout/item_stats_comparison_names_0".equals(tag)) {
          return new ItemStatsComparisonNamesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_comparison_names is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTATSCOMPARISONPHOTOS:
        if ("layout/item_stats_comparison_photos_0".equals(tag)) {
          return new ItemStatsComparisonPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_comparison_photos is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTATSCOMPARISONPROGRESS:
        if ("layout/item_stats_comparison_progress_0".equals(tag)) {
          return new ItemStatsComparisonProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_comparison_progress is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTATSCOMPARISONTITLE:
        if ("layout/item_stats_comparison_title_0".equals(tag)) {
          return new ItemStatsComparisonTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_comparison_title is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTATSCOMPARISONVALUES:
        if ("layout/item_stats_comparison_values_0".equals(tag)) {
          return new ItemStatsComparisonValuesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_comparison_values is invalid. Received: " + tag);
      case  LAYOUT_ITEMSTATSHEXAGON:
        if ("layout/item_stats_hexagon_0".equals(tag)) {
          return new ItemStatsHexagonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stats_hexagon is invalid. Received: " + tag);
      case  LAYOUT_ITEMTRAINING:
        if ("layout/item_training_0".equals(tag)) {
          return new ItemTrainingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_training is invalid. Received: " + tag);
      case  LAYOUT_ITEMUNCONFIRMEDFRIEND:
        if ("layout/item_unconfirmed_friend_0".equals(tag)) {
          return new ItemUnconfirmedFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_unconfirmed_friend is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMBADGE:
        if ("layout/list_item_badge_0".equals(tag)) {
          return new ListItemBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_badge is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMDIALOGGROUP:
        if ("layout/list_item_dialog_group_0".equals(tag)) {
          return new ListItemDialogGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_dialog_group is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMLOADER:
        if ("layout/list_item_loader_0".equals(tag)) {
          return new ListItemLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_loader is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMPROFILERANKINGSGROUP:
        if ("layout/list_item_profile_rankings_group_0".equals(tag)) {
          return new ListItemProfileRankingsGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_profile_rankings_group is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMPROFILERANKINGSGROUPMEMBER:
        if ("layout/list_item_profile_rankings_group_member_0".equals(tag)) {
          return new ListItemProfileRankingsGroupMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_profile_rankings_group_member is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMPROFILERANKINGSINDIVIDUAL:
        if ("layout/list_item_profile_rankings_individual_0".equals(tag)) {
          return new ListItemProfileRankingsIndividualBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_profile_rankings_individual is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMPROFILERANKINGSINDIVIDUALME:
        if ("layout/list_item_profile_rankings_individual_me_0".equals(tag)) {
          return new ListItemProfileRankingsIndividualMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_profile_rankings_individual_me is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSACTIVITY:
        if ("layout/list_item_statistics_activity_0".equals(tag)) {
          return new ListItemStatisticsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_activity is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSACTIVITYLEGEND:
        if ("layout/list_item_statistics_activity_legend_0".equals(tag)) {
          return new ListItemStatisticsActivityLegendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_activity_legend is invalid. Received: " + tag);
    }
    // Reached only for a number without a case in this method. getDataBinder sends only numbers 1
    // to 50 here, and each of them has a case above that returns or throws.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, but for internal numbers 51 to 63: an exact tag
   * match constructs the binding, any other tag throws an IllegalArgumentException that names the
   * layout, and a number without a case returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_LISTITEMSTATISTICSCOMPARE:
        // The tag check works as in the first method, with the literal first. A non-String tag
        // simply fails the match and leads to the exception with the received value attached.
        if ("layout/list_item_statistics_compare_0".equals(tag)) {
          return new ListItemStatisticsCompareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_compare is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSFILTERDIVIDER:
        if ("layout/list_item_statistics_filter_divider_0".equals(tag)) {
          return new ListItemStatisticsFilterDividerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_filter_divider is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSLATESTDEVICES:
        if ("layout/list_item_statistics_latest_devices_0".equals(tag)) {
          return new ListItemStatisticsLatestDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_latest_devices is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSLATESTDEVICESWITHMORE:
        if ("layout/list_item_statistics_latest_devices_with_more_0".equals(tag)) {
          return new ListItemStatisticsLatestDevicesWithMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_latest_devices_with_more is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSMORE:
        if ("layout/list_item_statistics_more_0".equals(tag)) {
          return new ListItemStatisticsMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_more is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSPROFILEFRIEND:
        if ("layout/list_item_statistics_profile_friend_0".equals(tag)) {
          return new ListItemStatisticsProfileFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_profile_friend is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSSPORTFILTER:
        if ("layout/list_item_statistics_sport_filter_0".equals(tag)) {
          return new ListItemStatisticsSportFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_sport_filter is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSSTATSCARD:
        if ("layout/list_item_statistics_stats_card_0".equals(tag)) {
          return new ListItemStatisticsStatsCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_stats_card is invalid. Received: " + tag);
      case  LAYOUT_LISTITEMSTATISTICSTIMEFILTER:
        if ("layout/list_item_statistics_time_filter_0".equals(tag)) {
          return new ListItemStatisticsTimeFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_statistics_time_filter is invalid. Received: " + tag);
      case  LAYOUT_VIEWCHALLENGEINFO:
        if ("layout/view_challenge_info_0".equals(tag)) {
          return new ViewChallengeInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_challenge_info is invalid. Received: " + tag);
      case  LAYOUT_VIEWCOUNTDOWN:
        if ("layout/view_countdown_0".equals(tag)) {
          return new ViewCountdownBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_countdown is invalid. Received: " + tag);
      case  LAYOUT_VIEWTOTALCHALLENGESTATISTICS:
        if ("layout/view_total_challenge_statistics_0".equals(tag)) {
          return new ViewTotalChallengeStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_total_challenge_statistics is invalid. Received: " + tag);
      // The last case overall. Its number, 63, is the largest value in the lookup table, so the
      // table and the switch cases stay in step only while both end here.
      case  LAYOUT_VIEWTROPHYRENOVATION:
        if ("layout/view_trophy_renovation_0".equals(tag)) {
          return new ViewTrophyRenovationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_trophy_renovation is invalid. Received: " + tag);
    }
    // Reached only for a number that has no case in this method, for example 64 if a new layout
    // were added to the lookup without a matching case.
    return null;
  }

  /**
   * Entry point for a single root view. The path is: R.layout id, then internal number, then the
   * switch method chosen by (number - 1) / 50, then the tag check, then the binding. A null result
   * means this mapper has no binding for the layout. A registered layout whose view has no tag, or
   * the wrong tag, throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id that was not registered, 0 included, comes back as 0, because SparseIntArray.get
    // supplies 0 as its default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive numbers from 1 to 63 pass this check; everything else skips straight to the
    // null return without reading the view's tag.
    if(localizedLayoutId > 0) {
      // The tag is read once here and handed to the switch method, which compares it with the one
      // string expected for this layout.
      final Object tag = view.getTag();
      // A registered layout with an untagged view fails fast with a RuntimeException rather than
      // being treated as unknown. So a null return from this method does not signal a missing tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: number 1 gives 0 / 50 = 0; number 50 gives 49 / 50 = 0; number 51 gives 50
      // / 50 = 1; number 63 gives 62 / 50 = 1. With 63 layouts only indices 0 and 1 occur. A
      // number of 101 or more would give index 2, match no case and fall through to the null
      // return.
      switch(methodIndex) {
        case 0: {
          // The internal number is passed on rather than the R.layout id, because the switch
          // methods' cases are the internal constants.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids that are not registered, and for any method index that has no case in
    // the switch above.
    return null;
  }

  /**
   * Overload for a binding built from several root views. It performs the same registration lookup
   * and the tag check on the first view, and then returns null on every path. As a result, none of
   * this mapper's layouts produces a binding through this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted. This ensures the array has
    // at least one element when views[0] is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view path, a registered layout whose first view lacks a tag throws
        // rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to the R.layout id, using the map in InnerLayoutIdLookup.
   * Example: "layout/item_badge_0" returns R.layout.item_badge, while "layout/item_badge_1" or any
   * other string that was not registered returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 immediately, without touching InnerLayoutIdLookup. A non-null tag is
    // what first triggers initialization of that nested class and the filling of its 63-entry map.
    if (tag == null) {
      return 0;
    }
    // The map is written only inside the nested class's static initializer, so each lookup reads
    // the complete, unchanged table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown key. Turning that into 0 avoids unboxing null into
    // the int return value, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a bindable id from InnerBrLookup. For example, 8 gives "item"
   * and 0 gives "_all". Any id outside 0 to 17 returns null, because SparseArray.get yields null
   * for keys that are absent.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // There is no fallback value: the raw SparseArray result, null included, is passed straight
    // back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call, naming the mappers this one sits beside: the data binding
   * library's base adapters mapper and the mapper in the components adapter package. The initial
   * capacity of 2 matches the two entries added. Every call also creates new mapper instances
   * rather than reusing earlier ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are required here, because both dependency classes share the simple
    // name DataBinderMapperImpl with this class. An import of either would clash with the
    // enclosing class name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galvimex.components.adapter.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the bindable property names keyed by their numeric ids. As a nested static class it is
   * initialized on first access, which here means the first call to convertBrIdToString. Until
   * then its table is not built.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 18 matches ids 0 to 17 put below. The ids are dense and the names are in
     * alphabetical order, with "_all" at 0, since the underscore sorts before lowercase letters.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callbacks");
      sKeys.put(2, "day");
      sKeys.put(3, "friend");
      sKeys.put(4, "handler");
      sKeys.put(5, "hour");
      sKeys.put(6, "invitation");
      sKeys.put(7, "isWhiteBg");
      sKeys.put(8, "item");
      sKeys.put(9, "menuItem");
      sKeys.put(10, "minute");
      sKeys.put(11, "onWhiteBg");
      sKeys.put(12, "second");
      sKeys.put(13, "showDays");
      sKeys.put(14, "sportApp");
      sKeys.put(15, "title");
      sKeys.put(16, "trophy");
      sKeys.put(17, "value");
    }
  }

  /**
   * Maps each expected root-view tag to its R.layout id, which is the inverse of the tag checks in
   * the switch methods. The map is built on the first getLayoutId call with a non-null tag, not
   * when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 63 matches the number of entries put below, one per registered
     * layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(63);

    static {
      // Each key must be identical to the string that its layout's case compares against. If only
      // one side changes, getLayoutId and getDataBinder disagree: getLayoutId keeps resolving the
      // old tag, while getDataBinder throws for that same tag.
      sKeys.put("layout/fragment_challenge_description_0", R.layout.fragment_challenge_description);
      sKeys.put("layout/fragment_challenge_details_0", R.layout.fragment_challenge_details);
      sKeys.put("layout/fragment_sport_apps_added_0", R.layout.fragment_sport_apps_added);
      sKeys.put("layout/fragment_target_distance_0", R.layout.fragment_target_distance);
      sKeys.put("layout/include_challenge_details_media_0", R.layout.include_challenge_details_media);
      sKeys.put("layout/include_challenge_info_0", R.layout.include_challenge_info);
      sKeys.put("layout/include_challenge_user_info_0", R.layout.include_challenge_user_info);
      sKeys.put("layout/include_countdown_number_0", R.layout.include_countdown_number);
      sKeys.put("layout/include_share_socials_0", R.layout.include_share_socials);
      sKeys.put("layout/include_sponsor_item_0", R.layout.include_sponsor_item);
      sKeys.put("layout/include_white_header_0", R.layout.include_white_header);
      sKeys.put("layout/item_announcement_0", R.layout.item_announcement);
      sKeys.put("layout/item_badge_0", R.layout.item_badge);
      sKeys.put("layout/item_badge_header_0", R.layout.item_badge_header);
      sKeys.put("layout/item_badges_obtained_0", R.layout.item_badges_obtained);
      sKeys.put("layout/item_challenge_0", R.layout.item_challenge);
      sKeys.put("layout/item_challenge_badges_0", R.layout.item_challenge_badges);
      sKeys.put("layout/item_challenge_details_friend_0", R.layout.item_challenge_details_friend);
      sKeys.put("layout/item_challenge_header_0", R.layout.item_challenge_header);
      sKeys.put("layout/item_challenge_list_0", R.layout.item_challenge_list);
      sKeys.put("layout/item_contact_0", R.layout.item_contact);
      sKeys.put("layout/item_drawer_menu_0", R.layout.item_drawer_menu);
      sKeys.put("layout/item_friend_0", R.layout.item_friend);
      sKeys.put("layout/item_guide_0", R.layout.item_guide);
      sKeys.put("layout/item_invitation_0", R.layout.item_invitation);
      sKeys.put("layout/item_menu_0", R.layout.item_menu);
      sKeys.put("layout/item_pending_friend_0", R.layout.item_pending_friend);
      sKeys.put("layout/item_social_post_0", R.layout.item_social_post);
      sKeys.put("layout/item_sport_app_0", R.layout.item_sport_app);
      sKeys.put("layout/item_sport_app_added_0", R.layout.item_sport_app_added);
      sKeys.put("layout/item_sport_app_strava_0", R.layout.item_sport_app_strava);
      sKeys.put("layout/item_stage_0", R.layout.item_stage);
      sKeys.put("layout/item_stats_challenge_0", R.layout.item_stats_challenge);
      sKeys.put("layout/item_stats_comparison_names_0", R.layout.item_stats_comparison_names);
      sKeys.put("layout/item_stats_comparison_photos_0", R.layout.item_stats_comparison_photos);
      sKeys.put("layout/item_stats_comparison_progress_0", R.layout.item_stats_comparison_progress);
      sKeys.put("layout/item_stats_comparison_title_0", R.layout.item_stats_comparison_title);
      sKeys.put("layout/item_stats_comparison_values_0", R.layout.item_stats_comparison_values);
      sKeys.put("layout/item_stats_hexagon_0", R.layout.item_stats_hexagon);
      sKeys.put("layout/item_training_0", R.layout.item_training);
      sKeys.put("layout/item_unconfirmed_friend_0", R.layout.item_unconfirmed_friend);
      sKeys.put("layout/list_item_badge_0", R.layout.list_item_badge);
      sKeys.put("layout/list_item_dialog_group_0", R.layout.list_item_dialog_group);
      sKeys.put("layout/list_item_loader_0", R.layout.list_item_loader);
      sKeys.put("layout/list_item_profile_rankings_group_0", R.layout.list_item_profile_rankings_group);
      sKeys.put("layout/list_item_profile_rankings_group_member_0", R.layout.list_item_profile_rankings_group_member);
      sKeys.put("layout/list_item_profile_rankings_individual_0", R.layout.list_item_profile_rankings_individual);
      sKeys.put("layout/list_item_profile_rankings_individual_me_0", R.layout.list_item_profile_rankings_individual_me);
      sKeys.put("layout/list_item_statistics_activity_0", R.layout.list_item_statistics_activity);
      sKeys.put("layout/list_item_statistics_activity_legend_0", R.layout.list_item_statistics_activity_legend);
      sKeys.put("layout/list_item_statistics_compare_0", R.layout.list_item_statistics_compare);
      sKeys.put("layout/list_item_statistics_filter_divider_0", R.layout.list_item_statistics_filter_divider);
      sKeys.put("layout/list_item_statistics_latest_devices_0", R.layout.list_item_statistics_latest_devices);
      sKeys.put("layout/list_item_statistics_latest_devices_with_more_0", R.layout.list_item_statistics_latest_devices_with_more);
      sKeys.put("layout/list_item_statistics_more_0", R.layout.list_item_statistics_more);
      sKeys.put("layout/list_item_statistics_profile_friend_0", R.layout.list_item_statistics_profile_friend);
      sKeys.put("layout/list_item_statistics_sport_filter_0", R.layout.list_item_statistics_sport_filter);
      sKeys.put("layout/list_item_statistics_stats_card_0", R.layout.list_item_statistics_stats_card);
      sKeys.put("layout/list_item_statistics_time_filter_0", R.layout.list_item_statistics_time_filter);
      sKeys.put("layout/view_challenge_info_0", R.layout.view_challenge_info);
      sKeys.put("layout/view_countdown_0", R.layout.view_countdown);
      sKeys.put("layout/view_total_challenge_statistics_0", R.layout.view_total_challenge_statistics);
      sKeys.put("layout/view_trophy_renovation_0", R.layout.view_trophy_renovation);
    }
  }
}
