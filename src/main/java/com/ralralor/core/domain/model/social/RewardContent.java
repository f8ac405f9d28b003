package com.ralralor.core.domain.model.social;

import yf.c_2;

/**
 * Fields are final and set only by the constructor, which accepts null for any of them without
 * checks.
 */
public final class RewardContent {

    @c_2(value = "imageUrl")
    private final String imageUrl;

    @c_2(value = "title")
    private final String title;

    @c_2(value = "sku")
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
