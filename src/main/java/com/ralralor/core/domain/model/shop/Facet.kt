package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/** The filters a product list offers, one group per facet type. */
data class Facet(
    @SerializedName("category") val categories: List<FacetItem.Category>? = null,
    @SerializedName("brand") val brands: List<FacetItem.Brand>? = null,
    @SerializedName("color") val colors: ColorFacet? = null,
    @SerializedName("price") val price: FacetItem.DisplayPrice? = null
)
