/*
 * Binds a layout whose views need no field references, so the constructor only passes the
 * component and root to the base binding.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pc_builder_send_mail. */
public class FragmentPcBuilderSendMailBinding extends PlainBinding {
    public FragmentPcBuilderSendMailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
