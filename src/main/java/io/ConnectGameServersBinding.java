/*
 * Holds the mode list and close control of a bottom sheet, each looked up once under the root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout connect_game_game_modes_sheet: a game's modes to pick one of. */
public class ConnectGameServersBinding extends PlainBinding {
    public final RecyclerView gameModesList;
    /**
     * Plain View, so any view type may carry this id; only View methods are reachable through it.
     */
    public final View closeButton;

    public ConnectGameServersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        gameModesList = root.findViewById(R.id.gameModesList);
        closeButton = root.findViewById(R.id.closeButton);
    }
}
