/*
 * Keeps the verification-sent screen's description text and resend button, found once under the
 * root, as final fields.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_verification_send: where the code went, and sending it again. */
public class FragmentVerificationSendBinding extends PlainBinding {

    public final TextView descriptionText;
    public final Button resendButton;

    /**
     * The two lookups run after PlainBinding's constructor returns; before that both fields are
     * still null.
     */
    public FragmentVerificationSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        descriptionText = root.findViewById(R.id.descriptionText);
        resendButton = root.findViewById(R.id.resendButton);
    }
}
