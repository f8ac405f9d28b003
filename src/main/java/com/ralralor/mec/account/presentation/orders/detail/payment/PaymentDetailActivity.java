/*
 * Builds a PaymentDetailFragment from the PaymentArg parcelable stored under "payment-detail" in
 * the intent extras.
 */
package com.ralralor.mec.account.presentation.orders.detail.payment;

import args.PaymentArg;

import base.BaseActivity;

import android.os.Bundle;

public final class PaymentDetailActivity extends BaseActivity {
    @Override
    public PaymentDetailFragment createFragment() {
        PaymentDetailFragment.Companion factory = PaymentDetailFragment.Companion;
        Bundle extras = getIntent().getExtras();
        // With no extras bundle, createInstance receives null.
        return factory.createInstance(extras == null ? null : (PaymentArg) extras.getParcelable("payment-detail"));
    }
}
