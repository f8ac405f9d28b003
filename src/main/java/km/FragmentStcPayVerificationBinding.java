/*
 * Holds the views of the STC Pay code screen, each looked up by id from the root once in the
 * constructor and kept in a final field. The screen has a code field, a wrong-code text, a timer
 * and a resend link, submit and cancel buttons, and a canceling text.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_stc_pay_verification: the code STC Pay sent to the wallet's phone. */
public class FragmentStcPayVerificationBinding extends PlainBinding {
    public final android.widget.FrameLayout layoutStcOTPRoot;
    public final android.widget.LinearLayout linearLayoutStcOTPMainContent;
    public final android.widget.TextView textViewStcPhoneNumber;
    public final android.widget.EditText editTextStcOTP;
    public final android.widget.TextView textViewOTPWrong;
    public final android.widget.TextView textViewStcTimer;
    public final android.widget.TextView textViewStcResendCode;
    public final android.widget.Button buttonPaymentStcOTPSubmit;
    public final android.widget.Button buttonPaymentStcOTPCancel;
    public final android.widget.TextView textViewPaymentCanceling;

    public FragmentStcPayVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root layout is looked up by id instead of being taken from root. findViewById also
        // matches the view it is called on, so this works whether the id sits on the root or on a
        // child.
        layoutStcOTPRoot = root.findViewById(R.id.layoutStcOTPRoot);
        // A lookup whose id is absent from the inflated layout leaves its field null.
        linearLayoutStcOTPMainContent = root.findViewById(R.id.linearLayoutStcOTPMainContent);
        textViewStcPhoneNumber = root.findViewById(R.id.textViewStcPhoneNumber);
        editTextStcOTP = root.findViewById(R.id.editTextStcOTP);
        textViewOTPWrong = root.findViewById(R.id.textViewOTPWrong);
        textViewStcTimer = root.findViewById(R.id.textViewStcTimer);
        textViewStcResendCode = root.findViewById(R.id.textViewStcResendCode);
        buttonPaymentStcOTPSubmit = root.findViewById(R.id.buttonPaymentStcOTPSubmit);
        buttonPaymentStcOTPCancel = root.findViewById(R.id.buttonPaymentStcOTPCancel);
        textViewPaymentCanceling = root.findViewById(R.id.textViewPaymentCanceling);
    }
}
