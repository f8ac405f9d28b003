/*
 * Turns Android data binding layout resource ids into binding objects for this module's layouts,
 * and turns root-view tags back into resource ids. INTERNAL_LAYOUT_ID_LOOKUP maps a resource id to
 * an internal number from 1 to 100. getDataBinder checks that the root view has a tag, then uses
 * that number to choose one of two switch methods. Each case builds a binding only when the tag
 * equals its one expected string, and throws otherwise. getLayoutId goes the other way, from a tag
 * string to a resource id, through the lazily built InnerBrLookup map. collectDependencies names
 * five further mappers. The multi-view getDataBinder and convertBrIdToString produce no binding or
 * name.
 */
package com.ralralor.mec.shop;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import km.ActivityProductImageSliderBinding;
import km.ActivityShopBinding;
import km.FragmentAddressBinding;
import km.FragmentAddressGroupBinding;
import km.FragmentAddressListBinding;
import km.FragmentAddressLocationSearchBinding;
import km.FragmentAddressSelectionBinding;
import km.FragmentBottomSheetCartConfirmBinding;
import km.FragmentBottomSheetGiftPopUpBinding;
import km.FragmentBottomSheetGiftTabBinding;
import km.FragmentBottomSheetMezaInfoPopUpBinding;
import km.FragmentBottomSheetVerificationErrorBinding;
import km.FragmentCartRecommendationBinding;
import km.FragmentCategoriesBinding;
import km.FragmentCategoryFilterBinding;
import km.FragmentCategoryFilterByFacetBinding;
import km.FragmentCategoryFilterPriceBinding;
import km.FragmentCategoryFilterSaleBinding;
import km.FragmentCategoryFilterSubBinding;
import km.FragmentCvvBinding;
import km.FragmentDeliveryFeeBottomSheetBinding;
import km.FragmentFilterByBrandBinding;
import km.FragmentFilterByCategoryBinding;
import km.FragmentFilterByPriceBinding;
import km.FragmentFilterBySaleBinding;
import km.FragmentInstallmentPaymentBinding;
import km.FragmentLoyaltyPointsGetBinding;
import km.FragmentLoyaltyPointsUseBinding;
import km.FragmentOrderSummaryBinding;
import km.FragmentPaymentBinding;
import km.FragmentPaymentFailedBinding;
import km.FragmentPaymentNewCardBottomSheetBinding;
import km.FragmentPcBuilderAssembleBottomSheetBinding;
import km.FragmentPcBuilderAssembleRefundBottomSheetBinding;
import km.FragmentPcBuilderComponentDetailBinding;
import km.FragmentPcBuilderComponentProductDescriptionBinding;
import km.FragmentPcBuilderComponentProductSpecsBinding;
import km.FragmentPcBuilderCustomizationBinding;
import km.FragmentPcBuilderCustomizationDetailBinding;
import km.FragmentPcBuilderLandingPageBinding;
import km.FragmentPcBuilderSendMailBinding;
import km.FragmentPcBuilderShareBottomSheetBinding;
import km.FragmentPcBuilderSpecBinding;
import km.FragmentPdpDescriptionBinding;
import km.FragmentPdpSpecsBinding;
import km.FragmentPhoneEmailVerificationBinding;
import km.FragmentProductDetailBinding;
import km.FragmentProductDetailItemBinding;
import km.FragmentProductFeedbackBinding;
import km.FragmentProductFilterBinding;
import km.FragmentProductListBinding;
import km.FragmentProductRatingBinding;
import km.FragmentProductSizeChartSheetBinding;
import km.FragmentProductVariantBottomSheetBinding;
import km.FragmentSearchBinding;
import km.FragmentShopBinding;
import km.FragmentShopHomeCategoryBinding;
import km.FragmentShopHomeListBinding;
import km.FragmentShopHomeSearchBinding;
import km.FragmentShoppingCartBinding;
import km.FragmentStcPayVerificationBinding;
import km.FragmentSubCategoriesBinding;
import km.FragmentTabbyBottomSheetFragmentBinding;
import km.FragmentTabbyOrderSuccessFragmentBinding;
import km.FragmentTamaraBottomSheetFragmentBinding;
import km.FragmentThreeDsBinding;
import km.FragmentVerificationBinding;
import km.FragmentWishListBinding;
import km.ItemAddressEditBinding;
import km.ItemCartBinding;
import km.ItemCategoryFilterFacetBinding;
import km.ItemCategoryFilterPriceBinding;
import km.ItemCategoryFilterSaleBinding;
import km.ItemCategoryFilterTagBinding;
import km.ItemEsdCodeBinding;
import km.ItemLandingPageFaqBinding;
import km.ItemLandingPagePagerAdapterBinding;
import km.ItemLandingPageSetupFeatureBinding;
import km.ItemLayoutBundleBinding;
import km.ItemLayoutBundleProductBinding;
import km.ItemLayoutPcBuilderAssembleBottomSheetBinding;
import km.ItemLayoutPcBuilderCustomizationDetailBinding;
import km.ItemPaymentDiscountBinding;
import km.ItemPaymentTypeBinding;
import km.ItemPdpRelatedChannelBinding;
import km.ItemProductGenreBinding;
import km.ItemProductListFilterBinding;
import km.ItemReadMoreBinding;
import km.ItemRelatedBinding;
import km.ItemSuggesstionBinding;
import km.ItemTagFacetBinding;
import km.ItemWishBinding;
import km.LayoutCartRecommendationCartItemBinding;
import km.LayoutCartRecommendationItemBinding;
import km.LayoutItemPdpUserReviewsBinding;
import km.LayoutPdpBenefitsBinding;
import km.LayoutPdpCartPriceRuleBinding;
import km.LayoutPdpCountDownBinding;
import km.LayoutWizardBinding;
import km.PdpCitySelectionSearchFragmentBinding;

