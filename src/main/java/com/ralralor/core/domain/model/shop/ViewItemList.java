/*
 * Names three places where an item list can be shown: home, tab list and tile list.
 */
package com.ralralor.core.domain.model.shop;

public enum ViewItemList {
    HOME,
    TAB_LIST,
    TILE_LIST
}
