/*
 * Builds a scrollable shop screen from a list of La3ebDynamicUi sections by turning each one into
 * a Section of row items and adding it to a GroupAdapter. bindAdapter must be called first to
 * attach the adapter and a grid layout manager. setSections then stores the click listener map,
 * clears the adapter and sends each section to the matching add method. Every add method looks up
 * its listeners by string key in that shared map, and product rows also receive the wishlisted ids
 * and a per-product impression tracker.
 */
package com.ralralor.core.presentation.dynamic.view.shop.dynamicview

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.Catalog
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.Category
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.Filter
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.RelatedSocialChannels
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.RichText
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.SingleBanner
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.Slider
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.TaxAuthority
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi.WidgetCard
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import listener.ClickListener
import basiccatalog.ProductItem
import cardcatalog.CardProductItem
import cardfeatured.FeaturedCardProductItem
import cardfeatured.FeaturedCardSection
import featuredcatalog.FeaturedProductItem
import featuredcatalog.FeaturedSection
import facet.FacetItem
import basiccategory.CategoryItem
import cardcategory.CardCategoryItem
import cardcategory.CategorySection
import header.CatalogHeader
import header.FilterHeader
import groupie.GroupAdapter
import groupie.Section
import channel.ChannelItem
import channel.ChannelSection
import richtext.RichTextItem
import singlebanner.SingleBannerItem
import slider.BannerItem
import slider.SliderSection
import taxauthority.TaxAuthorityItem
import widgetcard.WidgetCardItem
import resources.StringResources
import ui.ValueChecks

/**
 * A RecyclerView subclass that owns no data of its own. Its content is rebuilt from scratch on
 * each setSections call.
 */
