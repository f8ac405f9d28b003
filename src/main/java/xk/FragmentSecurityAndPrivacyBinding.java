package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_security_and_privacy. */
public class FragmentSecurityAndPrivacyBinding extends PlainBinding {
    public FragmentSecurityAndPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
