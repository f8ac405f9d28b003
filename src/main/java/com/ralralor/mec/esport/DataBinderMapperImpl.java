/*
 * Hands the base mapper two parallel arrays, layout tags and layout ids, and turns an index into
 * the generated binding for that layout. create receives the index, the binding component and the
 * inflated view, and wraps that view in the matching binding class.
 */
package com.ralralor.mec.esport;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralralor.mec.R;

import bindings.TaggedLayoutsMapper;

import databinding.TournamentChannelDetailBinding;
import databinding.TournamentChannelsBinding;
import vr.TournamentSheetBinding;

/** Builds the bindings of the esport layouts; any other layout id yields null. A view must carry its layout's tag. */
public class DataBinderMapperImpl extends TaggedLayoutsMapper {

    /**
     * Kept index for index with LAYOUTS and with the cases of create: 0 is the channel detail, 1
     * the channel list, 2 the bottom sheet.
     */
    private static final String[] TAGS = {
        "layout/tournament_channel_detail_0", "layout/fragment_tournament_channels_0", "layout/tournament_bottom_sheet_0"
    };

    private static final int[] LAYOUTS = {
        R.layout.tournament_channel_detail, R.layout.fragment_tournament_channels, R.layout.tournament_bottom_sheet
    };

    public DataBinderMapperImpl() {
        super(TAGS, LAYOUTS);
    }

    @Override
    protected ViewDataBinding create(int index, DataBindingComponent bindingComponent, View view) {
        switch (index) {
            case 0: return new TournamentChannelDetailBinding(bindingComponent, view);
            case 1: return new TournamentChannelsBinding(bindingComponent, view);
            // Index 2, the bottom sheet, lands on default, so a fourth layout would need its own
            // case ahead of this line.
            default: return new TournamentSheetBinding(bindingComponent, view);
        }
    }
}
