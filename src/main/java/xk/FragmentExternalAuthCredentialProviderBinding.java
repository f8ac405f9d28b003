package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_external_auth_credential_provider. */
public class FragmentExternalAuthCredentialProviderBinding extends PlainBinding {
    public FragmentExternalAuthCredentialProviderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
