/*
 * Finds the games list once, after PlainBinding has taken the root. The field is final, so the
 * same RecyclerView serves for the binding's whole life.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_connected_games. */
public class ConnectedGamesBinding extends PlainBinding {
    public final RecyclerView gamesRecyclerView;

    public ConnectedGamesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        gamesRecyclerView = root.findViewById(R.id.gamesRecyclerView);
    }
}
