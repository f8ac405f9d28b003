/*
 * Models one purchasable product variant as Gson maps it from JSON, and converts it into a Product
 * through the toProduct extension. The variant's chosen option values live in productOptions,
 * keyed by option code. provideVariantOptionId reads that map using the code of a
 * ProductVariantOption, so callers can match a variant against attribute option ids.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.shop.cart.Labels

/**
 * Carries price, stock and visual sources over as they are. wishlistCount,
 * productOptions and the three ineligibility flags are not copied into the Product.
 */
fun ProductVariant.toProduct(): Product = Product(
    id = this.id,
    sku = this.sku,
    name = this.name,
    labels = this.labels,
    price = this.price,
    discountPrice = this.discountPrice,
    description = this.description,
    visualSources = this.visualSources,
    stock = this.stock,
    productType = this.productType,
    wishListed = this.wishListed,
    cartRule = this.cartRule,
    currency = this.currency,
)

/**
 * Almost every field is nullable, so any key may be absent from the payload. Gson does not run
 * this constructor for a class without a no-argument constructor unless an instance creator is
 * registered, and then these Kotlin defaults are not applied: a missing "options" key can leave
 * productOptions null despite its type.
 */
data class ProductVariant(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("price_rounded")
    val price: Double?,
    @SerializedName("discounted_price_rounded")
    val discountPrice: Double?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("wishlisted")
    val wishListed: Boolean?,
    @SerializedName("wishlist_count")
    val wishlistCount: Int? = 0,
    @SerializedName("stock")
    val stock: Long?,
    @SerializedName("item_type")
    val productType: String?,
    @SerializedName("options")
    val productOptions: Map<String,Int> = emptyMap() ,
    @SerializedName("media")
    val visualSources: ProductVisualSources?,
    @SerializedName("labels")
    val labels: Labels?,
    @SerializedName("cart_rule")
    val cartRule: CartRule? = null,
    @SerializedName("ineligible_for_tabby")
    val ineligibleForTabby: Boolean? = false,
    @SerializedName("ineligible_for_tamara")
    val ineligibleForTamara: Boolean? = false,
    @SerializedName("ineligible_for_stcpay")
    val ineligibleForStcPay: Boolean? = false,
){

    // Looks up the id of this variant's value for the given option code.
    fun  provideVariantOptionId(variantOption: ProductVariantOption) : Int? {
        // Gives null when the variant has no entry for the code: with options {"color": 12}, code
        // "color" gives 12 and code "size" gives null.
        return productOptions[variantOption.code]
    }

}
