/*
 * Exposes the change-password screen's views as final fields: a scroll container, inputs for the
 * current password, the new password and its retype, a submit button and a progress bar. The
 * constructor resolves all six from the inflated root, and none is reassigned afterwards.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.PasswordInputView;
import com.ralralor.core.presentation.view.input.ReTypePasswordInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_change_password: the current password, the new one twice. */
public class FragmentChangePasswordBinding extends PlainBinding {

    public final NestedScrollView scrollViewChangePassword;
    public final PasswordInputView editTextCurrentPassword;
    public final PasswordInputView editTextNewPassword;
    public final ReTypePasswordInputView editTextRetypePassword;
    public final Button buttonChangePassword;
    public final ProgressBar progressBar;

    /**
     * root must be the view inflated from fragment_change_password; passing another layout's root
     * leaves null every field whose id that layout lacks.
     */
    public FragmentChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        scrollViewChangePassword = root.findViewById(R.id.scrollViewChangePassword);
        editTextCurrentPassword = root.findViewById(R.id.editTextCurrentPassword);
        editTextNewPassword = root.findViewById(R.id.editTextNewPassword);
        editTextRetypePassword = root.findViewById(R.id.editTextRetypePassword);
        buttonChangePassword = root.findViewById(R.id.buttonChangePassword);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
