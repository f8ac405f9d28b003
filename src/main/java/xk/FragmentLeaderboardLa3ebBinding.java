/*
 * Builds this leaderboard layout from two nested bindings, one for the live tab's block and one
 * for the other tabs' block, instead of from flat view fields.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_leaderboard_la3eb: the live period's block and the other periods' one. */
public class FragmentLeaderboardLa3ebBinding extends PlainBinding {

    public final LayoutLeaderboardLiveTabBinding layoutLeaderboardLiveTab;
    public final LayoutLeaderboardLa3ebOtherTabBinding layoutLeaderboardOtherTab;

    public FragmentLeaderboardLa3ebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each included block is found by id under root and passed as the root of a new nested
        // binding, which receives this binding's same DataBindingComponent.
        layoutLeaderboardLiveTab = new LayoutLeaderboardLiveTabBinding(bindingComponent, root.findViewById(R.id.layoutLeaderboardLiveTab));
        layoutLeaderboardOtherTab = new LayoutLeaderboardLa3ebOtherTabBinding(bindingComponent, root.findViewById(R.id.layoutLeaderboardOtherTab));
    }
}
