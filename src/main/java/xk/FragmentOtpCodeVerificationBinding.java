/*
 * Holds the OTP verification screen's views: a phone number text, a MezaOTPInputView for the code,
 * a progress bar, a verify button and a resend text. Each is found once by id under root, and no
 * listeners are attached here.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.MezaOTPInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_otp_code_verification: the code sent by SMS, confirm or send a new one. */
public class FragmentOtpCodeVerificationBinding extends PlainBinding {
    public final TextView textViewPhoneNumber;
    public final MezaOTPInputView inputViewOtp;
    public final ProgressBar progressBar;
    public final Button buttonVerify;
    public final TextView textViewResend;

    public FragmentOtpCodeVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewPhoneNumber = root.findViewById(R.id.textViewPhoneNumber);
        inputViewOtp = root.findViewById(R.id.inputViewOtp);
        progressBar = root.findViewById(R.id.progressBar);
        buttonVerify = root.findViewById(R.id.buttonVerify);
        // textViewResend is a TextView, not a Button, so tap handling goes through its own
        // setOnClickListener.
        textViewResend = root.findViewById(R.id.textViewResend);
    }
}
