/*
 * Finds the account alert's title, username and description texts and its confirm and cancel
 * buttons once on the inflated root, keeping them in final fields for the dialog to fill and
 * handle.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import android.widget.Button;
import android.widget.TextView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout dialog_fragment_account_alert. */
public class DialogFragmentAccountAlertBinding extends PlainBinding {
    public final TextView tvTitle;
    public final TextView tvUsername;
    public final TextView tvDesc;
    public final Button buttonConfirm;
    public final Button buttonCancel;

    public DialogFragmentAccountAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each lookup gives null when root has no view with that id.
        tvTitle = root.findViewById(R.id.tvTitle);
        tvUsername = root.findViewById(R.id.tvUsername);
        tvDesc = root.findViewById(R.id.tvDesc);
        buttonConfirm = root.findViewById(R.id.buttonConfirm);
        buttonCancel = root.findViewById(R.id.buttonCancel);
    }
}
