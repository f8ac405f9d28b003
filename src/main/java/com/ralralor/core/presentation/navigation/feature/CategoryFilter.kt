/*
 * Builds the category filter screen as a Fragment loaded by class name, and
 * createFragmentWithFilter attaches the given filter under the "category_keyword" argument; both
 * return null when no fragment can be made.
 */
package com.ralralor.core.presentation.navigation.feature

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import zj.NavigationHelper

object CategoryFilter {

    fun createFragmentWithFilter(filterDetailDomain: Parcelable): Fragment? {
        return createFragment()?.apply {
            // A new Bundle replaces any arguments the fresh instance had.
            arguments = Bundle().apply {
                putParcelable("category_keyword", filterDetailDomain)
            }
        }
    }

    // A missing feature class yields null.
    fun createFragment(): Fragment? {
        return try {
            NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.category.filter.CategoryFilterFragment")?.newInstance() as? Fragment
        } catch (e: ClassNotFoundException) {
            null
        }
    }

}
