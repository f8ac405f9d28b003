/*
 * Maps this module's Android layout resource ids to the generated ViewDataBinding classes, so the
 * data binding runtime can build a binding for an inflated view. The static SparseIntArray turns
 * each resource id into a small local index. getDataBinder sorts that index into blocks of fifty
 * and passes it to one of three private switch methods. Each case there checks the root view's tag
 * against one exact "layout/<name>_0" string before constructing the binding. getLayoutId goes the
 * other way, from tag to resource id, through a lazily built HashMap, and collectDependencies
 * lists six other mappers.
 */
package com.ralralor.mec.account;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;



import xk.FragmentMyReviewsBinding;
import xk.FragmentPhotoUploadBinding;
import xk.FragmentVerificationSendBinding;
import xk.LayoutLeaderboardLa3ebOtherTabBinding;
import xk.FragmentChangeMobileNumberBinding;
import xk.DialogFragmentAccountAlertBinding;
import xk.FragmentNotificationCenterBinding;
import xk.FragmentPubgMobilePagerScreenBinding;
import xk.ItemAccountSettingBinding;
import xk.FragmentChangePasswordBinding;
import xk.DialogFragmentRefreshTokenExpiredAlertBinding;
import xk.FragmentNotificationsBinding;
import xk.FragmentPubgMobileUploadImageBinding;
import xk.LayoutRateMatchHeaderViewBinding;
import xk.FragmentChangeUsernameBinding;
import xk.ItemFlavorBinding;
import xk.DialogFragmentUserReportedAlertBinding;
import xk.FragmentOnboardingBinding;
import xk.FragmentRateMatchBinding;
import xk.LayoutTrackingProgressViewBinding;
import xk.FragmentEditProfileBinding;
import xk.ItemLanguageBinding;
import xk.FragmentAboutBinding;
import xk.FragmentOnboardingItemBinding;
import xk.FragmentRegisterNewBinding;
import xk.FragmentEditProfileHolderBinding;
import xk.ItemLayoutFindMeOnBinding;
import xk.FragmentAccountMoreBinding;
import xk.FragmentOrderDetailBinding;
import xk.FragmentRemindPasswordBinding;
import xk.FragmentExternalAuthCredentialProviderBinding;
import xk.ItemLayoutFindMeOnPlatformsBinding;
import xk.FragmentAvatarPreviewBinding;
import xk.FragmentOrderListBinding;
import xk.FragmentSecurityAndLoginBinding;
import xk.FragmentExternalAuthsBinding;
import xk.ItemListOrderBinding;
import xk.FragmentBottomSheetCustomApiEndpointBinding;
import xk.FragmentOrderTrackingBinding;
import xk.FragmentSecurityAndPrivacyBinding;
import xk.FragmentFindMeOnBinding;
import xk.ItemNotificationBinding;
import xk.FragmentBottomSheetGuestBinding;
import xk.FragmentOtpCodeVerificationBinding;
import xk.FragmentSettingsBinding;
import xk.ItemOrderMezaInfoBinding;
import xk.FragmentBottomSheetLanguageSelectionBinding;
import xk.FragmentGameGalleryImagePreviewBinding;
import xk.FragmentPasswordResetBinding;
import xk.FragmentShowContentBinding;
import xk.FragmentBottomSheetNotificationsActionBinding;
import xk.FragmentGuestBinding;
import xk.FragmentPaymentDetailBinding;
import xk.FragmentSupportBinding;
import xk.ItemPlatformConnectedHeaderPageBinding;
import xk.FragmentBottomSheetPhotoUploadOptionsBinding;
import xk.FragmentInviteReferralBinding;
import xk.FragmentPaymentOptionsBinding;
import xk.FragmentSurveyBinding;
import xk.ItemSecurityAndPrivacyBinding;
import xk.FragmentBottomSheetReviewProductListBinding;
import xk.FragmentMediaPlayerBinding;
import xk.FragmentPhoneNumberVerificationBinding;
import xk.FragmentSurveyItemBinding;
import xk.LayoutFooterLoadingBinding;
import xk.FragmentBottomSheetSwitchAccountBinding;
import xk.LeaderboardInfoBinding;
import xk.LeaderboardLevelUpBottomSheetBinding;

