package com.ralralor.core.domain.model.shop;

import vq.Pair;

/**
 * setShippingCodes returns an Address, so calls can be chained on the result.
 */
public interface Address {
    Pair<String, String> getShippingCodesPair();

    Address setShippingCodes(Pair<String, String> pair);
}
