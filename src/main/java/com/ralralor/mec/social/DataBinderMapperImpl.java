/*
 * Converts Android layout resource ids into ViewDataBinding objects for the layouts registered
 * below, and converts layout tag strings back into resource ids. A static SparseIntArray first
 * turns each R.layout id into a small local index. getDataBinder divides that index into groups of
 * 50 and hands it to that group's bind method, whose case compares the root view's tag with the
 * expected "layout/<name>_0" string before constructing the binding. getLayoutId reads a separate,
 * lazily built HashMap from tag to R.layout id, so both tables and the tag literals in the cases
 * have to agree. collectDependencies names six further mappers, and ids or tags not found here
 * produce null or 0 rather than an exception.
 */
package com.ralralor.mec.social;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivitySocialImageSliderBindingImpl;
import databinding.FragmentBottomSheetChatBindingImpl;
import databinding.FragmentBottomSheetChatsettingsBindingImpl;
import databinding.FragmentBottomSheetMyPostBindingImpl;
import databinding.FragmentBottomSheetNewCommentBindingImpl;
import databinding.FragmentBottomSheetReportBindingImpl;
import databinding.FragmentBottomSheetRulesBindingImpl;
import databinding.FragmentBottomSheetUserPostActionBindingImpl;
import databinding.FragmentChannelBindingImpl;
import databinding.FragmentChatConversationBindingImpl;
import databinding.FragmentChatGroupDetailsBindingImpl;
import databinding.FragmentChatHomeBindingImpl;
import databinding.FragmentChatListBindingImpl;
import databinding.FragmentChatMemberRemovedBottomSheetBindingImpl;
import databinding.FragmentChatSearchBindingImpl;
import databinding.FragmentChatSettingsBindingImpl;
import databinding.FragmentChatUserDetailBindingImpl;
import databinding.FragmentCreateGroupChatBindingImpl;
import databinding.FragmentEditChatGroupNameBindingImpl;
import databinding.FragmentFollowRecommendationsBindingImpl;
import databinding.FragmentGroupChatBindingImpl;
import databinding.FragmentGroupChatSettingsBindingImpl;
import databinding.FragmentHubBindingImpl;
import databinding.FragmentLeaveChatGroupBindingImpl;
import databinding.FragmentLiveStreamBindingImpl;
import databinding.FragmentMediaGalleryBindingImpl;
import databinding.FragmentMediaGalleryGifBindingImpl;
import databinding.FragmentMediaGalleryPhotoBindingImpl;
import databinding.FragmentMediaGallerySoundBindingImpl;
import databinding.FragmentMediaGalleryVideoBindingImpl;
import databinding.FragmentMyContactsBindingImpl;
import databinding.FragmentNewChatBindingImpl;
import databinding.FragmentNewPostBindingImpl;
import databinding.FragmentOptionsBottomSheetBindingImpl;
import databinding.FragmentPostDetailBindingImpl;
import databinding.FragmentQuizResultBindingImpl;
import databinding.FragmentRewardBindingImpl;
import databinding.FragmentRewardViewItemBindingImpl;
import databinding.FragmentSheetAttachmentsBindingImpl;
import databinding.FragmentSocialChannelDetailBindingImpl;
import databinding.FragmentSocialChannelDetailFeedBindingImpl;
import databinding.FragmentSocialChannelsBindingImpl;
import databinding.FragmentSocialChannelsPageBindingImpl;
import databinding.FragmentSocialHashTagBindingImpl;
import databinding.FragmentSocialImageSliderItemBindingImpl;
import databinding.FragmentSocialPostLikeListBindingImpl;
import databinding.FragmentSocialSearchBindingImpl;
import databinding.FragmentSocialSearchDetailBindingImpl;
import databinding.FragmentUserChannelSettingsBindingImpl;
import databinding.ItemChatSearchContactBindingImpl;
import databinding.ItemChatSettingsBindingImpl;
import databinding.ItemChatUserBindingImpl;
import databinding.ItemCommunityInSocialBindingImpl;
import databinding.ItemLayoutReportPostBindingImpl;
import databinding.ItemPostLikeListBindingImpl;
import databinding.ItemPostQuizResultBindingImpl;
import databinding.ItemProductInSocialBindingImpl;
import databinding.ItemProductListBindingImpl;
import databinding.ItemQuizBindingImpl;
import databinding.ItemSelectableChannelBindingImpl;
import databinding.ItemSocialBindingImpl;
import databinding.ItemSocialDetailPlayerBindingImpl;
import databinding.ItemSocialDetailPlayerNewBindingImpl;
import databinding.ItemSocialFeedAdsBindingImpl;
import databinding.ItemSocialInDetailBindingImpl;
import databinding.ItemSocialNewPostImageBindingImpl;
import databinding.ItemSocialSearchBindingImpl;
import databinding.ItemTournamentInSocialBindingImpl;
import databinding.LayoutItemCommentBindingImpl;
import databinding.LayoutItemLikePersonBindingImpl;
import databinding.LayoutQuizGiftBindingImpl;
import databinding.LayoutRewardElementBindingImpl;
import databinding.LayoutSocialChannelDetailHeaderBindingImpl;
import databinding.LayoutSocialDetailEmptyStateBindingImpl;
import databinding.StreamDialogMessageMoreactionBindingImpl;
import databinding.StreamViewCustomChannelHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ralralor.mec.R;

