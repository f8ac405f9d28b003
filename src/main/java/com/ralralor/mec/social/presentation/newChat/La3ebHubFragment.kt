package com.ralralor.mec.social.presentation.newChat

import au.La3ebHubBinding
import com.ralralor.core.presentation.binding.DataBindingFragment
import zt.Layouts

class La3ebHubFragment : DataBindingFragment<La3ebHubBinding>(Layouts.fragment_la3eb_hub) {
    companion object {
    }

    /**
     * Only delegates to the base implementation. No screen-specific setup happens here.
     */
    override fun onViewCreated() {
        super.onViewCreated()
    }
}
