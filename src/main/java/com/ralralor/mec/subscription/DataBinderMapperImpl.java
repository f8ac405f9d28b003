/*
 * Pairs each subscription layout with its binding class. TAGS and LAYOUTS list the layouts in one
 * order for TaggedLayoutsMapper, and create builds the binding for a position in that order. For
 * example, index 2 is cancellation_instruction_sheet in both arrays and yields
 * CancellationInstructionSheetBinding.
 */
package com.ralralor.mec.subscription;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralralor.mec.R;

import bindings.TaggedLayoutsMapper;

import databinding.GetMoreLikesBinding;
import databinding.OfferSheetBinding;
import databinding.PackageAdBinding;
import databinding.SubsSuccessfulBinding;
import databinding.SubscriptionPackBinding;
import subscriptionbinding.CancellationInstructionSheetBinding;

/**
 * Builds the bindings of the subscription's layouts; any other layout id yields null. A view must carry
 * its layout's tag.
 */
public class DataBinderMapperImpl extends TaggedLayoutsMapper {

    /**
     * Each tag is the layout's name between "layout/" and "_0", in the same order as LAYOUTS.
     */
    private static final String[] TAGS = {
        "layout/fragment_subscription_pack_0", "layout/fragment_subs_successful_0", "layout/cancellation_instruction_sheet_0",
        "layout/fragment_reward_get_more_likes_0", "layout/package_ad_sheet_0", "layout/offer_sheet_0"
    };

    /**
     * A new layout goes at the same place here and in TAGS, with a matching case in create.
     */
    private static final int[] LAYOUTS = {
        R.layout.fragment_subscription_pack, R.layout.fragment_subs_successful, R.layout.cancellation_instruction_sheet,
        R.layout.fragment_reward_get_more_likes, R.layout.package_ad_sheet, R.layout.offer_sheet
    };

    public DataBinderMapperImpl() {
        super(TAGS, LAYOUTS);
    }

    @Override
    protected ViewDataBinding create(int index, DataBindingComponent bindingComponent, View view) {
        switch (index) {
            case 0: return new SubscriptionPackBinding(bindingComponent, view);
            case 1: return new SubsSuccessfulBinding(bindingComponent, view);
            case 2: return new CancellationInstructionSheetBinding(bindingComponent, view);
            case 3: return new GetMoreLikesBinding(bindingComponent, view);
            case 4: return new PackageAdBinding(bindingComponent, view);
            // Index 5, offer_sheet, is reached through default, so a new layout needs its own case
            // above it or it builds an OfferSheetBinding.
            default: return new OfferSheetBinding(bindingComponent, view);
        }
    }
}
