/*
 * Shows a tabbed edit-profile screen. onViewCreated gives the view pager an adapter built around
 * this fragment, then a TabLayoutMediator links the tab strip to the pager and names each tab by
 * its position.
 */
package com.ralralor.mec.account.presentation.editProfile

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.ralralor.core.presentation.binding.DataBindingFragment
import xk.FragmentEditProfileBinding
import resources.R

class EditProfileFragment : DataBindingFragment<FragmentEditProfileBinding>(R.layout.fragment_edit_profile) {

    private lateinit var editProfileTabsAdapter: EditProfileTabsAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        editProfileTabsAdapter = EditProfileTabsAdapter(this@EditProfileFragment)
        getBinding().viewPagerEditProfile.adapter = editProfileTabsAdapter

        // attach() must come after the adapter is set, because the mediator needs it to create the
        // tabs. Position 0 gets the profile title and every other position shares the second
        // title.
        TabLayoutMediator(
            getBinding().tabLayoutEditProfile,
            getBinding().viewPagerEditProfile
        ) { tab, position ->
            tab.text =
                if (position == 0) {
                    getString(R.string.edit_profile_tab_profile)
                } else {
                    getString(R.string.edit_profile_second_tab_title)
                }
        }.attach()
    }

    companion object {
        fun newInstance(): EditProfileFragment {
            return EditProfileFragment()
        }
    }
}
