/*
 * Holds the views of the server picker. The constructor hands the root to PlainBinding, then looks
 * up the list and the close button under it once. Both fields are final, so the holder reads them
 * but cannot swap them.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_servers_bottom_sheet: a game's servers to pick one of. */
public class ConnectGameServersBinding extends PlainBinding {
    public final RecyclerView rvServers;
    public final View btnClose;

    public ConnectGameServersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // If the root holds no view with this id, findViewById returns null and the field stays
        // null.
        rvServers = root.findViewById(R.id.rvServers);
        btnClose = root.findViewById(R.id.btnClose);
    }
}
