/*
 * Lists four product kinds: configurable, virtual, simple and grouped.
 */
package com.ralralor.core.domain.model.shop;

public enum ProductType {
    configurable,
    virtual,
    simple,
    grouped
}
