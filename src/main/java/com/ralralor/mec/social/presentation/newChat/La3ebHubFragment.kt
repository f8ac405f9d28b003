/*
 * Data-bound fragment over fragment_hub whose onViewCreated only defers to the base class, adding
 * nothing of its own.
 */
package com.ralralor.mec.social.presentation.newChat

import databinding.FragmentHubBindingImpl as La3ebHubBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R.layout as Layouts

class La3ebHubFragment : DataBindingFragment<La3ebHubBinding>(Layouts.fragment_hub) {
    companion object {
    }

    override fun onViewCreated() {
        super.onViewCreated()
    }
}
