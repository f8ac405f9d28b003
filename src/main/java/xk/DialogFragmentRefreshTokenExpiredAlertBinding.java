/*
 * Finds the dialog's one control, its confirm button, once on the inflated root and keeps it in a
 * final field.
 */
package xk;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout dialog_fragment_refresh_token_expired_alert (the session-expired dialog). */
public class DialogFragmentRefreshTokenExpiredAlertBinding extends PlainBinding {
    public final Button buttonConfirm;

    public DialogFragmentRefreshTokenExpiredAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The field is null if root has no view with id buttonConfirm.
        buttonConfirm = root.findViewById(R.id.buttonConfirm);
    }
}
