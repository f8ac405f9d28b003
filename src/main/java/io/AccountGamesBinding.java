/*
 * Resolves the connected games section's views once from one root and holds them in final fields;
 * a field stays null when no view under root carries its id.
 */
package io;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** The connected games part of layout fragment_account. */
public class AccountGamesBinding extends PlainBinding {
    public final TextView textViewNoGames;
    /**
     * Kept as a plain View, so callers get only View methods such as visibility, and any view type
     * may carry this id.
     */
    public final View cardViewEmptyView;
    public final TextView textViewGamesViewAll;
    public final RecyclerView recyclerViewConnectedGames;

    public AccountGamesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewNoGames = root.findViewById(R.id.textViewNoGames);
        cardViewEmptyView = root.findViewById(R.id.cardViewEmptyView);
        textViewGamesViewAll = root.findViewById(R.id.textViewGamesViewAll);
        recyclerViewConnectedGames = root.findViewById(R.id.recyclerViewConnectedGames);
    }
}
