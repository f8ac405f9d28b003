package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_installment_payment. */
public class FragmentInstallmentPaymentBinding extends PlainBinding {
    public FragmentInstallmentPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
