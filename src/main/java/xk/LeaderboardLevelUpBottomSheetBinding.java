/*
 * Keeps only the close button of the level-up sheet, found under its root when the binding is
 * built; no listener is attached here.
 */
package xk;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout leaderboard_level_up: a new level reached, and close. */
public class LeaderboardLevelUpBottomSheetBinding extends PlainBinding {

    public final Button closeButton;

    public LeaderboardLevelUpBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
    }
}
