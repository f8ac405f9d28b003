/*
 * A Gson-mapped shop product: the serialized fields take their values from the JSON keys in their
 * annotations, while the @Transient fields are skipped by Gson and set by the app (quantity,
 * bundle selections, where it was added from). Derived getters look up entries of optionProducts
 * by code, or fall back from the discounted price to the regular one. The predicate methods
 * classify the product from its type, stock, order type and fashion fields. Equality and hashing
 * cover only a chosen subset of fields, so products that differ only in images, variants or
 * options still compare equal.
 */
package com.ralralor.core.domain.model.shop

import com.ralralor.core.domain.model.shop.cart.BundleOptionsDetailsCart
import com.ralralor.core.domain.model.shop.cart.Labels
import com.google.gson.annotations.SerializedName

/**
 * Being a data class gives copy and toString over every constructor property, but the equals and
 * hashCode written below replace the generated ones.
 */
data class Product(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("labels")
    val labels: Labels? = null,
    @SerializedName("categories")
    val categories: List<ProductCategory>? = listOf(),
    @SerializedName("price_rounded")
    val price: Double? = 0.0,
    @SerializedName("discounted_price_rounded")
    val discountPrice: Double? = 0.0,
    @SerializedName("baseImage")
    val image: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("system_requirements")
    val systemRequirements: String? = null,
    @SerializedName("media")
    val visualSources: ProductVisualSources? = null,
    @SerializedName("stock")
    val stock: Long? = null,
    @SerializedName("orderType")
    val orderType: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("options")
    val optionProducts: List<ProductOption>? = listOf(),
    @SerializedName("bundleOptions")
    val bundleOptions: List<BundleOptions>? = listOf(),
    /** A bundle's optional extras (assembly ...), beside its slots. */
    @SerializedName("suggestions")
    val suggestions: List<BundleOptions>? = listOf(),
    @SerializedName("sub_heading")
    val productSubHeading: String? = null,
    @SerializedName("item_type")
    val productType: String? = null,
    @SerializedName("delivery_details")
    val deliveryDetails: String? = null,
    @SerializedName("meza")
    val rewardPoint: ProductReward? = null,
    @SerializedName("incompatibilities")
    val incompatibleProducts: HashMap<String, List<String>>? = hashMapOf(),
    @SerializedName("relatedProducts")
    val relatedProducts: List<RelatedProduct>? = listOf(),
    @SerializedName("wishlisted")
    var wishListed: Boolean? = null,
    @SerializedName("attribute_set_id")
    val attributeSetId: String? = null,
    @SerializedName("variants")
    val variants: List<ProductVariant> = listOf(),
    @SerializedName("variantOptions")
    val variantOptions: List<ProductVariantOption> = listOf(),
    @SerializedName("channels_to_follow")
    val channelsToFollow: List<RelatedChannel> = listOf(),
    @SerializedName("current_time")
    val currentSystemTime: String? = null,
    @SerializedName("fashion_product_type")
    val fashionProductType: String? = null,
    @SerializedName("fashion_size_type")
    val fashionSizeType: String? = null,
    @SerializedName("discounted_price_from")
    val discountedPriceTimeFrom: String? = null,
    @SerializedName("discounted_price_to")
    val discountedPriceTimeTo: String? = null,
    @SerializedName("is_count_down")
    val isCountDownProduct: Boolean? = false,
    @SerializedName("ineligible_for_tabby")
    val ineligibleForTabby: Boolean? = false,
    @SerializedName("ineligible_for_tamara")
    val ineligibleForTamara: Boolean? = false,
    @SerializedName("ineligible_for_stcpay")
    val ineligibleForStcPay: Boolean? = false,
    @SerializedName("additional_estimated_day")
    val additionalEstimatedDay: Int? = null,
    @SerializedName("enable_shipping")
    val isDeliveryTextVisible: Boolean? = null,
    @SerializedName("cart_rule")
    val cartRule: CartRule? = null,
    @SerializedName("bundle_items")
    val bundlePromotions: List<BundlePromotion> = listOf(),
    @SerializedName("recommended_products")
    val recommendedProducts: List<Product>? = listOf(),
    @SerializedName("reporting_category")
    val reportingCategoryForSimilar: String? = null,
    @SerializedName("wishlist_count")
    val wishlistCount: Int? = 0,
    @SerializedName("am_shipping_type")
    val shippingType: String? = null,
    @SerializedName("is_enabled_cod")
    val isCodEnabled: Boolean? = false,
    @SerializedName("pair_sku")
    val pairSku: List<String>? = listOf(),
    @SerializedName("hide_subscriber_price")
    val hideSubscriberPrice: Boolean? = true,
    @SerializedName("meza_subscriber_price")
    val mezaSubscriberPrice: Double? = 0.0,

    @Transient
    var quantity: Int? = 0,
    @Transient
    var addedAsRecommendedProduct: Boolean = false,
    @Transient
    val addedFrom: String? = null,
    @Transient
    var bundleOptionSelections: List<BundleOptionsDetailsCart> = listOf(),
) {
    // The discounted price wins whenever it is non-null, even at 0.0: with discountPrice 0.0 and
    // price 50.0 this yields 0.0. The regular price is used only when discountPrice is null.
    val actualPrice: Double?
        get() = discountPrice ?: price

    val availablePlatform: ProductOption?
        get() = getProductOption("platform")

    val brand: String?
        get() = getProductionOptionLabelValue("brand")

    // Takes the cart rule of the first variant that has one, in list order. It is null when there
    // are no variants or no variant has a rule.
    val configurableProductsCartRule: CartRule?
        get() = variants.firstOrNull { it.cartRule != null }?.cartRule

    val genre: ProductOption?
        get() = getProductOption("genre")

    val keyProvider: ProductOption?
        get() = getProductOption("key_provider")

    val la3ebProductType: ProductOption?
        get() = getProductOption("la3eb_product_type")

    val reportingCategory: String?
        get() = getProductionOptionLabelValue("reporting_category")

    // Null when the option is missing or has no selected option.
    private fun getProductionOptionLabelValue(productOptionCode: String): String? = getProductOption(productOptionCode)?.selectedOption?.label

    // Matches the code exactly and returns the first match if codes repeat. A null option list
    // yields null.
    private fun getProductOption(productOptionCode: String): ProductOption? = optionProducts?.firstOrNull {
        it.code == productOptionCode
    }

    // Same precedence as actualPrice but never null: when both prices are null it returns 0.0.
    fun chargePrice(): Double = discountPrice ?: price ?: 0.0

    // Compares only the fields checked below, so media, variants, options and transient fields
    // other than quantity are ignored. The javaClass check makes an instance of a subclass unequal
    // to a plain Product.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Product

        if (id != other.id) return false
        if (sku != other.sku) return false
        if (name != other.name) return false
        if (labels != other.labels) return false
        if (categories != other.categories) return false
        if (price != other.price) return false
        if (discountPrice != other.discountPrice) return false
        if (description != other.description) return false
        if (stock != other.stock) return false
        if (productType != other.productType) return false
        if (deliveryDetails != other.deliveryDetails) return false
        if (wishListed != other.wishListed) return false
        if (attributeSetId != other.attributeSetId) return false
        if (cartRule != other.cartRule) return false
        if (quantity != other.quantity) return false

        return true
    }

    // A 31-multiplier hash over the fields compared in equals, where each null adds 0. Every
    // hashed field is also compared in equals, so equal products always get equal hashes.
    override fun hashCode(): Int {
        var result = id ?: 0
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + (categories?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (discountPrice?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (stock?.hashCode() ?: 0)
        result = 31 * result + (productType?.hashCode() ?: 0)
        result = 31 * result + (attributeSetId?.hashCode() ?: 0)
        result = 31 * result + (cartRule?.hashCode() ?: 0)
        result = 31 * result + (quantity ?: 0)
        return result
    }

    // Exact, case-sensitive match on the item type.
    fun isBundle(): Boolean = productType == ITEM_TYPE_BUNDLE

    // True if the product has its own rule or any variant carries one.
    fun isCartRuleAvailable(): Boolean = cartRule != null || configurableProductsCartRule != null

    // Case-insensitive, so "CLOTHING" also counts.
    fun isClothing(): Boolean = fashionSizeType != null && fashionSizeType.equals("clothing", true)

    fun isConfigurable(): Boolean = productType != null && productType == "configurable"

    // The countdown flag is honoured only for non-configurable products with no cart rule of their
    // own or from a variant. A null flag counts as false.
    fun isCountdownProduct(): Boolean = !isConfigurable() && !isCartRuleAvailable() && isCountDownProduct == true

    fun isDeliveryTextVisible(): Boolean = isDeliveryTextVisible == true

    fun isFashion(): Boolean = fashionProductType != null && fashionProductType.equals(PRODUCT_TYPE_FASHION, true)

    // Only an explicit stock of 0 means out of stock. Null stock does not.
    fun isOutOfStock(): Boolean = stock == 0L

    // Null stock is treated as in stock. The order type must equal the constant exactly, with
    // matching case.
    fun isPreOrderProduct(): Boolean {
        val isInStock = stock == null || stock != 0L
        return isInStock && orderType == ORDER_TYPE_PRE_ORDER
    }

    // Relies on ProductOption equality. It is false when optionProducts is null, because the null
    // result is compared to true.
    fun isProductOptionAvailable(productOption: ProductOption?): Boolean = provideVisibleProductOptions()?.contains(productOption) == true

    // True only when the list is non-null and has at least one entry.
    fun isRecommendedProductAvailable(): Boolean = recommendedProducts.isNullOrEmpty().not()

    fun isVirtual(): Boolean = productType != null && productType == "virtual"

    // Only a configurable product can qualify, and it does if at least one variant has the type
    // "virtual".
    fun isVirtualConfigurableProduct(): Boolean =
        if (productType != null && productType == "configurable") {
            variants.any { it.productType == "virtual" }
        } else {
            false
        }

    // Lowercases shippingType, then checks the enum values in declaration order and returns the
    // first whose value matches. It returns null when none matches.
    fun getShippingType(): ProductShippingType? {
        ProductShippingType.values().forEach {
            if (it.value == shippingType?.lowercase()) {
                return it
            }
        }
        return null
    }

    // The product's own rule takes priority over a variant's rule.
    fun provideCartRule(): CartRule? = cartRule ?: configurableProductsCartRule

    // Filters the list passed in, not the product's own options. It drops entries whose code
    // equals the platform or key_provider option's code. If the product has no platform option,
    // that code is null, so entries with a null code are dropped as well.
    fun provideProductSpecificationOptions(optionProducts: List<ProductOption>?): List<ProductOption>? =
        optionProducts?.filter {
            return@filter !(it.code == availablePlatform?.code || it.code == keyProvider?.code)
        }

    // Keeps the options whose isOptionVisible returns true. The result is null when optionProducts
    // is null.
    fun provideVisibleProductOptions(): List<ProductOption>? = optionProducts?.filter { it.isOptionVisible() }

    // The fashion type is compared case-insensitively. The pre-order and bundle values are
    // compared exactly.
    companion object {
        private const val PRODUCT_TYPE_FASHION = "Fashion"
        private const val ORDER_TYPE_PRE_ORDER = "pre-order"
        private const val ITEM_TYPE_BUNDLE = "bundle"
    }
}
