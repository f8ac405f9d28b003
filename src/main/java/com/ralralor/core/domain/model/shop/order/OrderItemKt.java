/*
 * Holds shared order constants: two status strings and an integer flag value of 1.
 */
package com.ralralor.core.domain.model.shop.order;

public final class OrderItemKt {
    public static final String PROCESSING = "Processing";
    public static final String PRE_ORDER = "pre-order";
    public static final int IS_PRODUCT_VIRTUAL = 1;
}
