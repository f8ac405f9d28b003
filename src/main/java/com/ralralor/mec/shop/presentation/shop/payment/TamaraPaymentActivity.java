/*
 * Builds the hosted fragment from the intent's URL, its single instalment entry and the price; a
 * missing price becomes 0.
 */
package com.ralralor.mec.shop.presentation.shop.payment;

import base.BaseActivity;

/**
 * Hosts Tamara's instalment page (Feature TamaraPayment).
 */
public final class TamaraPaymentActivity extends BaseActivity {
    @Override
    public TamaraPaymentFragment createFragment() {
        return TamaraPaymentFragment.Companion.newInstance(getIntent().getStringExtra("tamara_url"), getIntent().getParcelableExtra("tamara_installment_data"), getIntent().getDoubleExtra("tamara_price", 0));
    }
}
