/*
 * Holds the verification screen's views as final fields, each set once by id under the root. These
 * cover two code-entry views, their error texts, an e-mail edit link, a timer, a resend link and a
 * submit button. It also offers a static inflate factory, which builds the view tree and this
 * binding together through the data binding utility.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_phone_email_verification: the contact phone's (and e-mail's) code. */
public class FragmentPhoneEmailVerificationBinding extends PlainBinding {
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView textViewPhone;
    public final com.ralralor.core.presentation.view.input.PinView phoneOtpPinView;
    public final android.widget.TextView textViewPhoneOTPWrong;
    public final android.widget.TextView emailVerificationHeader;
    public final android.widget.TextView textViewEmail;
    public final android.widget.TextView textViewEditEmail;
    public final android.widget.LinearLayout constraintEmailOTP;
    public final com.ralralor.core.presentation.view.input.PinView emailOtpPinView;
    public final android.view.View emailOtpDivider;
    public final android.widget.TextView textViewOTPWrong;
    public final android.widget.TextView textViewOTPTimer;
    public final android.widget.TextView textViewResendCode;
    public final android.widget.Button buttonPaymentOTPSubmit;

    /**
     * The fields use fully qualified widget types. The two code entries are PinView instances,
     * resolved the same way as every other view.
     */
    public FragmentPhoneEmailVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        textViewPhone = root.findViewById(R.id.textViewPhone);
        phoneOtpPinView = root.findViewById(R.id.phoneOtpPinView);
        textViewPhoneOTPWrong = root.findViewById(R.id.textViewPhoneOTPWrong);
        emailVerificationHeader = root.findViewById(R.id.emailVerificationHeader);
        textViewEmail = root.findViewById(R.id.textViewEmail);
        textViewEditEmail = root.findViewById(R.id.textViewEditEmail);
        constraintEmailOTP = root.findViewById(R.id.constraintEmailOTP);
        emailOtpPinView = root.findViewById(R.id.emailOtpPinView);
        emailOtpDivider = root.findViewById(R.id.emailOtpDivider);
        textViewOTPWrong = root.findViewById(R.id.textViewOTPWrong);
        textViewOTPTimer = root.findViewById(R.id.textViewOTPTimer);
        textViewResendCode = root.findViewById(R.id.textViewResendCode);
        buttonPaymentOTPSubmit = root.findViewById(R.id.buttonPaymentOTPSubmit);
    }

    /**
     * DataBindingUtil.inflate inflates this layout and returns the binding registered for it. The
     * result type is inferred from this method's return type, so the registered binding must be
     * this class, or the assignment fails with a ClassCastException. parent supplies the layout
     * parameters, and when attachToParent is true the new root is also added to it.
     */
    public static FragmentPhoneEmailVerificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_phone_email_verification, parent, attachToParent);
    }
}
