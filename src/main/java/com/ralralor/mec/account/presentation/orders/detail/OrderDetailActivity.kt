/*
 * Builds the order detail fragment from the launching intent's "order_id" extra.
 */
package com.ralralor.mec.account.presentation.orders.detail

import base.BaseActivity

class OrderDetailActivity : BaseActivity() {

    override fun createFragment(): OrderDetailFragment {
        val id: Int? = intent?.extras?.getInt("order_id")
        return OrderDetailFragment.newInstance(id!!)
    }
}
