/*
 * Finds the registration screen's ten views under the given root when constructed and exposes each
 * as a final public field; it sets nothing on them and holds no other state.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.LiveEmailInputView;
import com.ralralor.core.presentation.view.input.PasswordInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_register_new: the e-mail and password of a new account, the sign-in services, terms and privacy. */
public class FragmentRegisterNewBinding extends PlainBinding {
    /**
     * Typed as the custom LiveEmailInputView, so the view under this id in the layout has to be
     * that class or a subclass.
     */
    public final LiveEmailInputView inputViewEmail;
    public final PasswordInputView inputViewPassword;
    public final ProgressBar progressBar;
    public final Button buttonRegister;
    public final Button buttonFacebook;
    public final Button buttonGoogle;
    public final Button buttonTwitter;
    public final Button buttonSteam;
    public final TextView termsText;
    public final TextView privacyText;

    /**
     * Lookups run after PlainBinding's constructor and in declaration order; their order carries
     * no meaning, and a missing id leaves its field null instead of failing here.
     */
    public FragmentRegisterNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        inputViewEmail = root.findViewById(R.id.inputViewEmail);
        inputViewPassword = root.findViewById(R.id.inputViewPassword);
        progressBar = root.findViewById(R.id.progressBar);
        buttonRegister = root.findViewById(R.id.buttonRegister);
        buttonFacebook = root.findViewById(R.id.buttonFacebook);
        buttonGoogle = root.findViewById(R.id.buttonGoogle);
        buttonTwitter = root.findViewById(R.id.buttonTwitter);
        buttonSteam = root.findViewById(R.id.buttonSteam);
        termsText = root.findViewById(R.id.termsText);
        privacyText = root.findViewById(R.id.privacyText);
    }
}
