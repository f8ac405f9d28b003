package com.ralralor.mec.account.presentation.editProfile

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The edit profile's two tabs: the profile form, then security and login. */
class EditProfileTabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) ProfileFragment.newInstance() else SecurityAndLoginFragment.newInstance()
}
