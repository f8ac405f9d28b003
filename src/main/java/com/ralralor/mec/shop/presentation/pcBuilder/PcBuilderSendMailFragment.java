package com.ralralor.mec.shop.presentation.pcBuilder;

import com.ralralor.core.presentation.binding.DataBindingFragment;

import jm.LayoutIdConstants;

import km.PcBuilderSendMailBinding;

/**
 * Only hands its send-mail layout to the data-binding base class.
 */
public final class PcBuilderSendMailFragment extends DataBindingFragment<PcBuilderSendMailBinding> {


    public PcBuilderSendMailFragment() {
        super(LayoutIdConstants.fragment_pc_builder_send_mail);
    }
}
