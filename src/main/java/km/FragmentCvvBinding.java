package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_cvv. */
public class FragmentCvvBinding extends PlainBinding {
    public FragmentCvvBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
