/*
 * Resolves the password-reminder screen's three views from the root once, in the constructor, and
 * exposes them as final fields.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.EmailInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_remind_password: the e-mail a reset code is sent to. */
public class FragmentRemindPasswordBinding extends PlainBinding {

    public final EmailInputView inputViewForgetEmail;
    public final Button buttonSend;
    public final TextView textViewSendAgain;

    /**
     * A lookup returns the first view with the id in a depth-first walk from root, so an id
     * repeated in the layout binds only one of its views.
     */
    public FragmentRemindPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        inputViewForgetEmail = root.findViewById(R.id.inputViewForgetEmail);
        buttonSend = root.findViewById(R.id.buttonSend);
        textViewSendAgain = root.findViewById(R.id.textViewSendAgain);
    }
}
