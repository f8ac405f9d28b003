/*
 * Exposes the earned-badges list found under the root. The super call comes first, as Java
 * requires, and the lookup then runs on that same root.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_earned_badges. */
public class EarnedBadgesBinding extends PlainBinding {
    public final RecyclerView badgeRecyclerView;

    public EarnedBadgesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        badgeRecyclerView = root.findViewById(R.id.badgeRecyclerView);
    }
}
