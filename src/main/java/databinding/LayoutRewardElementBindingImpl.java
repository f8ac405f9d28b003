/*
 * Wraps the reward element layout's root for the base binding and declares nothing of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_reward_element. */
public class LayoutRewardElementBindingImpl extends PlainBinding {
    public LayoutRewardElementBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
