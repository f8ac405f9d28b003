/*
 * One facet value holding its label, its count and two query filter parameters, all nullable and
 * read from snake_case JSON keys.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class ShopFacet(
    @SerializedName("query_filter_param") val queryFilterParam: String?,
    @SerializedName("query_filter_param_and") val queryFilterParamAnd: String?,
    @SerializedName("count") val count: Int?,
    @SerializedName("label") val label: String?
)
