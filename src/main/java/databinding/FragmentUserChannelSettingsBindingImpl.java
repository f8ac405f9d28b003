/*
 * Binds a layout that exposes no views or variables; only the root passed in reaches the base
 * binding.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_user_channel_settings. */
public class FragmentUserChannelSettingsBindingImpl extends PlainBinding {
    public FragmentUserChannelSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
