/*
 * Gson-mapped bundle offer: name, optional status and dates, option and discount type, and the
 * total, discount and final amounts.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Status, dates, bundle id and exclude-base-product are nullable with defaults;
 * exclude-base-product defaults to -1, not null.
 */
public data class BundleDetails(
    @SerializedName("name") val bundleName: String,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("date_from") val dateFrom: String? = null,
    @SerializedName("date_to") val dateTo: String? = null,
    @SerializedName("bundle_option") val bundleOption: BundleOption,
    @SerializedName("discount_type") val discountType: DiscountType,
    @SerializedName("discount_price") val discountPrice: Double,
    @SerializedName("bundle_id") val bundleId: Long? = null,
    @SerializedName("total_amount") val totalAmount: Double,
    @SerializedName("discount_amount") val discountAmount: Double,
    @SerializedName("final_amount") val finalAmount: Double,
    @SerializedName("discount_label") val discountLabel: String,
    @SerializedName("exclude_base_product") val excludeBaseProduct: Int? = -1
)
