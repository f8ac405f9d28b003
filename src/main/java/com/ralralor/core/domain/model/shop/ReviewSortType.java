/*
 * Names three ways to order reviews: recent, critical and top.
 */
package com.ralralor.core.domain.model.shop;

public enum ReviewSortType {
    recent,
    critical,
    top
}
