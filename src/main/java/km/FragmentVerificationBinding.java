/*
 * Holds the cash-on-delivery verification screen's views: a back button, the phone text, a PIN
 * entry view, a resend timer and resend link, and a submit button. Each is looked up by id in the
 * constructor. The static inflate creates the layout through DataBindingUtil and returns that
 * layout's binding.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_verification: the cash-on-delivery code sent to the contact phone. */
public class FragmentVerificationBinding extends PlainBinding {
    public final android.widget.Button buttonBack;
    public final android.widget.TextView textViewPhone;
    public final com.ralralor.core.presentation.view.input.PinView codOTPPinView;
    public final android.widget.TextView textViewResendTimer;
    public final android.widget.TextView textViewCodResend;
    public final android.widget.Button buttonPaymentCodSubmit;

    public FragmentVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonBack = root.findViewById(R.id.buttonBack);
        textViewPhone = root.findViewById(R.id.textViewPhone);
        codOTPPinView = root.findViewById(R.id.codOTPPinView);
        textViewResendTimer = root.findViewById(R.id.textViewResendTimer);
        textViewCodResend = root.findViewById(R.id.textViewCodResend);
        buttonPaymentCodSubmit = root.findViewById(R.id.buttonPaymentCodSubmit);
    }

    /**
     * Pass attachToParent false when a fragment or adapter adds the view itself; parent then only
     * supplies layout parameters.
     */
    public static FragmentVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_verification, parent, attachToParent);
    }
}
