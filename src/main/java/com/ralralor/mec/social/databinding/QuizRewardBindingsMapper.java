/*
 * Pairs four layout tags with their layout resources and turns a matched index into the binding
 * for that layout. TAGS and LAYOUTS go to TaggedLayoutsMapper, which hands create the index a tag
 * or layout was found at.
 */
package com.ralralor.mec.social.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralralor.mec.R;

import bindings.TaggedLayoutsMapper;

import databinding.FragmentQuizPartResultBinding;
import databinding.FragmentRewardBottomSheetBinding;
import databinding.RewardItemBinding;

/** Builds the bindings of the quiz result and rewards sheets' layouts and the quiz part of a post's page; any other layout id yields null. */
public class QuizRewardBindingsMapper extends TaggedLayoutsMapper {

    /**
     * Entries are matched by position: the tag at index i, LAYOUTS[i] and case i in create all
     * describe one layout, so any change must touch all three in step.
     */
    private static final String[] TAGS = {
        "layout/bottom_sheet_quiz_result_0", "layout/fragment_reward_bottom_sheet_0", "layout/fragment_reward_item_0",
        "layout/fragment_quiz_part_result_0"
    };

    private static final int[] LAYOUTS = {
        R.layout.bottom_sheet_quiz_result, R.layout.fragment_reward_bottom_sheet, R.layout.fragment_reward_item,
        R.layout.fragment_quiz_part_result
    };

    public QuizRewardBindingsMapper() {
        super(TAGS, LAYOUTS);
    }

    @Override
    protected ViewDataBinding create(int index, DataBindingComponent bindingComponent, View view) {
        switch (index) {
            case 0: return new BottomSheetQuizResultBinding(bindingComponent, view);
            case 1: return new FragmentRewardBottomSheetBinding(bindingComponent, view);
            case 3: return new FragmentQuizPartResultBinding(bindingComponent, view);
            // Index 2, the reward item layout, is the index served by this default branch.
            default: return new RewardItemBinding(bindingComponent, view);
        }
    }
}
