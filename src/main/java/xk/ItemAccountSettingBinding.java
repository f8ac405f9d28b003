/*
 * Hands the component and row root to PlainBinding and declares no view fields.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_account_setting. */
public class ItemAccountSettingBinding extends PlainBinding {
    public ItemAccountSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
