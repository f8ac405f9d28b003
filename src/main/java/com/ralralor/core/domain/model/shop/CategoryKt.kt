/*
 * Maps a Category to a category filter entry.
 */
@file:JvmName("CategoryKt")

package com.ralralor.core.domain.model.shop

fun Category.toFacetItem(children: List<FacetItem.Category>? = null): FacetItem.Category {
    // The filter parameter is fixed to "category"; children come from the caller, not from
    // subCategories.
    return FacetItem.Category(
        queryFilterParam = "category",
        name = name,
        numericId = id,
        count = productCount,
        subCategories = children
    )
}
