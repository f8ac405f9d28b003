package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_verification_send. */
public class FragmentVerificationSendBinding extends PlainBinding {
    public FragmentVerificationSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
