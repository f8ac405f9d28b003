/*
 * Maps one selectable bundle item from JSON through Gson: catalog data such as prices, the
 * discount window, stock, attributes and media is read from serialized keys. The @Transient vars
 * are skipped by Gson and stay mutable, so they can be assigned after parsing. actualPrice and
 * isOutOfStock derive values from the parsed fields.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class BundleOptionDetails(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("sku")
    val sku: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("price_rounded")
    val price: Double? = 0.0,
    @SerializedName("discounted_price_rounded")
    val discountPrice: Double? = 0.0,
    @SerializedName("discounted_price_from")
    val discountedPriceTimeFrom: String? = null,
    @SerializedName("discounted_price_to")
    val discountedPriceTimeTo: String? = null,
    @SerializedName("discounted_percentage")
    val discountPercentage: String? = null,
    @SerializedName("is_count_down")
    val isCountDownProduct: Boolean? = false,
    @SerializedName("stock")
    val stock: Long? = null,
    @SerializedName("is_default")
    val isDefault: Boolean? = false,
    @SerializedName("can_change_quantity")
    val canChangeQuantity: Boolean? = false,
    @SerializedName("wattage")
    val wattage: Int? = null,
    @SerializedName("attributes")
    val productAttributes: List<HashMap<String, String>>? = emptyList(),
    @SerializedName("media")
    val visualSources: ProductVisualSources? = null,
    @Transient
    var isCompatible: Boolean = true,
    @Transient
    var points: Int = 0,
    @Transient
    var parentId: Long = 0L,
    @Transient
    var itemVariant: String?
) {
    /**
     * The discount price wins whenever it is non-null, so price is used only when discountPrice is
     * null; for example, a null discount with price 50.0 yields 50.0.
     */
    val actualPrice get() = discountPrice ?: price
    /**
     * A null stock counts as in stock, so only an explicit 0 reports out of stock.
     */
    fun isOutOfStock() = stock != null && stock == 0L
}
