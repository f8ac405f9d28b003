package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_phone_email_verification. */
public class FragmentPhoneEmailVerificationBinding extends PlainBinding {
    public FragmentPhoneEmailVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
