package com.ralralor.core.domain.model.account;

import yf.c_2;

/**
 * Both counts are boxed and may be null.
 */
public final class NotificationTotals {
    @c_2("all")
    private final Integer all;
    @c_2("unseen")
    private final Integer unseen;

    /**
     * The parameter order is unseen, then all. This is the reverse of the field order, so swapped
     * arguments still compile.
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
