package com.ralralor.mec.social.presentation.newChat

import databinding.FragmentMyContactsBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import resources.LayoutIds

/**
 * Bound to the MY_CONTACTS layout and adds no setup beyond the base class.
 */
class MyContactsFragment : DataBindingFragment<FragmentMyContactsBinding>(LayoutIds.MY_CONTACTS) {
    override fun setupViews() {
        super.setupViews()
    }
}
