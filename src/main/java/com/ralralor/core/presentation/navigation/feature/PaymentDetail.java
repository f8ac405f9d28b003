/*
 * Builds the intent for the payment detail screen and attaches the payment argument when one is
 * given. If the base intent is null, the result is null.
 */
package com.ralralor.core.presentation.navigation.feature;

import args.PaymentArg;

import android.content.Intent;

import zj.NavigationHelper;

public final class PaymentDetail {
  public static final PaymentDetail instance = new PaymentDetail();

  public final Intent createIntent(PaymentArg paymentDetail) {
    Intent intent = buildIntent();
    if (intent != null) {
      // A null argument adds no extra, so the screen receives an intent without the payment-detail
      // key.
      if (paymentDetail != null) {
        intent.putExtra("payment-detail", paymentDetail);
      }
    } else {
      intent = null;
    }

    return intent;
  }

  public Intent buildIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.orders.detail.payment.PaymentDetailActivity");
  }

  private PaymentDetail() {
  }
}
