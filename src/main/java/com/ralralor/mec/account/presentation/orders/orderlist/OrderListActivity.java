/*
 * Gives BaseActivity a new OrderListFragment from the companion's newInstance as its fragment.
 */
package com.ralralor.mec.account.presentation.orders.orderlist;

import base.BaseActivity;

public final class OrderListActivity extends BaseActivity {
    @Override
    public OrderListFragment createFragment() {
        return OrderListFragment.Companion.newInstance();
    }
}
