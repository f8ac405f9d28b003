/*
 * Keeps the password reset screen's new-password input, its retype input and the submit button.
 * Each is found by id under root in the constructor.
 */
package xk;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.PasswordInputView;
import com.ralralor.core.presentation.view.input.ReTypePasswordInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_password_reset: the new password, twice. */
public class FragmentPasswordResetBinding extends PlainBinding {

    public final PasswordInputView inputViewChangePassword;
    public final ReTypePasswordInputView inputViewChangeRePassword;
    public final Button submitButton;

    public FragmentPasswordResetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        inputViewChangePassword = root.findViewById(R.id.inputViewChangePassword);
        // The retype field is a ReTypePasswordInputView, a different type from the first input.
        // This class does not compare the two values.
        inputViewChangeRePassword = root.findViewById(R.id.inputViewChangeRePassword);
        submitButton = root.findViewById(R.id.submitButton);
    }
}
