/*
 * The pager has one more page than there are sub-categories, so a category with a null or empty
 * sub-category list still has its single parent page. Position 0 and the titles of later pages
 * come from two different sources: a string resource for the first, and the sub-category's own
 * name for the rest.
 */
package com.ralralor.mec.shop.presentation.category

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralralor.core.domain.model.shop.Category
import com.ralralor.mec.R

/** The pages of a category's tabs: the whole category first, then one page a sub-category, each its shop page. */
class CategoryPagerAdapter(private val context: Context, private val category: Category, manager: FragmentManager) :
    FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * orEmpty turns a null list into an empty one, so getCount is at least 1.
     */
    private val subCategories = category.subCategories.orEmpty()

    override fun getCount() = subCategories.size + 1

    /**
     * Position n above 0 maps to subCategories[n - 1]. With two sub-categories there are three
     * pages, and position 2 opens the second one.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) ShopCategoryFragment.newInstance(category.id, category.name)
        else subCategories[position - 1].let { ShopCategoryFragment.newInstance(it.id, it.name) }

    /**
     * Uses the same offset as getItem, so each tab title lines up with its page.
     */
    override fun getPageTitle(position: Int): CharSequence? =
        if (position == 0) context.getString(R.string.parent_category_item_name) else subCategories[position - 1].name
}
