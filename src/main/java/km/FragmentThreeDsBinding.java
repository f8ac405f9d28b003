package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_three_ds. */
public class FragmentThreeDsBinding extends PlainBinding {
    public FragmentThreeDsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
