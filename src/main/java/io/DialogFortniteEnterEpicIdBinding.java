/*
 * Looks up the alert text, the custom ID input and three buttons of the dialog once under the root
 * and keeps them in final fields for the dialog's code.
 */
package io;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout dialog_fortnite_enter_epic_id: the Epic ID entry. */
public class DialogFortniteEnterEpicIdBinding extends PlainBinding {
    public final TextView textViewAlert;
    /**
     * The view with id outlinedInputView must be of this class or a subclass, or the assignment
     * throws ClassCastException during construction.
     */
    public final com.ralralor.core.presentation.view.input.outlined.OutlinedEpicIdInputView outlinedInputView;
    public final Button submitButton;
    public final Button cancelButton;
    /**
     * submitButton, cancelButton and dismissButton are three separate lookups; a missing one stays
     * null.
     */
    public final Button dismissButton;

    public DialogFortniteEnterEpicIdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewAlert = root.findViewById(R.id.textViewAlert);
        outlinedInputView = root.findViewById(R.id.outlinedInputView);
        submitButton = root.findViewById(R.id.submitButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        dismissButton = root.findViewById(R.id.dismissButton);
    }
}
