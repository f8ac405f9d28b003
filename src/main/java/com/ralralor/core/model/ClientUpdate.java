package com.ralralor.core.model;

import yf.c_2;

/**
 * Only NO has an empty annotation string; the other two repeat their names in lowercase.
 */
public enum ClientUpdate {
    @c_2(value = "")  NO,
    @c_2(value = "available")  AVAILABLE,
    @c_2(value = "required")  REQUIRED
}