/**
 * Extends the androidx DataBinderMapper base type. Each lookup method answers only for the layouts
 * in its own tables and signals an unhandled layout with null or 0. A registered layout whose root
 * tag differs from the expected string throws IllegalArgumentException, and a registered layout
 * whose root view has no tag throws RuntimeException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices belong to this class alone and are unrelated to the R.layout values; they only
   * select cases in the switch statements. Every index must be positive, because the
   * SparseIntArray lookup reports an unregistered layout as 0. Every index must also be unique,
   * because two constants with the same value in one switch are duplicate case labels and fail to
   * compile.
   */
  private static final int LAYOUT_ACTIVITYSOCIALIMAGESLIDER = 1;

  /**
   * Sits far outside the dense range 1 to 76. getDataBinder computes (210 - 1) / 50 = 4, so this
   * layout is built by bindFifthGroup. No index between 101 and 200 is defined, and getDataBinder
   * has no branch for groups 2 and 3.
   */
  private static final int LAYOUT_COMMENT = 210;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETCHAT = 2;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETCHATSETTINGS = 3;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETMYPOST = 4;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETNEWCOMMENT = 5;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETREPORT = 6;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETRULES = 7;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETUSERPOSTACTION = 8;

  private static final int LAYOUT_FRAGMENTCHANNEL = 9;

  private static final int LAYOUT_FRAGMENTCHATCONVERSATION = 10;

  private static final int LAYOUT_FRAGMENTCHATGROUPDETAILS = 11;

  private static final int LAYOUT_FRAGMENTCHATHOME = 12;

  private static final int LAYOUT_FRAGMENTCHATLIST = 13;

  private static final int LAYOUT_FRAGMENTCHATMEMBERREMOVEDBOTTOMSHEET = 14;

  private static final int LAYOUT_FRAGMENTCHATSEARCH = 15;

  private static final int LAYOUT_FRAGMENTCHATSETTINGS = 16;

  private static final int LAYOUT_FRAGMENTCHATUSERDETAIL = 17;

  private static final int LAYOUT_FRAGMENTCREATEGROUPCHAT = 18;

  private static final int LAYOUT_FRAGMENTEDITCHATGROUPNAME = 19;

  private static final int LAYOUT_FRAGMENTFOLLOWRECOMMENDATIONS = 20;

  private static final int LAYOUT_FRAGMENTGROUPCHAT = 21;

  private static final int LAYOUT_FRAGMENTGROUPCHATSETTINGS = 22;

  private static final int LAYOUT_FRAGMENTHUB = 23;

  private static final int LAYOUT_FRAGMENTLEAVECHATGROUP = 24;

  /**
   * Index 25 is registered twice in the lookup table, once for R.layout.fragment_live_stream and
   * once for R.layout.liveStream. Both resource ids therefore end in the same case, and both need
   * the fragment_live_stream tag.
   */
  private static final int LAYOUT_FRAGMENTLIVESTREAM = 25;

  private static final int LAYOUT_FRAGMENTMEDIAGALLERY = 26;

  private static final int LAYOUT_FRAGMENTMEDIAGALLERYGIF = 27;

  private static final int LAYOUT_FRAGMENTMEDIAGALLERYPHOTO = 28;

  private static final int LAYOUT_FRAGMENTMEDIAGALLERYSOUND = 29;

  private static final int LAYOUT_FRAGMENTMEDIAGALLERYVIDEO = 30;

  private static final int LAYOUT_FRAGMENTMYCONTACTS = 31;

  private static final int LAYOUT_FRAGMENTNEWCHAT = 32;

  private static final int LAYOUT_FRAGMENTNEWPOST = 33;

  private static final int LAYOUT_FRAGMENTOPTIONSBOTTOMSHEET = 34;

  private static final int LAYOUT_FRAGMENTPOSTDETAIL = 35;

  private static final int LAYOUT_FRAGMENTQUIZRESULT = 36;

  private static final int LAYOUT_FRAGMENTREWARD = 37;

  private static final int LAYOUT_FRAGMENTREWARDVIEWITEM = 38;

  private static final int LAYOUT_FRAGMENTSHEETATTACHMENTS = 39;

  private static final int LAYOUT_FRAGMENTSOCIALCHANNELDETAIL = 40;

  private static final int LAYOUT_FRAGMENTSOCIALCHANNELDETAILFEED = 41;

  private static final int LAYOUT_FRAGMENTSOCIALCHANNELS = 42;

  private static final int LAYOUT_FRAGMENTSOCIALCHANNELSPAGE = 43;

  private static final int LAYOUT_FRAGMENTSOCIALHASHTAG = 44;

  private static final int LAYOUT_FRAGMENTSOCIALIMAGESLIDERITEM = 45;

  private static final int LAYOUT_FRAGMENTSOCIALPOSTLIKELIST = 46;

  private static final int LAYOUT_FRAGMENTSOCIALSEARCH = 47;

  private static final int LAYOUT_FRAGMENTSOCIALSEARCHDETAIL = 48;

  private static final int LAYOUT_FRAGMENTUSERCHANNELSETTINGS = 49;

  /**
   * Index 50 is the upper bound of group 0: (50 - 1) / 50 = 0, so its case lives in
   * bindFirstGroup.
   */
  private static final int LAYOUT_ITEMCHATSEARCHCONTACT = 50;

  /**
   * Index 51 opens group 1: (51 - 1) / 50 = 1, which sends it to bindSecondGroup.
   */
  private static final int LAYOUT_ITEMCHATSETTINGS = 51;

  private static final int LAYOUT_ITEMCHATUSER = 52;

  private static final int LAYOUT_ITEMCOMMUNITYINSOCIAL = 53;

  private static final int LAYOUT_ITEMLAYOUTREPORTPOST = 54;

  private static final int LAYOUT_ITEMPOSTLIKELIST = 55;

  private static final int LAYOUT_ITEMPOSTQUIZRESULT = 56;

  private static final int LAYOUT_ITEMPRODUCTINSOCIAL = 57;

  private static final int LAYOUT_ITEMPRODUCTLIST = 58;

  private static final int LAYOUT_ITEMQUIZ = 59;

  private static final int LAYOUT_ITEMSELECTABLECHANNEL = 60;

  private static final int LAYOUT_ITEMSOCIAL = 61;

  private static final int LAYOUT_ITEMSOCIALDETAILPLAYER = 62;

  private static final int LAYOUT_ITEMSOCIALDETAILPLAYERNEW = 63;

  private static final int LAYOUT_ITEMSOCIALFEEDADS = 64;

  private static final int LAYOUT_ITEMSOCIALINDETAIL = 65;

  private static final int LAYOUT_ITEMSOCIALNEWPOSTIMAGE = 66;

  private static final int LAYOUT_ITEMSOCIALSEARCH = 67;

  private static final int LAYOUT_ITEMTOURNAMENTINSOCIAL = 68;

  /**
   * Index 69 is the only one that both getDataBinder overloads handle, because
   * layout_item_comment's binding is built from an array of root views.
   */
  private static final int LAYOUT_LAYOUTITEMCOMMENT = 69;

  private static final int LAYOUT_LAYOUTITEMLIKEPERSON = 70;

  private static final int LAYOUT_LAYOUTQUIZGIFT = 71;

  private static final int LAYOUT_LAYOUTREWARDELEMENT = 72;

  private static final int LAYOUT_LAYOUTSOCIALCHANNELDETAILHEADER = 73;

  private static final int LAYOUT_LAYOUTSOCIALDETAILEMPTYSTATE = 74;

  private static final int LAYOUT_STREAMDIALOGMESSAGEMOREACTION = 75;

  /**
   * This is the highest index in the dense block. A new layout given an index from 77 through 100
   * still computes group (77 - 1) / 50 = 1 and therefore needs its case in bindSecondGroup. Index
   * 101 would compute group 2, which getDataBinder does not dispatch.
   */
  private static final int LAYOUT_STREAMVIEWCUSTOMCHANNELHEADER = 76;

  /**
   * Keyed by R.layout resource id and valued by local index. SparseIntArray.get returns 0 for a
   * key that was never put, and getDataBinder treats that 0 as an unknown layout. The constructor
   * argument is only an initial capacity; the array grows as more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

  static {
    // Runs once when the class is initialized. The field initializer above comes earlier in the
    // text, so the array already exists here. Each put pairs a layout with the index whose case
    // constructs its binding. A layout left out here is never bound by this mapper, even if it has
    // a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_social_image_slider, LAYOUT_ACTIVITYSOCIALIMAGESLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_chat, LAYOUT_FRAGMENTBOTTOMSHEETCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_chatsettings, LAYOUT_FRAGMENTBOTTOMSHEETCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_my_post, LAYOUT_FRAGMENTBOTTOMSHEETMYPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_new_comment, LAYOUT_FRAGMENTBOTTOMSHEETNEWCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_report, LAYOUT_FRAGMENTBOTTOMSHEETREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_rules, LAYOUT_FRAGMENTBOTTOMSHEETRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_sheet_user_post_action, LAYOUT_FRAGMENTBOTTOMSHEETUSERPOSTACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel, LAYOUT_FRAGMENTCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_conversation, LAYOUT_FRAGMENTCHATCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_group_details, LAYOUT_FRAGMENTCHATGROUPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_home, LAYOUT_FRAGMENTCHATHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_list, LAYOUT_FRAGMENTCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_member_removed_bottom_sheet, LAYOUT_FRAGMENTCHATMEMBERREMOVEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_search, LAYOUT_FRAGMENTCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_settings, LAYOUT_FRAGMENTCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_user_detail, LAYOUT_FRAGMENTCHATUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_group_chat, LAYOUT_FRAGMENTCREATEGROUPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_chat_group_name, LAYOUT_FRAGMENTEDITCHATGROUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_recommendations, LAYOUT_FRAGMENTFOLLOWRECOMMENDATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_chat, LAYOUT_FRAGMENTGROUPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_chat_settings, LAYOUT_FRAGMENTGROUPCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hub, LAYOUT_FRAGMENTHUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leave_chat_group, LAYOUT_FRAGMENTLEAVECHATGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_live_stream, LAYOUT_FRAGMENTLIVESTREAM);
    // Second key for index 25. getDataBinder called with R.layout.liveStream therefore constructs
    // FragmentLiveStreamBindingImpl and requires the root tag "layout/fragment_live_stream_0". No
    // key in sKeys is put with R.layout.liveStream as its value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.liveStream, LAYOUT_FRAGMENTLIVESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_gallery, LAYOUT_FRAGMENTMEDIAGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_gallery_gif, LAYOUT_FRAGMENTMEDIAGALLERYGIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_gallery_photo, LAYOUT_FRAGMENTMEDIAGALLERYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_gallery_sound, LAYOUT_FRAGMENTMEDIAGALLERYSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_media_gallery_video, LAYOUT_FRAGMENTMEDIAGALLERYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_contacts, LAYOUT_FRAGMENTMYCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_chat, LAYOUT_FRAGMENTNEWCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_post, LAYOUT_FRAGMENTNEWPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_options_bottom_sheet, LAYOUT_FRAGMENTOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_post_detail, LAYOUT_FRAGMENTPOSTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quiz_result, LAYOUT_FRAGMENTQUIZRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward, LAYOUT_FRAGMENTREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_view_item, LAYOUT_FRAGMENTREWARDVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sheet_attachments, LAYOUT_FRAGMENTSHEETATTACHMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_channel_detail, LAYOUT_FRAGMENTSOCIALCHANNELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_channel_detail_feed, LAYOUT_FRAGMENTSOCIALCHANNELDETAILFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_channels, LAYOUT_FRAGMENTSOCIALCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_channels_page, LAYOUT_FRAGMENTSOCIALCHANNELSPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_hash_tag, LAYOUT_FRAGMENTSOCIALHASHTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_image_slider_item, LAYOUT_FRAGMENTSOCIALIMAGESLIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_post_like_list, LAYOUT_FRAGMENTSOCIALPOSTLIKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_search, LAYOUT_FRAGMENTSOCIALSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_search_detail, LAYOUT_FRAGMENTSOCIALSEARCHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_channel_settings, LAYOUT_FRAGMENTUSERCHANNELSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_search_contact, LAYOUT_ITEMCHATSEARCHCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_settings, LAYOUT_ITEMCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_user, LAYOUT_ITEMCHATUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_community_in_social, LAYOUT_ITEMCOMMUNITYINSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_layout_report_post, LAYOUT_ITEMLAYOUTREPORTPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_like_list, LAYOUT_ITEMPOSTLIKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_quiz_result, LAYOUT_ITEMPOSTQUIZRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_in_social, LAYOUT_ITEMPRODUCTINSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_list, LAYOUT_ITEMPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_quiz, LAYOUT_ITEMQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selectable_channel, LAYOUT_ITEMSELECTABLECHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social, LAYOUT_ITEMSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_detail_player, LAYOUT_ITEMSOCIALDETAILPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_detail_player_new, LAYOUT_ITEMSOCIALDETAILPLAYERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_feed_ads, LAYOUT_ITEMSOCIALFEEDADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_in_detail, LAYOUT_ITEMSOCIALINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_new_post_image, LAYOUT_ITEMSOCIALNEWPOSTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_social_search, LAYOUT_ITEMSOCIALSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tournament_in_social, LAYOUT_ITEMTOURNAMENTINSOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_comment, LAYOUT_LAYOUTITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_like_person, LAYOUT_LAYOUTITEMLIKEPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_quiz_gift, LAYOUT_LAYOUTQUIZGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_reward_element, LAYOUT_LAYOUTREWARDELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_social_channel_detail_header, LAYOUT_LAYOUTSOCIALCHANNELDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_social_detail_empty_state, LAYOUT_LAYOUTSOCIALDETAILEMPTYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_dialog_message_moreaction, LAYOUT_STREAMDIALOGMESSAGEMOREACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_view_custom_channel_header, LAYOUT_STREAMVIEWCUSTOMCHANNELHEADER);
    // Put last, but the order has no effect, since SparseIntArray keeps its keys sorted
    // internally. The value 210 routes this layout to bindFifthGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment, LAYOUT_COMMENT);
  }

  /**
   * Builds the binding for local indices 1 to 50. Each case compares the tag, which getDataBinder
   * has already checked is not null, with the one string that layout's root carries. It then
   * constructs the matching binding class from component and view. A mismatch throws
   * IllegalArgumentException naming the layout and the received tag, and an index with no case
   * returns null.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view, int detailIndex,
      Object tag) {
    // Switches on the raw local index, not on an offset within the group, so the case labels are
    // the same constants the lookup table stores.
    switch (detailIndex) {
      case  LAYOUT_ACTIVITYSOCIALIMAGESLIDER: {
        // The literal is the receiver, so tag is compared through String.equals. Any tag that is
        // not a String, or is a String with different text, counts as a mismatch rather than
        // raising a ClassCastException.
        if ("layout/activity_social_image_slider_0".equals(tag)) {
          return new ActivitySocialImageSliderBindingImpl(component, view);
        }
        // Throwing here, instead of returning null, separates a recognised layout with a wrong
        // root tag from an unrecognised layout, which getDataBinder reports as null. The received
        // tag is concatenated into the message, so a non-String tag shows its toString form.
        throw new IllegalArgumentException("The tag for activity_social_image_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETCHAT: {
        if ("layout/fragment_bottom_sheet_chat_0".equals(tag)) {
          return new FragmentBottomSheetChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETCHATSETTINGS: {
        if ("layout/fragment_bottom_sheet_chatsettings_0".equals(tag)) {
          return new FragmentBottomSheetChatsettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_chatsettings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETMYPOST: {
        if ("layout/fragment_bottom_sheet_my_post_0".equals(tag)) {
          return new FragmentBottomSheetMyPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_my_post is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETNEWCOMMENT: {
        if ("layout/fragment_bottom_sheet_new_comment_0".equals(tag)) {
          return new FragmentBottomSheetNewCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_new_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETREPORT: {
        if ("layout/fragment_bottom_sheet_report_0".equals(tag)) {
          return new FragmentBottomSheetReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETRULES: {
        if ("layout/fragment_bottom_sheet_rules_0".equals(tag)) {
          return new FragmentBottomSheetRulesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_rules is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETUSERPOSTACTION: {
        if ("layout/fragment_bottom_sheet_user_post_action_0".equals(tag)) {
          return new FragmentBottomSheetUserPostActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_user_post_action is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANNEL: {
        if ("layout/fragment_channel_0".equals(tag)) {
          return new FragmentChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATCONVERSATION: {
        if ("layout/fragment_chat_conversation_0".equals(tag)) {
          return new FragmentChatConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATGROUPDETAILS: {
        if ("layout/fragment_chat_group_details_0".equals(tag)) {
          return new FragmentChatGroupDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_group_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATHOME: {
        if ("layout/fragment_chat_home_0".equals(tag)) {
          return new FragmentChatHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATLIST: {
        if ("layout/fragment_chat_list_0".equals(tag)) {
          return new FragmentChatListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATMEMBERREMOVEDBOTTOMSHEET: {
        if ("layout/fragment_chat_member_removed_bottom_sheet_0".equals(tag)) {
          return new FragmentChatMemberRemovedBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_member_removed_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATSEARCH: {
        if ("layout/fragment_chat_search_0".equals(tag)) {
          return new FragmentChatSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATSETTINGS: {
        if ("layout/fragment_chat_settings_0".equals(tag)) {
          return new FragmentChatSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATUSERDETAIL: {
        if ("layout/fragment_chat_user_detail_0".equals(tag)) {
          return new FragmentChatUserDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_user_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCREATEGROUPCHAT: {
        if ("layout/fragment_create_group_chat_0".equals(tag)) {
          return new FragmentCreateGroupChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_group_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITCHATGROUPNAME: {
        if ("layout/fragment_edit_chat_group_name_0".equals(tag)) {
          return new FragmentEditChatGroupNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_chat_group_name is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOWRECOMMENDATIONS: {
        if ("layout/fragment_follow_recommendations_0".equals(tag)) {
          return new FragmentFollowRecommendationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_recommendations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPCHAT: {
        if ("layout/fragment_group_chat_0".equals(tag)) {
          return new FragmentGroupChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPCHATSETTINGS: {
        if ("layout/fragment_group_chat_settings_0".equals(tag)) {
          return new FragmentGroupChatSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_chat_settings is invalid. Received: " + tag);
      }
      // The tag checked here, "layout/fragment_la3eb_hub_0", does not follow the
      // R.layout.fragment_hub name. It must stay identical to the key that sKeys maps to
      // R.layout.fragment_hub, or getLayoutId and this check will disagree.
      case  LAYOUT_FRAGMENTHUB: {
        if ("layout/fragment_la3eb_hub_0".equals(tag)) {
          return new FragmentHubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_la3eb_hub is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLEAVECHATGROUP: {
        if ("layout/fragment_leave_chat_group_0".equals(tag)) {
          return new FragmentLeaveChatGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_leave_chat_group is invalid. Received: " + tag);
      }
      // Reached for both R.layout.fragment_live_stream and R.layout.liveStream, because the lookup
      // table gives both of them index 25.
      case  LAYOUT_FRAGMENTLIVESTREAM: {
        if ("layout/fragment_live_stream_0".equals(tag)) {
          return new FragmentLiveStreamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_stream is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAGALLERY: {
        if ("layout/fragment_media_gallery_0".equals(tag)) {
          return new FragmentMediaGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAGALLERYGIF: {
        if ("layout/fragment_media_gallery_gif_0".equals(tag)) {
          return new FragmentMediaGalleryGifBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_gallery_gif is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAGALLERYPHOTO: {
        if ("layout/fragment_media_gallery_photo_0".equals(tag)) {
          return new FragmentMediaGalleryPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_gallery_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAGALLERYSOUND: {
        if ("layout/fragment_media_gallery_sound_0".equals(tag)) {
          return new FragmentMediaGallerySoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_gallery_sound is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEDIAGALLERYVIDEO: {
        if ("layout/fragment_media_gallery_video_0".equals(tag)) {
          return new FragmentMediaGalleryVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_media_gallery_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCONTACTS: {
        if ("layout/fragment_my_contacts_0".equals(tag)) {
          return new FragmentMyContactsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_contacts is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWCHAT: {
        if ("layout/fragment_new_chat_0".equals(tag)) {
          return new FragmentNewChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWPOST: {
        if ("layout/fragment_new_post_0".equals(tag)) {
          return new FragmentNewPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_post is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPTIONSBOTTOMSHEET: {
        if ("layout/fragment_options_bottom_sheet_0".equals(tag)) {
          return new FragmentOptionsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_options_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOSTDETAIL: {
        if ("layout/fragment_post_detail_0".equals(tag)) {
          return new FragmentPostDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_post_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUIZRESULT: {
        if ("layout/fragment_quiz_result_0".equals(tag)) {
          return new FragmentQuizResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quiz_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARD: {
        if ("layout/fragment_reward_0".equals(tag)) {
          return new FragmentRewardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREWARDVIEWITEM: {
        if ("layout/fragment_reward_view_item_0".equals(tag)) {
          return new FragmentRewardViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHEETATTACHMENTS: {
        if ("layout/fragment_sheet_attachments_0".equals(tag)) {
          return new FragmentSheetAttachmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sheet_attachments is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALCHANNELDETAIL: {
        if ("layout/fragment_social_channel_detail_0".equals(tag)) {
          return new FragmentSocialChannelDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_channel_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALCHANNELDETAILFEED: {
        if ("layout/fragment_social_channel_detail_feed_0".equals(tag)) {
          return new FragmentSocialChannelDetailFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_channel_detail_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALCHANNELS: {
        if ("layout/fragment_social_channels_0".equals(tag)) {
          return new FragmentSocialChannelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_channels is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALCHANNELSPAGE: {
        if ("layout/fragment_social_channels_page_0".equals(tag)) {
          return new FragmentSocialChannelsPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_channels_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALHASHTAG: {
        if ("layout/fragment_social_hash_tag_0".equals(tag)) {
          return new FragmentSocialHashTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_hash_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALIMAGESLIDERITEM: {
        if ("layout/fragment_social_image_slider_item_0".equals(tag)) {
          return new FragmentSocialImageSliderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_image_slider_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALPOSTLIKELIST: {
        if ("layout/fragment_social_post_like_list_0".equals(tag)) {
          return new FragmentSocialPostLikeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_post_like_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALSEARCH: {
        if ("layout/fragment_social_search_0".equals(tag)) {
          return new FragmentSocialSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSOCIALSEARCHDETAIL: {
        if ("layout/fragment_social_search_detail_0".equals(tag)) {
          return new FragmentSocialSearchDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_search_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERCHANNELSETTINGS: {
        if ("layout/fragment_user_channel_settings_0".equals(tag)) {
          return new FragmentUserChannelSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_channel_settings is invalid. Received: " + tag);
      }
      // Index 50 is the last case this method holds. Since (50 - 1) / 50 = 0, moving this case to
      // bindSecondGroup would leave it unreachable from getDataBinder.
      case  LAYOUT_ITEMCHATSEARCHCONTACT: {
        if ("layout/item_chat_search_contact_0".equals(tag)) {
          return new ItemChatSearchContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_search_contact is invalid. Received: " + tag);
      }
    }
    // Returned for an index with no case above. getDataBinder passes this result straight back to
    // its own caller.
    return null;
  }

  /**
   * Builds the binding for local indices 51 to 100; its cases currently run from 51 to 76. The tag
   * check, the thrown exception and the null for an index without a case behave as in
   * bindFirstGroup.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view, int detailIndex,
      Object tag) {
    switch (detailIndex) {
      // First index of this group: getDataBinder computes (51 - 1) / 50 = 1 for it.
      case  LAYOUT_ITEMCHATSETTINGS: {
        if ("layout/item_chat_settings_0".equals(tag)) {
          return new ItemChatSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATUSER: {
        if ("layout/item_chat_user_0".equals(tag)) {
          return new ItemChatUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOMMUNITYINSOCIAL: {
        if ("layout/item_community_in_social_0".equals(tag)) {
          return new ItemCommunityInSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_community_in_social is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTREPORTPOST: {
        if ("layout/item_layout_report_post_0".equals(tag)) {
          return new ItemLayoutReportPostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_report_post is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOSTLIKELIST: {
        if ("layout/item_post_like_list_0".equals(tag)) {
          return new ItemPostLikeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_post_like_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOSTQUIZRESULT: {
        if ("layout/item_post_quiz_result_0".equals(tag)) {
          return new ItemPostQuizResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_post_quiz_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTINSOCIAL: {
        if ("layout/item_product_in_social_0".equals(tag)) {
          return new ItemProductInSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_in_social is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTLIST: {
        if ("layout/item_product_list_0".equals(tag)) {
          return new ItemProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMQUIZ: {
        if ("layout/item_quiz_0".equals(tag)) {
          return new ItemQuizBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_quiz is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTABLECHANNEL: {
        if ("layout/item_selectable_channel_0".equals(tag)) {
          return new ItemSelectableChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selectable_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIAL: {
        if ("layout/item_social_0".equals(tag)) {
          return new ItemSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIALDETAILPLAYER: {
        if ("layout/item_social_detail_player_0".equals(tag)) {
          return new ItemSocialDetailPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_detail_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIALDETAILPLAYERNEW: {
        if ("layout/item_social_detail_player_new_0".equals(tag)) {
          return new ItemSocialDetailPlayerNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_detail_player_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIALFEEDADS: {
        if ("layout/item_social_feed_ads_0".equals(tag)) {
          return new ItemSocialFeedAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_feed_ads is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIALINDETAIL: {
        if ("layout/item_social_in_detail_0".equals(tag)) {
          return new ItemSocialInDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_in_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIALNEWPOSTIMAGE: {
        if ("layout/item_social_new_post_image_0".equals(tag)) {
          return new ItemSocialNewPostImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_new_post_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSOCIALSEARCH: {
        if ("layout/item_social_search_0".equals(tag)) {
          return new ItemSocialSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_social_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOURNAMENTINSOCIAL: {
        if ("layout/item_tournament_in_social_0".equals(tag)) {
          return new ItemTournamentInSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tournament_in_social is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMCOMMENT: {
        if ("layout/layout_item_comment_0".equals(tag)) {
          // LayoutItemCommentBindingImpl is constructed from a View array, so the single root is
          // wrapped in a one-element array. The View[] overload of getDataBinder builds the same
          // class from the array it receives.
          return new LayoutItemCommentBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_item_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMLIKEPERSON: {
        if ("layout/layout_item_like_person_0".equals(tag)) {
          return new LayoutItemLikePersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_like_person is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTQUIZGIFT: {
        if ("layout/layout_quiz_gift_0".equals(tag)) {
          return new LayoutQuizGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_quiz_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREWARDELEMENT: {
        if ("layout/layout_reward_element_0".equals(tag)) {
          return new LayoutRewardElementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_reward_element is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSOCIALCHANNELDETAILHEADER: {
        if ("layout/layout_social_channel_detail_header_0".equals(tag)) {
          return new LayoutSocialChannelDetailHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_social_channel_detail_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSOCIALDETAILEMPTYSTATE: {
        if ("layout/layout_social_detail_empty_state_0".equals(tag)) {
          return new LayoutSocialDetailEmptyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_social_detail_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_STREAMDIALOGMESSAGEMOREACTION: {
        if ("layout/stream_dialog_message_moreaction_0".equals(tag)) {
          return new StreamDialogMessageMoreactionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stream_dialog_message_moreaction is invalid. Received: " + tag);
      }
      // Index 76 is the highest value in the dense block, and it still computes (76 - 1) / 50 = 1.
      case  LAYOUT_STREAMVIEWCUSTOMCHANNELHEADER: {
        if ("layout/stream_view_custom_channel_header_0".equals(tag)) {
          return new StreamViewCustomChannelHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stream_view_custom_channel_header is invalid. Received: " + tag);
      }
    }
    // Same null contract as bindFirstGroup for an index without a case.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Mapper from the androidx data binding base adapters library, placed in the same flat list as
    // the others.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.app.imagepickerlibrary.DataBinderMapperImpl());
    result.add(new com.ralralor.core.DataBinderMapperImpl());
    result.add(new com.ralralor.core.data.DataBinderMapperImpl());
    result.add(new com.ralralor.core.domain.DataBinderMapperImpl());
    result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
    return result;
  }

  /** Builds the binding for local indices 201 to 250. */
  private final ViewDataBinding bindFifthGroup(DataBindingComponent component, View view, int detailIndex, Object tag) {
    // Only index 210 has a case here, so any other index in the range 201 to 250 returns null.
    switch (detailIndex) {
      case  LAYOUT_COMMENT: {
        if ("layout/comment_0".equals(tag)) {
          // This case constructs databinding.CommentBinding directly rather than an Impl class,
          // passing the same component and view arguments as the other cases.
          return new databinding.CommentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.comment yields 210, and an id never put in the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero is the absent marker, so for layouts not registered here this skips the tag read and
    // returns null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is recognised, so views of layouts not registered here
      // are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag on a recognised layout is treated as an error instead of as an unhandled
        // layout.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, one binding method per group.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return bindFifthGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown id, or for an index whose group has no branch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below: a null or empty array returns null before the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is inspected. The whole array, including the remaining views, is
      // passed to the constructor as given.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches on the local index directly, without the group split, because only one case
      // exists.
      switch(localizedLayoutId) {
        case LAYOUT_LAYOUTITEMCOMMENT: {
          if ("layout/layout_item_comment_0".equals(tag)) {
            return new LayoutItemCommentBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_item_comment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits to 0 and returns before InnerLayoutIdLookup is touched, so the
    // reverse table is not built for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys triggers the nested class's static initialization. The HashMap is
    // therefore filled once, on the first non-null call, under the JVM's class-initialization
    // locking.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes a hit. A miss gives null from HashMap.get, which is turned into 0, the same
    // not-found value that getDataBinder uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: keeping the reverse table in a separate static nested class defers building it
   * until getLayoutId first reads sKeys, independently of when INTERNAL_LAYOUT_ID_LOOKUP is built.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings of the form "layout/<name>_0", and values are R.layout ids. The 76
     * is only an initial capacity, and the map resizes as entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(76);

    static {
      // Each tag string here must equal the literal that its binding case compares against;
      // otherwise getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_social_image_slider_0", R.layout.activity_social_image_slider);
      sKeys.put("layout/fragment_bottom_sheet_chat_0", R.layout.fragment_bottom_sheet_chat);
      sKeys.put("layout/fragment_bottom_sheet_chatsettings_0", R.layout.fragment_bottom_sheet_chatsettings);
      sKeys.put("layout/fragment_bottom_sheet_my_post_0", R.layout.fragment_bottom_sheet_my_post);
      sKeys.put("layout/fragment_bottom_sheet_new_comment_0", R.layout.fragment_bottom_sheet_new_comment);
      sKeys.put("layout/fragment_bottom_sheet_report_0", R.layout.fragment_bottom_sheet_report);
      sKeys.put("layout/fragment_bottom_sheet_rules_0", R.layout.fragment_bottom_sheet_rules);
      sKeys.put("layout/fragment_bottom_sheet_user_post_action_0", R.layout.fragment_bottom_sheet_user_post_action);
      sKeys.put("layout/fragment_channel_0", R.layout.fragment_channel);
      sKeys.put("layout/fragment_chat_conversation_0", R.layout.fragment_chat_conversation);
      sKeys.put("layout/fragment_chat_group_details_0", R.layout.fragment_chat_group_details);
      sKeys.put("layout/fragment_chat_home_0", R.layout.fragment_chat_home);
      sKeys.put("layout/fragment_chat_list_0", R.layout.fragment_chat_list);
      sKeys.put("layout/fragment_chat_member_removed_bottom_sheet_0", R.layout.fragment_chat_member_removed_bottom_sheet);
      sKeys.put("layout/fragment_chat_search_0", R.layout.fragment_chat_search);
      sKeys.put("layout/fragment_chat_settings_0", R.layout.fragment_chat_settings);
      sKeys.put("layout/fragment_chat_user_detail_0", R.layout.fragment_chat_user_detail);
      sKeys.put("layout/fragment_create_group_chat_0", R.layout.fragment_create_group_chat);
      sKeys.put("layout/fragment_edit_chat_group_name_0", R.layout.fragment_edit_chat_group_name);
      sKeys.put("layout/fragment_follow_recommendations_0", R.layout.fragment_follow_recommendations);
      sKeys.put("layout/fragment_group_chat_0", R.layout.fragment_group_chat);
      sKeys.put("layout/fragment_group_chat_settings_0", R.layout.fragment_group_chat_settings);
      // This key does not follow the R.layout.fragment_hub name. It has to match the literal
      // checked in the LAYOUT_FRAGMENTHUB case.
      sKeys.put("layout/fragment_la3eb_hub_0", R.layout.fragment_hub);
      sKeys.put("layout/fragment_leave_chat_group_0", R.layout.fragment_leave_chat_group);
      sKeys.put("layout/fragment_live_stream_0", R.layout.fragment_live_stream);
      sKeys.put("layout/fragment_media_gallery_0", R.layout.fragment_media_gallery);
      sKeys.put("layout/fragment_media_gallery_gif_0", R.layout.fragment_media_gallery_gif);
      sKeys.put("layout/fragment_media_gallery_photo_0", R.layout.fragment_media_gallery_photo);
      sKeys.put("layout/fragment_media_gallery_sound_0", R.layout.fragment_media_gallery_sound);
      sKeys.put("layout/fragment_media_gallery_video_0", R.layout.fragment_media_gallery_video);
      sKeys.put("layout/fragment_my_contacts_0", R.layout.fragment_my_contacts);
      sKeys.put("layout/fragment_new_chat_0", R.layout.fragment_new_chat);
      sKeys.put("layout/fragment_new_post_0", R.layout.fragment_new_post);
      sKeys.put("layout/fragment_options_bottom_sheet_0", R.layout.fragment_options_bottom_sheet);
      sKeys.put("layout/fragment_post_detail_0", R.layout.fragment_post_detail);
      sKeys.put("layout/fragment_quiz_result_0", R.layout.fragment_quiz_result);
      sKeys.put("layout/fragment_reward_0", R.layout.fragment_reward);
      sKeys.put("layout/fragment_reward_view_item_0", R.layout.fragment_reward_view_item);
      sKeys.put("layout/fragment_sheet_attachments_0", R.layout.fragment_sheet_attachments);
      sKeys.put("layout/fragment_social_channel_detail_0", R.layout.fragment_social_channel_detail);
      sKeys.put("layout/fragment_social_channel_detail_feed_0", R.layout.fragment_social_channel_detail_feed);
      sKeys.put("layout/fragment_social_channels_0", R.layout.fragment_social_channels);
      sKeys.put("layout/fragment_social_channels_page_0", R.layout.fragment_social_channels_page);
      sKeys.put("layout/fragment_social_hash_tag_0", R.layout.fragment_social_hash_tag);
      sKeys.put("layout/fragment_social_image_slider_item_0", R.layout.fragment_social_image_slider_item);
      sKeys.put("layout/fragment_social_post_like_list_0", R.layout.fragment_social_post_like_list);
      sKeys.put("layout/fragment_social_search_0", R.layout.fragment_social_search);
      sKeys.put("layout/fragment_social_search_detail_0", R.layout.fragment_social_search_detail);
      sKeys.put("layout/fragment_user_channel_settings_0", R.layout.fragment_user_channel_settings);
      sKeys.put("layout/item_chat_search_contact_0", R.layout.item_chat_search_contact);
      sKeys.put("layout/item_chat_settings_0", R.layout.item_chat_settings);
      sKeys.put("layout/item_chat_user_0", R.layout.item_chat_user);
      sKeys.put("layout/item_community_in_social_0", R.layout.item_community_in_social);
      sKeys.put("layout/item_layout_report_post_0", R.layout.item_layout_report_post);
      sKeys.put("layout/item_post_like_list_0", R.layout.item_post_like_list);
      sKeys.put("layout/item_post_quiz_result_0", R.layout.item_post_quiz_result);
      sKeys.put("layout/item_product_in_social_0", R.layout.item_product_in_social);
      sKeys.put("layout/item_product_list_0", R.layout.item_product_list);
      sKeys.put("layout/item_quiz_0", R.layout.item_quiz);
      sKeys.put("layout/item_selectable_channel_0", R.layout.item_selectable_channel);
      sKeys.put("layout/item_social_0", R.layout.item_social);
      sKeys.put("layout/item_social_detail_player_0", R.layout.item_social_detail_player);
      sKeys.put("layout/item_social_detail_player_new_0", R.layout.item_social_detail_player_new);
      sKeys.put("layout/item_social_feed_ads_0", R.layout.item_social_feed_ads);
      sKeys.put("layout/item_social_in_detail_0", R.layout.item_social_in_detail);
      sKeys.put("layout/item_social_new_post_image_0", R.layout.item_social_new_post_image);
      sKeys.put("layout/item_social_search_0", R.layout.item_social_search);
      sKeys.put("layout/item_tournament_in_social_0", R.layout.item_tournament_in_social);
      // Both getDataBinder overloads compare against this same string for index 69.
      sKeys.put("layout/layout_item_comment_0", R.layout.layout_item_comment);
      sKeys.put("layout/layout_item_like_person_0", R.layout.layout_item_like_person);
      sKeys.put("layout/layout_quiz_gift_0", R.layout.layout_quiz_gift);
      sKeys.put("layout/layout_reward_element_0", R.layout.layout_reward_element);
      sKeys.put("layout/layout_social_channel_detail_header_0", R.layout.layout_social_channel_detail_header);
      sKeys.put("layout/layout_social_detail_empty_state_0", R.layout.layout_social_detail_empty_state);
      sKeys.put("layout/stream_dialog_message_moreaction_0", R.layout.stream_dialog_message_moreaction);
      sKeys.put("layout/stream_view_custom_channel_header_0", R.layout.stream_view_custom_channel_header);
      // Reverse entry for the index-210 layout; the order of puts has no effect on HashMap
      // lookups.
      sKeys.put("layout/comment_0", R.layout.comment);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The variables of this module's bindings are set through their own setters.
    return null;
  }
}
