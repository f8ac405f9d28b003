/*
 * Builds the intent for the order detail screen and carries the order id as an int extra. If the
 * base intent is null, the result is null.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class OrderDetail {
  public static final OrderDetail instance = new OrderDetail();

  public final Intent createIntent(int orderId) {
    Intent intent = buildIntent();
    // putExtra returns the same intent, so the result is the filled base intent itself.
    return intent != null ? intent.putExtra("order_id", orderId) : null;
  }

  public Intent buildIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.orders.detail.OrderDetailActivity");
  }

  private OrderDetail() {
  }
}
