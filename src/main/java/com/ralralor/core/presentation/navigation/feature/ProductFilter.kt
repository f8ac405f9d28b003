/*
 * Builds the product filter screen as a Fragment loaded by class name; createFragmentWithFilter
 * passes the filter under "keyword", unlike the category filter's "category_keyword".
 */
package com.ralralor.core.presentation.navigation.feature

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import zj.NavigationHelper

object ProductFilter {

    fun createFragmentWithFilter(filterDetailDomain: Parcelable): Fragment? {
        // When no fragment is made, the filter is dropped and null is returned.
        return createFragment()?.apply {
            arguments = Bundle().apply {
                putParcelable("keyword", filterDetailDomain)
            }
        }
    }

    // A missing feature class yields null.
    fun createFragment(): Fragment? {
        return try {
            NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.product.filter.ProductFilterFragment")?.newInstance() as? Fragment
        } catch (e: ClassNotFoundException) {
            null
        }
    }

}
