/*
 * Hosts the PC builder landing page and passes the launch intent's category id, sku, item list
 * name and default sorting into the fragment it creates.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import base.BaseActivity

class PcBuilderActivity : BaseActivity() {

    companion object {}

    override fun createFragment(): PcBuilderLandingPageFragment {
        // If extras exist but lack this key, getInt returns 0 rather than null.
        val categoryId = intent?.extras?.getInt("categoryId")
        val sku = intent?.extras?.getString("sku")
        val itemListName = intent?.extras?.getString("item_list_name")
        val defaultSorting = intent?.extras?.getString("defaultSorting")
        return PcBuilderLandingPageFragment.newInstance(categoryId, sku, itemListName, defaultSorting)
    }
}
