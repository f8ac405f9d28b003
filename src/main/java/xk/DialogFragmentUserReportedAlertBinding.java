/*
 * Finds the report dialog's message text and close button once on the inflated root and keeps them
 * in final fields for the dialog to set and handle.
 */
package xk;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout dialog_fragment_user_reported_alert: the player was reported. */
public class DialogFragmentUserReportedAlertBinding extends PlainBinding {
    public final TextView textViewMessage;
    public final Button buttonClose;

    public DialogFragmentUserReportedAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The message view is only looked up here; its text is not set.
        textViewMessage = root.findViewById(R.id.textViewMessage);
        buttonClose = root.findViewById(R.id.buttonClose);
    }
}
