/*
 * Shows onboarding slides one per page: the list's size is the page count, and each page is a new
 * fragment that gets only its slide's image.
 */
package com.ralralor.mec.account.presentation.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralralor.core.domain.model.account.OnboardingContent

/** One slide a page, each showing its image. */
class OnboardingPagerAdapter(private val items: List<OnboardingContent>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = items.size

    override fun getItem(position: Int): Fragment = OnboardingItemFragment.newInstance(items[position].image)
}
