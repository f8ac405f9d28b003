package com.ralralor.core.domain.model.dynamic

import com.ralralor.core.domain.model.shop.Banner
import com.ralralor.core.domain.model.shop.MainCategory
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.RelatedChannel
import com.ralralor.core.domain.model.shop.ShopFacets

import com.google.gson.annotations.SerializedName as c_2

/**
 * Sealed, so every concrete type is declared in this file and a when over it can be exhaustive.
 */
sealed class La3ebDynamicUi : ViewEntity {

    @c_2("title")
    open val title: String? = null

    @c_2("query_filter_param_and")
    open val searchQuery: String? = null


    /**
     * Overrides both base properties; title defaults to "Unknown", while searchQuery has no
     * default and must be passed, though it may be null.
     */
    class Unknown(
        override val title: String? = "Unknown", override var searchQuery: String?
    ) : La3ebDynamicUi()

    class TaxAuthority : La3ebDynamicUi() {
        companion object {
            const val TAG = "tax_authority"
        }
    }

    data class Slider(
        @c_2("items")
        val slider: List<Banner>?,
        @c_2("inner_type")
        val innerType: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "multiple_banner"
        }
    }


    data class SingleBanner(
        @c_2("items")
        val banner: List<Banner>?,
        @c_2("inner_type")
        val innerType: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "single_banner"
        }
    }


    data class Filter(@c_2("facets") val shopFacets: ShopFacets?) : La3ebDynamicUi() {
        companion object {
            const val TAG = "filter_view"
        }
    }

    data class Category(
        @c_2("categories")
        val categories: List<MainCategory>?,
        @c_2("inner_type")
        val innerType: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "category"
            const val BUTTON_CATEGORIES_VIEW_ALL_TAG = "button_categories_view_all_tag"
        }

    }

    data class WidgetCard(
        @c_2("products")
        val products: List<Product>?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "card_for_configs"
        }
    }

    sealed class Catalog : La3ebDynamicUi() {

        companion object {
            const val ADD_T0_CART_CLICK_TAG = "add_to_cart_click_tag"
            const val ADD_TO_WISHLIST_CLICK_TAG = "add_to_wishlist_click_tag"
            const val LOGIN_REGISTER_CLICK_TAG = "login_register_click_tag"
            const val ITEM_CLICK_TAG = "item_click_tag"
            const val BUTTON_CLICK_TAG = "button_click_tag"
            const val MEZA_INFO_CLICK_TAG = "meza_info_click_tag"
            /**
             * Upper bound on how many products getProductsWithAllowedLimit returns.
             */
            const val CATEGORY_ALLOWED_PRODUCT_LIMIT = 9

        }

        /**
         * Stays 0 when no count is supplied; it is set on its own and is not derived from
         * products.
         */
        @c_2("total_count")
        open val totalCount: Int = 0

        /**
         * Defaults to an empty list, so callers need no null check when a catalog carries no
         * products.
         */
        @c_2("products")
        val products: List<Product> = arrayListOf()


        /**
         * Keeps the first products in their order, up to the limit: 12 products give the first 9,
         * 4 give all 4, and none gives an empty list.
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
        @c_2("inner_type") val innerClass: String?,
        @c_2("content") val content: String?,
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "rich_text"
        }
    }


    data class RelatedSocialChannels(
        @c_2("channels_to_follow") val relatedSocialChannels: List<RelatedChannel>
    ) : La3ebDynamicUi() {
        companion object {
            const val TAG = "social_related_channels"
            const val FOLLOW_TAG = "follow_channel_tag"
        }
    }


}
