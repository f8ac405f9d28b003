/*
 * Gives a fragment bound to the fragment_pc_builder_send_mail layout through DataBindingFragment,
 * with no behaviour of its own.
 */
package com.ralralor.mec.shop.presentation.pcBuilder;

import com.ralralor.core.presentation.binding.DataBindingFragment;

import com.ralralor.mec.R;

import km.FragmentPcBuilderSendMailBinding;

public final class PcBuilderSendMailFragment extends DataBindingFragment<FragmentPcBuilderSendMailBinding> {


    public PcBuilderSendMailFragment() {
        super(R.layout.fragment_pc_builder_send_mail);
    }
}
