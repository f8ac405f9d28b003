package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_stc_pay_verification. */
public class FragmentStcPayVerificationBinding extends PlainBinding {
    public FragmentStcPayVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
