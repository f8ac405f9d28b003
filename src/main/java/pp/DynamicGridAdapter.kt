/*
 * Flattens a dynamic page's modules into one list of rows, each holding its layout, its width in
 * spans and a bind function. submit reads spanCount, builds every row, replaces the list and
 * redraws it all. The layout id doubles as the view type, so onCreateViewHolder inflates that
 * layout and onBindViewHolder runs the row's bind with its position. The caller must call
 * updateSpanCount before submit and install spanSizeLookup on its GridLayoutManager, and it owns
 * the set of positions already reported as seen.
 */
package pp

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cj.ItemCardDynamicContentBinding
import cj.ItemCategoryShopBinding
import cj.ItemFilterBinding
import cj.ItemRelatedChannelViewBinding
import cj.ItemRichTextViewBinding
import cj.ItemSingleBannerViewBinding
import cj.ItemSliderViewBinding
import cj.LayoutCatalogHeaderBinding
import cj.LayoutGaztTaxAuthorityBinding
import com.ralralor.core.domain.model.dynamic.La3ebDynamicUi
import com.ralralor.core.domain.model.shop.Banner
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.ImpressionTracker
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.loadInto
import com.ralralor.core.presentation.extensions.loadUrl
import com.ralralor.core.presentation.extensions.withDefaults
import com.ralralor.mec.R
import handlers.Handler

/**
 * The grid of a dynamic page: each widget becomes rows across the whole width (banners, headers,
 * texts, facets, channels), categories three and products two to a row. A tap calls the handler
 * of its element type with the element's details; products are reported as seen once per row.
 */
class DynamicGridAdapter : RecyclerView.Adapter<DynamicGridAdapter.Holder>() {

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * One grid row: the layout to inflate, how many spans it covers, and how to fill that layout's
     * binding at a given position.
     */
    private class Row(val layout: Int, val span: Int, val bind: (ViewDataBinding, Int) -> Unit)

    var spanCount = 1
        private set
    private var rows = listOf<Row>()