class ShopDynamicView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Assigned only in setSections, before any add method runs; reading it earlier would throw. A
     * key missing from the map gives a null listener to the item.
     */
    private lateinit var shopViewListeners: Map<String, ClickListener>
    /**
     * Kept so its span size lookup can come from the bound adapter; null until bindAdapter runs.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Separate from the RecyclerView's own adapter, which is set through setAdapter. While it is
     * null, every adapter?.add call does nothing, so sections set before binding are dropped.
     */
    private var adapter: GroupAdapter? = null

    /**
     * The grid uses the adapter's span count and span size lookup, so each item decides how many
     * columns it covers. The layout manager is installed before setAdapter so the first layout
     * already has it.
     */
    fun bindAdapter(groupieAdapter: GroupAdapter) {
        adapter = groupieAdapter

        gridLayoutManager = GridLayoutManager(context, groupieAdapter.spanCount)
        gridLayoutManager!!.spanSizeLookup = groupieAdapter.spanSizeLookup
        layoutManager = gridLayoutManager

        setAdapter(groupieAdapter)
    }

    /**
     * Only the RecyclerView's adapter is released here; the private field keeps its reference.
     * Content is shown again after re-attaching only if bindAdapter is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setAdapter(null)
    }

    /**
     * One banner item in its own section, using the "single_banner" listener.
     */
    private fun addSingleBanner(singleBanner: SingleBanner) {
        val singleBannerSection = Section()
        singleBannerSection.add(
            SingleBannerItem(
                singleBanner = singleBanner,
                shopClickListener = shopViewListeners["single_banner"]
            )
        )
        adapter?.add(singleBannerSection)
    }

    /**
     * The banners go into a separate inner GroupAdapter, and that adapter is wrapped as a single
     * SliderSection item in the outer list. If slider.slider is null, an empty slider item is
     * still added.
     */
    private fun addSlider(slider: Slider) {
        val sliderSection = Section()
        val sliderViewHolder = GroupAdapter()

        slider.slider?.forEach { banner ->
            sliderViewHolder.add(
                BannerItem(
                    banner = banner,
                    shopClickListener = shopViewListeners["multiple_banner"]
                )
            )
        }

        sliderSection.add(SliderSection(sliderViewHolder))
        adapter?.add(sliderSection)

    }

    /**
     * The header and every facet share the "filter_view" listener. When shopFacets or its
     * collection is null, the section is added with only its header.
     */
    private fun addFilter(filter: Filter) {
        val filterHeader = FilterHeader(
            title = filter.title,
            searchTitle = filter.searchQuery,
            shopClickListener = shopViewListeners["filter_view"]
        )

        val filterSection = Section(filterHeader)

        filter.shopFacets?.collection?.forEach { facet ->

            filterSection.add(
                FacetItem(
                    facet = facet,
                    shopClickListener = shopViewListeners["filter_view"]
                )
            )
        }

        adapter?.add(filterSection)

    }

    /**
     * The category list is shown in one of two layouts, chosen by innerType. "basic_category" adds
     * plain items with no header. Any other value, including null, adds a header with a view-all
     * action and one nested list of card items.
     */
    private fun addCategory(category: Category) {
        val section = Section()

        // The string must match exactly; for example "Basic_Category" takes the card branch.
        if (category.innerType == "basic_category") {
            category.categories?.forEach { currentCategory ->
                section.add(
                    CategoryItem(
                        category = currentCategory,
                        shopClickListener = shopViewListeners["category"]
                    )
                )
            }
            // Added even when categories is null, giving an empty section.
            adapter?.add(section)
        } else {
            // Uses the "button_categories_view_all_tag" listener, unlike catalog headers, which
            // use "button_click_tag".
            section.add(
                CatalogHeader(
                    category.title,
                    context.getString(StringResources.RESOURCE_VIEW_ALL_TITLE),
                    category.searchQuery,
                    shopViewListeners["button_categories_view_all_tag"]
                )
            )

            // The inner adapter holds the cards, so the outer list sees them as one
            // CategorySection item.
            val categoryViewHolder = GroupAdapter()

            category.categories?.forEach { currentCategory ->

                categoryViewHolder.add(
                    CardCategoryItem(
                        category = currentCategory,
                        shopClickListener = shopViewListeners["category"]
                    )
                )

            }

            section.add(CategorySection(categoryViewHolder))
            adapter?.add(section)
        }
    }

    /**
     * Each product becomes a ProductItem directly inside the header section, so the products are
     * laid out by the outer grid. Compare this with the featured variants, which nest them.
     */
    private fun addBasicCatalog(
        catalog: Catalog.BasicCatalog,
        wishListedProds: Set<Int>,
        lifecycle: LifecycleOwner
    ) {
        val catalogHeader = CatalogHeader(
            title = catalog.title,
            viewAll = context.getString(StringResources.RESOURCE_VIEW_ALL_TITLE),
            searchTitle = catalog.searchQuery,
            shopClickListener = shopViewListeners["button_click_tag"]
        )

        val catalogSection = Section(catalogHeader)

        // Computed once for the whole catalog and given to every item. It is true when any product
        // has hideSubscriberPrice exactly false (null does not count) and a mezaSubscriberPrice
        // that is not null or empty. Example: three products where only the second has false and a
        // non-empty value, so all three get true.
        val hasAvailablePoints =
            catalog.products.any { it.hideSubscriberPrice == false && !ValueChecks.isNullOrEmptyValue(it.mezaSubscriberPrice) }

        catalog.products.forEach { prod ->
            catalogSection.add(
                ProductItem(
                    wishListedProducts = wishListedProds,
                    product = prod,
                    itemProdShopViewClickListener = shopViewListeners["item_click_tag"],
                    onAddClickShopViewListener = shopViewListeners["add_to_cart_click_tag"],
                    addToWishlistShopViewListener = shopViewListeners["add_to_wishlist_click_tag"],
                    loginRegisterClickListener = shopViewListeners["login_register_click_tag"],
                    mezaInfoClickListener = shopViewListeners["meza_info_click_tag"],
                    impressionTracker = createImpressionTracker(lifecycle, catalog),
                    isAvailablePoints = hasAvailablePoints
                )
            )
        }

        adapter?.add(catalogSection)
    }

    /**
     * One rich text item in its own section with the "rich_text" listener.
     */
    private fun addRichText(richText: RichText) {
        val section = Section()

        section.add(
            RichTextItem(
                richText = richText,
                shopClickListener = shopViewListeners["rich_text"]
            )
        )

        adapter?.add(section)
    }

    /**
     * Same header and listener wiring as addBasicCatalog, but it renders CardProductItem rows.
     */
    private fun addCardCatalog(
        catalog: Catalog.CardCatalog,
        wishListedProds: Set<Int>,
        lifecycle: LifecycleOwner
    ) {
        val catalogHeader = CatalogHeader(
            title = catalog.title,
            viewAll = context.getString(StringResources.RESOURCE_VIEW_ALL_TITLE),
            searchTitle = catalog.searchQuery,
            shopClickListener = shopViewListeners["button_click_tag"]
        )

        val catalogSection = Section(catalogHeader)

        // The flag is taken from productsWithAllowedLimit, the same products that are rendered
        // below.
        val hasAvailablePoints =
            catalog.productsWithAllowedLimit.any { it.hideSubscriberPrice == false && !ValueChecks.isNullOrEmptyValue(it.mezaSubscriberPrice) }

        // Only productsWithAllowedLimit is rendered, not the whole product list.
        catalog.productsWithAllowedLimit.forEach { prod ->
            catalogSection.add(
                CardProductItem(
                    wishListedProducts = wishListedProds,
                    product = prod,
                    itemProdShopViewClickListener = shopViewListeners["item_click_tag"],
                    onAddClickShopViewListener = shopViewListeners["add_to_cart_click_tag"],
                    addToWishlistShopViewListener = shopViewListeners["add_to_wishlist_click_tag"],
                    loginRegisterClickListener = shopViewListeners["login_register_click_tag"],
                    mezaInfoClickListener = shopViewListeners["meza_info_click_tag"],
                    impressionTracker = createImpressionTracker(lifecycle, catalog),
                    isAvailablePoints = hasAvailablePoints
                )
            )
        }

        adapter?.add(catalogSection)
    }

    /**
     * The products are placed in a nested adapter and shown as one FeaturedSection item under the
     * catalog header, not as separate grid rows.
     */
    private fun addFeaturedCatalog(
        catalog: Catalog.FeaturedCatalog,
        wishListedProds: Set<Int>,
        lifecycle: LifecycleOwner
    ) {
        val catalogHeader = CatalogHeader(
            title = catalog.title,
            viewAll = context.getString(StringResources.RESOURCE_VIEW_ALL_TITLE),
            searchTitle = catalog.searchQuery,
            shopClickListener = shopViewListeners["button_click_tag"]
        )

        val catalogSection = Section(catalogHeader)

        val featuredViewHolder = GroupAdapter()

        val hasAvailablePoints =
            catalog.products.any { it.hideSubscriberPrice == false && !ValueChecks.isNullOrEmptyValue(it.mezaSubscriberPrice) }

        catalog.products.forEach { prod ->

            featuredViewHolder.add(
                FeaturedProductItem(
                    wishListedProducts = wishListedProds,
                    product = prod,
                    itemProdShopViewClickListener = shopViewListeners["item_click_tag"],
                    onAddClickShopViewListener = shopViewListeners["add_to_cart_click_tag"],
                    addToWishlistShopViewListener = shopViewListeners["add_to_wishlist_click_tag"],
                    loginRegisterClickListener = shopViewListeners["login_register_click_tag"],
                    mezaInfoClickListener = shopViewListeners["meza_info_click_tag"],
                    impressionTracker = createImpressionTracker(lifecycle, catalog),
                    isAvailablePoints = hasAvailablePoints
                )
            )
        }

        catalogSection.add(FeaturedSection(featuredViewHolder))
        adapter?.add(catalogSection)
    }

    /**
     * Same structure as addFeaturedCatalog, but it uses card-style product items and a
     * FeaturedCardSection wrapper.
     */
    private fun addCardFeatured(
        catalog: Catalog.CardFeatured,
        wishListedProds: Set<Int>,
        lifecycle: LifecycleOwner
    ) {
        val catalogHeader = CatalogHeader(
            title = catalog.title,
            viewAll = context.getString(StringResources.RESOURCE_VIEW_ALL_TITLE),
            searchTitle = catalog.searchQuery,
            shopClickListener = shopViewListeners["button_click_tag"]
        )

        val catalogSection = Section(catalogHeader)

        val featuredViewHolder = GroupAdapter()

        val hasAvailablePoints =
            catalog.products.any { it.hideSubscriberPrice == false && !ValueChecks.isNullOrEmptyValue(it.mezaSubscriberPrice) }

        for (prod in catalog.products) {
            featuredViewHolder.add(
                FeaturedCardProductItem(
                    wishListedProducts = wishListedProds,
                    product = prod,
                    itemProdShopViewClickListener = shopViewListeners["item_click_tag"],
                    onAddClickShopViewListener = shopViewListeners["add_to_cart_click_tag"],
                    addToWishlistShopViewListener = shopViewListeners["add_to_wishlist_click_tag"],
                    loginRegisterClickListener = shopViewListeners["login_register_click_tag"],
                    mezaInfoClickListener = shopViewListeners["meza_info_click_tag"],
                    impressionTracker = createImpressionTracker(lifecycle, catalog),
                    isAvailablePoints = hasAvailablePoints
                )
            )
        }

        catalogSection.add(FeaturedCardSection(featuredViewHolder))
        adapter?.add(catalogSection)
    }

    /**
     * Each product uses the "card_for_configs" listener and a new tracker named after the widget's
     * title. A null product list still adds an empty section.
     */
    private fun addWidgetCard(widgetCard: WidgetCard, lifecycle: LifecycleOwner) {
        val section = Section()

        widgetCard.products?.forEach {
            section.add(
                WidgetCardItem(
                    product = it,
                    shopClickListener = shopViewListeners["card_for_configs"],
                    impressionTracker = createImpressionTracker(lifecycle, widgetCard),
                )
            )
        }
        adapter?.add(section)

    }

    /**
     * This section has no data of its own; its single item only gets the "tax_authority" listener.
     */
    private fun addTaxAuthority() {
        val section = Section()
        section.add(
            TaxAuthorityItem(
                shopClickListener = shopViewListeners["tax_authority"]
            )
        )
        adapter?.add(section)
    }

    /**
     * Each channel item gets two listeners, one for opening the channel and one for following it.
     * All channels sit in one nested adapter wrapped as a single ChannelSection.
     */
    private fun addRelatedSocialChannels(relatedSocialChannels: RelatedSocialChannels) {
        val section = Section()
        val channelViewHolder = GroupAdapter()
        relatedSocialChannels.relatedSocialChannels.forEach {
            channelViewHolder.add(
                ChannelItem(
                    relatedChannel = it,
                    shopClickListener = shopViewListeners["social_related_channels"],
                    shopFollowListener = shopViewListeners["follow_channel_tag"]
                )
            )
        }

        section.add(ChannelSection(channelViewHolder))
        adapter?.add(section)
    }

    /**
     * This is the public entry point for filling the view. The order of sectionList is the order
     * on screen, and calling it again replaces the whole content.
     */
    fun setSections(
        sectionList: List<La3ebDynamicUi>,
        listeners: Map<String, ClickListener>,
        wishListedProds: Set<Int>,
        lifecycle: LifecycleOwner
    ) {
        // Clearing first keeps repeated calls from stacking copies of the same sections.
        adapter?.clear()
        // Must come before the loop, because every add method reads the map.
        this.shopViewListeners = listeners
        sectionList.forEach { shopSection ->
            when (shopSection) {
                is SingleBanner -> addSingleBanner(shopSection)
                is Catalog.BasicCatalog -> addBasicCatalog(shopSection, wishListedProds, lifecycle)
                is Catalog.CardCatalog -> addCardCatalog(shopSection, wishListedProds, lifecycle)
                is Catalog.FeaturedCatalog -> addFeaturedCatalog(
                    shopSection,
                    wishListedProds,
                    lifecycle
                )

                is Catalog.CardFeatured -> addCardFeatured(shopSection, wishListedProds, lifecycle)
                is Category -> addCategory(shopSection)
                is Slider -> addSlider(shopSection)
                is Filter -> addFilter(shopSection)
                is RichText -> addRichText(shopSection)
                is WidgetCard -> addWidgetCard(shopSection, lifecycle)
                is RelatedSocialChannels -> addRelatedSocialChannels(shopSection)
                is TaxAuthority -> addTaxAuthority()
            }
        }
    }

    private fun createImpressionTracker(
        lifecycle: LifecycleOwner,
        ui: La3ebDynamicUi
    ): ProductListImpressionTracker {
        // The list name is "Shop - " plus the section title; for example, a title of "Offers"
        // gives "Shop - Offers".
        return ProductListImpressionTracker(lifecycle, listName = "Shop - ${ui.title}")
    }

    companion object
}
