package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout game_ranks_fragment: a game's ranks to pick one of, and the confirm button. */
public class GameRanksFragmentBinding extends PlainBinding {
    public final RecyclerView ranksRecyclerView;
    public final View confirmButton;

    public GameRanksFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ranksRecyclerView = root.findViewById(R.id.ranksRecyclerView);
        confirmButton = root.findViewById(R.id.confirmButton);
    }
}
