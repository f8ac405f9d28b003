/*
 * Finds the search box, the swipe refresh container and the tournament list once and exposes them
 * as typed fields, so callers can attach query listeners, refresh listeners and an adapter without
 * casting.
 */
package databinding;

import android.view.View;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_tournament_channels: the search box and the tournament list that pulls to refresh. */
public class TournamentChannelsBinding extends PlainBinding {

    public final SearchView searchView;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerViewTournamentChannels;

    /**
     * Ids are snake_case, such as swipe_refresh for swipeRefresh; a missing id leaves its field
     * null.
     */
    public TournamentChannelsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        searchView = root.findViewById(R.id.search_view);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        recyclerViewTournamentChannels = root.findViewById(R.id.recycler_view_tournament_channels);
    }
}
