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

    public ConnectGameModesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvModes = root.findViewById(R.id.rvModes);
        connectBtn = root.findViewById(R.id.connectBtn);
    }
}
