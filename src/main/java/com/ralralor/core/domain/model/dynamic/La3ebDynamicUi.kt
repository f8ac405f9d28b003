/*
 * Models the sections of a dynamic screen as a sealed hierarchy whose fields are bound to JSON
 * keys through Gson's SerializedName annotations. Each concrete section holds its own payload,
 * such as banners, categories, products, facets, rich text or channels, and most carry a TAG
 * string in a companion object. The Catalog branch shares one product list and total count across
 * four variants that differ only in their TAG. Some companions also hold click tag strings and a
 * product display limit.
 */
package com.ralralor.core.domain.model.dynamic

import com.ralralor.core.domain.model.shop.Banner
import com.ralralor.core.domain.model.shop.MainCategory
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.RelatedChannel
import com.ralralor.core.domain.model.shop.ShopFacets

import com.google.gson.annotations.SerializedName

/**
 * Every subclass inherits title and searchQuery, read from the "title" and
 * "query_filter_param_and" keys, and both are null unless set.
 */
sealed class La3ebDynamicUi : ViewEntity {

    @SerializedName("title")
    open val title: String? = null

    @SerializedName("query_filter_param_and")
    open val searchQuery: String? = null


    /**
     * Unknown overrides both inherited properties, giving title a default of "Unknown" and making
     * searchQuery writable.
     */
    class Unknown(
        override val title: String? = "Unknown", override var searchQuery: String?
    ) : La3ebDynamicUi()

    class TaxAuthority : La3ebDynamicUi() {
        companion object {
            const val TAG = "tax_authority"
        }
    }

    /**
     * Slider and SingleBanner have the same shape, a banner list under "items" plus "inner_type",
     * and differ only in their TAG.
     */
    data class Slider(
        @SerializedName("items")
        val slider: List<Banner>?,
        @SerializedName("inner_type")
        val innerType: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "multiple_banner"
        }
    }


    data class SingleBanner(
        @SerializedName("items")
        val banner: List<Banner>?,
        @SerializedName("inner_type")
        val innerType: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "single_banner"
        }
    }


    data class Filter(@SerializedName("facets") val shopFacets: ShopFacets?) : La3ebDynamicUi() {
        companion object {
            const val TAG = "filter_view"
        }
    }

    data class Category(
        @SerializedName("categories")
        val categories: List<MainCategory>?,
        @SerializedName("inner_type")
        val innerType: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "category"
            const val BUTTON_CATEGORIES_VIEW_ALL_TAG = "button_categories_view_all_tag"
        }

    }

    data class WidgetCard(
        @SerializedName("products")
        val products: List<Product>?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "card_for_configs"
        }
    }

    /**
     * The subclasses add no fields, so all four variants share totalCount and products, and only
     * the concrete variants can be created.
     */
    sealed class Catalog : La3ebDynamicUi() {

        companion object {
            const val ADD_T0_CART_CLICK_TAG = "add_to_cart_click_tag"
            const val ADD_TO_WISHLIST_CLICK_TAG = "add_to_wishlist_click_tag"
            const val LOGIN_REGISTER_CLICK_TAG = "login_register_click_tag"
            const val ITEM_CLICK_TAG = "item_click_tag"
            const val BUTTON_CLICK_TAG = "button_click_tag"
            const val MEZA_INFO_CLICK_TAG = "meza_info_click_tag"
            const val CATEGORY_ALLOWED_PRODUCT_LIMIT = 9

        }

        /**
         * totalCount is read from its own key and is not derived from the size of products.
         */
        @SerializedName("total_count")
        open val totalCount: Int = 0

        @SerializedName("products")
        val products: List<Product> = arrayListOf()


        /**
         * Returns the first CATEGORY_ALLOWED_PRODUCT_LIMIT products, or all of them when there are
         * fewer, so 12 products give 9 and 4 products give 4.
         */
        fun getProductsWithAllowedLimit() = products.take(CATEGORY_ALLOWED_PRODUCT_LIMIT).toList()


        class BasicCatalog : Catalog() {
            companion object {
                const val TAG = "basic_catalog"
            }
        }

        class FeaturedCatalog : Catalog() {
            companion object {
                const val TAG = "featured_catalog"
            }
        }

        class CardFeatured : Catalog() {
            companion object {
                const val TAG = "card_featured"
            }
        }

        class CardCatalog : Catalog() {
            companion object {
                const val TAG = "card_catalog"
            }
        }
    }

    data class RichText(
        @SerializedName("inner_type") val innerClass: String?,
        @SerializedName("content") val content: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "rich_text"
        }
    }


    /**
     * Unlike the other sections, this channel list is declared non-nullable.
     */
    data class RelatedSocialChannels(
        @SerializedName("channels_to_follow") val relatedSocialChannels: List<RelatedChannel>
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "social_related_channels"
            const val FOLLOW_TAG = "follow_channel_tag"
        }
    }


}
