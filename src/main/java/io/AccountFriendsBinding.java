/*
 * Looks up the platforms section's views once from the given root and keeps them in final fields,
 * so callers reuse them without further lookups; a field is null when nothing under root has its
 * id.
 */
package io;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** The platforms part of layout fragment_account. */
public class AccountFriendsBinding extends PlainBinding {
    public final View layoutPlatforms;
    public final View layoutEmpty;
    public final RecyclerView recyclerViewPlatforms;
    public final Button buttonAddGames;
    public final Button buttonConnectGames;
    public final TextView textViewConnectGamesHint;

    /**
     * Lookups search root and its descendants only, so FragmentAccountMainBinding passes the
     * included section's view to keep every id within this part.
     */
    public AccountFriendsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutPlatforms = root.findViewById(R.id.layoutPlatforms);
        layoutEmpty = root.findViewById(R.id.layoutEmpty);
        recyclerViewPlatforms = root.findViewById(R.id.recyclerViewPlatforms);
        buttonAddGames = root.findViewById(R.id.buttonAddGames);
        buttonConnectGames = root.findViewById(R.id.buttonConnectGames);
        textViewConnectGamesHint = root.findViewById(R.id.textViewConnectGamesHint);
    }
}
