/*
 * Describes a shop category as read by Gson; subCategories nests further Category objects, so
 * categories form a tree.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Only id has no default, so code building a Category directly must pass it; isPcBuilder is the
 * one non-nullable field, and toFacetItem converts a category into a filter entry.
 */
data class Category(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("parent_id")
    val parentId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("is_active")
    val isActive: Boolean? = false,
    @SerializedName("position")
    val position: Int? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("product_count")
    val productCount: Int? = null,
    @SerializedName("children_data")
    val subCategories: List<Category>? = null,
    @SerializedName("is_featured")
    val isFeatured: Boolean? = false,
    @SerializedName("pc_builder")
    val isPcBuilder: Boolean = false,
    @SerializedName("default_sorting")
    val defaultSorting: String? = null,
)
