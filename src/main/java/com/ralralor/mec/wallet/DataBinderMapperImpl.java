package com.ralralor.mec.wallet;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralralor.mec.R;

import databinding.WalletBinding;
import walletbinding.FragmentTransactionsBinding;
import walletbinding.FragmentWalletOnlineTopUpBinding;
import walletbinding.ItemWalletTopUpAmountBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bindings of the wallet's layouts; any other layout id yields null. A view must carry
 * its layout's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String[] TAGS = {
        "layout/fragment_wallet_0", "layout/fragment_transactions_0",
        "layout/fragment_wallet_online_top_up_0", "layout/item_wallet_top_up_amount_0"
    };

    private static final int[] LAYOUTS = {
        R.layout.fragment_wallet, R.layout.fragment_transactions,
        R.layout.fragment_wallet_online_top_up, R.layout.item_wallet_top_up_amount
    };

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) continue;
            Object tag = view.getTag();
            if (tag == null) throw new RuntimeException("view must have a tag");
            if (!TAGS[i].equals(tag)) throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + tag);
            switch (i) {
                case 0: return new WalletBinding(bindingComponent, view);
                case 1: return new FragmentTransactionsBinding(bindingComponent, view);
                case 2: return new FragmentWalletOnlineTopUpBinding(bindingComponent, view);
                default: return new ItemWalletTopUpAmountBinding(bindingComponent, view);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) if (TAGS[i].equals(tag)) return LAYOUTS[i];
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == res.BR.fragment ? "fragment" : null;
    }
}
