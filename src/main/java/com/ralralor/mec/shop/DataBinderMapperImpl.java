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
import km.FragmentAddressListBinding2;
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
import km.FragmentShoppingCartBinding2;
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

/**
 * Resolves data binding objects for the 99 layouts listed here, in two steps. First, getDataBinder
 * turns the incoming layoutId into a local id from 1 to 99 through INTERNAL_LAYOUT_ID_LOOKUP. Then
 * one of the two bind methods turns that local id into a binding, after checking the view's tag.
 * getLayoutId goes the other way, from a tag string to the jm.LayoutIdConstants value, through
 * InnerBrLookup. Adding, removing or renaming a layout means changing four places together: its
 * LAYOUT_ constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, its case in the bind method that
 * matches its number, and its entry in InnerBrLookup.sKeys.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1, not 0. SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this class does not handle. The ids run from 1 to 99 without gaps or
   * repeats, and each id's value decides which bind method must hold its case.
   */
  private static final int LAYOUT_ACTIVITYPRODUCTIMAGESLIDER = 1;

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

  private static final int LAYOUT_FRAGMENTCATEGORYFILTERPRICE = 17;

  private static final int LAYOUT_FRAGMENTCATEGORYFILTERSALE = 18;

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
   * This is the last id handled by bindLayoutsFirstHalf: (50 - 1) / 50 = 0. If an entry is
   * renumbered across this boundary, its case has to move to the other bind method as well.
   * Otherwise that method returns null for it.
   */
  private static final int LAYOUT_FRAGMENTPRODUCTFILTER = 50;

  /**
   * This is the first id handled by bindLayoutsSecondHalf: (51 - 1) / 50 = 1.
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

  /**
   * This is the highest local id, and (99 - 1) / 50 = 1 sends it to bindLayoutsSecondHalf. Id 100
   * would still land there, but 101 gives (101 - 1) / 50 = 2. getDataBinder has no branch for 2,
   * so it would return null.
   */
  private static final int LAYOUT_LAYOUTWIZARD = 99;

  /**
   * The capacity of 99 equals the number of put calls below. Keys are jm.LayoutIdConstants values
   * and values are the local ids above. SparseIntArray keeps its keys sorted and binary-searches
   * them, so the order of the puts has no effect. If two keys were equal, the later put would
   * replace the earlier one, and the first layout could no longer be reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(99);

  static {
    // This static block runs once, while the class is initialized. The JVM finishes that before
    // any thread can use the class, so later reads of the table need no locking. That holds as
    // long as nothing puts into it after this block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ACTIVITY_PRODUCT_IMAGE_SLIDER, LAYOUT_ACTIVITYPRODUCTIMAGESLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ACTIVITY_SHOP, LAYOUT_ACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_ADDRESS, LAYOUT_FRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_ADDRESS_GROUP, LAYOUT_FRAGMENTADDRESSGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_ADDRESS_LIST, LAYOUT_FRAGMENTADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_ADDRESS_LOCATION_SEARCH, LAYOUT_FRAGMENTADDRESSLOCATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_ADDRESS_SELECTION, LAYOUT_FRAGMENTADDRESSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_CART_CONFIRM, LAYOUT_FRAGMENTBOTTOMSHEETCARTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_GIFT_POP_UP, LAYOUT_FRAGMENTBOTTOMSHEETGIFTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_GIFT_TAB, LAYOUT_FRAGMENTBOTTOMSHEETGIFTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_MEZA_INFO_POP_UP, LAYOUT_FRAGMENTBOTTOMSHEETMEZAINFOPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_VERIFICATION_ERROR, LAYOUT_FRAGMENTBOTTOMSHEETVERIFICATIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CART_RECOMMENDATION, LAYOUT_FRAGMENTCARTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CATEGORIES, LAYOUT_FRAGMENTCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER, LAYOUT_FRAGMENTCATEGORYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_BY_FACET, LAYOUT_FRAGMENTCATEGORYFILTERBYFACET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_PRICE, LAYOUT_FRAGMENTCATEGORYFILTERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_SALE, LAYOUT_FRAGMENTCATEGORYFILTERSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_SUB, LAYOUT_FRAGMENTCATEGORYFILTERSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_CVV, LAYOUT_FRAGMENTCVV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_DELIVERY_FEE_BOTTOM_SHEET_FRAGMENT, LAYOUT_FRAGMENTDELIVERYFEEBOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_FILTER_BY_BRAND, LAYOUT_FRAGMENTFILTERBYBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_FILTER_BY_CATEGORY, LAYOUT_FRAGMENTFILTERBYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_FILTER_BY_PRICE, LAYOUT_FRAGMENTFILTERBYPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_FILTER_BY_SALE, LAYOUT_FRAGMENTFILTERBYSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_INSTALLMENT_PAYMENT, LAYOUT_FRAGMENTINSTALLMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_LOYALTY_POINTS_GET, LAYOUT_FRAGMENTLOYALTYPOINTSGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_LOYALTY_POINTS_USE, LAYOUT_FRAGMENTLOYALTYPOINTSUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_ORDER_SUMMARY, LAYOUT_FRAGMENTORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PAYMENT, LAYOUT_FRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PAYMENT_FAILED, LAYOUT_FRAGMENTPAYMENTFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PAYMENT_NEW_CARD_BOTTOM_SHEET, LAYOUT_FRAGMENTPAYMENTNEWCARDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_ASSEMBLE_BOTTOM_SHEET, LAYOUT_FRAGMENTPCBUILDERASSEMBLEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_ASSEMBLE_REFUND_BOTTOM_SHEET, LAYOUT_FRAGMENTPCBUILDERASSEMBLEREFUNDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_COMPONENT_DETAIL, LAYOUT_FRAGMENTPCBUILDERCOMPONENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_COMPONENT_PRODUCT_DESCRIPTION, LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_COMPONENT_PRODUCT_SPECS, LAYOUT_FRAGMENTPCBUILDERCOMPONENTPRODUCTSPECS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_CUSTOMIZATION, LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_CUSTOMIZATION_DETAIL, LAYOUT_FRAGMENTPCBUILDERCUSTOMIZATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_LANDING_PAGE, LAYOUT_FRAGMENTPCBUILDERLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_SEND_MAIL, LAYOUT_FRAGMENTPCBUILDERSENDMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_SHARE_BOTTOM_SHEET, LAYOUT_FRAGMENTPCBUILDERSHAREBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_SPEC, LAYOUT_FRAGMENTPCBUILDERSPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PDP_DESCRIPTION, LAYOUT_FRAGMENTPDPDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PDP_SPECS, LAYOUT_FRAGMENTPDPSPECS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PHONE_EMAIL_VERIFICATION, LAYOUT_FRAGMENTPHONEEMAILVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_DETAIL, LAYOUT_FRAGMENTPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_DETAIL_ITEM, LAYOUT_FRAGMENTPRODUCTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_FEEDBACK, LAYOUT_FRAGMENTPRODUCTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_FILTER, LAYOUT_FRAGMENTPRODUCTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_LIST, LAYOUT_FRAGMENTPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_RATING, LAYOUT_FRAGMENTPRODUCTRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_SIZE_CHART_SHEET, LAYOUT_FRAGMENTPRODUCTSIZECHARTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_PRODUCT_VARIANT_BOTTOM_SHEET, LAYOUT_FRAGMENTPRODUCTVARIANTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_SEARCH, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_SHOP, LAYOUT_FRAGMENTSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_SHOP_HOME_CATEGORY, LAYOUT_FRAGMENTSHOPHOMECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_SHOP_HOME_LIST, LAYOUT_FRAGMENTSHOPHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_SHOP_HOME_SEARCH, LAYOUT_FRAGMENTSHOPHOMESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_SHOPPING_CART, LAYOUT_FRAGMENTSHOPPINGCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_STC_PAY_VERIFICATION, LAYOUT_FRAGMENTSTCPAYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_SUB_CATEGORIES, LAYOUT_FRAGMENTSUBCATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_TABBY_BOTTOM_SHEET_FRAGMENT, LAYOUT_FRAGMENTTABBYBOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_TABBY_ORDER_SUCCESS_FRAGMENT, LAYOUT_FRAGMENTTABBYORDERSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_TAMARA_BOTTOM_SHEET_FRAGMENT, LAYOUT_FRAGMENTTAMARABOTTOMSHEETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_THREE_DS, LAYOUT_FRAGMENTTHREEDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_VERIFICATION, LAYOUT_FRAGMENTVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.FRAGMENT_WISH_LIST, LAYOUT_FRAGMENTWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_ADDRESS_EDIT, LAYOUT_ITEMADDRESSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_CART, LAYOUT_ITEMCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_FACET, LAYOUT_ITEMCATEGORYFILTERFACET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_PRICE, LAYOUT_ITEMCATEGORYFILTERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_SALE, LAYOUT_ITEMCATEGORYFILTERSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_TAG, LAYOUT_ITEMCATEGORYFILTERTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_ESD_CODE, LAYOUT_ITEMESDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_LANDING_PAGE_FAQ, LAYOUT_ITEMLANDINGPAGEFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_LANDING_PAGE_PAGER_ADAPTER, LAYOUT_ITEMLANDINGPAGEPAGERADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_LANDING_PAGE_SETUP_FEATURE, LAYOUT_ITEMLANDINGPAGESETUPFEATURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_LAYOUT_BUNDLE, LAYOUT_ITEMLAYOUTBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_LAYOUT_BUNDLE_PRODUCT, LAYOUT_ITEMLAYOUTBUNDLEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_LAYOUT_PC_BUILDER_ASSEMBLE_BOTTOM_SHEET, LAYOUT_ITEMLAYOUTPCBUILDERASSEMBLEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_LAYOUT_PC_BUILDER_CUSTOMIZATION_DETAIL, LAYOUT_ITEMLAYOUTPCBUILDERCUSTOMIZATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_PAYMENT_DISCOUNT, LAYOUT_ITEMPAYMENTDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_PAYMENT_TYPE, LAYOUT_ITEMPAYMENTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_PDP_RELATED_CHANNEL, LAYOUT_ITEMPDPRELATEDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_PRODUCT_GENRE, LAYOUT_ITEMPRODUCTGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_PRODUCT_LIST_FILTER, LAYOUT_ITEMPRODUCTLISTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_READ_MORE, LAYOUT_ITEMREADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_RELATED, LAYOUT_ITEMRELATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_SUGGESSTION, LAYOUT_ITEMSUGGESSTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_TAG_FACET, LAYOUT_ITEMTAGFACET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.ITEM_WISH, LAYOUT_ITEMWISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.LAYOUT_CART_RECOMMENDATION_CART_ITEM, LAYOUT_LAYOUTCARTRECOMMENDATIONCARTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.LAYOUT_CART_RECOMMENDATION_ITEM, LAYOUT_LAYOUTCARTRECOMMENDATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.LAYOUT_ITEM_PDP_USER_REVIEWS, LAYOUT_LAYOUTITEMPDPUSERREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.LAYOUT_PDP_BENEFITS, LAYOUT_LAYOUTPDPBENEFITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.LAYOUT_PDP_CART_PRICE_RULE, LAYOUT_LAYOUTPDPCARTPRICERULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.LAYOUT_PDP_COUNT_DOWN, LAYOUT_LAYOUTPDPCOUNTDOWN);
    // This is the 99th put. The count must stay equal to the number of LAYOUT_ constants, so that
    // every local id can be reached from some layoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jm.LayoutIdConstants.LAYOUT_WIZARD, LAYOUT_LAYOUTWIZARD);
  }

  /**
   * Handles local ids 1 to 50. Each case accepts exactly one tag string and builds one binding
   * class from bindingComponent and view. Any other tag makes the case throw
   * IllegalArgumentException, and this includes tags that are not Strings at all. A null tag never
   * arrives here, because getDataBinder rejects it first. Ids outside 1 to 50 fall through the
   * switch and return null.
   */
  private final ViewDataBinding bindLayoutsFirstHalf(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYPRODUCTIMAGESLIDER: {
        // The literal is the receiver of equals, so a tag of another type compares false instead
        // of being cast. The string must match the key for this layout in InnerBrLookup.sKeys
        // exactly. Otherwise getLayoutId and this check would disagree about the same view.
        if ("layout/activity_product_image_slider_0".equals(tag)) {
          return new ActivityProductImageSliderBinding(bindingComponent, view);
        }
        // The message names the layout without the "layout/" prefix or the suffix, then appends
        // the tag as received. For example, a tag of "x" gives "The tag for
        // activity_product_image_slider is invalid. Received: x".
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
          // The class built for fragment_address_list is FragmentAddressListBinding2. The name
          // cannot be derived from the layout name, so this case is where the two are tied
          // together.
          return new FragmentAddressListBinding2(bindingComponent, view);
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
      case  LAYOUT_FRAGMENTCATEGORYFILTERPRICE: {
        if ("layout/fragment_category_filter_price_0".equals(tag)) {
          return new FragmentCategoryFilterPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_filter_price is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORYFILTERSALE: {
        if ("layout/fragment_category_filter_sale_0".equals(tag)) {
          return new FragmentCategoryFilterSaleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_filter_sale is invalid. Received: " + tag);
      }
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
      case  LAYOUT_FRAGMENTDELIVERYFEEBOTTOMSHEETFRAGMENT: {
        if ("layout/fragment_delivery_fee_bottom_sheet_fragment_0".equals(tag)) {
          // The layout fragment_delivery_fee_bottom_sheet_fragment builds
          // FragmentDeliveryFeeBottomSheetBinding. The class name lacks the trailing "Fragment" of
          // the layout name.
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
      // This is local id 50, the last case this method covers. The next layout,
      // fragment_product_list, is handled in bindLayoutsSecondHalf.
      case  LAYOUT_FRAGMENTPRODUCTFILTER: {
        if ("layout/fragment_product_filter_0".equals(tag)) {
          return new FragmentProductFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_filter is invalid. Received: " + tag);
      }
    }
    // Only ids that have no case in this method reach this line. When the division in
    // getDataBinder and the cases here agree, that means ids outside 1 to 50.
    return null;
  }

  /**
   * Handles local ids 51 to 99, following the same rules as bindLayoutsFirstHalf. Each case
   * accepts one exact tag and throws IllegalArgumentException for any other non-null tag. Ids
   * without a case return null.
   */
  private final ViewDataBinding bindLayoutsSecondHalf(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // This is local id 51, the first one routed here, since (51 - 1) / 50 = 1.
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
          // The class built for fragment_shopping_cart is FragmentShoppingCartBinding2. It is not
          // derived from the layout name.
          return new FragmentShoppingCartBinding2(bindingComponent, view);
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
        // The spelling "item_suggesstion" must be kept identical in the constant name, this tag
        // check, the message, jm.LayoutIdConstants.ITEM_SUGGESSTION and the InnerBrLookup key.
        // Changing it in only some of these places breaks the match between tag and layout.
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
      // This is local id 99, the highest. Any layout added after it must also get a case in this
      // method while its id is 100 or lower.
      case  LAYOUT_LAYOUTWIZARD: {
        if ("layout/layout_wizard_0".equals(tag)) {
          return new LayoutWizardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_wizard is invalid. Received: " + tag);
      }
    }
    // Only ids without a case in this method reach this line, which means ids outside 51 to 99.
    return null;
  }

  /**
   * Returns the other mappers that sit alongside this one. This class returns null from
   * getDataBinder, and 0 from getLayoutId, for anything it does not list, so layouts from those
   * packages have to be resolved through the mappers returned here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below. A new list with new mapper
    // instances is built on every call, so callers may keep or change the result without affecting
    // later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The androidx.databinding base adapters mapper comes first, followed by the four
    // com.ralralor.core mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralralor.core.DataBinderMapperImpl());
    result.add(new com.ralralor.core.data.DataBinderMapperImpl());
    result.add(new com.ralralor.core.domain.DataBinderMapperImpl());
    result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for view when layoutId is one of the 99 layouts here. It returns null for
   * any other layoutId. A known layout whose view has no tag throws RuntimeException. A known
   * layout whose tag is not the expected string throws IllegalArgumentException from the bind
   * method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layoutId that is not in the table reads back as 0, the SparseIntArray default. No entry
    // maps to 0 or to a negative number, so the check below separates known layouts from all
    // others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag read entirely. A view from another module's layout may
    // therefore have no tag, and this method just returns null for it.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here. That keeps the null-tag
      // exception limited to layouts this class is responsible for.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is thrown before the dispatch below, so both bind methods can assume the tag is not
        // null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 per bind method.
      switch ((localizedLayoutId - 1) / 50) {
        // Local ids 1 to 50 land in this branch. For example, 1 gives (1 - 1) / 50 = 0 and 50
        // gives 49 / 50 = 0.
        case 0: {
          return bindLayoutsFirstHalf(bindingComponent, view, localizedLayoutId, tag);
        }
        // Local ids 51 to 99 land in this branch. For example, 51 gives 50 / 50 = 1 and 99 gives
        // 98 / 50 = 1.
        case 1: {
          return bindLayoutsSecondHalf(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layoutIds. It would also be reached if a local id's block had no branch
    // in the switch, or if the chosen bind method had no case for that id.
    return null;
  }

  /**
   * The overload for a layout with several root views. It returns null for a null or empty array
   * before touching the lookup table. For a known layoutId, it reads only views[0] and throws
   * RuntimeException if that view has no tag. Every path that does not throw returns null, so no
   * binding is built here for any of the 99 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      // An empty array returns here, before views[0] is read, so it cannot cause an
      // ArrayIndexOutOfBoundsException.
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The other elements of views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string such as "layout/fragment_cvv_0" back to its jm.LayoutIdConstants value. It
   * returns 0 for a null tag and for any string that is not one of the 99 keys, including a key
   * with different case or extra whitespace.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null means InnerBrLookup is never touched for a null tag, so that call
    // does not build the 99-entry map.
    if (tag == null) {
      return 0;
    }
    // This is the first access to InnerBrLookup.sKeys. It triggers that class's initialization and
    // fills the map before get runs.
    Integer tmpVal = InnerBrLookup.sKeys.get(tag);
    // The null check must come before unboxing. Returning a null Integer as int would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * A holder class for the tag-to-layout map. Java initializes a nested class only on first use of
   * its static members, so sKeys is filled on the first getLayoutId call with a non-null tag, not
   * when the outer class loads. Class initialization also runs at most once and finishes before
   * other threads can read sKeys. That means concurrent getLayoutId calls see the complete map, as
   * long as nothing writes to it afterwards.
   */
  private static class InnerBrLookup {
    /**
     * 99 is only a sizing hint for the HashMap. Lookups return the same results whatever its
     * capacity.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(99);
    static {
      // Each key must equal, character for character, the string that the matching bind case
      // checks. Each value must be the same jm.LayoutIdConstants field that is put into
      // INTERNAL_LAYOUT_ID_LOOKUP for that layout. If either drifts, getLayoutId can return an id
      // that getDataBinder then does not recognize, or that it binds with another layout's class.
      // A repeated key would replace the earlier entry, and the first layout's tag would then
      // resolve to the second layout's id.
      sKeys.put("layout/activity_product_image_slider_0", jm.LayoutIdConstants.ACTIVITY_PRODUCT_IMAGE_SLIDER);
      sKeys.put("layout/activity_shop_0", jm.LayoutIdConstants.ACTIVITY_SHOP);
      sKeys.put("layout/fragment_address_0", jm.LayoutIdConstants.FRAGMENT_ADDRESS);
      sKeys.put("layout/fragment_address_group_0", jm.LayoutIdConstants.FRAGMENT_ADDRESS_GROUP);
      sKeys.put("layout/fragment_address_list_0", jm.LayoutIdConstants.FRAGMENT_ADDRESS_LIST);
      sKeys.put("layout/fragment_address_location_search_0", jm.LayoutIdConstants.FRAGMENT_ADDRESS_LOCATION_SEARCH);
      sKeys.put("layout/fragment_address_selection_0", jm.LayoutIdConstants.FRAGMENT_ADDRESS_SELECTION);
      sKeys.put("layout/fragment_bottom_sheet_cart_confirm_0", jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_CART_CONFIRM);
      sKeys.put("layout/fragment_bottom_sheet_gift_pop_up_0", jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_GIFT_POP_UP);
      sKeys.put("layout/fragment_bottom_sheet_gift_tab_0", jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_GIFT_TAB);
      sKeys.put("layout/fragment_bottom_sheet_meza_info_pop_up_0", jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_MEZA_INFO_POP_UP);
      sKeys.put("layout/fragment_bottom_sheet_verification_error_0", jm.LayoutIdConstants.FRAGMENT_BOTTOM_SHEET_VERIFICATION_ERROR);
      sKeys.put("layout/fragment_cart_recommendation_0", jm.LayoutIdConstants.FRAGMENT_CART_RECOMMENDATION);
      sKeys.put("layout/fragment_categories_0", jm.LayoutIdConstants.FRAGMENT_CATEGORIES);
      sKeys.put("layout/fragment_category_filter_0", jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER);
      sKeys.put("layout/fragment_category_filter_by_facet_0", jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_BY_FACET);
      sKeys.put("layout/fragment_category_filter_price_0", jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_PRICE);
      sKeys.put("layout/fragment_category_filter_sale_0", jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_SALE);
      sKeys.put("layout/fragment_category_filter_sub_0", jm.LayoutIdConstants.FRAGMENT_CATEGORY_FILTER_SUB);
      sKeys.put("layout/fragment_cvv_0", jm.LayoutIdConstants.FRAGMENT_CVV);
      sKeys.put("layout/fragment_delivery_fee_bottom_sheet_fragment_0", jm.LayoutIdConstants.FRAGMENT_DELIVERY_FEE_BOTTOM_SHEET_FRAGMENT);
      sKeys.put("layout/fragment_filter_by_brand_0", jm.LayoutIdConstants.FRAGMENT_FILTER_BY_BRAND);
      sKeys.put("layout/fragment_filter_by_category_0", jm.LayoutIdConstants.FRAGMENT_FILTER_BY_CATEGORY);
      sKeys.put("layout/fragment_filter_by_price_0", jm.LayoutIdConstants.FRAGMENT_FILTER_BY_PRICE);
      sKeys.put("layout/fragment_filter_by_sale_0", jm.LayoutIdConstants.FRAGMENT_FILTER_BY_SALE);
      sKeys.put("layout/fragment_installment_payment_0", jm.LayoutIdConstants.FRAGMENT_INSTALLMENT_PAYMENT);
      sKeys.put("layout/fragment_loyalty_points_get_0", jm.LayoutIdConstants.FRAGMENT_LOYALTY_POINTS_GET);
      sKeys.put("layout/fragment_loyalty_points_use_0", jm.LayoutIdConstants.FRAGMENT_LOYALTY_POINTS_USE);
      sKeys.put("layout/fragment_order_summary_0", jm.LayoutIdConstants.FRAGMENT_ORDER_SUMMARY);
      sKeys.put("layout/fragment_payment_0", jm.LayoutIdConstants.FRAGMENT_PAYMENT);
      sKeys.put("layout/fragment_payment_failed_0", jm.LayoutIdConstants.FRAGMENT_PAYMENT_FAILED);
      sKeys.put("layout/fragment_payment_new_card_bottom_sheet_0", jm.LayoutIdConstants.FRAGMENT_PAYMENT_NEW_CARD_BOTTOM_SHEET);
      sKeys.put("layout/fragment_pc_builder_assemble_bottom_sheet_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_ASSEMBLE_BOTTOM_SHEET);
      sKeys.put("layout/fragment_pc_builder_assemble_refund_bottom_sheet_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_ASSEMBLE_REFUND_BOTTOM_SHEET);
      sKeys.put("layout/fragment_pc_builder_component_detail_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_COMPONENT_DETAIL);
      sKeys.put("layout/fragment_pc_builder_component_product_description_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_COMPONENT_PRODUCT_DESCRIPTION);
      sKeys.put("layout/fragment_pc_builder_component_product_specs_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_COMPONENT_PRODUCT_SPECS);
      sKeys.put("layout/fragment_pc_builder_customization_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_CUSTOMIZATION);
      sKeys.put("layout/fragment_pc_builder_customization_detail_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_CUSTOMIZATION_DETAIL);
      sKeys.put("layout/fragment_pc_builder_landing_page_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_LANDING_PAGE);
      sKeys.put("layout/fragment_pc_builder_send_mail_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_SEND_MAIL);
      sKeys.put("layout/fragment_pc_builder_share_bottom_sheet_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_SHARE_BOTTOM_SHEET);
      sKeys.put("layout/fragment_pc_builder_spec_0", jm.LayoutIdConstants.FRAGMENT_PC_BUILDER_SPEC);
      sKeys.put("layout/fragment_pdp_description_0", jm.LayoutIdConstants.FRAGMENT_PDP_DESCRIPTION);
      sKeys.put("layout/fragment_pdp_specs_0", jm.LayoutIdConstants.FRAGMENT_PDP_SPECS);
      sKeys.put("layout/fragment_phone_email_verification_0", jm.LayoutIdConstants.FRAGMENT_PHONE_EMAIL_VERIFICATION);
      sKeys.put("layout/fragment_product_detail_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_DETAIL);
      sKeys.put("layout/fragment_product_detail_item_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_DETAIL_ITEM);
      sKeys.put("layout/fragment_product_feedback_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_FEEDBACK);
      sKeys.put("layout/fragment_product_filter_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_FILTER);
      sKeys.put("layout/fragment_product_list_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_LIST);
      sKeys.put("layout/fragment_product_rating_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_RATING);
      sKeys.put("layout/fragment_product_size_chart_sheet_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_SIZE_CHART_SHEET);
      sKeys.put("layout/fragment_product_variant_bottom_sheet_0", jm.LayoutIdConstants.FRAGMENT_PRODUCT_VARIANT_BOTTOM_SHEET);
      sKeys.put("layout/fragment_search_0", jm.LayoutIdConstants.FRAGMENT_SEARCH);
      sKeys.put("layout/fragment_shop_0", jm.LayoutIdConstants.FRAGMENT_SHOP);
      sKeys.put("layout/fragment_shop_home_category_0", jm.LayoutIdConstants.FRAGMENT_SHOP_HOME_CATEGORY);
      sKeys.put("layout/fragment_shop_home_list_0", jm.LayoutIdConstants.FRAGMENT_SHOP_HOME_LIST);
      sKeys.put("layout/fragment_shop_home_search_0", jm.LayoutIdConstants.FRAGMENT_SHOP_HOME_SEARCH);
      sKeys.put("layout/fragment_shopping_cart_0", jm.LayoutIdConstants.FRAGMENT_SHOPPING_CART);
      sKeys.put("layout/fragment_stc_pay_verification_0", jm.LayoutIdConstants.FRAGMENT_STC_PAY_VERIFICATION);
      sKeys.put("layout/fragment_sub_categories_0", jm.LayoutIdConstants.FRAGMENT_SUB_CATEGORIES);
      sKeys.put("layout/fragment_tabby_bottom_sheet_fragment_0", jm.LayoutIdConstants.FRAGMENT_TABBY_BOTTOM_SHEET_FRAGMENT);
      sKeys.put("layout/fragment_tabby_order_success_fragment_0", jm.LayoutIdConstants.FRAGMENT_TABBY_ORDER_SUCCESS_FRAGMENT);
      sKeys.put("layout/fragment_tamara_bottom_sheet_fragment_0", jm.LayoutIdConstants.FRAGMENT_TAMARA_BOTTOM_SHEET_FRAGMENT);
      sKeys.put("layout/fragment_three_ds_0", jm.LayoutIdConstants.FRAGMENT_THREE_DS);
      sKeys.put("layout/fragment_verification_0", jm.LayoutIdConstants.FRAGMENT_VERIFICATION);
      sKeys.put("layout/fragment_wish_list_0", jm.LayoutIdConstants.FRAGMENT_WISH_LIST);
      sKeys.put("layout/item_address_edit_0", jm.LayoutIdConstants.ITEM_ADDRESS_EDIT);
      sKeys.put("layout/item_cart_0", jm.LayoutIdConstants.ITEM_CART);
      sKeys.put("layout/item_category_filter_facet_0", jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_FACET);
      sKeys.put("layout/item_category_filter_price_0", jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_PRICE);
      sKeys.put("layout/item_category_filter_sale_0", jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_SALE);
      sKeys.put("layout/item_category_filter_tag_0", jm.LayoutIdConstants.ITEM_CATEGORY_FILTER_TAG);
      sKeys.put("layout/item_esd_code_0", jm.LayoutIdConstants.ITEM_ESD_CODE);
      sKeys.put("layout/item_landing_page_faq_0", jm.LayoutIdConstants.ITEM_LANDING_PAGE_FAQ);
      sKeys.put("layout/item_landing_page_pager_adapter_0", jm.LayoutIdConstants.ITEM_LANDING_PAGE_PAGER_ADAPTER);
      sKeys.put("layout/item_landing_page_setup_feature_0", jm.LayoutIdConstants.ITEM_LANDING_PAGE_SETUP_FEATURE);
      sKeys.put("layout/item_layout_bundle_0", jm.LayoutIdConstants.ITEM_LAYOUT_BUNDLE);
      sKeys.put("layout/item_layout_bundle_product_0", jm.LayoutIdConstants.ITEM_LAYOUT_BUNDLE_PRODUCT);
      sKeys.put("layout/item_layout_pc_builder_assemble_bottom_sheet_0", jm.LayoutIdConstants.ITEM_LAYOUT_PC_BUILDER_ASSEMBLE_BOTTOM_SHEET);
      sKeys.put("layout/item_layout_pc_builder_customization_detail_0", jm.LayoutIdConstants.ITEM_LAYOUT_PC_BUILDER_CUSTOMIZATION_DETAIL);
      sKeys.put("layout/item_payment_discount_0", jm.LayoutIdConstants.ITEM_PAYMENT_DISCOUNT);
      sKeys.put("layout/item_payment_type_0", jm.LayoutIdConstants.ITEM_PAYMENT_TYPE);
      sKeys.put("layout/item_pdp_related_channel_0", jm.LayoutIdConstants.ITEM_PDP_RELATED_CHANNEL);
      sKeys.put("layout/item_product_genre_0", jm.LayoutIdConstants.ITEM_PRODUCT_GENRE);
      sKeys.put("layout/item_product_list_filter_0", jm.LayoutIdConstants.ITEM_PRODUCT_LIST_FILTER);
      sKeys.put("layout/item_read_more_0", jm.LayoutIdConstants.ITEM_READ_MORE);
      sKeys.put("layout/item_related_0", jm.LayoutIdConstants.ITEM_RELATED);
      sKeys.put("layout/item_suggesstion_0", jm.LayoutIdConstants.ITEM_SUGGESSTION);
      sKeys.put("layout/item_tag_facet_0", jm.LayoutIdConstants.ITEM_TAG_FACET);
      sKeys.put("layout/item_wish_0", jm.LayoutIdConstants.ITEM_WISH);
      sKeys.put("layout/layout_cart_recommendation_cart_item_0", jm.LayoutIdConstants.LAYOUT_CART_RECOMMENDATION_CART_ITEM);
      sKeys.put("layout/layout_cart_recommendation_item_0", jm.LayoutIdConstants.LAYOUT_CART_RECOMMENDATION_ITEM);
      sKeys.put("layout/layout_item_pdp_user_reviews_0", jm.LayoutIdConstants.LAYOUT_ITEM_PDP_USER_REVIEWS);
      sKeys.put("layout/layout_pdp_benefits_0", jm.LayoutIdConstants.LAYOUT_PDP_BENEFITS);
      sKeys.put("layout/layout_pdp_cart_price_rule_0", jm.LayoutIdConstants.LAYOUT_PDP_CART_PRICE_RULE);
      sKeys.put("layout/layout_pdp_count_down_0", jm.LayoutIdConstants.LAYOUT_PDP_COUNT_DOWN);
      sKeys.put("layout/layout_wizard_0", jm.LayoutIdConstants.LAYOUT_WIZARD);
    }
  }
}
