/*
 * Keeps the leaderboard screen's views: the root itself as the pull-to-refresh container, a games
 * list, a pager with a page per game, and the selected game's ranking list.
 */
package xk;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_leaderboard: the games, a page per game and the selected game's ranking. */
public class FragmentLeaderboardBinding extends PlainBinding {

    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView rvGames;
    public final ViewPager2 vpLeaderboard;
    public final RecyclerView rvRanking;

    public FragmentLeaderboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root is cast rather than searched, so the layout's top-level view must be a
        // SwipeRefreshLayout. Any other root type throws ClassCastException here.
        swipeRefresh = (SwipeRefreshLayout) root;
        rvGames = root.findViewById(R.id.rvGames);
        vpLeaderboard = root.findViewById(R.id.vpLeaderboard);
        rvRanking = root.findViewById(R.id.rvRanking);
    }
}
