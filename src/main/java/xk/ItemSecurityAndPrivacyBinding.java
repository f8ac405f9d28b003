package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_security_and_privacy. */
public class ItemSecurityAndPrivacyBinding extends PlainBinding {
    public ItemSecurityAndPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
