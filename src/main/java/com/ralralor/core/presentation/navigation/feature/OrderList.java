/*
 * Shared single instance that builds the intent for the order list screen from its fully qualified
 * class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class OrderList {
  public static final OrderList instance = new OrderList();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.orders.orderlist.OrderListActivity");
  }

  private OrderList() {
  }
}
