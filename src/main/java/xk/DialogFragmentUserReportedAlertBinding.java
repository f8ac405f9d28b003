package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout dialog_fragment_user_reported_alert. */
public class DialogFragmentUserReportedAlertBinding extends PlainBinding {
    public DialogFragmentUserReportedAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
