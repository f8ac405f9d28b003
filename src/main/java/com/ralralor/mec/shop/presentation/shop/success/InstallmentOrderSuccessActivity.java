/*
 * Passes the intent's two instalment extras (a list and a single entry), the price (0 when absent)
 * and the order id to the confirmation fragment.
 */
package com.ralralor.mec.shop.presentation.shop.success;

import base.BaseActivity;

/**
 * Hosts an instalment order's confirmation (Feature InstallmentOrderSuccess).
 */
public final class InstallmentOrderSuccessActivity extends BaseActivity {
    @Override
    public InstallmentOrderSuccessFragment createFragment() {
        return InstallmentOrderSuccessFragment.Companion.newInstance(getIntent().getParcelableArrayListExtra("tabby_installments"), getIntent().getParcelableExtra("tamara_installments"), getIntent().getDoubleExtra("price", 0), getIntent().getStringExtra("order_success_id"));
    }
}
