/*
 * Resolves views inflated from 38 data-binding layouts to their binding classes, and maps tag
 * strings back to layout resource ids. A layout resource id is first turned into a small local
 * number by INTERNAL_LAYOUT_ID_LOOKUP, and that number selects a switch case. Each case checks the
 * root view's tag against one expected string before it constructs the matching binding.
 * getLayoutId works in the other direction, from a tag string to a resource id, through
 * InnerBrLookup. Ids and tags not known here yield null or 0, which leaves them to other mappers
 * such as the four named by collectDependencies.
 */
package com.ralralor.core.presentation;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cj.ActivityConnectionCheckBinding;
import cj.ActivityInAppBrowserBinding;
import cj.ActivityYoutubePlayerBinding;
import cj.FragmentBottomSheetBasePhotoUploadBinding;
import cj.FragmentBottomSheetCommentBinding;
import cj.FragmentFeaturedViewItemBinding;
import cj.FragmentVideoPlayerBinding;
import cj.ItemCardDynamicContentBinding;
import cj.ItemCardFeaturedBinding;
import cj.ItemCategoryShopBinding;
import cj.ItemDefaultDynamicContentBinding;
import cj.ItemFeaturedCatalogBinding;
import cj.ItemFilterBinding;
import cj.ItemRelatedChannelViewBinding;
import cj.ItemRichTextViewBinding;
import cj.ItemSingleBannerViewBinding;
import cj.ItemSliderViewBinding;
import cj.ItemWidgetCardBinding;
import cj.LayoutAddressContainerBinding;
import cj.LayoutBadgeMenuItemBinding;
import cj.LayoutCatalogHeaderBinding;
import cj.LayoutCircleBadgeMenuItemBinding;
import cj.LayoutDefaultDynamicContentBinding;
import cj.LayoutDynamicCategoryContentBinding;
import cj.LayoutFeaturedElementBinding;
import cj.LayoutFilterViewHeaderBinding;
import cj.LayoutFragmentDynamicPageBinding;
import cj.LayoutGaztTaxAuthorityBinding;
import cj.LayoutInputBinding;
import cj.LayoutInputAutoCompleteBinding;
import cj.LayoutInputOutlinedBinding;
import cj.LayoutLeaderboardFeaturedElementBinding;
import cj.LayoutSliderViewBinding;
import cj.LayoutSocialChannelsContentBinding;
import cj.LayoutTextCheckableBinding;
import cj.LayoutViewPager2WithTabBinding;
import cj.LayoutViewPagerWithTabBinding;
import cj.LayoutWidgetContentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each supported layout appears in four places that must stay in step: a LAYOUT_ constant, an
 * entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a tag entry in
 * InnerBrLookup.sKeys. If a lookup entry is missing, getDataBinder returns null. If a case is
 * missing, the switch is left without a match and the method returns null. If an sKeys entry is
 * missing, getLayoutId returns 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 38 without gaps. They must stay positive and distinct,
   * because SparseIntArray.get returns 0 for an absent key and getDataBinder treats any value not
   * above 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYCONNECTIONCHECK = 1;

  private static final int LAYOUT_ACTIVITYINAPPBROWSER = 2;

  private static final int LAYOUT_ACTIVITYYOUTUBEPLAYER = 3;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETBASEPHOTOUPLOAD = 4;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETCOMMENT = 5;

  private static final int LAYOUT_FRAGMENTFEATUREDVIEWITEM = 6;

  private static final int LAYOUT_FRAGMENTVIDEOPLAYER = 7;

  private static final int LAYOUT_ITEMCARDDYNAMICCONTENT = 8;

  private static final int LAYOUT_ITEMCARDFEATURED = 9;

  private static final int LAYOUT_ITEMCATEGORYSHOP = 10;

  private static final int LAYOUT_ITEMDEFAULTDYNAMICCONTENT = 11;

  private static final int LAYOUT_ITEMFEATUREDCATALOG = 12;

  private static final int LAYOUT_ITEMFILTER = 13;

  private static final int LAYOUT_ITEMRELATEDCHANNELVIEW = 14;

  private static final int LAYOUT_ITEMRICHTEXTVIEW = 15;

  private static final int LAYOUT_ITEMSINGLEBANNERVIEW = 16;

  private static final int LAYOUT_ITEMSLIDERVIEW = 17;

  private static final int LAYOUT_ITEMWIDGETCARD = 18;

  private static final int LAYOUT_LAYOUTADDRESSCONTAINER = 19;

  private static final int LAYOUT_LAYOUTBADGEMENUITEM = 20;

  private static final int LAYOUT_LAYOUTCATALOGHEADER = 21;

  private static final int LAYOUT_LAYOUTCIRCLEBADGEMENUITEM = 22;

  private static final int LAYOUT_LAYOUTDEFAULTDYNAMICCONTENT = 23;

  private static final int LAYOUT_LAYOUTDYNAMICCATEGORYCONTENT = 24;

  private static final int LAYOUT_LAYOUTFEATUREDELEMENT = 25;

  private static final int LAYOUT_LAYOUTFILTERVIEWHEADER = 26;

  private static final int LAYOUT_LAYOUTFRAGMENTDYNAMICPAGE = 27;

  private static final int LAYOUT_LAYOUTGAZTTAXAUTHORITY = 28;

  private static final int LAYOUT_LAYOUTINPUT = 29;

  private static final int LAYOUT_LAYOUTINPUTAUTOCOMPLETE = 30;

  private static final int LAYOUT_LAYOUTINPUTOUTLINED = 31;

  private static final int LAYOUT_LAYOUTLEADERBOARDFEATUREDELEMENT = 32;

  private static final int LAYOUT_LAYOUTSLIDERVIEW = 33;

  private static final int LAYOUT_LAYOUTSOCIALCHANNELSCONTENT = 34;

  private static final int LAYOUT_LAYOUTTEXTCHECKABLE = 35;

  private static final int LAYOUT_LAYOUTVIEWPAGER2WITHTAB = 36;

  private static final int LAYOUT_LAYOUTVIEWPAGERWITHTAB = 37;

  /**
   * The highest local number equals the count of layouts, 38, which is also the capacity given to
   * both lookup tables.
   */
  private static final int LAYOUT_LAYOUTWIDGETCONTENT = 38;

  /**
   * Maps a resource id from com.ralralor.mec.R.layout to its local number. It is sized for the 38
   * entries put in the static block, filled once when the class is initialised, and only read
   * afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Keys are resource ids and values are the local numbers above. SparseIntArray keeps its keys
    // sorted and finds them by binary search, so the order of these puts does not change any
    // result. Each resource id should appear only once, because a second put for the same key
    // replaces the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.activity_connection_check, LAYOUT_ACTIVITYCONNECTIONCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.activity_in_app_browser, LAYOUT_ACTIVITYINAPPBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.activity_youtube_player, LAYOUT_ACTIVITYYOUTUBEPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_base_photo_upload, LAYOUT_FRAGMENTBOTTOMSHEETBASEPHOTOUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_comment, LAYOUT_FRAGMENTBOTTOMSHEETCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_featured_view_item, LAYOUT_FRAGMENTFEATUREDVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_video_player, LAYOUT_FRAGMENTVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_card_dynamic_content, LAYOUT_ITEMCARDDYNAMICCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_card_featured, LAYOUT_ITEMCARDFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_category_shop, LAYOUT_ITEMCATEGORYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_default_dynamic_content, LAYOUT_ITEMDEFAULTDYNAMICCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_featured_catalog, LAYOUT_ITEMFEATUREDCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_filter, LAYOUT_ITEMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_related_channel_view, LAYOUT_ITEMRELATEDCHANNELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_rich_text_view, LAYOUT_ITEMRICHTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_single_banner_view, LAYOUT_ITEMSINGLEBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_slider_view, LAYOUT_ITEMSLIDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_widget_card, LAYOUT_ITEMWIDGETCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_address_container, LAYOUT_LAYOUTADDRESSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_badge_menu_item, LAYOUT_LAYOUTBADGEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_catalog_header, LAYOUT_LAYOUTCATALOGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_circle_badge_menu_item, LAYOUT_LAYOUTCIRCLEBADGEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_default_dynamic_content, LAYOUT_LAYOUTDEFAULTDYNAMICCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_dynamic_category_content, LAYOUT_LAYOUTDYNAMICCATEGORYCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_featured_element, LAYOUT_LAYOUTFEATUREDELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_filter_view_header, LAYOUT_LAYOUTFILTERVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_fragment_dynamic_page, LAYOUT_LAYOUTFRAGMENTDYNAMICPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_gazt_tax_authority, LAYOUT_LAYOUTGAZTTAXAUTHORITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_input, LAYOUT_LAYOUTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_input_auto_complete, LAYOUT_LAYOUTINPUTAUTOCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_input_outlined, LAYOUT_LAYOUTINPUTOUTLINED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_leaderboard_featured_element, LAYOUT_LAYOUTLEADERBOARDFEATUREDELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_slider_view, LAYOUT_LAYOUTSLIDERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_social_channels_content, LAYOUT_LAYOUTSOCIALCHANNELSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_text_checkable, LAYOUT_LAYOUTTEXTCHECKABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_view_pager2_with_tab, LAYOUT_LAYOUTVIEWPAGER2WITHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_view_pager_with_tab, LAYOUT_LAYOUTVIEWPAGERWITHTAB);
    // After this block the table holds one entry per LAYOUT_ constant, 38 in all, provided every
    // resource id is distinct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_widget_content, LAYOUT_LAYOUTWIDGETCONTENT);
  }

  /**
   * Returns the four other mappers that handle layouts this class does not: the base adapters
   * mapper from the data-binding library, the image picker library's mapper, and the mappers in
   * com.ralralor.core and com.ralralor.core.domain. Each call creates a new instance of every
   * mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four adds below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.app.imagepickerlibrary.DataBinderMapperImpl());
    result.add(new com.ralralor.core.DataBinderMapperImpl());
    result.add(new com.ralralor.core.domain.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works in three steps. It translates layoutId to a local number, reads the root view's tag, and
   * then builds the binding for that number only if the tag matches. For example, the id of
   * R.layout.item_filter gives 13, which selects LAYOUT_ITEMFILTER. A tag of
   * "layout/item_filter_0" then returns a new ItemFilterBinding, any other non-null tag throws
   * IllegalArgumentException, and a null tag throws RuntimeException before the switch is reached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids from other modules are not keys here, so get returns its default of 0. The method then
    // skips to the final null return without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for ids this class owns. At this point view must not be null, or
      // getTag throws NullPointerException.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view without a tag is rejected only after its layout id was found here, because
        // without a tag the view's layout cannot be confirmed.
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, so a local number without a case would leave the switch and
      // reach the null return. Every case either returns a binding or throws, so no case falls
      // through into the next one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONNECTIONCHECK: {
          // The comparison is an exact, case-sensitive String.equals against a tag that may be any
          // Object, so a non-String tag never matches and ends in the exception below. Each case
          // here accepts only one tag, the layout name with the suffix _0.
          if ("layout/activity_connection_check_0".equals(tag)) {
            return new ActivityConnectionCheckBinding(component, view);
          }
          // Throwing here, unlike the null return for an unknown id, stops a view whose tag names
          // a different layout from being bound with this class. String concatenation puts the
          // tag's toString into the message.
          throw new IllegalArgumentException("The tag for activity_connection_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINAPPBROWSER: {
          if ("layout/activity_in_app_browser_0".equals(tag)) {
            return new ActivityInAppBrowserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_in_app_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYYOUTUBEPLAYER: {
          if ("layout/activity_youtube_player_0".equals(tag)) {
            return new ActivityYoutubePlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_youtube_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMSHEETBASEPHOTOUPLOAD: {
          if ("layout/fragment_bottom_sheet_base_photo_upload_0".equals(tag)) {
            return new FragmentBottomSheetBasePhotoUploadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_sheet_base_photo_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMSHEETCOMMENT: {
          if ("layout/fragment_bottom_sheet_comment_0".equals(tag)) {
            return new FragmentBottomSheetCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_sheet_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEATUREDVIEWITEM: {
          if ("layout/fragment_featured_view_item_0".equals(tag)) {
            return new FragmentFeaturedViewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_featured_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPLAYER: {
          if ("layout/fragment_video_player_0".equals(tag)) {
            return new FragmentVideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDDYNAMICCONTENT: {
          if ("layout/item_card_dynamic_content_0".equals(tag)) {
            return new ItemCardDynamicContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_dynamic_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDFEATURED: {
          if ("layout/item_card_featured_0".equals(tag)) {
            return new ItemCardFeaturedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_featured is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYSHOP: {
          if ("layout/item_category_shop_0".equals(tag)) {
            return new ItemCategoryShopBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFAULTDYNAMICCONTENT: {
          if ("layout/item_default_dynamic_content_0".equals(tag)) {
            return new ItemDefaultDynamicContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_default_dynamic_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEATUREDCATALOG: {
          if ("layout/item_featured_catalog_0".equals(tag)) {
            return new ItemFeaturedCatalogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_featured_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTER: {
          if ("layout/item_filter_0".equals(tag)) {
            return new ItemFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRELATEDCHANNELVIEW: {
          if ("layout/item_related_channel_view_0".equals(tag)) {
            return new ItemRelatedChannelViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_related_channel_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRICHTEXTVIEW: {
          if ("layout/item_rich_text_view_0".equals(tag)) {
            return new ItemRichTextViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rich_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLEBANNERVIEW: {
          if ("layout/item_single_banner_view_0".equals(tag)) {
            return new ItemSingleBannerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_banner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSLIDERVIEW: {
          if ("layout/item_slider_view_0".equals(tag)) {
            return new ItemSliderViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_slider_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIDGETCARD: {
          if ("layout/item_widget_card_0".equals(tag)) {
            return new ItemWidgetCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_widget_card is invalid. Received: " + tag);
        }
        // The cases follow the order of the LAYOUT_ constants; the order has no effect on which
        // case a local number selects.
        case  LAYOUT_LAYOUTADDRESSCONTAINER: {
          if ("layout/layout_address_container_0".equals(tag)) {
            return new LayoutAddressContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_address_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBADGEMENUITEM: {
          if ("layout/layout_badge_menu_item_0".equals(tag)) {
            return new LayoutBadgeMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_badge_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCATALOGHEADER: {
          if ("layout/layout_catalog_header_0".equals(tag)) {
            return new LayoutCatalogHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_catalog_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCIRCLEBADGEMENUITEM: {
          if ("layout/layout_circle_badge_menu_item_0".equals(tag)) {
            return new LayoutCircleBadgeMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_circle_badge_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEFAULTDYNAMICCONTENT: {
          if ("layout/layout_default_dynamic_content_0".equals(tag)) {
            return new LayoutDefaultDynamicContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_default_dynamic_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDYNAMICCATEGORYCONTENT: {
          if ("layout/layout_dynamic_category_content_0".equals(tag)) {
            return new LayoutDynamicCategoryContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dynamic_category_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFEATUREDELEMENT: {
          if ("layout/layout_featured_element_0".equals(tag)) {
            return new LayoutFeaturedElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_featured_element is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFILTERVIEWHEADER: {
          if ("layout/layout_filter_view_header_0".equals(tag)) {
            return new LayoutFilterViewHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_filter_view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFRAGMENTDYNAMICPAGE: {
          if ("layout/layout_fragment_dynamic_page_0".equals(tag)) {
            return new LayoutFragmentDynamicPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_fragment_dynamic_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGAZTTAXAUTHORITY: {
          if ("layout/layout_gazt_tax_authority_0".equals(tag)) {
            return new LayoutGaztTaxAuthorityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_gazt_tax_authority is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUT: {
          if ("layout/layout_input_0".equals(tag)) {
            return new LayoutInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTAUTOCOMPLETE: {
          if ("layout/layout_input_auto_complete_0".equals(tag)) {
            return new LayoutInputAutoCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_auto_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINPUTOUTLINED: {
          if ("layout/layout_input_outlined_0".equals(tag)) {
            return new LayoutInputOutlinedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_input_outlined is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLEADERBOARDFEATUREDELEMENT: {
          if ("layout/layout_leaderboard_featured_element_0".equals(tag)) {
            return new LayoutLeaderboardFeaturedElementBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_leaderboard_featured_element is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSLIDERVIEW: {
          if ("layout/layout_slider_view_0".equals(tag)) {
            return new LayoutSliderViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_slider_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSOCIALCHANNELSCONTENT: {
          if ("layout/layout_social_channels_content_0".equals(tag)) {
            return new LayoutSocialChannelsContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_social_channels_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTEXTCHECKABLE: {
          if ("layout/layout_text_checkable_0".equals(tag)) {
            // This binding's constructor takes a View array, so the single root view is wrapped in
            // a one-element array. It is the only case in this method that does so, and it is the
            // one layout also handled by the View[] overload below.
            return new LayoutTextCheckableBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_text_checkable is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIEWPAGER2WITHTAB: {
          if ("layout/layout_view_pager2_with_tab_0".equals(tag)) {
            return new LayoutViewPager2WithTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_view_pager2_with_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVIEWPAGERWITHTAB: {
          if ("layout/layout_view_pager_with_tab_0".equals(tag)) {
            return new LayoutViewPagerWithTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_view_pager_with_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETCONTENT: {
          if ("layout/layout_widget_content_0".equals(tag)) {
            return new LayoutWidgetContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_widget_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layoutId not in INTERNAL_LAYOUT_ID_LOOKUP, including 0 and negative values.
    // A null result means this mapper does not handle the layout, not that binding failed.
    return null;
  }

  /**
   * Handles only layout_text_checkable, whose binding is built from an array of root views. Every
   * other local number leaves the switch and returns null, even one the single-view method
   * handles. Only the first view's tag is checked, so the other views in the array reach the
   * binding without a tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard keeps views[0] below from throwing on a null or empty array. Both cases return
    // null, just as an unknown layout does.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view method, so an id from another module maps to 0
    // and skips to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read, and a null element at index 0 would throw
      // NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.layout_input maps to 29. Its first view's tag must still be non-null
      // to get past the check above, but with no case for 29 the switch is skipped and null is
      // returned.
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTTEXTCHECKABLE: {
          if ("layout/layout_text_checkable_0".equals(tag)) {
            return new LayoutTextCheckableBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_text_checkable is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: a tag string such as "layout/item_filter_0" returns
   * R.layout.item_filter. A null tag or one not in the table returns 0 instead of throwing, so 0
   * serves as the not-found value.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checking for null first means a null tag never touches InnerBrLookup, so it does not trigger
    // that class's static initialiser.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerBrLookup.sKeys.get(tag);
    // The result is unboxed only after the null check, because auto-unboxing a null Integer would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the tag table in a nested class so that, under the JVM's class-initialisation rules, it
   * is built on first access to sKeys rather than when DataBinderMapperImpl is initialised. Its 38
   * keys are the same strings that the getDataBinder cases compare against.
   */
  private static class InnerBrLookup {
    /**
     * HashMap rounds an initial capacity of 38 up to 64 buckets, with a resize threshold of 48 at
     * the default load factor of 0.75, so the 38 puts below fit without rehashing. Nothing in this
     * class writes to the map after the static block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key is "layout/" followed by the layout name and "_0", which matches the tag tested
      // in the corresponding getDataBinder case. A key that differed from that string would make
      // getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/activity_connection_check_0", com.ralralor.mec.R.layout.activity_connection_check);
      sKeys.put("layout/activity_in_app_browser_0", com.ralralor.mec.R.layout.activity_in_app_browser);
      sKeys.put("layout/activity_youtube_player_0", com.ralralor.mec.R.layout.activity_youtube_player);
      sKeys.put("layout/fragment_bottom_sheet_base_photo_upload_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_base_photo_upload);
      sKeys.put("layout/fragment_bottom_sheet_comment_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_comment);
      sKeys.put("layout/fragment_featured_view_item_0", com.ralralor.mec.R.layout.fragment_featured_view_item);
      sKeys.put("layout/fragment_video_player_0", com.ralralor.mec.R.layout.fragment_video_player);
      sKeys.put("layout/item_card_dynamic_content_0", com.ralralor.mec.R.layout.item_card_dynamic_content);
      sKeys.put("layout/item_card_featured_0", com.ralralor.mec.R.layout.item_card_featured);
      sKeys.put("layout/item_category_shop_0", com.ralralor.mec.R.layout.item_category_shop);
      sKeys.put("layout/item_default_dynamic_content_0", com.ralralor.mec.R.layout.item_default_dynamic_content);
      sKeys.put("layout/item_featured_catalog_0", com.ralralor.mec.R.layout.item_featured_catalog);
      sKeys.put("layout/item_filter_0", com.ralralor.mec.R.layout.item_filter);
      sKeys.put("layout/item_related_channel_view_0", com.ralralor.mec.R.layout.item_related_channel_view);
      sKeys.put("layout/item_rich_text_view_0", com.ralralor.mec.R.layout.item_rich_text_view);
      sKeys.put("layout/item_single_banner_view_0", com.ralralor.mec.R.layout.item_single_banner_view);
      sKeys.put("layout/item_slider_view_0", com.ralralor.mec.R.layout.item_slider_view);
      sKeys.put("layout/item_widget_card_0", com.ralralor.mec.R.layout.item_widget_card);
      sKeys.put("layout/layout_address_container_0", com.ralralor.mec.R.layout.layout_address_container);
      sKeys.put("layout/layout_badge_menu_item_0", com.ralralor.mec.R.layout.layout_badge_menu_item);
      sKeys.put("layout/layout_catalog_header_0", com.ralralor.mec.R.layout.layout_catalog_header);
      sKeys.put("layout/layout_circle_badge_menu_item_0", com.ralralor.mec.R.layout.layout_circle_badge_menu_item);
      sKeys.put("layout/layout_default_dynamic_content_0", com.ralralor.mec.R.layout.layout_default_dynamic_content);
      sKeys.put("layout/layout_dynamic_category_content_0", com.ralralor.mec.R.layout.layout_dynamic_category_content);
      sKeys.put("layout/layout_featured_element_0", com.ralralor.mec.R.layout.layout_featured_element);
      sKeys.put("layout/layout_filter_view_header_0", com.ralralor.mec.R.layout.layout_filter_view_header);
      sKeys.put("layout/layout_fragment_dynamic_page_0", com.ralralor.mec.R.layout.layout_fragment_dynamic_page);
      sKeys.put("layout/layout_gazt_tax_authority_0", com.ralralor.mec.R.layout.layout_gazt_tax_authority);
      sKeys.put("layout/layout_input_0", com.ralralor.mec.R.layout.layout_input);
      sKeys.put("layout/layout_input_auto_complete_0", com.ralralor.mec.R.layout.layout_input_auto_complete);
      sKeys.put("layout/layout_input_outlined_0", com.ralralor.mec.R.layout.layout_input_outlined);
      sKeys.put("layout/layout_leaderboard_featured_element_0", com.ralralor.mec.R.layout.layout_leaderboard_featured_element);
      sKeys.put("layout/layout_slider_view_0", com.ralralor.mec.R.layout.layout_slider_view);
      sKeys.put("layout/layout_social_channels_content_0", com.ralralor.mec.R.layout.layout_social_channels_content);
      sKeys.put("layout/layout_text_checkable_0", com.ralralor.mec.R.layout.layout_text_checkable);
      sKeys.put("layout/layout_view_pager2_with_tab_0", com.ralralor.mec.R.layout.layout_view_pager2_with_tab);
      sKeys.put("layout/layout_view_pager_with_tab_0", com.ralralor.mec.R.layout.layout_view_pager_with_tab);
      // Because keys are unique strings, the order of these puts has no effect, and a repeated key
      // would replace the earlier resource id.
      sKeys.put("layout/layout_widget_content_0", com.ralralor.mec.R.layout.layout_widget_content);
    }
  }

  /**
   * Returns null for every localId, whatever number is passed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No layout of this module declares a binding variable.
    return null;
  }
}
