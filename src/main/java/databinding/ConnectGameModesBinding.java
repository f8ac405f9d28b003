package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_connect_game_modes: a game's modes to check, and the confirm button. */
public class ConnectGameModesBinding extends PlainBinding {
    public final RecyclerView rvModes;
    public final Button connectBtn;
    /** The same list and button under the names the playmate filter's rank and server pickers use. */
    public final RecyclerView rankRecyclerView;
    public final RecyclerView serverRecyclerView;
    public final Button confirmButton;

    public ConnectGameModesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvModes = root.findViewById(R.id.rvModes);
        connectBtn = root.findViewById(R.id.connectBtn);
        rankRecyclerView = rvModes;
        serverRecyclerView = rvModes;
        confirmButton = connectBtn;
    }
}
