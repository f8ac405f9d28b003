/*
 * Keeps the views of the screen that asks for the e-mail address an externally signed-in account
 * lacks: an e-mail input, a progress bar and a continue button. Each is found by id in the
 * constructor.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.LiveEmailInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_external_auth_credential_provider: the e-mail an account lacks, and continue. */
public class FragmentExternalAuthCredentialProviderBinding extends PlainBinding {
    public final LiveEmailInputView inputViewEmail;
    public final ProgressBar progressBar;
    public final Button continueButton;

    public FragmentExternalAuthCredentialProviderBinding(DataBindingComponent bindingComponent, View root) {
        // The lookups are scoped to root, so views with the same ids elsewhere in the hierarchy
        // are never matched.
        super(bindingComponent, root);
        inputViewEmail = root.findViewById(R.id.inputViewEmail);
        progressBar = root.findViewById(R.id.progressBar);
        continueButton = root.findViewById(R.id.continueButton);
    }
}
