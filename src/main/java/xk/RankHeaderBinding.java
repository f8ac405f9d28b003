/*
 * Resolves the rank header's icon, two texts, a SeekBar and a badges list from the given root;
 * LeaderboardRankInfoBinding builds one over its included header.
 */
package xk;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout rank_header: level, points, the level bar and the earned badges. */
public class RankHeaderBinding extends PlainBinding {

    public final ImageView levelIcon;
    public final TextView levelText;
    public final TextView pointsText;
    /**
     * A SeekBar can be dragged by the user by default; nothing here disables that or sets its
     * progress or max.
     */
    public final SeekBar levelBar;
    public final RecyclerView badgesList;

    /**
     * root may be an included subtree, so these lookups stay inside it.
     */
    public RankHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        levelIcon = root.findViewById(R.id.levelIcon);
        levelText = root.findViewById(R.id.levelText);
        pointsText = root.findViewById(R.id.pointsText);
        levelBar = root.findViewById(R.id.levelBar);
        badgesList = root.findViewById(R.id.badgesList);
    }
}