    /**
     * Gives each row's span from the rows built by the last submit; the grid manager needs this
     * lookup to lay categories out three and products two to a row.
     */
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = rows[position].span
    }

    /** The grid's width in spans. */
    fun updateSpanCount(spanCount: Int) {
        // Only stored: rows already built keep the spans worked out from the old count until the
        // next submit.
        this.spanCount = spanCount
    }

    fun submit(modules: List<La3ebDynamicUi>, handlers: Map<String, Handler>, impressedPositions: MutableSet<Int>, lifecycle: Lifecycle) {
        // Spans are fixed here. With 6 spans, banners and headers take 6, categories take 6 / 3 =
        // 2 (three to a row) and catalog products take 6 / 2 = 3 (two to a row).
        val full = spanCount
        val out = mutableListOf<Row>()
        // Looks up the handler by the element's tag and passes the pairs as a map; a tag with no
        // handler makes the tap do nothing.
        fun click(key: String, vararg details: Pair<String, Any?>) = handlers[key]?.onClick(mapOf(*details))
        fun <B : ViewDataBinding> add(layout: Int, span: Int, bind: (B, Int) -> Unit) {
            // The cast holds only while each call pairs a layout with its own binding class, since
            // the binding is inflated from that layout.
            @Suppress("UNCHECKED_CAST")
            out += Row(layout, span) { b, position -> bind(b as B, position) }
        }
        fun header(title: String?, query: String?, key: String) = add<LayoutCatalogHeaderBinding>(R.layout.layout_catalog_header, full) { b, _ ->
            b.title.text = title
            // View all shows only when the module has a search query to open.
            b.viewAll.visibility = if (query == null) android.view.View.GONE else android.view.View.VISIBLE
            b.viewAll.setOnClickListener { click(key, "deeplink" to query) }
        }
        fun banner(item: Banner, key: String, type: String?) = add<ItemSingleBannerViewBinding>(R.layout.item_single_banner_view, full) { b, _ ->
            b.bannerImage.context.glide().loadUrl(item.imageUrl).withDefaults().loadInto(b.bannerImage)
            b.bannerImage.setOnClickListener { click(key, "deeplink" to item.deeplinkUrl, "type" to type) }
        }
        fun product(item: Product, key: String, tracker: ImpressionTracker, span: Int) = add<ItemCardDynamicContentBinding>(R.layout.item_card_dynamic_content, span) { b, position ->
            if (impressedPositions.add(position)) tracker.addImpression(item)
            val details = arrayOf("deeplink" to item.sku, "product" to item)
            b.productName.text = item.name
            // A missing price shows as 0.0 and a missing currency as empty text.
            b.productPrice.text = b.root.context.getString(R.string.dynamic_price, item.actualPrice ?: 0.0, item.currency.orEmpty())
            b.productImage.context.glide().loadUrl(item.image).withDefaults().loadInto(b.productImage)
            b.root.setOnClickListener { click(key, *details) }
            // Add to cart and wishlist use the Catalog tags whichever module the product came
            // from, so widget-card products reach the same handlers.
            b.addToCart.setOnClickListener { click(La3ebDynamicUi.Catalog.ADD_T0_CART_CLICK_TAG, *details) }
            // A null wishListed shows as not wishlisted.
            b.wishlist.setText(if (item.wishListed == true) R.string.dynamic_wishlisted else R.string.dynamic_wishlist)
            b.wishlist.setOnClickListener { click(La3ebDynamicUi.Catalog.ADD_TO_WISHLIST_CLICK_TAG, *details) }
        }
        modules.forEach { ui ->
            when (ui) {
                is La3ebDynamicUi.SingleBanner -> ui.banner.orEmpty().forEach { banner(it, La3ebDynamicUi.SingleBanner.TAG, ui.innerType) }
                is La3ebDynamicUi.Slider -> add<ItemSliderViewBinding>(R.layout.item_slider_view, full) { b, _ ->
                    b.sliderContainer.removeAllViews()
                    // The container was emptied first because a recycled holder still holds the
                    // images of its last bind; each image is twice the banner height wide.
                    ui.slider.orEmpty().forEach { item ->
                        val image = ImageView(b.root.context)
                        val size = b.root.resources.getDimensionPixelSize(R.dimen.dynamic_banner_height)
                        b.sliderContainer.addView(image, LinearLayout.LayoutParams(size * 2, size))
                        image.context.glide().loadUrl(item.imageUrl).withDefaults().loadInto(image)
                        image.setOnClickListener { click(La3ebDynamicUi.Slider.TAG, "deeplink" to item.deeplinkUrl) }
                    }
                }
                is La3ebDynamicUi.RichText -> add<ItemRichTextViewBinding>(R.layout.item_rich_text_view, full) { b, _ ->
                    b.richText.text = Html.fromHtml(ui.content.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
                    b.richText.setOnClickListener { click(La3ebDynamicUi.RichText.TAG, "deeplink" to ui.searchQuery) }
                }
                is La3ebDynamicUi.Filter -> {
                    header(ui.title, ui.searchQuery, La3ebDynamicUi.Filter.TAG)
                    ui.shopFacets?.collection.orEmpty().forEach { facet ->
                        add<ItemFilterBinding>(R.layout.item_filter, full) { b, _ ->
                            b.filterLabel.text = facet.label
                            b.filterLabel.setOnClickListener {
                                // The AND filter parameter is preferred; the plain one is used
                                // only when it is null.
                                click(La3ebDynamicUi.Filter.TAG, "deeplink" to (facet.queryFilterParamAnd ?: facet.queryFilterParam))
                            }
                        }
                    }
                }
                is La3ebDynamicUi.Category -> {
                    // Basic categories show their tiles with no header row.
                    if (ui.innerType != "basic_category") header(ui.title, ui.searchQuery, La3ebDynamicUi.Category.BUTTON_CATEGORIES_VIEW_ALL_TAG)
                    ui.categories.orEmpty().forEach { category ->
                        add<ItemCategoryShopBinding>(R.layout.item_category_shop, full / 3) { b, _ ->
                            b.categoryName.text = category.name
                            b.categoryImage.context.glide().loadUrl(category.image).withDefaults().loadInto(b.categoryImage)
                            b.root.setOnClickListener { click(La3ebDynamicUi.Category.TAG, "type" to category.id, "name" to category.name) }
                        }
                    }
                }
                is La3ebDynamicUi.Catalog -> {
                    header(ui.title, ui.searchQuery, La3ebDynamicUi.Catalog.BUTTON_CLICK_TAG)
                    // A new tracker per catalog on each submit, named after the module title and
                    // tied to the given lifecycle.
                    val tracker = ProductListImpressionTracker(lifecycle, listName = "Shop - ${ui.title}")
                    // Card catalogs show only the products that their allowed limit lets through.
                    val products = if (ui is La3ebDynamicUi.Catalog.CardCatalog) ui.getProductsWithAllowedLimit() else ui.products
                    products.forEach { product(it, La3ebDynamicUi.Catalog.ITEM_CLICK_TAG, tracker, full / 2) }
                }
                is La3ebDynamicUi.WidgetCard -> {
                    val tracker = ProductListImpressionTracker(lifecycle, listName = "Shop - ${ui.title}")
                    ui.products.orEmpty().forEach { product(it, La3ebDynamicUi.WidgetCard.TAG, tracker, full) }
                }
                is La3ebDynamicUi.RelatedSocialChannels -> ui.relatedSocialChannels.forEach { channel ->
                    add<ItemRelatedChannelViewBinding>(R.layout.item_related_channel_view, full) { b, _ ->
                        b.channelName.text = channel.channelName
                        b.root.setOnClickListener { click(La3ebDynamicUi.RelatedSocialChannels.TAG, "channel" to channel) }
                        b.follow.setOnClickListener {
                            // Follow sends the channel's code as the deeplink along with the
                            // channel itself.
                            click(La3ebDynamicUi.RelatedSocialChannels.FOLLOW_TAG, "channel" to channel, "deeplink" to channel.channelCode)
                        }
                    }
                }
                is La3ebDynamicUi.TaxAuthority -> add<LayoutGaztTaxAuthorityBinding>(R.layout.layout_gazt_tax_authority, full) { b, _ ->
                    b.root.setOnClickListener { click(La3ebDynamicUi.TaxAuthority.TAG) }
                }
                is La3ebDynamicUi.Unknown -> Unit
            }
        }
        rows = out
        // The whole list is replaced with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * The layout resource id is the view type, so rows of one layout share recycled holders.
     */
    override fun getItemViewType(position: Int) = rows[position].layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = rows[position].bind(holder.binding, position)

    override fun getItemCount() = rows.size
}
