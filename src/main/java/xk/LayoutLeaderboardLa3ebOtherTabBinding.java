package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_leaderboard_la3eb_other_tab. */
public class LayoutLeaderboardLa3ebOtherTabBinding extends PlainBinding {
    public LayoutLeaderboardLa3ebOtherTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
