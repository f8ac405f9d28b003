package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_phone_number_verification. */
public class FragmentPhoneNumberVerificationBinding extends PlainBinding {
    public FragmentPhoneNumberVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
