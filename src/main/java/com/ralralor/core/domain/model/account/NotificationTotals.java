/*
 * Holds two notification counts read from the "all" and "unseen" keys. The fields are final, and
 * as boxed Integers either may be null.
 */
package com.ralralor.core.domain.model.account;

import com.google.gson.annotations.SerializedName;

public final class NotificationTotals {
    @SerializedName("all")
    private final Integer all;
    @SerializedName("unseen")
    private final Integer unseen;

    /**
     * Takes unseen first, then all, so swapped arguments compile but mix up the counts.
     */
    public NotificationTotals(Integer unseen, Integer all) {
        this.unseen = unseen;
        this.all = all;
    }

    public final Integer getAll() {
        return this.all;
    }

    public final Integer getUnseen() {
        return this.unseen;
    }
}
