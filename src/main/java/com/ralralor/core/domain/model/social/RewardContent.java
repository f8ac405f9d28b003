/*
 * Immutable reward item holding an image URL, a title and a SKU, each read from the JSON key of
 * the same name. The fields are final and have no setters, so values stay fixed once constructed
 * or deserialized.
 */
package com.ralralor.core.domain.model.social;

import com.google.gson.annotations.SerializedName;

public final class RewardContent {

    @SerializedName(value = "imageUrl")
    private final String imageUrl;

    @SerializedName(value = "title")
    private final String title;

    @SerializedName(value = "sku")
    private final String sku;

    public RewardContent(String imageUrl, String title, String sku) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.sku = sku;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getSku() {
        return sku;
    }

    public final String getTitle() {
        return title;
    }

}
