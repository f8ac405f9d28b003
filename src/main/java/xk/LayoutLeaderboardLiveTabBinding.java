/*
 * Keeps the live tab's point-collection container and its button, both found under the root in the
 * constructor.
 */
package xk;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_leaderboard_live_tab: the collect-points block. */
public class LayoutLeaderboardLiveTabBinding extends PlainBinding {

    /**
     * Held as a plain View, so any layout class can sit under this id.
     */
    public final View clCollectPoint;
    public final Button btnCollectPoint;

    public LayoutLeaderboardLiveTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        clCollectPoint = root.findViewById(R.id.clCollectPoint);
        btnCollectPoint = root.findViewById(R.id.btnCollectPoint);
    }
}
