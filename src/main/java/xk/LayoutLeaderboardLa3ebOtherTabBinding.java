/*
 * Holds a tab view's icon and label, found once under the tab root when constructed.
 */
package xk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_leaderboard_la3eb_other_tab: the period shown (monthly, yearly). */
public class LayoutLeaderboardLa3ebOtherTabBinding extends PlainBinding {

    public final ImageView ivTab;
    public final TextView tvTab;

    /**
     * Lookups are scoped to this tab's root, so several tabs built from the same layout do not
     * share views.
     */
    public LayoutLeaderboardLa3ebOtherTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ivTab = root.findViewById(R.id.ivTab);
        tvTab = root.findViewById(R.id.tvTab);
    }
}
