/*
 * Contacts screen fragment that only inflates its layout through DataBindingFragment; setupViews
 * adds nothing beyond the base class behaviour.
 */
package com.ralralor.mec.social.presentation.newChat

import databinding.FragmentMyContactsBindingImpl as FragmentMyContactsBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R.layout as LayoutIds

class MyContactsFragment : DataBindingFragment<FragmentMyContactsBinding>(LayoutIds.fragment_my_contacts) {
    override fun setupViews() {
        super.setupViews()
    }
}
