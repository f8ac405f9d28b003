/*
 * Pairs each wallet layout with its binding class. The two arrays list four layouts in one order
 * for TaggedLayoutsMapper, and create builds the binding for a position in it. For example, index
 * 1 is fragment_transactions and yields FragmentTransactionsBinding.
 */
package com.ralralor.mec.wallet;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralralor.mec.R;

import bindings.TaggedLayoutsMapper;

import databinding.WalletBinding;
import walletbinding.FragmentTransactionsBinding;
import walletbinding.FragmentWalletOnlineTopUpBinding;
import walletbinding.ItemWalletTopUpAmountBinding;

/**
 * Builds the bindings of the wallet's layouts; any other layout id yields null. A view must carry
 * its layout's tag.
 */
public class DataBinderMapperImpl extends TaggedLayoutsMapper {

    private static final String[] TAGS = {
        "layout/fragment_wallet_0", "layout/fragment_transactions_0",
        "layout/fragment_wallet_online_top_up_0", "layout/item_wallet_top_up_amount_0"
    };

    /**
     * Same order as TAGS; a new layout goes at the same place in both and gets its own case in
     * create.
     */
    private static final int[] LAYOUTS = {
        R.layout.fragment_wallet, R.layout.fragment_transactions,
        R.layout.fragment_wallet_online_top_up, R.layout.item_wallet_top_up_amount
    };

    public DataBinderMapperImpl() {
        super(TAGS, LAYOUTS);
    }

    @Override
    protected ViewDataBinding create(int index, DataBindingComponent bindingComponent, View view) {
        switch (index) {
            case 0: return new WalletBinding(bindingComponent, view);
            case 1: return new FragmentTransactionsBinding(bindingComponent, view);
            case 2: return new FragmentWalletOnlineTopUpBinding(bindingComponent, view);
            // Index 3, item_wallet_top_up_amount, is reached through default.
            default: return new ItemWalletTopUpAmountBinding(bindingComponent, view);
        }
    }
}
