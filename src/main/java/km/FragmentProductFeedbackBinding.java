package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_product_feedback. */
public class FragmentProductFeedbackBinding extends PlainBinding {
    public FragmentProductFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
