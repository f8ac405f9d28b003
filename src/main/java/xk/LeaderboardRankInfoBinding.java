/*
 * Nests a RankHeaderBinding over the included header and keeps the points list, both found at
 * construction.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout leaderboard_rank_info: the user's rank header and the levels' points. */
public class LeaderboardRankInfoBinding extends PlainBinding {

    public final RankHeaderBinding header;
    public final RecyclerView rankPointsList;

    public LeaderboardRankInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Header views are searched only under the included view; without R.id.header a null root
        // reaches RankHeaderBinding's constructor and fails there.
        header = new RankHeaderBinding(bindingComponent, root.findViewById(R.id.header));
        rankPointsList = root.findViewById(R.id.rankPointsList);
    }
}
