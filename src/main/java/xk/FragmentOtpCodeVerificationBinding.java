package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_otp_code_verification. */
public class FragmentOtpCodeVerificationBinding extends PlainBinding {
    public FragmentOtpCodeVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
