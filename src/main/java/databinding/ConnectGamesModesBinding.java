package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_modes_bottom_sheet: a game's modes to check several of, and close. */
public class ConnectGamesModesBinding extends PlainBinding {
    public final RecyclerView rvModes;
    public final View btnClose;

    public ConnectGamesModesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvModes = root.findViewById(R.id.rvModes);
        btnClose = root.findViewById(R.id.btnClose);
    }
}
