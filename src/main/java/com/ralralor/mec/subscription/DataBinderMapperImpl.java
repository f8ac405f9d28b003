package com.ralralor.mec.subscription;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralralor.mec.R;

import databinding.GetMoreLikesBinding;
import databinding.SubsSuccessfulBinding;
import databinding.SubscriptionPackBinding;
import subscriptionbinding.CancellationInstructionSheetBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bindings of the subscription's layouts; any other layout id yields null. A view must carry
 * its layout's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String[] TAGS = {
        "layout/fragment_subscription_pack_0", "layout/fragment_subs_successful_0", "layout/cancellation_instruction_sheet_0",
        "layout/fragment_reward_get_more_likes_0"
    };

    private static final int[] LAYOUTS = {
        R.layout.fragment_subscription_pack, R.layout.fragment_subs_successful, R.layout.cancellation_instruction_sheet,
        R.layout.fragment_reward_get_more_likes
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
                case 0: return new SubscriptionPackBinding(bindingComponent, view);
                case 1: return new SubsSuccessfulBinding(bindingComponent, view);
                case 2: return new CancellationInstructionSheetBinding(bindingComponent, view);
                default: return new GetMoreLikesBinding(bindingComponent, view);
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
        return null;
    }
}
