package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout dialog_fragment_account_alert. */
public class DialogFragmentAccountAlertBinding extends PlainBinding {
    public DialogFragmentAccountAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
