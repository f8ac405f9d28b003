package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_payment_failed. */
public class FragmentPaymentFailedBinding extends PlainBinding {
    public FragmentPaymentFailedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