/**
 * An instance holds no fields of its own. Every method reads the two static tables, which are
 * filled only inside static initializers and are never written afterwards in this class, so one
 * instance can serve every call. Adding a layout takes three matching edits: a put in layoutIds, a
 * case in the bind method chosen by that index's block, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Each key is a resource id from com.ralralor.mec.R.layout and each value is the local index the
   * bind methods switch on. SparseIntArray.get returns 0 for a missing key, so stored indices
   * start at 1 and 0 means this mapper does not know the layout. Indices need not be unique. When
   * several resource ids share one index, they also share one case, one binding class and one
   * accepted tag.
   */
  private static final SparseIntArray layoutIds;

  static {
    // Indices 1 to 68 follow the alphabetical order of the layout names. The later puts use fixed
    // indices from 69 to 149, listed out of numeric order. No put uses 105 to 120, 128 to 135 or
    // 141 to 145. Dispatch depends only on which block of fifty an index falls in, never on the
    // indices being contiguous. The 66 passed to the constructor is only a starting capacity, and
    // the array grows as more pairs are put.
    layoutIds = new SparseIntArray(66);
    // The number put here must match a case label in the method picked by (index - 1) / 50, and
    // that case must build this layout's binding. Worked case: dialog_fragment_account_alert gets
    // 1, (1 - 1) / 50 = 0, so case 1 of bindFirstLayoutGroup handles it. If a number had no case,
    // getDataBinder would return null for a tagged view of this layout instead of a binding.
    layoutIds.put(com.ralralor.mec.R.layout.dialog_fragment_account_alert, 1);
    layoutIds.put(com.ralralor.mec.R.layout.dialog_fragment_refresh_token_expired_alert, 2);
    layoutIds.put(com.ralralor.mec.R.layout.dialog_fragment_user_reported_alert, 3);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_about, 4);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_account_more, 5);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_avatar_preview, 6);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_custom_api_endpoint, 7);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_guest, 8);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_language_selection, 9);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_notifications_action, 10);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_photo_upload_options, 11);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_review_product_list, 12);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_switch_account, 13);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_change_mobile_number, 14);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_change_password, 15);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_change_username, 16);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_edit_profile, 17);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_edit_profile_holder, 18);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_external_auth_credential_provider, 19);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_external_auths, 20);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_find_me_on, 21);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_game_gallery_image_preview, 22);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_guest, 23);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_invite_referral, 24);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_media_player, 25);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_my_reviews, 26);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_notification_center, 27);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_notifications, 28);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_onboarding, 29);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_onboarding_item, 30);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_order_detail, 31);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_order_list, 32);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_order_tracking, 33);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_otp_code_verification, 34);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_password_reset, 35);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_payment_detail, 36);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_payment_options, 37);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_phone_number_verification, 38);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_photo_upload, 39);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_pubg_mobile_pager_screen, 40);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_pubg_mobile_upload_image, 41);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_rate_match, 42);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_register_new, 43);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_remind_password, 44);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_security_and_login, 45);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_security_and_privacy, 46);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_settings, 47);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_show_content, 48);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_support, 49);
    // Index 50 is the last one kept in the first block, since (50 - 1) / 50 = 49 / 50 = 0 in
    // integer division. The next put, index 51 for fragment_survey_item, gives 50 / 50 = 1 and
    // moves to bindSecondLayoutGroup. Renumbering any layout across that boundary means moving its
    // case from one switch to the other.
    layoutIds.put(com.ralralor.mec.R.layout.fragment_survey, 50);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_survey_item, 51);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_verification_send, 52);
    layoutIds.put(com.ralralor.mec.R.layout.item_account_setting, 53);
    layoutIds.put(com.ralralor.mec.R.layout.item_flavor, 54);
    layoutIds.put(com.ralralor.mec.R.layout.item_language, 55);
    layoutIds.put(com.ralralor.mec.R.layout.item_layout_find_me_on, 56);
    layoutIds.put(com.ralralor.mec.R.layout.item_layout_find_me_on_platforms, 57);
    layoutIds.put(com.ralralor.mec.R.layout.item_list_order, 58);
    layoutIds.put(com.ralralor.mec.R.layout.item_notification, 59);
    layoutIds.put(com.ralralor.mec.R.layout.item_order_meza_info, 60);
    layoutIds.put(com.ralralor.mec.R.layout.item_platform_connected_header_page, 61);
    layoutIds.put(com.ralralor.mec.R.layout.item_security_and_privacy, 62);
    layoutIds.put(com.ralralor.mec.R.layout.layout_footer_loading, 63);
    layoutIds.put(com.ralralor.mec.R.layout.layout_leaderboard_la3eb_other_tab, 64);
    layoutIds.put(com.ralralor.mec.R.layout.layout_rate_match_header_view, 65);
    layoutIds.put(com.ralralor.mec.R.layout.layout_tracking_progress_view, 66);
    layoutIds.put(com.ralralor.mec.R.layout.leaderboard_info, 67);
    layoutIds.put(com.ralralor.mec.R.layout.leaderboard_level_up, 68);
    // The alphabetical numbering ends with leaderboard_level_up at 68. From
    // flavor_selection_layout onward, each index is simply the one its case label uses. Keep each
    // such pair in step when editing, whatever order the puts appear in.
    layoutIds.put(com.ralralor.mec.R.layout.flavor_selection_layout, 69);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_leaderboard, 71);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_leaderboard_la3eb, 72);
    layoutIds.put(com.ralralor.mec.R.layout.leaderboard_rank_info, 73);
    // fragment_profile is put with 70 after the puts for 71 to 73. The SparseIntArray is keyed by
    // resource id, so the order of these puts has no effect. It would matter only if one resource
    // id were put twice, because the later value replaces the earlier one.
    layoutIds.put(com.ralralor.mec.R.layout.fragment_profile, 70);
    layoutIds.put(com.ralralor.mec.R.layout.f_image_preview, 74);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_account, 75);
    layoutIds.put(com.ralralor.mec.R.layout.account_bottom_sheet_dialog, 76);
    layoutIds.put(com.ralralor.mec.R.layout.block_member_sheet, 77);
    layoutIds.put(com.ralralor.mec.R.layout.api_games_options_sheet, 78);
    layoutIds.put(com.ralralor.mec.R.layout.account_social_fragment, 79);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_earned_badges, 80);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_connected_games, 81);
    // Index 100 still belongs to the second block, because (100 - 1) / 50 = 1. The values 96 to
    // 100 are put before 82 to 95, but only the numbers themselves count.
    layoutIds.put(com.ralralor.mec.R.layout.fragment_add_game, 100);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playmate_page, 99);
    layoutIds.put(com.ralralor.mec.R.layout.playmate_enter_age_bottom_sheet, 98);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playmate, 97);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_platform_linking_info, 96);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_link_api_game, 82);
    layoutIds.put(com.ralralor.mec.R.layout.no_api_link_game_fragment, 83);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_servers_bottom_sheet, 84);
    layoutIds.put(com.ralralor.mec.R.layout.connect_game_game_modes_sheet, 85);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_connect_game_modes, 86);
    layoutIds.put(com.ralralor.mec.R.layout.game_ranks_fragment, 87);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_edit_connected_game, 88);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playmate_search, 95);
    layoutIds.put(com.ralralor.mec.R.layout.playmate_send_request_tutorial, 94);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playtime, 89);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_user_following_detail, 90);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_user_list_page, 91);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_game_stats, 92);
    layoutIds.put(com.ralralor.mec.R.layout.sheet_unlink_account, 93);
    // sheet_link_game_account at 101 is the first value routed to bindThirdLayoutGroup, since (101
    // - 1) / 50 = 2. Every value from here to the end of this block lies between 101 and 149, so
    // none reaches the method index of 3 or more that getDataBinder leaves unhandled.
    layoutIds.put(com.ralralor.mec.R.layout.sheet_link_game_account, 101);
    layoutIds.put(com.ralralor.mec.R.layout.sheet_refresh_time, 102);
    layoutIds.put(com.ralralor.mec.R.layout.dialog_fortnite_enter_epic_id, 103);
    layoutIds.put(com.ralralor.mec.R.layout.game_stats_report_user_dialog, 104);
    // fragment_playmate_request_history starts at 121. bindThirdLayoutGroup has no cases for 105
    // to 120, and no put in this table produces those numbers.
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playmate_request_history, 121);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_incoming_requests, 122);
    layoutIds.put(com.ralralor.mec.R.layout.reject_all_requests, 123);
    layoutIds.put(com.ralralor.mec.R.layout.playmate_match_pop_up, 124);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_voice_record, 136);
    // RECORD_PLAYER shares index 25 with fragment_media_player. A view inflated for it therefore
    // reaches case 25 of bindFirstLayoutGroup, and only the tag "layout/fragment_media_player_0"
    // passes there. Any other tag makes that case throw IllegalArgumentException.
    layoutIds.put(com.ralralor.mec.R.layout.RECORD_PLAYER, 25);
    layoutIds.put(com.ralralor.mec.R.layout.user_list_bottom_sheet, 137);
    // USER_LIST_BOTTOM_SHEET maps to the same 137 as user_list_bottom_sheet, so both ids reach one
    // case and need the tag "layout/user_list_bottom_sheet_0". If both names compile to one
    // resource id, this put just writes the same value again.
    layoutIds.put(com.ralralor.mec.R.layout.USER_LIST_BOTTOM_SHEET, 137);
    layoutIds.put(com.ralralor.mec.R.layout.earned_badges_progress, 138);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playmate_match_history, 125);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playmate_rate_match, 126);
    layoutIds.put(com.ralralor.mec.R.layout.share_match_results, 127);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_no_api_linked_game, 139);
    // fragmentNoApiLinkedGame shares 139 with fragment_no_api_linked_game. Both are resolved by
    // the same case, which accepts only the tag "layout/fragment_no_api_linked_game_0" and builds
    // io.NoApiLinkedGameBinding.
    layoutIds.put(com.ralralor.mec.R.layout.fragmentNoApiLinkedGame, 139);
    layoutIds.put(com.ralralor.mec.R.layout.delete_connected_game, 140);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_playmate_filter, 146);
    layoutIds.put(com.ralralor.mec.R.layout.playmate_filter_bottom_sheet, 147);
    // fragmentPlaymateFilter and playmateFilterBottomSheet repeat 146 and 147. They land in the
    // same cases as fragment_playmate_filter and playmate_filter_bottom_sheet, and they pass only
    // with those layouts' tags.
    layoutIds.put(com.ralralor.mec.R.layout.fragmentPlaymateFilter, 146);
    layoutIds.put(com.ralralor.mec.R.layout.playmateFilterBottomSheet, 147);
    layoutIds.put(com.ralralor.mec.R.layout.delete_gallery_image_sheet, 148);
    layoutIds.put(com.ralralor.mec.R.layout.fragment_modes_bottom_sheet, 149);
    // playmateFilterGameRanks shares index 86 with fragment_connect_game_modes. It goes to the
    // second block because (86 - 1) / 50 = 1, and case 86 accepts only
    // "layout/fragment_connect_game_modes_0", building databinding.ConnectGameModesBinding.
    layoutIds.put(com.ralralor.mec.R.layout.playmateFilterGameRanks, 86);
  }

  /**
   * Builds a new list on every call containing six mappers. One is the data binding base adapters
   * mapper, one belongs to the image picker library, and four come from packages under
   * com.ralralor.core. None of their layouts appear in layoutIds, so for those layouts this mapper
   * returns null or 0, and the binding has to come from one of these listed mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 6 equals the number of add calls below, so the list is never
    // resized. Adding a dependency only means appending another add, because the capacity is just
    // a starting size.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.app.imagepickerlibrary.DataBinderMapperImpl());
    result.add(new com.ralralor.core.DataBinderMapperImpl());
    result.add(new com.ralralor.core.data.DataBinderMapperImpl());
    result.add(new com.ralralor.core.domain.DataBinderMapperImpl());
    result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns layoutId into a local index, requires a tag on the view, then chooses a bind method by
   * block of fifty. Worked cases: index 75 gives (75 - 1) / 50 = 1 and goes to
   * bindSecondLayoutGroup, 101 gives 2 and goes to bindThirdLayoutGroup, and 50 gives 0 and stays
   * in the first. The method returns null for an unknown layout, for a method index of 3 or more,
   * or when the chosen switch has no case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table, such as one from a dependency module, makes get return
    // 0. The branch below is then skipped, the view is never touched, and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Every value stored in layoutIds is at least 1, so this test separates known layouts from
    // unknown ones. It also keeps methodIndex from being computed from 0, where (0 - 1) / 50 would
    // give 0 in Java's truncating division and wrongly pick the first block.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. Each case compares it with equals against one
      // literal, so it must be exactly the String placed on the layout's root view, including the
      // "_0" suffix.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root fails here with an unchecked RuntimeException
        // instead of falling through to null. Callers can therefore tell a missing tag apart from
        // a layout this mapper does not handle.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per binding method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Each test returns immediately and the three ranges do not overlap, so their order does not
      // change the result. A methodIndex of 3 or more, meaning an index of 151 or above, passes
      // all three tests and reaches the final return null.
      if (methodIndex == 0) {
        return bindFirstLayoutGroup(component, view, localizedLayoutId, tag);
      }
      if (methodIndex == 1) {
        return bindSecondLayoutGroup(component, view, localizedLayoutId, tag);
      }
      if (methodIndex == 2) {
        return bindThirdLayoutGroup(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown layouts and for indices beyond the third block. In both cases no
    // exception is raised, and the caller receives null.
    return null;
  }

  /** Builds bindings for local indices 101 to 150 under the same tag rule as bindFirstLayoutGroup. */
  private  ViewDataBinding bindThirdLayoutGroup(DataBindingComponent component, View view, int thirdLayoutId, Object tag) {
    // thirdLayoutId is a local index from layoutIds, not a resource id. Cases exist for 101 to
    // 104, 121 to 127, 136 to 140 and 146 to 149, and any other index in 101 to 150 leaves the
    // switch and returns null. Cases 136 to 138 appear before 125, which does not matter because a
    // switch matches by value.
    switch(thirdLayoutId) {
      case  101: {
        // The literal stands on the left, so equals runs on the String, and a tag of another type
        // simply compares false. A view inflated from a different layout, or one with a different
        // suffix such as "_1", fails here and goes to the throw.
        if ("layout/sheet_link_game_account_0".equals(tag)) {
          return new io.SheetLinkGameAccountBinding(component, view);
        }
        // Each case block ends by returning or throwing, so no case falls through into the next.
        // The message joins the tag with +, which uses String.valueOf, so the received value
        // prints whatever its type.
        throw new IllegalArgumentException("The tag for sheet_link_game_account is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/sheet_refresh_time_0".equals(tag)) {
          return new io.SheetRefreshTimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_refresh_time is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/dialog_fortnite_enter_epic_id_0".equals(tag)) {
          return new io.DialogFortniteEnterEpicIdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fortnite_enter_epic_id is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/game_stats_report_user_dialog_0".equals(tag)) {
          // This class comes from the databinding package, while its neighbours come from io. The
          // qualified name in each case, not the imports, decides which class is built, and the
          // third block imports none of its binding classes.
          return new databinding.GameStatsReportUserDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for game_stats_report_user_dialog is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/fragment_playmate_request_history_0".equals(tag)) {
          return new io.FragmentPlaymateRequestHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playmate_request_history is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/fragment_incoming_requests_0".equals(tag)) {
          return new io.FragmentIncomingRequestsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_incoming_requests is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/reject_all_requests_0".equals(tag)) {
          return new io.RejectAllRequestsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for reject_all_requests is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/playmate_match_pop_up_0".equals(tag)) {
          return new io.PlaymateMatchPopUpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playmate_match_pop_up is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/fragment_voice_record_0".equals(tag)) {
          return new io.VoiceRecordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_record is invalid. Received: " + tag);
      }
      // Index 137 is reached by both user_list_bottom_sheet and USER_LIST_BOTTOM_SHEET, and both
      // must carry the tag tested here to get a databinding.UserListBottomSheetBinding.
      case  137: {
        if ("layout/user_list_bottom_sheet_0".equals(tag)) {
          return new databinding.UserListBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_list_bottom_sheet is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/earned_badges_progress_0".equals(tag)) {
          return new databinding.EarnedBadgesProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for earned_badges_progress is invalid. Received: " + tag);
      }
      // Cases 125 to 127 are written after 138. Placement inside the switch does not affect
      // matching, so a new case can go anywhere in this block as long as its label is unique
      // within the switch.
      case  125: {
        if ("layout/fragment_playmate_match_history_0".equals(tag)) {
          return new io.MatchHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playmate_match_history is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/fragment_playmate_rate_match_0".equals(tag)) {
          return new io.PlaymateRateMatchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playmate_rate_match is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/share_match_results_0".equals(tag)) {
          return new io.ShareMatchResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_match_results is invalid. Received: " + tag);
      }
      // Index 139 serves fragment_no_api_linked_game and fragmentNoApiLinkedGame alike. Its
      // binding io.NoApiLinkedGameBinding is a different class from
      // io.NoApiLinkGameFragmentBinding, which case 83 of the second block builds for
      // no_api_link_game_fragment.
      case  139: {
        if ("layout/fragment_no_api_linked_game_0".equals(tag)) {
          return new io.NoApiLinkedGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_api_linked_game is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/delete_connected_game_0".equals(tag)) {
          return new databinding.DeleteConnectedGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_connected_game is invalid. Received: " + tag);
      }
      // Reached by fragment_playmate_filter and fragmentPlaymateFilter. The next case, 147, is
      // likewise shared by playmate_filter_bottom_sheet and playmateFilterBottomSheet, and builds
      // io.PlaymateFilterBinding rather than a class named after the bottom sheet.
      case  146: {
        if ("layout/fragment_playmate_filter_0".equals(tag)) {
          return new databinding.FragmentPlaymateFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playmate_filter is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/playmate_filter_bottom_sheet_0".equals(tag)) {
          return new io.PlaymateFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playmate_filter_bottom_sheet is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/delete_gallery_image_sheet_0".equals(tag)) {
          return new io.DeleteGalleryImageSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_gallery_image_sheet is invalid. Received: " + tag);
      }
      // Index 149 is the highest value any put in layoutIds produces: (149 - 1) / 50 = 2. An index
      // of 150 would also be routed here, but it has no case and would reach the final null.
      case  149: {
        if ("layout/fragment_modes_bottom_sheet_0".equals(tag)) {
          return new databinding.ConnectGamesModesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modes_bottom_sheet is invalid. Received: " + tag);
      }
    }
    // With the current layoutIds, every index routed to this method has a matching case. This
    // return is reached only if a put gains a number with no case, and getDataBinder then passes
    // the null on to its caller.
    return null;
  }

  /**
   * Overload for a layout delivered as several root views. It returns null for a null or empty
   * array and for a layout id missing from layoutIds, and for a known id it throws
   * RuntimeException when views[0] has no tag. A tagged first view also ends in null, because no
   * bind method is called from here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any lookup, so that views[0] below can throw neither NullPointerException on
    // a null array nor ArrayIndexOutOfBoundsException on an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The remaining views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds the binding for local indices 1 to 50, one case per index with no gaps. Every case
   * compares the tag with that layout's own "layout/<name>_0" string. It then either returns a new
   * binding from the xk package, imported above by simple name, or throws IllegalArgumentException
   * naming the layout and the received tag.
   */
  private  ViewDataBinding bindFirstLayoutGroup(DataBindingComponent component, View view, int firstLayoutId, Object tag) {
    switch(firstLayoutId) {
      case  1: {
        // The same literal-first equals test is used in every case. The tag is already known to be
        // non-null in getDataBinder, so any mismatch, including a tag that is not a String, leads
        // to the throw.
        if ("layout/dialog_fragment_account_alert_0".equals(tag)) {
          return new DialogFragmentAccountAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_account_alert is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/dialog_fragment_refresh_token_expired_alert_0".equals(tag)) {
          return new DialogFragmentRefreshTokenExpiredAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_refresh_token_expired_alert is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/dialog_fragment_user_reported_alert_0".equals(tag)) {
          return new DialogFragmentUserReportedAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_user_reported_alert is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/fragment_account_more_0".equals(tag)) {
          return new FragmentAccountMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_more is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/fragment_avatar_preview_0".equals(tag)) {
          return new FragmentAvatarPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_avatar_preview is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/fragment_bottom_sheet_custom_api_endpoint_0".equals(tag)) {
          return new FragmentBottomSheetCustomApiEndpointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_custom_api_endpoint is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/fragment_bottom_sheet_guest_0".equals(tag)) {
          return new FragmentBottomSheetGuestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_guest is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/fragment_bottom_sheet_language_selection_0".equals(tag)) {
          return new FragmentBottomSheetLanguageSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_language_selection is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/fragment_bottom_sheet_notifications_action_0".equals(tag)) {
          return new FragmentBottomSheetNotificationsActionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_notifications_action is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/fragment_bottom_sheet_photo_upload_options_0".equals(tag)) {
          return new FragmentBottomSheetPhotoUploadOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_photo_upload_options is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/fragment_bottom_sheet_review_product_list_0".equals(tag)) {
          return new FragmentBottomSheetReviewProductListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_review_product_list is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/fragment_bottom_sheet_switch_account_0".equals(tag)) {
          return new FragmentBottomSheetSwitchAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_switch_account is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/fragment_change_mobile_number_0".equals(tag)) {
          return new FragmentChangeMobileNumberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_mobile_number is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/fragment_change_username_0".equals(tag)) {
          return new FragmentChangeUsernameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_username is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/fragment_edit_profile_0".equals(tag)) {
          return new FragmentEditProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/fragment_edit_profile_holder_0".equals(tag)) {
          return new FragmentEditProfileHolderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile_holder is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/fragment_external_auth_credential_provider_0".equals(tag)) {
          return new FragmentExternalAuthCredentialProviderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_external_auth_credential_provider is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/fragment_external_auths_0".equals(tag)) {
          return new FragmentExternalAuthsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_external_auths is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/fragment_find_me_on_0".equals(tag)) {
          return new FragmentFindMeOnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_find_me_on is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_game_gallery_image_preview_0".equals(tag)) {
          return new FragmentGameGalleryImagePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_gallery_image_preview is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_guest_0".equals(tag)) {
          return new FragmentGuestBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guest is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_invite_referral_0".equals(tag)) {
          return new FragmentInviteReferralBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invite_referral is invalid. Received: " + tag);
      }
      // Index 25 is also the value of RECORD_PLAYER in layoutIds. A tagged view of that layout
      // ends up here, and it yields a FragmentMediaPlayerBinding only when its tag equals this
      // literal.
      case  25: {
        if ("layout/fragment_media_player_0".equals(tag)) {
          return new FragmentMediaPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_player is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_my_reviews_0".equals(tag)) {
          return new FragmentMyReviewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_reviews is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_notification_center_0".equals(tag)) {
          return new FragmentNotificationCenterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_center is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new FragmentOnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_onboarding_item_0".equals(tag)) {
          return new FragmentOnboardingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding_item is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_order_detail_0".equals(tag)) {
          return new FragmentOrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_order_list_0".equals(tag)) {
          return new FragmentOrderListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_order_tracking_0".equals(tag)) {
          return new FragmentOrderTrackingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_tracking is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/fragment_otp_code_verification_0".equals(tag)) {
          return new FragmentOtpCodeVerificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_otp_code_verification is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/fragment_password_reset_0".equals(tag)) {
          return new FragmentPasswordResetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password_reset is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fragment_payment_detail_0".equals(tag)) {
          return new FragmentPaymentDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_detail is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/fragment_payment_options_0".equals(tag)) {
          return new FragmentPaymentOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_options is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/fragment_phone_number_verification_0".equals(tag)) {
          return new FragmentPhoneNumberVerificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_number_verification is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/fragment_photo_upload_0".equals(tag)) {
          return new FragmentPhotoUploadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_upload is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_pubg_mobile_pager_screen_0".equals(tag)) {
          return new FragmentPubgMobilePagerScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pubg_mobile_pager_screen is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/fragment_pubg_mobile_upload_image_0".equals(tag)) {
          return new FragmentPubgMobileUploadImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pubg_mobile_upload_image is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/fragment_rate_match_0".equals(tag)) {
          return new FragmentRateMatchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rate_match is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/fragment_register_new_0".equals(tag)) {
          return new FragmentRegisterNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_register_new is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/fragment_remind_password_0".equals(tag)) {
          return new FragmentRemindPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remind_password is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/fragment_security_and_login_0".equals(tag)) {
          return new FragmentSecurityAndLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_security_and_login is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/fragment_security_and_privacy_0".equals(tag)) {
          return new FragmentSecurityAndPrivacyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_security_and_privacy is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/fragment_show_content_0".equals(tag)) {
          return new FragmentShowContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_show_content is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/fragment_support_0".equals(tag)) {
          return new FragmentSupportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
      }
      // Index 50 is the last case this switch can receive, because getDataBinder sends only
      // indices whose (index - 1) / 50 is 0.
      case  50: {
        if ("layout/fragment_survey_0".equals(tag)) {
          return new FragmentSurveyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_survey is invalid. Received: " + tag);
      }
    }
    // Every index from 1 to 50 has a case, and getDataBinder sends only that range here, so
    // current input never reaches this return. It matters only if the case list and the range fall
    // out of step.
    return null;
  }

  /**
   * Builds bindings for local indices 51 to 66 under the same tag rule as bindFirstLayoutGroup.
   * New layouts up to index 100 can be added here; 101 to 150 go to bindThirdLayoutGroup.
   */
  private  ViewDataBinding bindSecondLayoutGroup(DataBindingComponent component, View view, int secondLayoutId, Object tag) {
    // Case labels cover every index from 51 to 100 exactly once, but they are listed out of
    // numeric order: 70 after 73, 96 to 100 before 82, and 94 and 95 before 89. Classes after
    // index 68 are written with full names from xk, io, databinding and bindings, and a class name
    // often differs from its layout name.
    switch(secondLayoutId) {
      // Index 51 is the lowest this switch receives, because (51 - 1) / 50 = 1.
      // fragment_survey_item is unrelated to case 50's fragment_survey apart from the shared
      // prefix, and each case keeps its own tag.
      case  51: {
        if ("layout/fragment_survey_item_0".equals(tag)) {
          return new FragmentSurveyItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_survey_item is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/fragment_verification_send_0".equals(tag)) {
          return new FragmentVerificationSendBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verification_send is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/item_account_setting_0".equals(tag)) {
          return new ItemAccountSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_account_setting is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/item_flavor_0".equals(tag)) {
          return new ItemFlavorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_flavor is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/item_language_0".equals(tag)) {
          return new ItemLanguageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/item_layout_find_me_on_0".equals(tag)) {
          return new ItemLayoutFindMeOnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_find_me_on is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/item_layout_find_me_on_platforms_0".equals(tag)) {
          return new ItemLayoutFindMeOnPlatformsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_find_me_on_platforms is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/item_list_order_0".equals(tag)) {
          return new ItemListOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_order is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/item_order_meza_info_0".equals(tag)) {
          return new ItemOrderMezaInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_meza_info is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/item_platform_connected_header_page_0".equals(tag)) {
          return new ItemPlatformConnectedHeaderPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_platform_connected_header_page is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/item_security_and_privacy_0".equals(tag)) {
          return new ItemSecurityAndPrivacyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_security_and_privacy is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/layout_footer_loading_0".equals(tag)) {
          return new LayoutFooterLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_footer_loading is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/layout_leaderboard_la3eb_other_tab_0".equals(tag)) {
          return new LayoutLeaderboardLa3ebOtherTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_leaderboard_la3eb_other_tab is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/layout_rate_match_header_view_0".equals(tag)) {
          return new LayoutRateMatchHeaderViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_rate_match_header_view is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/layout_tracking_progress_view_0".equals(tag)) {
          return new LayoutTrackingProgressViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tracking_progress_view is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/leaderboard_info_0".equals(tag)) {
          return new LeaderboardInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for leaderboard_info is invalid. Received: " + tag);
      }
      // The tag names leaderboard_level_up, but the class built is
      // LeaderboardLevelUpBottomSheetBinding. When tracing a layout to its binding, search by the
      // tag string or the case label rather than by class name.
      case  68: {
        if ("layout/leaderboard_level_up_0".equals(tag)) {
          return new LeaderboardLevelUpBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for leaderboard_level_up is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/flavor_selection_layout_0".equals(tag)) {
          return new xk.FlavorSelectionLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for flavor_selection_layout is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/fragment_leaderboard_0".equals(tag)) {
          return new xk.FragmentLeaderboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_leaderboard is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/fragment_leaderboard_la3eb_0".equals(tag)) {
          return new xk.FragmentLeaderboardLa3ebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_leaderboard_la3eb is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/leaderboard_rank_info_0".equals(tag)) {
          return new xk.LeaderboardRankInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for leaderboard_rank_info is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new databinding.FragmentProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      // f_image_preview builds xk.ImagePreviewBinding. The next case, fragment_account, builds
      // io.FragmentAccountMainBinding. In both, only the literal tag ties the case to its layout.
      case  74: {
        if ("layout/f_image_preview_0".equals(tag)) {
          return new xk.ImagePreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for f_image_preview is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new io.FragmentAccountMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/account_bottom_sheet_dialog_0".equals(tag)) {
          return new io.AccountBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/block_member_sheet_0".equals(tag)) {
          return new io.BlockMemberSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for block_member_sheet is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/api_games_options_sheet_0".equals(tag)) {
          return new io.ApiGamesOptionsSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for api_games_options_sheet is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/account_social_fragment_0".equals(tag)) {
          return new io.AccountSocialFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for account_social_fragment is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/fragment_earned_badges_0".equals(tag)) {
          return new databinding.EarnedBadgesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_earned_badges is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/fragment_connected_games_0".equals(tag)) {
          return new databinding.ConnectedGamesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connected_games is invalid. Received: " + tag);
      }
      case  100: {
        if ("layout/fragment_add_game_0".equals(tag)) {
          return new databinding.FragmentAddGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_game is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/fragment_playmate_page_0".equals(tag)) {
          return new databinding.PlaymatePageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playmate_page is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/playmate_enter_age_bottom_sheet_0".equals(tag)) {
          return new io.PlaymateEnterAgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playmate_enter_age_bottom_sheet is invalid. Received: " + tag);
      }
      // fragment_playmate is the only layout here bound to a class in the bindings package. Every
      // other layout in this switch uses xk, io or databinding.
      case  97: {
        if ("layout/fragment_playmate_0".equals(tag)) {
          return new bindings.FragmentPlaymateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playmate is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/fragment_platform_linking_info_0".equals(tag)) {
          return new databinding.FragmentPlatformLinkingInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_platform_linking_info is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/fragment_link_api_game_0".equals(tag)) {
          return new databinding.FragmentLinkApiGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_link_api_game is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/no_api_link_game_fragment_0".equals(tag)) {
          return new io.NoApiLinkGameFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for no_api_link_game_fragment is invalid. Received: " + tag);
      }
      // databinding.ConnectGameServersBinding here and io.ConnectGameServersBinding in case 85
      // share a simple name. The fully qualified names keep them apart, so importing either one by
      // simple name would make the other case ambiguous to read.
      case  84: {
        if ("layout/fragment_servers_bottom_sheet_0".equals(tag)) {
          return new databinding.ConnectGameServersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_servers_bottom_sheet is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/connect_game_game_modes_sheet_0".equals(tag)) {
          return new io.ConnectGameServersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for connect_game_game_modes_sheet is invalid. Received: " + tag);
      }
      // Index 86 is shared by fragment_connect_game_modes and playmateFilterGameRanks. Both reach
      // this case, and both must carry the tag "layout/fragment_connect_game_modes_0".
      case  86: {
        if ("layout/fragment_connect_game_modes_0".equals(tag)) {
          return new databinding.ConnectGameModesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connect_game_modes is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/game_ranks_fragment_0".equals(tag)) {
          return new io.GameRanksFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for game_ranks_fragment is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/fragment_edit_connected_game_0".equals(tag)) {
          return new io.FragmentEditConnectedGameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_connected_game is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/fragment_playmate_search_0".equals(tag)) {
          return new databinding.FragmentPlaymateSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playmate_search is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/playmate_send_request_tutorial_0".equals(tag)) {
          return new databinding.PlaymateSendRequestTutorialBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for playmate_send_request_tutorial is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/fragment_playtime_0".equals(tag)) {
          return new databinding.PlaytimeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_playtime is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/fragment_user_following_detail_0".equals(tag)) {
          return new databinding.UserFollowingDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_following_detail is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/fragment_user_list_page_0".equals(tag)) {
          return new io.FragmentUserListPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_list_page is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/fragment_game_stats_0".equals(tag)) {
          return new databinding.FragmentGameStatsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_stats is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/sheet_unlink_account_0".equals(tag)) {
          return new io.SheetUnlinkAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sheet_unlink_account is invalid. Received: " + tag);
      }
    }
    // Each index from 51 to 100 has a case, and getDataBinder sends only that range here, so this
    // return is reached only if a put gains a number with no case.
    return null;
  }

  /**
   * Maps a root-view tag string back to its R.layout resource id, the reverse of the getDataBinder
   * path. It returns 0 for a null tag and for any tag with no entry. Worked case:
   * "layout/fragment_about_0" yields R.layout.fragment_about, while "layout/fragment_about_1" and
   * "fragment_about" both yield 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Returning here on null also skips the first access to InnerLayoutIdLookup, so a null tag
      // never triggers building the map. HashMap accepts a null key, so without this check null
      // would go through an ordinary lookup and only then become 0.
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer. The map is
    // therefore built on the first non-null lookup, not when this mapper is loaded, and the JVM
    // runs that initializer only once even if threads call in together.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Returning tmpVal directly for a missing tag would
    // throw NullPointerException when the Integer is converted to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder class whose only job is to delay building sKeys until getLayoutId first needs it.
   * Because it is private and static, the map can be reached only through the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are exactly the tag strings the bind methods compare against, and the values are
     * resource ids, not local indices. The 66 is a starting capacity; HashMap resizes once entries
     * pass its load factor, so the table of 120 puts works regardless.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(66);

    static {
      // One entry per bind case, 120 in all, each pairing a case's tag with the resource id named
      // in it. The alternate ids that share an index in layoutIds, such as RECORD_PLAYER or
      // playmateFilterGameRanks, have no key of their own, so a tag resolves only to the layout
      // named in it.
      sKeys.put("layout/dialog_fragment_account_alert_0", com.ralralor.mec.R.layout.dialog_fragment_account_alert);
      sKeys.put("layout/dialog_fragment_refresh_token_expired_alert_0", com.ralralor.mec.R.layout.dialog_fragment_refresh_token_expired_alert);
      sKeys.put("layout/dialog_fragment_user_reported_alert_0", com.ralralor.mec.R.layout.dialog_fragment_user_reported_alert);
      sKeys.put("layout/fragment_about_0", com.ralralor.mec.R.layout.fragment_about);
      sKeys.put("layout/fragment_account_more_0", com.ralralor.mec.R.layout.fragment_account_more);
      sKeys.put("layout/fragment_avatar_preview_0", com.ralralor.mec.R.layout.fragment_avatar_preview);
      sKeys.put("layout/fragment_bottom_sheet_custom_api_endpoint_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_custom_api_endpoint);
      sKeys.put("layout/fragment_bottom_sheet_guest_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_guest);
      sKeys.put("layout/fragment_bottom_sheet_language_selection_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_language_selection);
      sKeys.put("layout/fragment_bottom_sheet_notifications_action_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_notifications_action);
      sKeys.put("layout/fragment_bottom_sheet_photo_upload_options_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_photo_upload_options);
      sKeys.put("layout/fragment_bottom_sheet_review_product_list_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_review_product_list);
      sKeys.put("layout/fragment_bottom_sheet_switch_account_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_switch_account);
      sKeys.put("layout/fragment_change_mobile_number_0", com.ralralor.mec.R.layout.fragment_change_mobile_number);
      sKeys.put("layout/fragment_change_password_0", com.ralralor.mec.R.layout.fragment_change_password);
      sKeys.put("layout/fragment_change_username_0", com.ralralor.mec.R.layout.fragment_change_username);
      sKeys.put("layout/fragment_edit_profile_0", com.ralralor.mec.R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_edit_profile_holder_0", com.ralralor.mec.R.layout.fragment_edit_profile_holder);
      sKeys.put("layout/fragment_external_auth_credential_provider_0", com.ralralor.mec.R.layout.fragment_external_auth_credential_provider);
      sKeys.put("layout/fragment_external_auths_0", com.ralralor.mec.R.layout.fragment_external_auths);
      sKeys.put("layout/fragment_find_me_on_0", com.ralralor.mec.R.layout.fragment_find_me_on);
      sKeys.put("layout/fragment_game_gallery_image_preview_0", com.ralralor.mec.R.layout.fragment_game_gallery_image_preview);
      sKeys.put("layout/fragment_guest_0", com.ralralor.mec.R.layout.fragment_guest);
      sKeys.put("layout/fragment_invite_referral_0", com.ralralor.mec.R.layout.fragment_invite_referral);
      sKeys.put("layout/fragment_media_player_0", com.ralralor.mec.R.layout.fragment_media_player);
      sKeys.put("layout/fragment_my_reviews_0", com.ralralor.mec.R.layout.fragment_my_reviews);
      sKeys.put("layout/fragment_notification_center_0", com.ralralor.mec.R.layout.fragment_notification_center);
      sKeys.put("layout/fragment_notifications_0", com.ralralor.mec.R.layout.fragment_notifications);
      sKeys.put("layout/fragment_onboarding_0", com.ralralor.mec.R.layout.fragment_onboarding);
      sKeys.put("layout/fragment_onboarding_item_0", com.ralralor.mec.R.layout.fragment_onboarding_item);
      sKeys.put("layout/fragment_order_detail_0", com.ralralor.mec.R.layout.fragment_order_detail);
      sKeys.put("layout/fragment_order_list_0", com.ralralor.mec.R.layout.fragment_order_list);
      sKeys.put("layout/fragment_order_tracking_0", com.ralralor.mec.R.layout.fragment_order_tracking);
      sKeys.put("layout/fragment_otp_code_verification_0", com.ralralor.mec.R.layout.fragment_otp_code_verification);
      sKeys.put("layout/fragment_password_reset_0", com.ralralor.mec.R.layout.fragment_password_reset);
      sKeys.put("layout/fragment_payment_detail_0", com.ralralor.mec.R.layout.fragment_payment_detail);
      sKeys.put("layout/fragment_payment_options_0", com.ralralor.mec.R.layout.fragment_payment_options);
      sKeys.put("layout/fragment_phone_number_verification_0", com.ralralor.mec.R.layout.fragment_phone_number_verification);
      sKeys.put("layout/fragment_photo_upload_0", com.ralralor.mec.R.layout.fragment_photo_upload);
      sKeys.put("layout/fragment_pubg_mobile_pager_screen_0", com.ralralor.mec.R.layout.fragment_pubg_mobile_pager_screen);
      sKeys.put("layout/fragment_pubg_mobile_upload_image_0", com.ralralor.mec.R.layout.fragment_pubg_mobile_upload_image);
      sKeys.put("layout/fragment_rate_match_0", com.ralralor.mec.R.layout.fragment_rate_match);
      sKeys.put("layout/fragment_register_new_0", com.ralralor.mec.R.layout.fragment_register_new);
      sKeys.put("layout/fragment_remind_password_0", com.ralralor.mec.R.layout.fragment_remind_password);
      sKeys.put("layout/fragment_security_and_login_0", com.ralralor.mec.R.layout.fragment_security_and_login);
      sKeys.put("layout/fragment_security_and_privacy_0", com.ralralor.mec.R.layout.fragment_security_and_privacy);
      sKeys.put("layout/fragment_settings_0", com.ralralor.mec.R.layout.fragment_settings);
      sKeys.put("layout/fragment_show_content_0", com.ralralor.mec.R.layout.fragment_show_content);
      sKeys.put("layout/fragment_support_0", com.ralralor.mec.R.layout.fragment_support);
      sKeys.put("layout/fragment_survey_0", com.ralralor.mec.R.layout.fragment_survey);
      sKeys.put("layout/fragment_survey_item_0", com.ralralor.mec.R.layout.fragment_survey_item);
      sKeys.put("layout/fragment_verification_send_0", com.ralralor.mec.R.layout.fragment_verification_send);
      sKeys.put("layout/item_account_setting_0", com.ralralor.mec.R.layout.item_account_setting);
      sKeys.put("layout/item_flavor_0", com.ralralor.mec.R.layout.item_flavor);
      sKeys.put("layout/item_language_0", com.ralralor.mec.R.layout.item_language);
      sKeys.put("layout/item_layout_find_me_on_0", com.ralralor.mec.R.layout.item_layout_find_me_on);
      sKeys.put("layout/item_layout_find_me_on_platforms_0", com.ralralor.mec.R.layout.item_layout_find_me_on_platforms);
      sKeys.put("layout/item_list_order_0", com.ralralor.mec.R.layout.item_list_order);
      sKeys.put("layout/item_notification_0", com.ralralor.mec.R.layout.item_notification);
      sKeys.put("layout/item_order_meza_info_0", com.ralralor.mec.R.layout.item_order_meza_info);
      sKeys.put("layout/item_platform_connected_header_page_0", com.ralralor.mec.R.layout.item_platform_connected_header_page);
      sKeys.put("layout/item_security_and_privacy_0", com.ralralor.mec.R.layout.item_security_and_privacy);
      sKeys.put("layout/layout_footer_loading_0", com.ralralor.mec.R.layout.layout_footer_loading);
      sKeys.put("layout/layout_leaderboard_la3eb_other_tab_0", com.ralralor.mec.R.layout.layout_leaderboard_la3eb_other_tab);
      sKeys.put("layout/layout_rate_match_header_view_0", com.ralralor.mec.R.layout.layout_rate_match_header_view);
      sKeys.put("layout/layout_tracking_progress_view_0", com.ralralor.mec.R.layout.layout_tracking_progress_view);
      sKeys.put("layout/leaderboard_info_0", com.ralralor.mec.R.layout.leaderboard_info);
      sKeys.put("layout/leaderboard_level_up_0", com.ralralor.mec.R.layout.leaderboard_level_up);
      sKeys.put("layout/flavor_selection_layout_0", com.ralralor.mec.R.layout.flavor_selection_layout);
      sKeys.put("layout/fragment_leaderboard_0", com.ralralor.mec.R.layout.fragment_leaderboard);
      sKeys.put("layout/fragment_leaderboard_la3eb_0", com.ralralor.mec.R.layout.fragment_leaderboard_la3eb);
      sKeys.put("layout/leaderboard_rank_info_0", com.ralralor.mec.R.layout.leaderboard_rank_info);
      sKeys.put("layout/fragment_profile_0", com.ralralor.mec.R.layout.fragment_profile);
      sKeys.put("layout/f_image_preview_0", com.ralralor.mec.R.layout.f_image_preview);
      sKeys.put("layout/fragment_account_0", com.ralralor.mec.R.layout.fragment_account);
      sKeys.put("layout/account_bottom_sheet_dialog_0", com.ralralor.mec.R.layout.account_bottom_sheet_dialog);
      sKeys.put("layout/block_member_sheet_0", com.ralralor.mec.R.layout.block_member_sheet);
      sKeys.put("layout/api_games_options_sheet_0", com.ralralor.mec.R.layout.api_games_options_sheet);
      sKeys.put("layout/account_social_fragment_0", com.ralralor.mec.R.layout.account_social_fragment);
      sKeys.put("layout/fragment_earned_badges_0", com.ralralor.mec.R.layout.fragment_earned_badges);
      sKeys.put("layout/fragment_connected_games_0", com.ralralor.mec.R.layout.fragment_connected_games);
      sKeys.put("layout/fragment_add_game_0", com.ralralor.mec.R.layout.fragment_add_game);
      sKeys.put("layout/fragment_playmate_page_0", com.ralralor.mec.R.layout.fragment_playmate_page);
      sKeys.put("layout/playmate_enter_age_bottom_sheet_0", com.ralralor.mec.R.layout.playmate_enter_age_bottom_sheet);
      sKeys.put("layout/fragment_playmate_0", com.ralralor.mec.R.layout.fragment_playmate);
      sKeys.put("layout/fragment_platform_linking_info_0", com.ralralor.mec.R.layout.fragment_platform_linking_info);
      sKeys.put("layout/fragment_link_api_game_0", com.ralralor.mec.R.layout.fragment_link_api_game);
      sKeys.put("layout/no_api_link_game_fragment_0", com.ralralor.mec.R.layout.no_api_link_game_fragment);
      sKeys.put("layout/fragment_servers_bottom_sheet_0", com.ralralor.mec.R.layout.fragment_servers_bottom_sheet);
      sKeys.put("layout/connect_game_game_modes_sheet_0", com.ralralor.mec.R.layout.connect_game_game_modes_sheet);
      sKeys.put("layout/fragment_connect_game_modes_0", com.ralralor.mec.R.layout.fragment_connect_game_modes);
      sKeys.put("layout/game_ranks_fragment_0", com.ralralor.mec.R.layout.game_ranks_fragment);
      sKeys.put("layout/fragment_edit_connected_game_0", com.ralralor.mec.R.layout.fragment_edit_connected_game);
      sKeys.put("layout/fragment_playmate_search_0", com.ralralor.mec.R.layout.fragment_playmate_search);
      sKeys.put("layout/playmate_send_request_tutorial_0", com.ralralor.mec.R.layout.playmate_send_request_tutorial);
      sKeys.put("layout/fragment_playtime_0", com.ralralor.mec.R.layout.fragment_playtime);
      sKeys.put("layout/fragment_user_following_detail_0", com.ralralor.mec.R.layout.fragment_user_following_detail);
      sKeys.put("layout/fragment_user_list_page_0", com.ralralor.mec.R.layout.fragment_user_list_page);
      sKeys.put("layout/fragment_game_stats_0", com.ralralor.mec.R.layout.fragment_game_stats);
      sKeys.put("layout/sheet_unlink_account_0", com.ralralor.mec.R.layout.sheet_unlink_account);
      // These entries cover the tags checked in bindThirdLayoutGroup. When a layout is added to
      // that block, its tag must be added here too, or getLayoutId returns 0 for it even though
      // getDataBinder can bind it.
      sKeys.put("layout/sheet_link_game_account_0", com.ralralor.mec.R.layout.sheet_link_game_account);
      sKeys.put("layout/sheet_refresh_time_0", com.ralralor.mec.R.layout.sheet_refresh_time);
      sKeys.put("layout/dialog_fortnite_enter_epic_id_0", com.ralralor.mec.R.layout.dialog_fortnite_enter_epic_id);
      sKeys.put("layout/game_stats_report_user_dialog_0", com.ralralor.mec.R.layout.game_stats_report_user_dialog);
      sKeys.put("layout/fragment_playmate_request_history_0", com.ralralor.mec.R.layout.fragment_playmate_request_history);
      sKeys.put("layout/fragment_incoming_requests_0", com.ralralor.mec.R.layout.fragment_incoming_requests);
      sKeys.put("layout/reject_all_requests_0", com.ralralor.mec.R.layout.reject_all_requests);
      sKeys.put("layout/playmate_match_pop_up_0", com.ralralor.mec.R.layout.playmate_match_pop_up);
      sKeys.put("layout/fragment_voice_record_0", com.ralralor.mec.R.layout.fragment_voice_record);
      sKeys.put("layout/user_list_bottom_sheet_0", com.ralralor.mec.R.layout.user_list_bottom_sheet);
      sKeys.put("layout/earned_badges_progress_0", com.ralralor.mec.R.layout.earned_badges_progress);
      sKeys.put("layout/fragment_playmate_match_history_0", com.ralralor.mec.R.layout.fragment_playmate_match_history);
      sKeys.put("layout/fragment_playmate_rate_match_0", com.ralralor.mec.R.layout.fragment_playmate_rate_match);
      sKeys.put("layout/share_match_results_0", com.ralralor.mec.R.layout.share_match_results);
      sKeys.put("layout/fragment_no_api_linked_game_0", com.ralralor.mec.R.layout.fragment_no_api_linked_game);
      sKeys.put("layout/delete_connected_game_0", com.ralralor.mec.R.layout.delete_connected_game);
      sKeys.put("layout/fragment_playmate_filter_0", com.ralralor.mec.R.layout.fragment_playmate_filter);
      sKeys.put("layout/playmate_filter_bottom_sheet_0", com.ralralor.mec.R.layout.playmate_filter_bottom_sheet);
      sKeys.put("layout/delete_gallery_image_sheet_0", com.ralralor.mec.R.layout.delete_gallery_image_sheet);
      sKeys.put("layout/fragment_modes_bottom_sheet_0", com.ralralor.mec.R.layout.fragment_modes_bottom_sheet);
    }
  }

  /**
   * The localId argument is never read, and every call returns null whatever number is passed. No
   * binding variable name can be resolved through this mapper.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No layout of this module declares a binding variable.
    return null;
  }
}
