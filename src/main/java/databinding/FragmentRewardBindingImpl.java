/*
 * Wraps the fragment_reward root view for the PlainBinding base and adds no view fields of its
 * own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_reward. */
public class FragmentRewardBindingImpl extends PlainBinding {
    public FragmentRewardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
