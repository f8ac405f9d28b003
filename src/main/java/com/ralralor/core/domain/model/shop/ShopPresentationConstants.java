/*
 * Gathers shop string constants: cart sources, platform names, filter attribute keys and
 * query-string pieces. The private constructor leaves INSTANCE as the only instance, and it
 * exposes the precompiled filter pattern through its getter.
 */
package com.ralralor.core.domain.model.shop;

import kotlin.text.Regex;

public final class ShopPresentationConstants {
    public static final String APPLE = "apple";
    public static final String CART_SOURCE_SHOP = "shop";
    public static final String CART_SOURCE_WALLET = "wallet";
    public static final String DISPLAY_PRICE_QUERY = "display_price";
    /**
     * Matches the filter prefix, "=", a word-character key, ":" and a value of letters, digits and
     * hyphens; for "filterBy=color:dark-red", group 1 is "color" and group 2 is "dark-red".
     */
    private static final Regex FILTER_BY_PATTERN = new Regex("filterBy=(\\w+):([a-zA-Z0-9\\-]+)");
    public static final String FILTER_PREFIX = "filterBy";
    public static final ShopPresentationConstants INSTANCE = new ShopPresentationConstants();
    public static final String KEY_ATTRIBUTE_SET = "attribute_set_id";
    public static final String KEY_BRAND = "brand";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_COLOR = "color";
    public static final String KEY_GENRE = "genre";
    public static final String KEY_SKU = "sku";
    public static final String KEY_VENDOR = "vendor";
    public static final String MAROOF_URL = "https://maroof.sa/250269";
    public static final String MEZA = "meza";
    public static final String PC = "pc";
    public static final String PS = "ps4";
    public static final String QITAF = "qitaf";
    /**
     * The filter pattern hard-codes "=" and ":", so it does not follow changes made to these
     * constants.
     */
    public static final String QUERY_DELIMITTER = "&";
    public static final String QUERY_PARAM_DELIMITTER = "=";
    public static final String QUERY_PARAM_VALUE_DELIMITTER = ":";
    public static final String SORT_PREFIX = "sortBy";
    public static final String XBOX = "xbox";

    private ShopPresentationConstants() {
    }

    public final Regex getFILTER_BY_PATTERN() {
        return FILTER_BY_PATTERN;
    }
}