/**
 * Mapper whose answers come entirely from two static tables. Both are filled once when the class
 * is initialised, and nothing shown changes them afterwards. Instances therefore carry no state of
 * their own, and any number of them behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a key that was never put.
   * getDataBinder treats any value not above 0 as "not one of this module's layouts", so 0 must
   * never be given to a real layout.
   */
  private static final int LAYOUT_ACTIVITYPRODUCTIMAGESLIDER = 1;

  /**
   * The numbers follow the alphabetical order of the layout names. To add a layout in that order,
   * every later constant must be renumbered, along with its static put, its switch case and the
   * 50-per-block split that getDataBinder relies on.
   */
  private static final int LAYOUT_ACTIVITYSHOP = 2;

  private static final int LAYOUT_FRAGMENTADDRESS = 3;

  private static final int LAYOUT_FRAGMENTADDRESSGROUP = 4;

  private static final int LAYOUT_FRAGMENTADDRESSLIST = 5;

  private static final int LAYOUT_FRAGMENTADDRESSLOCATIONSEARCH = 6;

  private static final int LAYOUT_FRAGMENTADDRESSSELECTION = 7;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETCARTCONFIRM = 8;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETGIFTPOPUP = 9;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETGIFTTAB = 10;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETMEZAINFOPOPUP = 11;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETVERIFICATIONERROR = 12;

  private static final int LAYOUT_FRAGMENTCARTRECOMMENDATION = 13;

  private static final int LAYOUT_FRAGMENTCATEGORIES = 14;

  private static final int LAYOUT_FRAGMENTCATEGORYFILTER = 15;

  private static final int LAYOUT_FRAGMENTCATEGORYFILTERBYFACET = 16;

  /**
   * Number 17 is the target of two resource ids: fragment_category_filter_price and the
   * categoryFilterByPrice alias put at the end of the static block. Both therefore reach the same
   * constructor and the same required tag.
   */
  private static final int LAYOUT_FRAGMENTCATEGORYFILTERPRICE = 17;

  /**
   * Number 18 is shared in the same way by fragment_category_filter_sale and the
   * categoryFilterBySale alias. A view inflated from either resource must carry the tag
   * layout/fragment_category_filter_sale_0, or the bind method throws.
   */
  private static final int LAYOUT_FRAGMENTCATEGORYFILTERSALE = 18;

  /**
   * Number 19 is also the value for the category_filter_by_sub alias. Together with 17 and 18, it
   * is one of only three numbers reachable from more than one resource id.
   */
  private static final int LAYOUT_FRAGMENTCATEGORYFILTERSUB = 19;

  private static final int LAYOUT_FRAGMENTCVV = 20;

  private static final int LAYOUT_FRAGMENTDELIVERYFEEBOTTOMSHEETFRAGMENT = 21;

  private static final int LAYOUT_FRAGMENTFILTERBYBRAND = 22;

  private static final int LAYOUT_FRAGMENTFILTERBYCATEGORY = 23;

  private static final int LAYOUT_FRAGMENTFILTERBYPRICE = 24;

  private static final int LAYOUT_FRAGMENTFILTERBYSALE = 25;

  private static final int LAYOUT_FRAGMENTINSTALLMENTPAYMENT = 26;

  private static final int LAYOUT_FRAGMENTLOYALTYPOINTSGET = 27;

  private static final int LAYOUT_FRAGMENTLOYALTYPOINTSUSE = 28;

  private static final int LAYOUT_FRAGMENTORDERSUMMARY = 29;

  private static final int LAYOUT_FRAGMENTPAYMENT = 30;

  private static final int LAYOUT_FRAGMENTPAYMENTFAILED = 31;

  private static final int LAYOUT_FRAGMENTPAYMENTNEWCARDBOTTOMSHEET = 32;

  private static final int LAYOUT_FRAGMENTPCBUILDERASSEMBLEBOTTOMSHEET = 33;

  private static final int LAYOUT_FRAGMENTPCBUILDERASSEMBLEREFUNDBOTTOMSHEET = 34;

  private static final int LAYOUT_FRAGMENTPCBUILDERCOMPONENTDETAIL = 35;

  private static final int LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTDESCRIPTION = 36;

  private static final int LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTSPECS = 37;

  private static final int LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATION = 38;

  private static final int LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATIONDETAIL = 39;

  private static final int LAYOUT_FRAGMENTPCBUILDERLANDINGPAGE = 40;

  private static final int LAYOUT_FRAGMENTPCBUILDERSENDMAIL = 41;

  private static final int LAYOUT_FRAGMENTPCBUILDERSHAREBOTTOMSHEET = 42;

  private static final int LAYOUT_FRAGMENTPCBUILDERSPEC = 43;

  private static final int LAYOUT_FRAGMENTPDPDESCRIPTION = 44;

  private static final int LAYOUT_FRAGMENTPDPSPECS = 45;

  private static final int LAYOUT_FRAGMENTPHONEEMAILVERIFICATION = 46;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAIL = 47;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAILITEM = 48;

  private static final int LAYOUT_FRAGMENTPRODUCTFEEDBACK = 49;

  /**
   * Number 50 is the last one handled by bindLayoutsFirstHalf, because (50 - 1) / 50 is 0 in
   * integer division. If a renumbering moved a constant across this boundary without moving its
   * case, getDataBinder would call the method that lacks that case and get null.
   */
  private static final int LAYOUT_FRAGMENTPRODUCTFILTER = 50;

  /**
   * Number 51 is the first of the second block: (51 - 1) / 50 is 1. This constant and every later
   * one up to 100 must therefore appear as a case in bindLayoutsSecondHalf.
   */
  private static final int LAYOUT_FRAGMENTPRODUCTLIST = 51;

  private static final int LAYOUT_FRAGMENTPRODUCTRATING = 52;

  private static final int LAYOUT_FRAGMENTPRODUCTSIZECHARTSHEET = 53;

  private static final int LAYOUT_FRAGMENTPRODUCTVARIANTBOTTOMSHEET = 54;

  private static final int LAYOUT_FRAGMENTSEARCH = 55;

  private static final int LAYOUT_FRAGMENTSHOP = 56;

  private static final int LAYOUT_FRAGMENTSHOPHOMECATEGORY = 57;

  private static final int LAYOUT_FRAGMENTSHOPHOMELIST = 58;

  private static final int LAYOUT_FRAGMENTSHOPHOMESEARCH = 59;

  private static final int LAYOUT_FRAGMENTSHOPPINGCART = 60;

  private static final int LAYOUT_FRAGMENTSTCPAYVERIFICATION = 61;

  private static final int LAYOUT_FRAGMENTSUBCATEGORIES = 62;

  private static final int LAYOUT_FRAGMENTTABBYBOTTOMSHEETFRAGMENT = 63;

  private static final int LAYOUT_FRAGMENTTABBYORDERSUCCESSFRAGMENT = 64;

  private static final int LAYOUT_FRAGMENTTAMARABOTTOMSHEETFRAGMENT = 65;

  private static final int LAYOUT_FRAGMENTTHREEDS = 66;

  private static final int LAYOUT_FRAGMENTVERIFICATION = 67;

  private static final int LAYOUT_FRAGMENTWISHLIST = 68;

  private static final int LAYOUT_ITEMADDRESSEDIT = 69;

  private static final int LAYOUT_ITEMCART = 70;

  private static final int LAYOUT_ITEMCATEGORYFILTERFACET = 71;

  private static final int LAYOUT_ITEMCATEGORYFILTERPRICE = 72;

  private static final int LAYOUT_ITEMCATEGORYFILTERSALE = 73;

  private static final int LAYOUT_ITEMCATEGORYFILTERTAG = 74;

  private static final int LAYOUT_ITEMESDCODE = 75;

  private static final int LAYOUT_ITEMLANDINGPAGEFAQ = 76;

  private static final int LAYOUT_ITEMLANDINGPAGEPAGERADAPTER = 77;

  private static final int LAYOUT_ITEMLANDINGPAGESETUPFEATURE = 78;

  private static final int LAYOUT_ITEMLAYOUTBUNDLE = 79;

  private static final int LAYOUT_ITEMLAYOUTBUNDLEPRODUCT = 80;

  private static final int LAYOUT_ITEMLAYOUTPCBUILDERASSEMBLEBOTTOMSHEET = 81;

  private static final int LAYOUT_ITEMLAYOUTPCBUILDERCUSTOMIZATIONDETAIL = 82;

  private static final int LAYOUT_ITEMPAYMENTDISCOUNT = 83;

  private static final int LAYOUT_ITEMPAYMENTTYPE = 84;

  private static final int LAYOUT_ITEMPDPRELATEDCHANNEL = 85;

  private static final int LAYOUT_ITEMPRODUCTGENRE = 86;

  private static final int LAYOUT_ITEMPRODUCTLISTFILTER = 87;

  private static final int LAYOUT_ITEMREADMORE = 88;

  private static final int LAYOUT_ITEMRELATED = 89;

  private static final int LAYOUT_ITEMSUGGESSTION = 90;

  private static final int LAYOUT_ITEMTAGFACET = 91;

  private static final int LAYOUT_ITEMWISH = 92;

  private static final int LAYOUT_LAYOUTCARTRECOMMENDATIONCARTITEM = 93;

  private static final int LAYOUT_LAYOUTCARTRECOMMENDATIONITEM = 94;

  private static final int LAYOUT_LAYOUTITEMPDPUSERREVIEWS = 95;

  private static final int LAYOUT_LAYOUTPDPBENEFITS = 96;

  private static final int LAYOUT_LAYOUTPDPCARTPRICERULE = 97;

  private static final int LAYOUT_LAYOUTPDPCOUNTDOWN = 98;

  private static final int LAYOUT_LAYOUTWIZARD = 99;

  /**
   * Number 100 is the highest in use, and (100 - 1) / 50 is 1. A constant of 101 would compute
   * block 2. getDataBinder's switch has no case for block 2, so such a layout would get null
   * unless a third bind method and case were added.
   */
  private static final int LAYOUT_PDPCITYSELECTIONSEARCHFRAGMENT = 100;

  /**
   * Maps each com.ralralor.mec.R.layout id to its internal number. The 99 is only the starting
   * capacity: the static block performs 103 puts, and SparseIntArray grows as keys are inserted. A
   * put with a key that is already present replaces the earlier value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(99);

  static {
    // Each put here pairs a layout resource with the constant of the same name. The order of the
    // puts doesn't affect lookups, because SparseIntArray keeps its keys sorted and finds them by
    // binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.activity_product_image_slider, LAYOUT_ACTIVITYPRODUCTIMAGESLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.activity_shop, LAYOUT_ACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_address, LAYOUT_FRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_address_group, LAYOUT_FRAGMENTADDRESSGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_address_list, LAYOUT_FRAGMENTADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_address_location_search, LAYOUT_FRAGMENTADDRESSLOCATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_address_selection, LAYOUT_FRAGMENTADDRESSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_cart_confirm, LAYOUT_FRAGMENTBOTTOMSHEETCARTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_gift_pop_up, LAYOUT_FRAGMENTBOTTOMSHEETGIFTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_gift_tab, LAYOUT_FRAGMENTBOTTOMSHEETGIFTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_meza_info_pop_up, LAYOUT_FRAGMENTBOTTOMSHEETMEZAINFOPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_bottom_sheet_verification_error, LAYOUT_FRAGMENTBOTTOMSHEETVERIFICATIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_cart_recommendation, LAYOUT_FRAGMENTCARTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_category_filter, LAYOUT_FRAGMENTCATEGORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_category_filter_by_facet, LAYOUT_FRAGMENTCATEGORYFILTERBYFACET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_category_filter_price, LAYOUT_FRAGMENTCATEGORYFILTERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_category_filter_sale, LAYOUT_FRAGMENTCATEGORYFILTERSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_category_filter_sub, LAYOUT_FRAGMENTCATEGORYFILTERSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_cvv, LAYOUT_FRAGMENTCVV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_delivery_fee_bottom_sheet_fragment, LAYOUT_FRAGMENTDELIVERYFEEBOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_filter_by_brand, LAYOUT_FRAGMENTFILTERBYBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_filter_by_category, LAYOUT_FRAGMENTFILTERBYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_filter_by_price, LAYOUT_FRAGMENTFILTERBYPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_filter_by_sale, LAYOUT_FRAGMENTFILTERBYSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_installment_payment, LAYOUT_FRAGMENTINSTALLMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_loyalty_points_get, LAYOUT_FRAGMENTLOYALTYPOINTSGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_loyalty_points_use, LAYOUT_FRAGMENTLOYALTYPOINTSUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_order_summary, LAYOUT_FRAGMENTORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_payment_failed, LAYOUT_FRAGMENTPAYMENTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_payment_new_card_bottom_sheet, LAYOUT_FRAGMENTPAYMENTNEWCARDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_assemble_bottom_sheet, LAYOUT_FRAGMENTPCBUILDERASSEMBLEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_assemble_refund_bottom_sheet, LAYOUT_FRAGMENTPCBUILDERASSEMBLEREFUNDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_component_detail, LAYOUT_FRAGMENTPCBUILDERCOMPONENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_component_product_description, LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_component_product_specs, LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTSPECS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_customization, LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_customization_detail, LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_landing_page, LAYOUT_FRAGMENTPCBUILDERLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_send_mail, LAYOUT_FRAGMENTPCBUILDERSENDMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_share_bottom_sheet, LAYOUT_FRAGMENTPCBUILDERSHAREBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pc_builder_spec, LAYOUT_FRAGMENTPCBUILDERSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pdp_description, LAYOUT_FRAGMENTPDPDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_pdp_specs, LAYOUT_FRAGMENTPDPSPECS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_phone_email_verification, LAYOUT_FRAGMENTPHONEEMAILVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_detail, LAYOUT_FRAGMENTPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_detail_item, LAYOUT_FRAGMENTPRODUCTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_feedback, LAYOUT_FRAGMENTPRODUCTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_filter, LAYOUT_FRAGMENTPRODUCTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_list, LAYOUT_FRAGMENTPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_rating, LAYOUT_FRAGMENTPRODUCTRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_size_chart_sheet, LAYOUT_FRAGMENTPRODUCTSIZECHARTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_product_variant_bottom_sheet, LAYOUT_FRAGMENTPRODUCTVARIANTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_shop, LAYOUT_FRAGMENTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_shop_home_category, LAYOUT_FRAGMENTSHOPHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_shop_home_list, LAYOUT_FRAGMENTSHOPHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_shop_home_search, LAYOUT_FRAGMENTSHOPHOMESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_shopping_cart, LAYOUT_FRAGMENTSHOPPINGCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_stc_pay_verification, LAYOUT_FRAGMENTSTCPAYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_sub_categories, LAYOUT_FRAGMENTSUBCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_tabby_bottom_sheet_fragment, LAYOUT_FRAGMENTTABBYBOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_tabby_order_success_fragment, LAYOUT_FRAGMENTTABBYORDERSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_tamara_bottom_sheet_fragment, LAYOUT_FRAGMENTTAMARABOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_three_ds, LAYOUT_FRAGMENTTHREEDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_verification, LAYOUT_FRAGMENTVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.fragment_wish_list, LAYOUT_FRAGMENTWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_address_edit, LAYOUT_ITEMADDRESSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_cart, LAYOUT_ITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_category_filter_facet, LAYOUT_ITEMCATEGORYFILTERFACET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_category_filter_price, LAYOUT_ITEMCATEGORYFILTERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_category_filter_sale, LAYOUT_ITEMCATEGORYFILTERSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_category_filter_tag, LAYOUT_ITEMCATEGORYFILTERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_esd_code, LAYOUT_ITEMESDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_landing_page_faq, LAYOUT_ITEMLANDINGPAGEFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_landing_page_pager_adapter, LAYOUT_ITEMLANDINGPAGEPAGERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_landing_page_setup_feature, LAYOUT_ITEMLANDINGPAGESETUPFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_layout_bundle, LAYOUT_ITEMLAYOUTBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_layout_bundle_product, LAYOUT_ITEMLAYOUTBUNDLEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_layout_pc_builder_assemble_bottom_sheet, LAYOUT_ITEMLAYOUTPCBUILDERASSEMBLEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_layout_pc_builder_customization_detail, LAYOUT_ITEMLAYOUTPCBUILDERCUSTOMIZATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_payment_discount, LAYOUT_ITEMPAYMENTDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_payment_type, LAYOUT_ITEMPAYMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_pdp_related_channel, LAYOUT_ITEMPDPRELATEDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_product_genre, LAYOUT_ITEMPRODUCTGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_product_list_filter, LAYOUT_ITEMPRODUCTLISTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_read_more, LAYOUT_ITEMREADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_related, LAYOUT_ITEMRELATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_suggesstion, LAYOUT_ITEMSUGGESSTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_tag_facet, LAYOUT_ITEMTAGFACET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.item_wish, LAYOUT_ITEMWISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_cart_recommendation_cart_item, LAYOUT_LAYOUTCARTRECOMMENDATIONCARTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_cart_recommendation_item, LAYOUT_LAYOUTCARTRECOMMENDATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_item_pdp_user_reviews, LAYOUT_LAYOUTITEMPDPUSERREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_pdp_benefits, LAYOUT_LAYOUTPDPBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_pdp_cart_price_rule, LAYOUT_LAYOUTPDPCARTPRICERULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_pdp_count_down, LAYOUT_LAYOUTPDPCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.layout_wizard, LAYOUT_LAYOUTWIZARD);
    // This closes the one-to-one entries: each constant from 1 to 100 appears in exactly one put
    // above, keyed by its own layout resource.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.pdp_city_selection_search_fragment, LAYOUT_PDPCITYSELECTIONSEARCHFRAGMENT);
    // the names the category filter's pages give their layouts
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.categoryFilterByPrice, LAYOUT_FRAGMENTCATEGORYFILTERPRICE);
    // Like the put before it, this adds a second resource id for an existing number instead of a
    // new constant. No new case or tag comes with it, and getDataBinder reaches
    // FragmentCategoryFilterSaleBinding from either id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.categoryFilterBySale, LAYOUT_FRAGMENTCATEGORYFILTERSALE);
    // category_filter_by_sub joins number 19. InnerBrLookup has no key that leads to any of these
    // three alias ids, so getLayoutId never returns them; only the direction from resource id to
    // binding knows them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ralralor.mec.R.layout.category_filter_by_sub, LAYOUT_FRAGMENTCATEGORYFILTERSUB);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case tests the view's tag against one
   * literal with String.equals, so a tag that is not a String, or any other text, fails the test.
   * On a failed test the case throws IllegalArgumentException naming the layout, rather than
   * falling through to null. Null comes back only when internalId has no case here, and
   * getDataBinder's block arithmetic never sends such a number.
   */
  private final ViewDataBinding bindLayoutsFirstHalf(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // Every case block ends in either a return or a throw, so control never falls from one case
    // into the next, and the order of the cases does not matter.
    switch(internalId) {
      // Example: getDataBinder passes 1 with the tag layout/activity_product_image_slider_0. The
      // equals test succeeds, and a new ActivityProductImageSliderBinding wraps the view. The same
      // call with the tag layout/activity_shop_0 throws, even though that tag is valid for number
      // 2.
      case  LAYOUT_ACTIVITYPRODUCTIMAGESLIDER: {
        // The literal is the receiver of equals, so even a null tag would only make the test false
        // rather than throw. getDataBinder has already rejected null tags before this point
        // anyway.
        if ("layout/activity_product_image_slider_0".equals(tag)) {
          return new ActivityProductImageSliderBinding(bindingComponent, view);
        }
        // The message is built by string concatenation, which uses the tag's toString. The
        // rejected value therefore appears in the exception text, for example "Received:
        // layout/activity_shop_0".
        throw new IllegalArgumentException("The tag for activity_product_image_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOP: {
        if ("layout/activity_shop_0".equals(tag)) {
          return new ActivityShopBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESS: {
        if ("layout/fragment_address_0".equals(tag)) {
          return new FragmentAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSGROUP: {
        if ("layout/fragment_address_group_0".equals(tag)) {
          return new FragmentAddressGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSLIST: {
        if ("layout/fragment_address_list_0".equals(tag)) {
          return new FragmentAddressListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSLOCATIONSEARCH: {
        if ("layout/fragment_address_location_search_0".equals(tag)) {
          return new FragmentAddressLocationSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_location_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDRESSSELECTION: {
        if ("layout/fragment_address_selection_0".equals(tag)) {
          return new FragmentAddressSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_address_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETCARTCONFIRM: {
        if ("layout/fragment_bottom_sheet_cart_confirm_0".equals(tag)) {
          return new FragmentBottomSheetCartConfirmBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_cart_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETGIFTPOPUP: {
        if ("layout/fragment_bottom_sheet_gift_pop_up_0".equals(tag)) {
          return new FragmentBottomSheetGiftPopUpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_gift_pop_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETGIFTTAB: {
        if ("layout/fragment_bottom_sheet_gift_tab_0".equals(tag)) {
          return new FragmentBottomSheetGiftTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_gift_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETMEZAINFOPOPUP: {
        if ("layout/fragment_bottom_sheet_meza_info_pop_up_0".equals(tag)) {
          return new FragmentBottomSheetMezaInfoPopUpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_meza_info_pop_up is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETVERIFICATIONERROR: {
        if ("layout/fragment_bottom_sheet_verification_error_0".equals(tag)) {
          return new FragmentBottomSheetVerificationErrorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_verification_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARTRECOMMENDATION: {
        if ("layout/fragment_cart_recommendation_0".equals(tag)) {
          return new FragmentCartRecommendationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cart_recommendation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORIES: {
        if ("layout/fragment_categories_0".equals(tag)) {
          return new FragmentCategoriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
      }
      // The tags for 15 and 16 share the prefix layout/fragment_category_filter, but equals
      // compares whole strings. Each case accepts only its own tag, never the other's.
      case  LAYOUT_FRAGMENTCATEGORYFILTER: {
        if ("layout/fragment_category_filter_0".equals(tag)) {
          return new FragmentCategoryFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORYFILTERBYFACET: {
        if ("layout/fragment_category_filter_by_facet_0".equals(tag)) {
          return new FragmentCategoryFilterByFacetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_filter_by_facet is invalid. Received: " + tag);
      }
      // This case is reached both for fragment_category_filter_price and for the
      // categoryFilterByPrice alias id. The alias has no tag of its own, so either view must carry
      // exactly layout/fragment_category_filter_price_0.
      case  LAYOUT_FRAGMENTCATEGORYFILTERPRICE: {
        if ("layout/fragment_category_filter_price_0".equals(tag)) {
          return new FragmentCategoryFilterPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_filter_price is invalid. Received: " + tag);
      }
      // This case is also the destination of the categoryFilterBySale alias id, with the same
      // single accepted tag as for fragment_category_filter_sale.
      case  LAYOUT_FRAGMENTCATEGORYFILTERSALE: {
        if ("layout/fragment_category_filter_sale_0".equals(tag)) {
          return new FragmentCategoryFilterSaleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_filter_sale is invalid. Received: " + tag);
      }
      // The category_filter_by_sub alias lands here too. Its view needs the tag
      // layout/fragment_category_filter_sub_0, or this case throws.
      case  LAYOUT_FRAGMENTCATEGORYFILTERSUB: {
        if ("layout/fragment_category_filter_sub_0".equals(tag)) {
          return new FragmentCategoryFilterSubBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_filter_sub is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCVV: {
        if ("layout/fragment_cvv_0".equals(tag)) {
          return new FragmentCvvBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cvv is invalid. Received: " + tag);
      }
      // The tag and the message use fragment_delivery_fee_bottom_sheet_fragment, but the class is
      // FragmentDeliveryFeeBottomSheetBinding, without the trailing Fragment. Renaming the layout
      // means updating this case's literal, the constant, the static put and the InnerBrLookup key
      // together, while the class name stays independent.
      case  LAYOUT_FRAGMENTDELIVERYFEEBOTTOMSHEETFRAGMENT: {
        if ("layout/fragment_delivery_fee_bottom_sheet_fragment_0".equals(tag)) {
          return new FragmentDeliveryFeeBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delivery_fee_bottom_sheet_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERBYBRAND: {
        if ("layout/fragment_filter_by_brand_0".equals(tag)) {
          return new FragmentFilterByBrandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_by_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERBYCATEGORY: {
        if ("layout/fragment_filter_by_category_0".equals(tag)) {
          return new FragmentFilterByCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_by_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERBYPRICE: {
        if ("layout/fragment_filter_by_price_0".equals(tag)) {
          return new FragmentFilterByPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_by_price is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFILTERBYSALE: {
        if ("layout/fragment_filter_by_sale_0".equals(tag)) {
          return new FragmentFilterBySaleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filter_by_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSTALLMENTPAYMENT: {
        if ("layout/fragment_installment_payment_0".equals(tag)) {
          return new FragmentInstallmentPaymentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_installment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOYALTYPOINTSGET: {
        if ("layout/fragment_loyalty_points_get_0".equals(tag)) {
          return new FragmentLoyaltyPointsGetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loyalty_points_get is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOYALTYPOINTSUSE: {
        if ("layout/fragment_loyalty_points_use_0".equals(tag)) {
          return new FragmentLoyaltyPointsUseBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loyalty_points_use is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERSUMMARY: {
        if ("layout/fragment_order_summary_0".equals(tag)) {
          return new FragmentOrderSummaryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_summary is invalid. Received: " + tag);
      }
      // fragment_payment_0 and fragment_payment_failed_0 share a prefix, but the match is on the
      // whole string. The number decides which single tag is acceptable: 30 accepts only the
      // first, and 31 only the second.
      case  LAYOUT_FRAGMENTPAYMENT: {
        if ("layout/fragment_payment_0".equals(tag)) {
          return new FragmentPaymentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTFAILED: {
        if ("layout/fragment_payment_failed_0".equals(tag)) {
          return new FragmentPaymentFailedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTNEWCARDBOTTOMSHEET: {
        if ("layout/fragment_payment_new_card_bottom_sheet_0".equals(tag)) {
          return new FragmentPaymentNewCardBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_new_card_bottom_sheet is invalid. Received: " + tag);
      }
      // The fragment_ and item_layout_ variants of the pc_builder assemble bottom sheet are
      // separate layouts, numbers 33 and 81. They are handled in different bind methods and each
      // accepts only its own tag.
      case  LAYOUT_FRAGMENTPCBUILDERASSEMBLEBOTTOMSHEET: {
        if ("layout/fragment_pc_builder_assemble_bottom_sheet_0".equals(tag)) {
          return new FragmentPcBuilderAssembleBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_assemble_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERASSEMBLEREFUNDBOTTOMSHEET: {
        if ("layout/fragment_pc_builder_assemble_refund_bottom_sheet_0".equals(tag)) {
          return new FragmentPcBuilderAssembleRefundBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_assemble_refund_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERCOMPONENTDETAIL: {
        if ("layout/fragment_pc_builder_component_detail_0".equals(tag)) {
          return new FragmentPcBuilderComponentDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_component_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTDESCRIPTION: {
        if ("layout/fragment_pc_builder_component_product_description_0".equals(tag)) {
          return new FragmentPcBuilderComponentProductDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_component_product_description is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTSPECS: {
        if ("layout/fragment_pc_builder_component_product_specs_0".equals(tag)) {
          return new FragmentPcBuilderComponentProductSpecsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_component_product_specs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATION: {
        if ("layout/fragment_pc_builder_customization_0".equals(tag)) {
          return new FragmentPcBuilderCustomizationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_customization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATIONDETAIL: {
        if ("layout/fragment_pc_builder_customization_detail_0".equals(tag)) {
          return new FragmentPcBuilderCustomizationDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_customization_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERLANDINGPAGE: {
        if ("layout/fragment_pc_builder_landing_page_0".equals(tag)) {
          return new FragmentPcBuilderLandingPageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_landing_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERSENDMAIL: {
        if ("layout/fragment_pc_builder_send_mail_0".equals(tag)) {
          return new FragmentPcBuilderSendMailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_send_mail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERSHAREBOTTOMSHEET: {
        if ("layout/fragment_pc_builder_share_bottom_sheet_0".equals(tag)) {
          return new FragmentPcBuilderShareBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_share_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPCBUILDERSPEC: {
        if ("layout/fragment_pc_builder_spec_0".equals(tag)) {
          return new FragmentPcBuilderSpecBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pc_builder_spec is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPDPDESCRIPTION: {
        if ("layout/fragment_pdp_description_0".equals(tag)) {
          return new FragmentPdpDescriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdp_description is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPDPSPECS: {
        if ("layout/fragment_pdp_specs_0".equals(tag)) {
          return new FragmentPdpSpecsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdp_specs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHONEEMAILVERIFICATION: {
        if ("layout/fragment_phone_email_verification_0".equals(tag)) {
          return new FragmentPhoneEmailVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_email_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTDETAIL: {
        if ("layout/fragment_product_detail_0".equals(tag)) {
          return new FragmentProductDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTDETAILITEM: {
        if ("layout/fragment_product_detail_item_0".equals(tag)) {
          return new FragmentProductDetailItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_detail_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTFEEDBACK: {
        if ("layout/fragment_product_feedback_0".equals(tag)) {
          return new FragmentProductFeedbackBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_feedback is invalid. Received: " + tag);
      }
      // Number 50 is the final case of the first block. The next constant, 51, exists only as a
      // case in bindLayoutsSecondHalf.
      case  LAYOUT_FRAGMENTPRODUCTFILTER: {
        if ("layout/fragment_product_filter_0".equals(tag)) {
          return new FragmentProductFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_filter is invalid. Received: " + tag);
      }
    }
    // Reached only for an internalId without a case above, such as 0 or anything from 51 up.
    // getDataBinder never passes those here, so in practice every call from it returns a binding
    // or throws.
    return null;
  }

  /**
   * Same contract as bindLayoutsFirstHalf, for internal numbers 51 to 100. An exact tag match
   * builds the binding, any other tag throws IllegalArgumentException, and only a number outside
   * this range returns null.
   */
  private final ViewDataBinding bindLayoutsSecondHalf(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Example: the resource fragment_product_list maps to 51. In getDataBinder, (51 - 1) / 50 =
      // 1 routes the call here, and the tag layout/fragment_product_list_0 yields a
      // FragmentProductListBinding.
      case  LAYOUT_FRAGMENTPRODUCTLIST: {
        if ("layout/fragment_product_list_0".equals(tag)) {
          return new FragmentProductListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTRATING: {
        if ("layout/fragment_product_rating_0".equals(tag)) {
          return new FragmentProductRatingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_rating is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTSIZECHARTSHEET: {
        if ("layout/fragment_product_size_chart_sheet_0".equals(tag)) {
          return new FragmentProductSizeChartSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_size_chart_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTVARIANTBOTTOMSHEET: {
        if ("layout/fragment_product_variant_bottom_sheet_0".equals(tag)) {
          return new FragmentProductVariantBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_variant_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOP: {
        if ("layout/fragment_shop_0".equals(tag)) {
          return new FragmentShopBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOPHOMECATEGORY: {
        if ("layout/fragment_shop_home_category_0".equals(tag)) {
          return new FragmentShopHomeCategoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop_home_category is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOPHOMELIST: {
        if ("layout/fragment_shop_home_list_0".equals(tag)) {
          return new FragmentShopHomeListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop_home_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOPHOMESEARCH: {
        if ("layout/fragment_shop_home_search_0".equals(tag)) {
          return new FragmentShopHomeSearchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shop_home_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOPPINGCART: {
        if ("layout/fragment_shopping_cart_0".equals(tag)) {
          return new FragmentShoppingCartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shopping_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTCPAYVERIFICATION: {
        if ("layout/fragment_stc_pay_verification_0".equals(tag)) {
          return new FragmentStcPayVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stc_pay_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBCATEGORIES: {
        if ("layout/fragment_sub_categories_0".equals(tag)) {
          return new FragmentSubCategoriesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sub_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABBYBOTTOMSHEETFRAGMENT: {
        if ("layout/fragment_tabby_bottom_sheet_fragment_0".equals(tag)) {
          return new FragmentTabbyBottomSheetFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tabby_bottom_sheet_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABBYORDERSUCCESSFRAGMENT: {
        if ("layout/fragment_tabby_order_success_fragment_0".equals(tag)) {
          return new FragmentTabbyOrderSuccessFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tabby_order_success_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTAMARABOTTOMSHEETFRAGMENT: {
        if ("layout/fragment_tamara_bottom_sheet_fragment_0".equals(tag)) {
          return new FragmentTamaraBottomSheetFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tamara_bottom_sheet_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHREEDS: {
        if ("layout/fragment_three_ds_0".equals(tag)) {
          return new FragmentThreeDsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_three_ds is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFICATION: {
        if ("layout/fragment_verification_0".equals(tag)) {
          return new FragmentVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWISHLIST: {
        if ("layout/fragment_wish_list_0".equals(tag)) {
          return new FragmentWishListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wish_list is invalid. Received: " + tag);
      }
      // Number 69 is the first of the item_ layouts. These row layouts are bound exactly like the
      // fragment ones, from the component and a single root view, with the same one-tag rule.
      case  LAYOUT_ITEMADDRESSEDIT: {
        if ("layout/item_address_edit_0".equals(tag)) {
          return new ItemAddressEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_address_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCART: {
        if ("layout/item_cart_0".equals(tag)) {
          return new ItemCartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYFILTERFACET: {
        if ("layout/item_category_filter_facet_0".equals(tag)) {
          return new ItemCategoryFilterFacetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_filter_facet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYFILTERPRICE: {
        if ("layout/item_category_filter_price_0".equals(tag)) {
          return new ItemCategoryFilterPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_filter_price is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYFILTERSALE: {
        if ("layout/item_category_filter_sale_0".equals(tag)) {
          return new ItemCategoryFilterSaleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_filter_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORYFILTERTAG: {
        if ("layout/item_category_filter_tag_0".equals(tag)) {
          return new ItemCategoryFilterTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_category_filter_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMESDCODE: {
        if ("layout/item_esd_code_0".equals(tag)) {
          return new ItemEsdCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_esd_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANDINGPAGEFAQ: {
        if ("layout/item_landing_page_faq_0".equals(tag)) {
          return new ItemLandingPageFaqBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_landing_page_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANDINGPAGEPAGERADAPTER: {
        if ("layout/item_landing_page_pager_adapter_0".equals(tag)) {
          return new ItemLandingPagePagerAdapterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_landing_page_pager_adapter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLANDINGPAGESETUPFEATURE: {
        if ("layout/item_landing_page_setup_feature_0".equals(tag)) {
          return new ItemLandingPageSetupFeatureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_landing_page_setup_feature is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTBUNDLE: {
        if ("layout/item_layout_bundle_0".equals(tag)) {
          return new ItemLayoutBundleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_bundle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTBUNDLEPRODUCT: {
        if ("layout/item_layout_bundle_product_0".equals(tag)) {
          return new ItemLayoutBundleProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_bundle_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTPCBUILDERASSEMBLEBOTTOMSHEET: {
        if ("layout/item_layout_pc_builder_assemble_bottom_sheet_0".equals(tag)) {
          return new ItemLayoutPcBuilderAssembleBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_pc_builder_assemble_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLAYOUTPCBUILDERCUSTOMIZATIONDETAIL: {
        if ("layout/item_layout_pc_builder_customization_detail_0".equals(tag)) {
          return new ItemLayoutPcBuilderCustomizationDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_layout_pc_builder_customization_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTDISCOUNT: {
        if ("layout/item_payment_discount_0".equals(tag)) {
          return new ItemPaymentDiscountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAYMENTTYPE: {
        if ("layout/item_payment_type_0".equals(tag)) {
          return new ItemPaymentTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPDPRELATEDCHANNEL: {
        if ("layout/item_pdp_related_channel_0".equals(tag)) {
          return new ItemPdpRelatedChannelBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_pdp_related_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTGENRE: {
        if ("layout/item_product_genre_0".equals(tag)) {
          return new ItemProductGenreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_genre is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTLISTFILTER: {
        if ("layout/item_product_list_filter_0".equals(tag)) {
          return new ItemProductListFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_list_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREADMORE: {
        if ("layout/item_read_more_0".equals(tag)) {
          return new ItemReadMoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_read_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRELATED: {
        if ("layout/item_related_0".equals(tag)) {
          return new ItemRelatedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_related is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUGGESSTION: {
        if ("layout/item_suggesstion_0".equals(tag)) {
          return new ItemSuggesstionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_suggesstion is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTAGFACET: {
        if ("layout/item_tag_facet_0".equals(tag)) {
          return new ItemTagFacetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_facet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWISH: {
        if ("layout/item_wish_0".equals(tag)) {
          return new ItemWishBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_wish is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCARTRECOMMENDATIONCARTITEM: {
        if ("layout/layout_cart_recommendation_cart_item_0".equals(tag)) {
          return new LayoutCartRecommendationCartItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cart_recommendation_cart_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCARTRECOMMENDATIONITEM: {
        if ("layout/layout_cart_recommendation_item_0".equals(tag)) {
          return new LayoutCartRecommendationItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cart_recommendation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTITEMPDPUSERREVIEWS: {
        if ("layout/layout_item_pdp_user_reviews_0".equals(tag)) {
          return new LayoutItemPdpUserReviewsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_item_pdp_user_reviews is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPDPBENEFITS: {
        if ("layout/layout_pdp_benefits_0".equals(tag)) {
          return new LayoutPdpBenefitsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_benefits is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPDPCARTPRICERULE: {
        if ("layout/layout_pdp_cart_price_rule_0".equals(tag)) {
          return new LayoutPdpCartPriceRuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_cart_price_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPDPCOUNTDOWN: {
        if ("layout/layout_pdp_count_down_0".equals(tag)) {
          return new LayoutPdpCountDownBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_pdp_count_down is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIZARD: {
        if ("layout/layout_wizard_0".equals(tag)) {
          return new LayoutWizardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_wizard is invalid. Received: " + tag);
      }
      // Number 100 is the last case. Its layout name doesn't start with activity_, fragment_,
      // item_ or layout_, but its tag follows the same pattern: layout/, then the layout name,
      // then _0.
      case  LAYOUT_PDPCITYSELECTIONSEARCHFRAGMENT: {
        if ("layout/pdp_city_selection_search_fragment_0".equals(tag)) {
          return new PdpCitySelectionSearchFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pdp_city_selection_search_fragment is invalid. Received: " + tag);
      }
    }
    // As in the first half, reaching this point means internalId lies outside 51 to 100.
    // getDataBinder never routes such a number here.
    return null;
  }

  /**
   * Returns a fresh list with five new mapper instances on every call. A caller that combines
   * mappers can use it to resolve the layouts of those five mappers' modules alongside this one's.
   * Changing the list changes which other mappers are reached through this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five adds that follow, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The androidx.databinding base adapters mapper comes first, followed by the four
    // com.ralralor.core mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each of the four com.ralralor.core mappers has the same simple name as this class, in its
    // own package. The fully qualified names keep them apart from each other and from this class.
    result.add(new com.ralralor.core.DataBinderMapperImpl());
    result.add(new com.ralralor.core.data.DataBinderMapperImpl());
    result.add(new com.ralralor.core.domain.DataBinderMapperImpl());
    result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Main entry for a layout with a single root view. A layoutId not in this module's table returns
   * null without touching the view, leaving the id to other mappers. A known id with an untagged
   * root throws RuntimeException. Otherwise the tag decides between a new binding and an
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 when layoutId was never put, and the test below relies on that
    // default.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Internal numbers run from 1 to 100, so a value above 0 means the resource belongs to this
    // module. Example: a resource id from another module gives 0 and goes straight to return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the bind methods compare the same object that was
      // null-checked here.
      final Object tag = view.getTag();
      if(tag == null) {
        // Thrown before any tag comparison. A known layout whose root has no tag cannot be matched
        // to any case.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 per bind method.
      switch ((localizedLayoutId - 1) / 50) {
        // Block 0 covers internal numbers 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0, because
        // integer division truncates.
        case 0: {
          return bindLayoutsFirstHalf(bindingComponent, view, localizedLayoutId, tag);
        }
        // Block 1 covers numbers 51 to 100: (51 - 1) / 50 = 1 and (100 - 1) / 50 = 1. Any other
        // block index matches no case and falls through to return null.
        case 1: {
          return bindLayoutsSecondHalf(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for ids not in this module, and for a block index other than 0 or 1, which no
    // current number produces.
    return null;
  }

  /**
   * Overload for layouts given as several root views. It returns null for a null or empty array
   * and for a layout id this module doesn't know. For a known id, it requires a non-null tag on
   * the first view and then still returns null, since none of this module's numbers has a
   * multi-view case. Only views[0] is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first, so that reading views[0] below can't fail on a null or zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. If that element were null, the getTag call would
      // throw NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that doesn't throw ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its layout resource id. A null or unknown tag
   * gives 0. Example: layout/item_cart_0 returns R.layout.item_cart, while layout/item_cart_1
   * returns 0, since every key ends in _0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null skips HashMap.get(null), which would look up the null key. It also
    // leaves InnerBrLookup uninitialised when only null tags are seen.
    if (tag == null) {
      return 0;
    }
    // The first non-null tag triggers InnerBrLookup's static initialiser, so the map costs nothing
    // until a reverse lookup is needed. Java class initialisation also guarantees that the map is
    // fully built before any thread reads it.
    Integer tmpVal = InnerBrLookup.sKeys.get(tag);
    // The value is unboxed only after the null test, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose map is built on first use. Its keys are the same tag strings the bind
   * methods compare, and each must match a case literal exactly, or getLayoutId and getDataBinder
   * will disagree about a layout.
   */
  private static class InnerBrLookup {
    /**
     * The 99 is only the initial capacity. The static block adds 100 entries, and HashMap resizes
     * as entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(99);
    static {
      // The entries follow internal numbers 1 to 100. A HashMap ignores insertion order, so the
      // sequence only makes it easier to compare this list with the constants.
      sKeys.put("layout/activity_product_image_slider_0", com.ralralor.mec.R.layout.activity_product_image_slider);
      sKeys.put("layout/activity_shop_0", com.ralralor.mec.R.layout.activity_shop);
      sKeys.put("layout/fragment_address_0", com.ralralor.mec.R.layout.fragment_address);
      sKeys.put("layout/fragment_address_group_0", com.ralralor.mec.R.layout.fragment_address_group);
      sKeys.put("layout/fragment_address_list_0", com.ralralor.mec.R.layout.fragment_address_list);
      sKeys.put("layout/fragment_address_location_search_0", com.ralralor.mec.R.layout.fragment_address_location_search);
      sKeys.put("layout/fragment_address_selection_0", com.ralralor.mec.R.layout.fragment_address_selection);
      sKeys.put("layout/fragment_bottom_sheet_cart_confirm_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_cart_confirm);
      sKeys.put("layout/fragment_bottom_sheet_gift_pop_up_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_gift_pop_up);
      sKeys.put("layout/fragment_bottom_sheet_gift_tab_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_gift_tab);
      sKeys.put("layout/fragment_bottom_sheet_meza_info_pop_up_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_meza_info_pop_up);
      sKeys.put("layout/fragment_bottom_sheet_verification_error_0", com.ralralor.mec.R.layout.fragment_bottom_sheet_verification_error);
      sKeys.put("layout/fragment_cart_recommendation_0", com.ralralor.mec.R.layout.fragment_cart_recommendation);
      sKeys.put("layout/fragment_categories_0", com.ralralor.mec.R.layout.fragment_categories);
      sKeys.put("layout/fragment_category_filter_0", com.ralralor.mec.R.layout.fragment_category_filter);
      sKeys.put("layout/fragment_category_filter_by_facet_0", com.ralralor.mec.R.layout.fragment_category_filter_by_facet);
      sKeys.put("layout/fragment_category_filter_price_0", com.ralralor.mec.R.layout.fragment_category_filter_price);
      sKeys.put("layout/fragment_category_filter_sale_0", com.ralralor.mec.R.layout.fragment_category_filter_sale);
      sKeys.put("layout/fragment_category_filter_sub_0", com.ralralor.mec.R.layout.fragment_category_filter_sub);
      sKeys.put("layout/fragment_cvv_0", com.ralralor.mec.R.layout.fragment_cvv);
      sKeys.put("layout/fragment_delivery_fee_bottom_sheet_fragment_0", com.ralralor.mec.R.layout.fragment_delivery_fee_bottom_sheet_fragment);
      sKeys.put("layout/fragment_filter_by_brand_0", com.ralralor.mec.R.layout.fragment_filter_by_brand);
      sKeys.put("layout/fragment_filter_by_category_0", com.ralralor.mec.R.layout.fragment_filter_by_category);
      sKeys.put("layout/fragment_filter_by_price_0", com.ralralor.mec.R.layout.fragment_filter_by_price);
      sKeys.put("layout/fragment_filter_by_sale_0", com.ralralor.mec.R.layout.fragment_filter_by_sale);
      sKeys.put("layout/fragment_installment_payment_0", com.ralralor.mec.R.layout.fragment_installment_payment);
      sKeys.put("layout/fragment_loyalty_points_get_0", com.ralralor.mec.R.layout.fragment_loyalty_points_get);
      sKeys.put("layout/fragment_loyalty_points_use_0", com.ralralor.mec.R.layout.fragment_loyalty_points_use);
      sKeys.put("layout/fragment_order_summary_0", com.ralralor.mec.R.layout.fragment_order_summary);
      sKeys.put("layout/fragment_payment_0", com.ralralor.mec.R.layout.fragment_payment);
      sKeys.put("layout/fragment_payment_failed_0", com.ralralor.mec.R.layout.fragment_payment_failed);
      sKeys.put("layout/fragment_payment_new_card_bottom_sheet_0", com.ralralor.mec.R.layout.fragment_payment_new_card_bottom_sheet);
      sKeys.put("layout/fragment_pc_builder_assemble_bottom_sheet_0", com.ralralor.mec.R.layout.fragment_pc_builder_assemble_bottom_sheet);
      sKeys.put("layout/fragment_pc_builder_assemble_refund_bottom_sheet_0", com.ralralor.mec.R.layout.fragment_pc_builder_assemble_refund_bottom_sheet);
      sKeys.put("layout/fragment_pc_builder_component_detail_0", com.ralralor.mec.R.layout.fragment_pc_builder_component_detail);
      sKeys.put("layout/fragment_pc_builder_component_product_description_0", com.ralralor.mec.R.layout.fragment_pc_builder_component_product_description);
      sKeys.put("layout/fragment_pc_builder_component_product_specs_0", com.ralralor.mec.R.layout.fragment_pc_builder_component_product_specs);
      sKeys.put("layout/fragment_pc_builder_customization_0", com.ralralor.mec.R.layout.fragment_pc_builder_customization);
      sKeys.put("layout/fragment_pc_builder_customization_detail_0", com.ralralor.mec.R.layout.fragment_pc_builder_customization_detail);
      sKeys.put("layout/fragment_pc_builder_landing_page_0", com.ralralor.mec.R.layout.fragment_pc_builder_landing_page);
      sKeys.put("layout/fragment_pc_builder_send_mail_0", com.ralralor.mec.R.layout.fragment_pc_builder_send_mail);
      sKeys.put("layout/fragment_pc_builder_share_bottom_sheet_0", com.ralralor.mec.R.layout.fragment_pc_builder_share_bottom_sheet);
      sKeys.put("layout/fragment_pc_builder_spec_0", com.ralralor.mec.R.layout.fragment_pc_builder_spec);
      sKeys.put("layout/fragment_pdp_description_0", com.ralralor.mec.R.layout.fragment_pdp_description);
      sKeys.put("layout/fragment_pdp_specs_0", com.ralralor.mec.R.layout.fragment_pdp_specs);
      sKeys.put("layout/fragment_phone_email_verification_0", com.ralralor.mec.R.layout.fragment_phone_email_verification);
      sKeys.put("layout/fragment_product_detail_0", com.ralralor.mec.R.layout.fragment_product_detail);
      sKeys.put("layout/fragment_product_detail_item_0", com.ralralor.mec.R.layout.fragment_product_detail_item);
      sKeys.put("layout/fragment_product_feedback_0", com.ralralor.mec.R.layout.fragment_product_feedback);
      sKeys.put("layout/fragment_product_filter_0", com.ralralor.mec.R.layout.fragment_product_filter);
      sKeys.put("layout/fragment_product_list_0", com.ralralor.mec.R.layout.fragment_product_list);
      sKeys.put("layout/fragment_product_rating_0", com.ralralor.mec.R.layout.fragment_product_rating);
      sKeys.put("layout/fragment_product_size_chart_sheet_0", com.ralralor.mec.R.layout.fragment_product_size_chart_sheet);
      sKeys.put("layout/fragment_product_variant_bottom_sheet_0", com.ralralor.mec.R.layout.fragment_product_variant_bottom_sheet);
      sKeys.put("layout/fragment_search_0", com.ralralor.mec.R.layout.fragment_search);
      sKeys.put("layout/fragment_shop_0", com.ralralor.mec.R.layout.fragment_shop);
      sKeys.put("layout/fragment_shop_home_category_0", com.ralralor.mec.R.layout.fragment_shop_home_category);
      sKeys.put("layout/fragment_shop_home_list_0", com.ralralor.mec.R.layout.fragment_shop_home_list);
      sKeys.put("layout/fragment_shop_home_search_0", com.ralralor.mec.R.layout.fragment_shop_home_search);
      sKeys.put("layout/fragment_shopping_cart_0", com.ralralor.mec.R.layout.fragment_shopping_cart);
      sKeys.put("layout/fragment_stc_pay_verification_0", com.ralralor.mec.R.layout.fragment_stc_pay_verification);
      sKeys.put("layout/fragment_sub_categories_0", com.ralralor.mec.R.layout.fragment_sub_categories);
      sKeys.put("layout/fragment_tabby_bottom_sheet_fragment_0", com.ralralor.mec.R.layout.fragment_tabby_bottom_sheet_fragment);
      sKeys.put("layout/fragment_tabby_order_success_fragment_0", com.ralralor.mec.R.layout.fragment_tabby_order_success_fragment);
      sKeys.put("layout/fragment_tamara_bottom_sheet_fragment_0", com.ralralor.mec.R.layout.fragment_tamara_bottom_sheet_fragment);
      sKeys.put("layout/fragment_three_ds_0", com.ralralor.mec.R.layout.fragment_three_ds);
      sKeys.put("layout/fragment_verification_0", com.ralralor.mec.R.layout.fragment_verification);
      sKeys.put("layout/fragment_wish_list_0", com.ralralor.mec.R.layout.fragment_wish_list);
      sKeys.put("layout/item_address_edit_0", com.ralralor.mec.R.layout.item_address_edit);
      sKeys.put("layout/item_cart_0", com.ralralor.mec.R.layout.item_cart);
      sKeys.put("layout/item_category_filter_facet_0", com.ralralor.mec.R.layout.item_category_filter_facet);
      sKeys.put("layout/item_category_filter_price_0", com.ralralor.mec.R.layout.item_category_filter_price);
      sKeys.put("layout/item_category_filter_sale_0", com.ralralor.mec.R.layout.item_category_filter_sale);
      sKeys.put("layout/item_category_filter_tag_0", com.ralralor.mec.R.layout.item_category_filter_tag);
      sKeys.put("layout/item_esd_code_0", com.ralralor.mec.R.layout.item_esd_code);
      sKeys.put("layout/item_landing_page_faq_0", com.ralralor.mec.R.layout.item_landing_page_faq);
      sKeys.put("layout/item_landing_page_pager_adapter_0", com.ralralor.mec.R.layout.item_landing_page_pager_adapter);
      sKeys.put("layout/item_landing_page_setup_feature_0", com.ralralor.mec.R.layout.item_landing_page_setup_feature);
      sKeys.put("layout/item_layout_bundle_0", com.ralralor.mec.R.layout.item_layout_bundle);
      sKeys.put("layout/item_layout_bundle_product_0", com.ralralor.mec.R.layout.item_layout_bundle_product);
      sKeys.put("layout/item_layout_pc_builder_assemble_bottom_sheet_0", com.ralralor.mec.R.layout.item_layout_pc_builder_assemble_bottom_sheet);
      sKeys.put("layout/item_layout_pc_builder_customization_detail_0", com.ralralor.mec.R.layout.item_layout_pc_builder_customization_detail);
      sKeys.put("layout/item_payment_discount_0", com.ralralor.mec.R.layout.item_payment_discount);
      sKeys.put("layout/item_payment_type_0", com.ralralor.mec.R.layout.item_payment_type);
      sKeys.put("layout/item_pdp_related_channel_0", com.ralralor.mec.R.layout.item_pdp_related_channel);
      sKeys.put("layout/item_product_genre_0", com.ralralor.mec.R.layout.item_product_genre);
      sKeys.put("layout/item_product_list_filter_0", com.ralralor.mec.R.layout.item_product_list_filter);
      sKeys.put("layout/item_read_more_0", com.ralralor.mec.R.layout.item_read_more);
      sKeys.put("layout/item_related_0", com.ralralor.mec.R.layout.item_related);
      sKeys.put("layout/item_suggesstion_0", com.ralralor.mec.R.layout.item_suggesstion);
      sKeys.put("layout/item_tag_facet_0", com.ralralor.mec.R.layout.item_tag_facet);
      sKeys.put("layout/item_wish_0", com.ralralor.mec.R.layout.item_wish);
      sKeys.put("layout/layout_cart_recommendation_cart_item_0", com.ralralor.mec.R.layout.layout_cart_recommendation_cart_item);
      sKeys.put("layout/layout_cart_recommendation_item_0", com.ralralor.mec.R.layout.layout_cart_recommendation_item);
      sKeys.put("layout/layout_item_pdp_user_reviews_0", com.ralralor.mec.R.layout.layout_item_pdp_user_reviews);
      sKeys.put("layout/layout_pdp_benefits_0", com.ralralor.mec.R.layout.layout_pdp_benefits);
      sKeys.put("layout/layout_pdp_cart_price_rule_0", com.ralralor.mec.R.layout.layout_pdp_cart_price_rule);
      sKeys.put("layout/layout_pdp_count_down_0", com.ralralor.mec.R.layout.layout_pdp_count_down);
      sKeys.put("layout/layout_wizard_0", com.ralralor.mec.R.layout.layout_wizard);
      // This is the last of 100 entries, one per constant. The three alias resource ids from the
      // other table have no entry here.
      sKeys.put("layout/pdp_city_selection_search_fragment_0", com.ralralor.mec.R.layout.pdp_city_selection_search_fragment);
    }
  }

  /**
   * Returns null for every localId, whatever its value; this mapper keeps no table from binding
   * ids to names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No layout of this module declares a binding variable.
    return null;
  }
}
