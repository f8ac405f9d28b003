package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout dialog_fragment_refresh_token_expired_alert. */
public class DialogFragmentRefreshTokenExpiredAlertBinding extends PlainBinding {
    public DialogFragmentRefreshTokenExpiredAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
