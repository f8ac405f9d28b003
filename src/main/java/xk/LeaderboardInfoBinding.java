/*
 * Holds the single info text view of the leaderboard explanation, resolved from the root once at
 * construction.
 */
package xk;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout leaderboard_info: how the leaderboards rank players. */
public class LeaderboardInfoBinding extends PlainBinding {

    public final TextView textLeaderboardInfo;

    /**
     * A missing id leaves the field null.
     */
    public LeaderboardInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textLeaderboardInfo = root.findViewById(R.id.textLeaderboardInfo);
    }
}
