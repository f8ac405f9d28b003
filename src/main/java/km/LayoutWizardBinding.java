package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_wizard. */
public class LayoutWizardBinding extends PlainBinding {
    public LayoutWizardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
