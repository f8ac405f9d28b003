/*
 * Shared single instance that builds the intent for the payment options screen from its fully
 * qualified class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class PaymentOptions {
  public static final PaymentOptions instance = new PaymentOptions();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.paymentoptions.PaymentOptionsActivity");
  }

  private PaymentOptions() {
  }
}
