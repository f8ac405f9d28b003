/*
 * Pairs each sort choice with a field name and direction; both sort DESC, POPULAR by
 * get_engagements_per_day, LATEST by created_at.
 */
package com.ralralor.core.domain.model.social;

public enum SocialChannelListSortType {
    POPULAR("get_engagements_per_day", "DESC"),
    LATEST("created_at", "DESC");

    private final String sortType;
    private final String order;

    SocialChannelListSortType(String sortType, String order) {
        this.sortType = sortType;
        this.order = order;
    }

    public final String getOrder() {
        return order;
    }

    public final String getSortType() {
        return sortType;
    }
}
