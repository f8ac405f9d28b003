package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_reward_view_item. */
public class FragmentRewardViewItemBindingImpl extends PlainBinding {
    /**
     * Wraps the fragment_reward_view_item root view for the PlainBinding base and declares no view
     * fields of its own.
     */
    public FragmentRewardViewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
