/*
 * Builds the hosted fragment from the intent's URL, its instalment list and the price; a missing
 * price becomes 0.
 */
package com.ralralor.mec.shop.presentation.shop.payment;

import base.BaseActivity;

/**
 * Hosts Tabby's instalment page (Feature TabbyPayment).
 */
public final class TabbyPaymentActivity extends BaseActivity {
    @Override
    public TabbyPaymentFragment createFragment() {
        return TabbyPaymentFragment.Companion.newInstance(getIntent().getStringExtra("tabby_url"), getIntent().getParcelableArrayListExtra("tabby_installment_data"), getIntent().getDoubleExtra("tabby_price", 0));
    }
}
